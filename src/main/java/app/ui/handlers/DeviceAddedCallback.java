/*
 * Callback for the screen shown after a device is added, where the kind given at construction
 * decides how onResult reads its result. Kind 1 expects a module control result: on success it
 * returns to the home page, and otherwise it shows a network or server message. Any other kind
 * expects a list of family rooms and loads it into the activity's room list, name list and
 * adapter. onClick handles only position 0, which closes the activity.
 */
package app.ui.handlers;

import android.content.Intent;

import cn.com.broadlink.family.result.BLModuleControlResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceAddedActivity;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.List;

import app.aircon.timer.MixedItemAdapter;
import app.model.PositionClickListener;

public final class DeviceAddedCallback implements PositionClickListener, LoadingTaskCallBack {
    public final int kind;
    public final DeviceAddedActivity activity;

    public DeviceAddedCallback(DeviceAddedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(int pos) {
        if (pos == 0) {
            activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        DeviceAddedActivity activity = DeviceAddedCallback.this.activity;
        switch (kind) {
            case 1:
                BLModuleControlResult control = (BLModuleControlResult) result;
                if (control.succeed()) {
                    Intent intent0 = new Intent();
                    // CLEAR_TOP reuses a home page already in the back stack and finishes the
                    // activities above it, including this one.
                    intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent0.setClass(activity.context, HomePageActivity.class);
                    activity.startActivity(intent0);
                } else if (control.getError() == -3004) {
                    AppUtils.showToast(activity.context, R.string.err_network);
                } else {
                    AppUtils.showToast(activity.context, control.getMsg());
                }
                break;
            default:
                List roomInfoList = (List) result;
                if (roomInfoList != null && !roomInfoList.isEmpty()) {
                    // Both lists are replaced rather than appended to, so a repeated load adds no
                    // duplicates, and rooms and roomNames stay index-aligned.
                    activity.rooms.clear();
                    activity.rooms.addAll(roomInfoList);

                    activity.roomNames.clear();
                    for (FamilyRoomInfo roomInfo : (List<FamilyRoomInfo>) roomInfoList) {
                        activity.roomNames.add(roomInfo.getRoomName());
                    }
                    MixedItemAdapter adapter = activity.roomAdapter;
                    adapter.items = activity.roomNames;
                    adapter.extra = 0;
                    activity.roomAdapter.notifyDataSetChanged();

                    // The first room becomes the default choice; the non-empty check above keeps
                    // get(0) in range.
                    activity.roomId = activity.rooms.get(0).getRoomId();
                } else {
                    AppUtils.showToast(activity.context, R.string.family_room_info_error);
                }
                break;
        }
    }
}
