/*
 * A line-height span that, in chooseHeight, stretches each line's font metrics so the line reaches
 * a fixed pixel height. It grows ascent and top for the default alignment, descent for alignment
 * 3, or both halves for alignment 2; it does not restyle characters.
 */
package com.lorlalin.smarthome.common;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.LineHeightSpan;

public final class LineHeightAlignSpan extends CharacterStyle implements LineHeightSpan {
    public final int alignment;
    public final int height;
    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // Missing height is the target minus the line's current height, measured from where the
        // span begins vertically. For example, a target of 60 on a first line with ascent -30 and
        // descent 10 gives 60 - 40 = 20.
        int extra = height - (v + fm.descent - fm.ascent - spanstartv);


        int extra1;
        if (alignment == 3) {
            fm.descent += extra;
        } else if (alignment == 2) {
            extra1 = extra / 2;
            fm.descent += extra1;
            fm.ascent -= extra1;
        } else {
            // Alignment is always 0 from the constructor, so this branch runs: ascent -30 becomes
            // -50 and the extra space sits above the text.
            fm.ascent -= extra;
        }

        // Recomputed from top and bottom because those bound the line separately from ascent and
        // descent.
        extra = height - (v + fm.bottom - fm.top - spanstartv);
        if (alignment == 3) {
            fm.top += extra;
        } else if (alignment == 2) {
            extra1 = extra / 2;
            fm.bottom += extra1;
            fm.top -= extra1;
        } else {
            fm.top -= extra;
        }

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
    }

    public LineHeightAlignSpan(int height) {
        this.height = height;
        this.alignment = 0;
    }
}
