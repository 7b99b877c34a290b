/*
 * Holds three text views: a title, a subtitle and a value.
 */
package app.ui.handlers;

import android.widget.TextView;

public final class TextViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
}
