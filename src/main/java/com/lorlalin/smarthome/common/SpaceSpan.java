/*
 * Replaces its characters with a gap exactly width pixels wide, filled with its colour from the
 * line's top to its bottom. The colour is always 0, fully transparent ARGB, so the gap shows as
 * blank space.
 */
package com.lorlalin.smarthome.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public final class SpaceSpan extends ReplacementSpan {
    public final int color;
    public final int width;
    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Paint.Style style = paint.getStyle();
        int color2 = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        // Paint style and colour are saved above and restored after, so text drawn later is
        // unaffected.
        canvas.drawRect(f, (float) i3, ((float) this.width) + f, (float) i5, paint);
        paint.setStyle(style);
        paint.setColor(color2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        return this.width;
    }

    public SpaceSpan(int i) {
        this.width = i;
        this.color = 0;
    }
}
