/*
 * Replaces its characters with a drawable loaded from resId. getSize reports the drawable's width
 * and, when the drawable is taller than the font line, enlarges the font metrics so the line makes
 * room for it. draw then shifts the drawable vertically to match the same alignment rule. The
 * drawable is held weakly and reloaded from the application context whenever it has been
 * collected.
 */
package com.lorlalin.smarthome.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

import com.lorlalin.smarthome.BaseApplication;

import java.lang.ref.WeakReference;

public final class DrawableSpan extends ReplacementSpan {
    public WeakReference<Drawable> drawableRef;
    public int resId;
    public final int alignment;

    public final Drawable getDrawable() {
        // A collected or never-loaded drawable reads as null and is loaded again.
        Drawable drawable = this.drawableRef != null ? this.drawableRef.get() : null;
        if (drawable == null) {
            try {
                BaseApplication app = BaseApplication.instance;
                drawable = ContextCompat.getDrawable(app == null ? null : app, resId);
                // Bounds start at 0, so bounds.right equals the intrinsic width that getSize
                // reports.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (Exception e) {
                // a drawable that cannot be loaded stays null
            }

            // A failed load caches a reference to null, so the next call tries again; getSize and
            // draw then call getBounds on null, so resId must name a loadable drawable.
            this.drawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }
    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = this.getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            int i3 = fontMetricsInt.bottom - fontMetricsInt.top;
            // Metrics change only when the drawable is taller than the line; a shorter drawable
            // keeps the font's own height.
            if (i3 < rect.height()) {
                if (alignment == 3) {
                    fontMetricsInt.top = fontMetricsInt.top;
                    fontMetricsInt.bottom = fontMetricsInt.top + rect.height();
                } else if (alignment == 2) {
                    // Centres on the baseline and then shifts up by a quarter of the line height:
                    // with a line of 40 and an image of 60, top becomes -40 and bottom 20.
                    int halfHeight = -rect.height() / 2;
                    int i4 = i3 / 4;
                    fontMetricsInt.top = halfHeight - i4;
                    fontMetricsInt.bottom = rect.height() / 2 - i4;
                } else {
                    // The default, used since the constructor sets alignment to 0, keeps bottom
                    // and grows upward: bottom 10 and height 60 give top -50.
                    fontMetricsInt.top = -rect.height() + fontMetricsInt.bottom;
                    fontMetricsInt.bottom = fontMetricsInt.bottom;
                }

                // Ascent and descent are set to match so the layout uses the enlarged line.
                fontMetricsInt.ascent = fontMetricsInt.top;
                fontMetricsInt.descent = fontMetricsInt.bottom;
            }
        }

        return rect.right;
    }
    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        canvas.save();
        if (rect.height() < bottom - top) {

            float offset;
            if (alignment == 3)
                offset = top;
            else if (alignment == 2) {
                // Integer division happens before the float conversion: top 0, bottom 50 and
                // height 21 give 29 / 2 = 14.
                offset = (bottom + top - rect.height()) / 2;
            } else if (alignment == 1) {
                offset = y - rect.height();
            } else {
                // Alignment 0 ends here, with the drawable's bottom on the line's bottom.
                offset = bottom - rect.height();
            }

            canvas.translate(x, offset);
        } else {
            // A drawable at least as tall as the line is drawn from the line's top.
            canvas.translate(x, (float) top);
        }

        d.draw(canvas);
        canvas.restore();
    }
    public DrawableSpan() {
        this.alignment = 0;
    }
}
