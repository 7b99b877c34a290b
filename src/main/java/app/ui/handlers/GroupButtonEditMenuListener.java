/*
 * Second step of editing a code row: reacts to the choice made in the edit menu. It either removes
 * the row at once or opens a list of further options, handled by RmGroupButtonListener.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;

import app.dialog.DialogUtils;
import app.model.ClickIndexListener;

/**
 * The edit menu of a code row (R.array.group_button_edit_array): 0 offers what can be done with
 * the code (rename, learn a code before it, learn it again, delete), 1 deletes it.
 */
public final class GroupButtonEditMenuListener implements ClickIndexListener {
    public final GroupButtonHolder holder;
    public final int position;

    public GroupButtonEditMenuListener(GroupButtonHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(int which) {
        // Any index other than 0 deletes, not only 1.
        if (which != 0) {
            GroupButtonHolder.removeButton(holder, position);
            return;
        }
        // The holder keeps the editor as a plain Object, so this cast requires the row to come
        // from the group key editor.
        RmGroupButtonStudyActivity activity = (RmGroupButtonStudyActivity) holder.activity;
        DialogUtils.showListDialog(activity, activity.getString(R.string.scene_edit_hint),
                activity.getResources().getStringArray(R.array.group_button_option_array), null,
                new RmGroupButtonListener(activity.adapter, position));
    }
}
