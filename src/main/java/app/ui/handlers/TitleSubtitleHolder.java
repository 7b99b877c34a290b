/*
 * Keeps one list row's title and subtitle text views together as fields.
 */
package app.ui.handlers;

import android.widget.TextView;

/**
 * Title subtitle.
 */
public final class TitleSubtitleHolder {
    public TextView titleView;
    public TextView subtitleView;
}
