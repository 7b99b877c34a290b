/*
 * Callback for three screens, with the target cast per kind. onClick serves kind 25 and reads the
 * account screen from a click listener. onDraw serves kind 27 and moves the hint on the scan
 * screen. onResult serves kind 28 and rebuilds the room chooser's names, marked index and adapter
 * from the loaded rooms.
 */
package androidx.appcompat.app;

import android.content.Intent;
import android.graphics.Rect;

import app.aircon.timer.MixedItemAdapter;
import app.model.PositionClickListener;
import app.ui.handlers.AccountManageClickListener;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AccountManageActivity;
import com.lorlalin.smarthome.activity.CaptureBaseActivity;
import com.lorlalin.smarthome.activity.ChooseRoomActivity;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.List;

/**
 * Callback whose kind picks what it does on its target: 25 signs out when the sign-out dialog is
 * confirmed, 27 places the scan hint below the scan frame each time the viewfinder draws it, 28 shows
 * the loaded rooms in the room chooser.
 */
public final class p0_2 implements PositionClickListener, LoadingTaskCallBack<List<FamilyRoomInfo>> {

    public final int kind;
    public final Object target;

    public p0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** 25: the stored login is dropped and the login screen replaces every screen. */
    @Override
    public void onClick(int which) {
        // Only item 0 signs out. Other items do nothing.
        if (which == 0) {
            AccountManageActivity act = ((AccountManageClickListener) target).activity;
            AppUtils.clearLoginPrefs(act);
            Intent intent = new Intent(act, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back can't return to the
            // signed-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            act.startActivity(intent);
        }
    }

    /** 27: called by the viewfinder with the scan frame it drew. */
    public void onDraw(Rect frame) {
        CaptureBaseActivity act = (CaptureBaseActivity) target;
        // The hint's top is set one hint height below the frame. For example, a frame bottom of
        // 800 and a hint height of 40 put the top at 840.
        act.statusView.setY(frame.bottom + act.statusView.getHeight());
    }

    /** 28: the rooms, with the device's present room marked. */
    @Override
    public void onResult(List<FamilyRoomInfo> rooms) {
        ChooseRoomActivity act = (ChooseRoomActivity) target;
        if (rooms == null) {
            AppUtils.showToast(act, R.string.err_network);
            return;
        }
        act.rooms = rooms;
        act.roomItems.clear();
        // Stays -1 when no room name matches the device's room.
        act.roomIndex = -1;
        for (FamilyRoomInfo room : rooms) {
            if (room.getRoomName().equals(act.deviceRoom)) {
                // Taken before the add, so it is the matching room's position in the list. With
                // duplicate names the last match wins.
                act.roomIndex = act.roomItems.size();
            }
            act.roomItems.add(room.getRoomName());
        }
        // A new adapter is built on every load, and extra carries the marked position.
        act.roomAdapter = new MixedItemAdapter(act, act.roomItems);
        act.roomAdapter.extra = act.roomIndex;
        act.roomListView.setAdapter(act.roomAdapter);
    }
}
