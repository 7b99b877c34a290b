/*
 * View holder for a row with primary and secondary text views.
 */
package app.aircon.timer;

import android.widget.TextView;

public final class TitleSubtitleHolder {
    public TextView primaryText;
    public TextView secondaryText;
}
