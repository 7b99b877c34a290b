/*
 * Holds one image view and one text view for reuse by a caller.
 */
package app.ui.handlers;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {

    public ImageView iconView;
    public TextView nameView;
}
