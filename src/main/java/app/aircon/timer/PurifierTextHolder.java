/*
 * Plain holder for a status text view and a value text view.
 */
package app.aircon.timer;

import android.widget.TextView;

public final class PurifierTextHolder {
    public TextView statusText;
    public TextView valueText;
}
