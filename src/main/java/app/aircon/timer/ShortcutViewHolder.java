/*
 * View holder for a shortcut tile: its name text, the frame that gets sized, and the icon image.
 */
package app.aircon.timer;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShortcutViewHolder {
    public TextView nameText;
    public FrameLayout layout;
    public ImageView iconView;
}
