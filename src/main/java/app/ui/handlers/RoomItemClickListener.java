/*
 * Handles taps on the room list and is also the callback of the move task it starts. Positions
 * past the last room belong to the footer row.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.broadlink.family.result.BLModuleControlResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AddRoomActivity;
import com.lorlalin.smarthome.activity.ChooseRoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.BLFamilyUtils;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

/**
 * Room chooser rows: another room moves the device's module there and closes the screen, the
 * present room just closes it, the footer row adds a room.
 */
public final class RoomItemClickListener implements AdapterView.OnItemClickListener,
        LoadingTaskCallBack<BLModuleControlResult> {
    public final ChooseRoomActivity activity;

    public RoomItemClickListener(ChooseRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseRoomActivity act = activity;
        // Any position at or beyond rooms.size() counts as the add-room row, and the chooser stays
        // open beneath the add screen.
        if (position >= act.rooms.size()) {
            act.startActivity(new Intent(act, AddRoomActivity.class));
        } else if (position == act.roomIndex) {
            act.finish();
        } else {
            // selectedRoom is set before the request, so it holds the new name even if the move
            // then fails.
            act.selectedRoom = ((FamilyRoomInfo) act.rooms.get(position)).getRoomName();
            new BLFamilyUtils.MoveModuleToRoomTask(act, ((FamilyRoomInfo) act.rooms.get(position)).getRoomId(),
                    act.moduleId, this).execute();
        }
    }

    @Override
    public void onResult(BLModuleControlResult result) {
        if (result != null && result.succeed()) {
            activity.finish();
        } else if (result == null || result.getError() == -3004) {
            AppUtils.showToast(activity, R.string.err_network);
        } else {
            AppUtils.showToast(activity, result.getMsg());
        }
    }
}
