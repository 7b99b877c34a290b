/*
 * Plain holder of one icon view and three text views (name, state and value), with no logic of its
 * own.
 */
package app.aircon.timer;

import android.widget.ImageView;
import android.widget.TextView;

public final class AcModeViewHolder {
    public ImageView iconView;
    public TextView nameText;
    public TextView stateText;
    public TextView valueText;
}
