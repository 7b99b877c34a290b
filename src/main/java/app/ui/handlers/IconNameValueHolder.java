/*
 * Keeps one list row's icon, name and value views together as fields.
 */
package app.ui.handlers;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * For list View.
 */
public final class IconNameValueHolder {
    public ImageView iconView;
    public TextView nameView;
    public TextView valueView;
}
