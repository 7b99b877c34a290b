/*
 * A leading-margin span that fills a rectangle in its colour at the margin's x position, from the
 * line's top to its bottom, then restores the paint's previous style and colour.
 */
package com.lorlalin.smarthome.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class ColorBarMarginSpan implements LeadingMarginSpan {

    public final int color;

    public ColorBarMarginSpan(int i) {
        this.color = i;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean z) {
        return 0;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        Paint.Style style = paint.getStyle();
        int color2 = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.color);
        canvas.drawRect((float) i, (float) i3, (float) i, (float) i5, paint);
        paint.setStyle(style);
        paint.setColor(color2);
    }
}
