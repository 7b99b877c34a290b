/*
 * Plain holder for a row's icon and title views; both start null.
 */
package app.model;

import android.widget.ImageView;
import android.widget.TextView;

/** Per-row holder: icon + title. */
public final class ItemViewHolder {
    public ImageView iconView;
    public TextView titleView;
}
