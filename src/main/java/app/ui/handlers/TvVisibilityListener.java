/*
 * Click listener shared by four buttons of the TV picker; each button's action code decides which
 * of the activity's two panels to show or hide.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.SelectRmTvActivity;

/**
 * Shows or hides the TV picker's panels: 0 opens the number pad, 1 closes it, 2 opens the custom
 * keys, 3 closes them.
 */
public final class TvVisibilityListener implements View.OnClickListener {
    public final SelectRmTvActivity activity;
    public final int action;

    public TvVisibilityListener(SelectRmTvActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Each case touches one panel only, so the number pad and the custom keys can be open at
        // the same time.
        switch (action) {
            case 0:
                activity.numLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.numLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.customMoreLayout.setVisibility(View.VISIBLE);
                break;
            // Action 3 lands here, and so does any other unlisted value; both hide the custom
            // keys.
            default:
                activity.customMoreLayout.setVisibility(View.GONE);
                break;
        }
    }
}
