/*
 * Opens PrivacyActivity from the login screen, with INTENT_TITLE set to 0 for mode 0 and to 1 for
 * any other mode. The work is done in onDebouncedClick, inherited from DebouncedClickListener,
 * whose enabled flag DelayedTask's default case sets back to true.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import app.model.DebouncedClickListener;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.activity.PrivacyActivity;

public final class PrivacyClickListener extends DebouncedClickListener
{
    public final int mode;
    public final LoginActivity activity;

    public PrivacyClickListener(LoginActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View v) {
        Intent intent;
        switch (mode) {
            case 0: {
                intent = new Intent();
                intent.setClass(activity, PrivacyActivity.class);
                // This extra is the only difference between the two modes; PrivacyActivity reads
                // it to decide what to show.
                intent.putExtra("INTENT_TITLE", 0);
                activity.startActivity(intent);
                break;
            }

            default: {
                intent = new Intent();
                intent.setClass(activity, PrivacyActivity.class);
                intent.putExtra("INTENT_TITLE", 1);
                activity.startActivity(intent);
                break;
            }

        }
    }
}
