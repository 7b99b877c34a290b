/*
 * Opens the privacy screen from the about screen when a view is clicked, passing an INTENT_TITLE
 * extra whose value depends on the mode given at construction.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.activity.AboutActivity;
import com.lorlalin.smarthome.activity.PrivacyActivity;

public final class AboutPrivacyClickListener implements View.OnClickListener {

    /**
     * Picks the extra value: mode 0 sends INTENT_TITLE 0, and any other mode sends 1.
     */
    public final int mode;
    public final AboutActivity activity;

    public AboutPrivacyClickListener(AboutActivity aboutActivity, int i) {
        this.mode = i;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity aboutActivity = this.activity;
        switch (mode) {
            case 0:
                // A new explicit Intent is built on each click, so nothing carries over from one
                // click to the next.
                Intent intent = new Intent();
                intent.setClass(aboutActivity, PrivacyActivity.class);
                intent.putExtra("INTENT_TITLE", 0);
                aboutActivity.startActivity(intent);
                return;
            default:
                Intent intent2 = new Intent();
                intent2.setClass(aboutActivity, PrivacyActivity.class);
                intent2.putExtra("INTENT_TITLE", 1);
                aboutActivity.startActivity(intent2);
                return;
        }
    }
}
