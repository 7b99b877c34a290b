/*
 * Sends the account-destroy verification code, to the logged-in account's phone for mode 0 and to
 * its email for any other mode. Both branches save the chosen address on the activity and start a
 * DestroyAccountTask in its mode 0 with that activity as payload and context.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.DestroyAccountTipActivity;

/**
 * Click listener for DestroyAccountTipActivity:
 *  - mode 0: send the destroy code to the account's phone
 *  - other modes: send the destroy code to the account's email
 */
public final class DestroyAccountClickHandler implements View.OnClickListener {
    public final int mode;
    public final DestroyAccountTipActivity activity;

    public DestroyAccountClickHandler(DestroyAccountTipActivity activityIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Stored on the activity because DestroyAccountTask reads accountId back to pass
                // it to the verify screen.
                activity.accountId = activity.loginResult.getPhone();
                // Task mode 0 is the send-code step; the account address travels in target, not in
                // execute's arguments.
                DestroyAccountTask task = new DestroyAccountTask(0);
                task.payload = activity;
                task.context = activity;
                task.target = activity.accountId;
                task.execute(new String[0]);
                break;
            }
            default: {
                activity.accountId = activity.loginResult.getEmail();
                // Also task mode 0: both buttons only differ in which address is used.
                DestroyAccountTask task = new DestroyAccountTask(0);
                task.payload = activity;
                task.context = activity;
                task.target = activity.accountId;
                task.execute(new String[0]);
                break;
            }
        }
    }
}
