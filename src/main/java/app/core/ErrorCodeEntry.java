/*
 * Holds one immutable flag position, a payload byte and a bit within it, together with the code to
 * report; the constructor sets every field once.
 */
package app.core;

/**
 * One error flag of an air conditioner status reply: the bit bitIndex of payload byte byteIndex,
 * reported as error code code when set.
 */
public final class ErrorCodeEntry {
    public final int byteIndex;
    public final int bitIndex;
    public final int code;

    public ErrorCodeEntry(int byteIndex, int bitIndex, int code) {
        this.byteIndex = byteIndex;
        this.bitIndex = bitIndex;
        this.code = code;
    }
}
