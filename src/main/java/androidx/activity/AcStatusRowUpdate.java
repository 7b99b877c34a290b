/*
 * Holds an owner, a value, a row position and a kind, and does work only when run on the UI
 * thread. For kind 4 it casts the owner to the poll task and the value to the status read, then
 * asks the poll task's room screen to update that row with item type 1.
 */
package androidx.activity;

import com.lorlalin.smarthome.activity.RoomActivity;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;

import app.ui.handlers.AirConditionPollTask;

/**
 * A step posted to the UI thread; kind 4: an air conditioner status read by the room poll (owner
 * the AirConditionPollTask) redraws that device's row.
 */
public final class AcStatusRowUpdate implements Runnable {
    public final Object owner;
    public final Object value;
    public final int position;
    public final int kind;

    public AcStatusRowUpdate(Object owner, Object value, int position, int kind) {
        this.owner = owner;
        this.value = value;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing when run.
        if (kind == 4) {
            RoomActivity activity = ((AirConditionPollTask) owner).activity;
            activity.dispatchItemUpdate(1, (AirConditioninfo) value, position);
        }
    }
}
