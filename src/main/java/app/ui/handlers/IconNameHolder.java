/*
 * Keeps one list row's name text view and icon image view together.
 */
package app.ui.handlers;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Icon holder.
 */
public final class IconNameHolder {
    public TextView nameView;
    public ImageView iconView;
}
