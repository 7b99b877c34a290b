/*
 * Builds styled text one segment at a time: a caller sets text, kind and the style fields, then
 * calls appendSegment. That method appends plain text, an image placeholder or a fixed-width gap
 * to builder, attaches one span per style field that is set, and resets the style fields for the
 * next segment. The finished result is read from builder.
 */
package com.lorlalin.smarthome.common;

import android.graphics.BlurMaskFilter;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public final class SpannableTextBuilder {
    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    public int foregroundColor;
    public int backgroundColor;
    public int lineHeight;
    public int barColor;
    public int indent;
    public int bulletColor;
    public int textSize;
    public float relativeSize;
    public float scaleX;
    public boolean underline;
    public boolean bold;
    public float blurRadius;
    public float shadowRadius;
    public int imageResId;
    public int spaceWidth;
    public int spanFlags;
    /**
     * 0 appends text, 1 an image placeholder, 2 a fixed-width gap; other values append nothing.
     * reset does not clear it or text, so both carry over to the next segment.
     */
    public int kind;

    public CharSequence text = "";

    static {
        System.getProperty("line.separator");
    }

    public SpannableTextBuilder() {
        reset();
    }

    public final void reset() {
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a segment's edge does not pick
        // up its spans.
        spanFlags = 33;
        // -16777217 marks a colour as unset, and -1 marks a size, width or radius as unset;
        // appendSegment attaches a span only for values different from these.
        foregroundColor = -16777217;
        backgroundColor = -16777217;
        lineHeight = -1;
        barColor = -16777217;
        indent = -1;
        bulletColor = -16777217;
        textSize = -1;
        relativeSize = -1.0F;
        scaleX = -1.0F;
        underline = false;
        bold = false;
        blurRadius = -1.0F;
        shadowRadius = -1.0F;
        imageResId = -1;
        spaceWidth = -1;
    }

    public final void appendSegment() {
        int start;
        int end;
        if (kind == 0) {
            // Empty text appends nothing and attaches no spans, but reset still runs below.
            if (text.length() != 0) {
                start = builder.length();
                builder.append(text);
                // Each span covers only this segment: with "ab" already built, appending "Hi"
                // gives start 2 and end 4.
                end = builder.length();
                if (foregroundColor != -16777217) {
                    builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                }

                if (backgroundColor != -16777217) {
                    builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                }

                if (indent != -1) {
                    builder.setSpan(new LeadingMarginSpan.Standard(indent, 0), start, end, spanFlags);
                }

                if (barColor != -16777217) {
                    builder.setSpan(new ColorBarMarginSpan(barColor), start, end, spanFlags);
                }

                if (bulletColor != -16777217) {
                    builder.setSpan(new CircleBulletSpan(bulletColor), start, end, spanFlags);
                }

                if (textSize != -1) {
                    builder.setSpan(new AbsoluteSizeSpan(textSize, false), start, end, spanFlags);
                }

                if (relativeSize != -1.0F) {
                    builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                }

                if (scaleX != -1.0F) {
                    builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                }

                if (lineHeight != -1) {
                    builder.setSpan(new LineHeightAlignSpan(lineHeight), start, end, spanFlags);
                }

                if (underline) {
                    builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                }

                if (bold) {
                    // Style 1 is Typeface.BOLD.
                    builder.setSpan(new StyleSpan(1), start, end, spanFlags);
                }

                if (blurRadius != -1.0F) {
                    BlurMaskFilter filter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
                    builder.setSpan(new MaskFilterSpan(filter), start, end, spanFlags);
                }

                if (shadowRadius != -1.0F) {
                    ShadowSpan shadowSpan = new ShadowSpan();
                    shadowSpan.radius = shadowRadius;
                    shadowSpan.dx = 0.0F;
                    shadowSpan.dy = 0.0F;
                    // The shadow is always built with zero offset and colour 0.
                    shadowSpan.shadowColor = 0;
                    builder.setSpan(shadowSpan, start, end, spanFlags);
                }
            }
        } else if (kind == 1) {
            start = builder.length();
            // The placeholder characters are replaced when drawn by the span below; without an
            // imageResId they stay as literal text.
            builder.append("<img>");
            end = start + "<img>".length();
            if (imageResId != -1) {
                DrawableSpan drawableSpan = new DrawableSpan();
                drawableSpan.resId = imageResId;
                builder.setSpan(drawableSpan, start, end, spanFlags);
            }
        } else if (kind == 2) {
            start = builder.length();
            builder.append("< >");
            end = start + "< >".length();
            // The gap span is attached even when spaceWidth is still -1.
            SpaceSpan spaceSpan = new SpaceSpan(spaceWidth);
            builder.setSpan(spaceSpan, start, end, spanFlags);
        }
        // Clears the style fields so the next segment starts unstyled.
        reset();
    }

}
