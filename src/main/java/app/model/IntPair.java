/*
 * Mutable holder for two int values; both start at zero.
 */
package app.model;

public final class IntPair {
    public int first;
    public int second;
}
