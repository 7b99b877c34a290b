/*
 * A character style that applies a shadow layer to the paint each time text is drawn; a radius of
 * 0 removes the shadow layer instead of adding one.
 */
package com.lorlalin.smarthome.common;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class ShadowSpan extends CharacterStyle implements UpdateAppearance {
    public float dx;
    public float dy;
    public float radius;
    public int shadowColor;

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setShadowLayer(radius, dx, dy, shadowColor);
    }
}
