/*
 * Contract for a view that accepts its mask rectangle as a RectF.
 */
package keyline;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public interface MaskableView {
    void setMaskRectF(@NonNull RectF rectF);
}
