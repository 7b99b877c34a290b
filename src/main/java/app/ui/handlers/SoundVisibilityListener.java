/*
 * One listener per button of the sound picker, told apart by action, each switching the activity's
 * moreLayout.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.SelectRmSoundActivity;

/**
 * Opens (0) or closes (1) the sound picker's custom keys.
 */
public final class SoundVisibilityListener implements View.OnClickListener {
    public final SelectRmSoundActivity activity;
    public final int action;

    public SoundVisibilityListener(SelectRmSoundActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Any action other than 0 hides the panel, so 1 and any unknown value both close it.
        activity.moreLayout.setVisibility(action == 0 ? View.VISIBLE : View.GONE);
    }
}
