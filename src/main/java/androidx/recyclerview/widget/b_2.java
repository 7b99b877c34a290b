/*
 * Immutable holder of five strings, kept in constructor order in the public final fields a to e,
 * with no checks.
 */
package androidx.recyclerview.widget;

/**
 * The five values of a phone or e-mail change: password, country code, old and new address, and
 * the verify code.
 */
public final class b_2 {

    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public b_2(String a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
