/*
 * Acts on one button row of the group-button study screen. Actions 0 and 2 open the edit list
 * dialog for the button at position; action 1 and every other value remove that button through
 * GroupButtonHolder.removeButton.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import app.dialog.DialogUtils;

public final class GroupButtonEditClickListener implements View.OnClickListener {
    public final int action;
    public final GroupButtonHolder holder;
    public final int position;

    public GroupButtonEditClickListener(GroupButtonHolder holder, int position, int action) {
        this.action = action;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        GroupButtonHolder holder = this.holder;
        int position = this.position;
        switch (action) {
            case 0:
                // The dialog lists group_button_edit_array under the scene_edit_hint title. The
                // item the user picks goes to a GroupButtonEditMenuListener bound to the same
                // holder and position, so that position must still match the row when the choice
                // arrives.
                DialogUtils.showListDialog((RmGroupButtonStudyActivity) holder.activity, ((RmGroupButtonStudyActivity) holder.activity).getString(R.string.scene_edit_hint), ((RmGroupButtonStudyActivity) holder.activity).getResources().getStringArray(R.array.group_button_edit_array), null, new GroupButtonEditMenuListener(holder, position));
                return;
            case 1:
                GroupButtonHolder.removeButton(holder, position);
                return;
            case 2:
                DialogUtils.showListDialog((RmGroupButtonStudyActivity) holder.activity, ((RmGroupButtonStudyActivity) holder.activity).getString(R.string.scene_edit_hint), ((RmGroupButtonStudyActivity) holder.activity).getResources().getStringArray(R.array.group_button_edit_array), null, new GroupButtonEditMenuListener(holder, position));
                return;
            default:
                // Reached by action 3 or any value outside 0 to 2, which removes the button just
                // as action 1 does.
                GroupButtonHolder.removeButton(holder, position);
                return;
        }
    }
}
