/*
 * Supplies wheel items for the inclusive range min to max, formatted with at least two digits.
 */
package androidx.recyclerview.widget;

import app.model.WheelItemProvider;

/**
 * Items of a wheel picker. Kind 4: the whole numbers from min to max, two digits each ("00" to
 * "23" for hours, "16" to "32" for a temperature).
 */
public final class TwoDigitNumbers implements WheelItemProvider {
    public final int min;
    public final int max;
    public final int kind;

    public TwoDigitNumbers(int min, int max, int kind) {
        this.min = min;
        this.max = max;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        // Inclusive: min 16 and max 32 give 17 items.
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        // Indexes outside the range give null rather than throwing.
        return index >= 0 && index < getCount() ? String.format("%02d", min + index) : null;
    }

    @Override
    public int getMaxLabelLength() {
        // Never below 2; max 100 gives 3.
        return Math.max(2, String.valueOf(max).length());
    }
}
