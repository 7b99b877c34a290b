/*
 * Handles RoomDetailActivity's buttons. Flag 0 saves a room rename, and any other flag deletes the
 * room. Both paths run ManageFamilyRoomTask with a StudyButtonSlot of id 28 as the callback.
 */
package app.ui.handlers;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.callbacks.StudyButtonSlot;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomDetailActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;

/**
 * A new listener for click on button on activity.
 */
public final class RoomDetailClickListener implements View.OnClickListener {
    public final int flag;
    public final RoomDetailActivity activity;
    public RoomDetailClickListener(RoomDetailActivity act, int flag) {
        this.flag = flag;
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        RoomDetailActivity act = activity;
        Context ctx = act.context;
        switch (flag) {
            case 0:
                // Checks run in order: an unchanged name just closes the screen, an empty name or
                // a name already used by another room shows a toast, and only then does the modify
                // task run.
                String newName = act.roomNameInput.getTextString();
                if (newName.equals(act.roomInfo.getRoomName())) {
                    act.finish();
                } else if (TextUtils.isEmpty(newName)) {
                    AppUtils.showToast(ctx, R.string.room_name_cannot_empty);
                } else if (BLFamilyUtils.roomNameExisted(ctx, newName)) {
                    AppUtils.showToast(ctx, R.string.exist_same_room_rename);
                } else {
                    new BLFamilyUtils.ManageFamilyRoomTask(
                		    ctx, act.roomInfo.getRoomId(), newName, "modify",
                                    new StudyButtonSlot(28, act, "modify")).execute();
                }
                break;

            default:
                // Deletion passes no name and uses "del" as the action; the same word goes to the
                // callback, so it can tell the two results apart.
                new BLFamilyUtils.ManageFamilyRoomTask(ctx, act.roomInfo.getRoomId(), null, "del",
                                new StudyButtonSlot(28, act, "del")).execute();
                break;
        }
    }
}
