/*
 * A leading-margin span that paints a filled circle in this span's colour, vertically centred on
 * the first line of the span. The paint's colour and style are saved and restored around the
 * drawing, so the text drawn afterwards keeps its own settings.
 */
package com.lorlalin.smarthome.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Draw a circle at the beginning of a line
 */

public final class CircleBulletSpan implements LeadingMarginSpan {

    public final int color;
    /**
     * Created lazily and then reused for every later hardware-accelerated draw.
     */
    public Path path;

    public CircleBulletSpan(int i) {
        this.path = null;
        this.color = i;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int i, int i2, int i3, int i4, int i5, CharSequence charSequence, int i6, int i7, boolean z, Layout layout) {
        // Lines after the first share the span but start at a different offset, so only the span's
        // first line gets a bullet.
        if (((Spanned) charSequence).getSpanStart(this) == i6) {
            Paint.Style style = paint.getStyle();
            int color2 = paint.getColor();
            paint.setColor(this.color);
            paint.setStyle(Paint.Style.FILL);
            // Vertical centre of the line; a line from top 10 to bottom 40 gives 25.
            float f = ((float) (i3 + i5)) / 2.0f;
            if (canvas.isHardwareAccelerated()) {
                if (this.path == null) {
                    this.path = new Path();
                    // The circle is built around the origin once and moved into place by the
                    // canvas translation below, so the cached path fits any line.
                    this.path.addCircle(0.0f, 0.0f, 0, Path.Direction.CW);
                }
                canvas.save();
                canvas.translate((float) i, f);
                canvas.drawPath(this.path, paint);
                canvas.restore();
            } else {
                canvas.drawCircle((float) i, f, 0, paint);
            }
            paint.setColor(color2);
            paint.setStyle(style);
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean z) {
        return 0;
    }
}
