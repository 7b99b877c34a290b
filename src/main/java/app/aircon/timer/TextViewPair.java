/*
 * Holds two TextViews that callers assign directly; both start null.
 */
package app.aircon.timer;

import android.widget.TextView;

public final class TextViewPair {
    public TextView firstView;

    public TextView secondView;

    public TextViewPair() {
        super();
    }
}
