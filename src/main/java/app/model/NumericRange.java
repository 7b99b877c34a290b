/*
 * Wheel items as evenly spaced float labels, starting at min and stepping by step.
 */
package app.model;

public final class NumericRange implements WheelItemProvider {

    public final float min;
    public final float max;
    public final float step;

    public NumericRange(float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    @Override
    public int getCount() {
        // Truncates: min 16, max 30, step 0.5 gives 28 items, "16.0" to "29.5", so max itself is
        // not listed.
        return (int) ((this.max - this.min) / this.step);
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(index * this.step + this.min);
    }

    @Override
    public int getMaxLabelLength() {
        // Counts digits of the larger integer magnitude, plus one for a minus sign: min -5, max 30
        // gives 3; decimals are not counted.
        int digitsMin = Integer.toString(Math.max(Math.abs((int) this.max), Math.abs((int) this.min))).length();
        return this.min < 0.0f ? digitsMin + 1 : digitsMin;
    }
}
