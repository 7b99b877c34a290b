/*
 * Handles the two buttons of the group-button study screen, chosen by sth. 0 saves the learned
 * buttons through a SaveButtonsTask, and any other value asks for a count through pickCount.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;

public final class GroupButtonClickListener implements View.OnClickListener {
    public final int sth;
    public final RmGroupButtonStudyActivity activity;

    public GroupButtonClickListener(RmGroupButtonStudyActivity activity, int sth) {
        this.sth = sth;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int sth = this.sth;
        RmGroupButtonStudyActivity activity = this.activity;
        switch (sth) {
            case 0:
                new SaveButtonsTask(activity).execute(new Void[0]);
                return;
            default:
                // pickCount gets the number of codes already in codeList, for example 3 after
                // three buttons were learned.
                RmGroupButtonStudyActivity.pickCount(activity, activity.codeList.size());
                return;
        }
    }
}
