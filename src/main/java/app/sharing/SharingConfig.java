/*
 * One process-wide mutable int, read and written through the class itself.
 */
package app.sharing;

/**
 * Picture handling setting of the sharing screens; 0 is the default.
 */
public final class SharingConfig {
    public static int value;
}
