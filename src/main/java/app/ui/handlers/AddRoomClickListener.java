/*
 * Acts both as the save button's click handler and as the callback of the room task it starts. The
 * same object checks the name, runs the add request and reacts to its result.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.family.result.BLManageRoomResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AddRoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

/**
 * Saves the new room: an empty name is refused, a name already used shows the repeat tip, any
 * other is added to the family; the screen closes once that succeeds.
 */
public final class AddRoomClickListener implements View.OnClickListener, LoadingTaskCallBack<BLManageRoomResult> {
    public final AddRoomActivity activity;

    public AddRoomClickListener(AddRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.roomNameInput.getTextString();
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(activity, R.string.room_name_cannot_empty);
        } else if (BLFamilyUtils.roomNameExisted(activity, name)) {
            activity.repeatTipTv.setVisibility(View.VISIBLE);
        } else {
            activity.repeatTipTv.setVisibility(View.GONE);
            // The listener passes itself as the callback, so onResult below runs when the task
            // finishes.
            new BLFamilyUtils.ManageFamilyRoomTask(activity, null, name, "add", this).execute();
        }
    }

    @Override
    public void onResult(BLManageRoomResult result) {
        if (result != null && result.succeed()) {
            activity.finish();
        } else if (result == null || result.getError() == -3004) {
            AppUtils.showToast(activity, R.string.err_network);
        } else {
            AppUtils.showToast(activity, result.getMsg());
        }
    }
}
