/*
 * A TypefaceSpan created with a null family name; drawing and measuring both pass the text paint
 * to applyTypefaceStyle, which reads the style of the paint's current typeface.
 */
package com.lorlalin.smarthome.common;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
class BLSpanUtils$CustomTypefaceSpan extends TypefaceSpan {

    protected BLSpanUtils$CustomTypefaceSpan() {
        super((String) null);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint);
        throw null;
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        applyTypefaceStyle(textPaint);
        throw null;
    }

    public static void applyTypefaceStyle(Paint paint) {
        Typeface typeface = paint.getTypeface();
        if (typeface != null) {
            typeface.getStyle();
        }
        throw null;
    }
}
