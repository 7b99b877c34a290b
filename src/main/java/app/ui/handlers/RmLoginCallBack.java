/*
 * Opens RemoteShortActivity once a remote login succeeds. The intent is built from the stored
 * context, and the room activity starts it.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;

import com.lorlalin.smarthome.activity.RemoteShortActivity;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.LoginUnit;

public final class RmLoginCallBack implements LoginUnit.LoginCallBack {
    public final RoomActivity activity;
    public final Context context;

    public RmLoginCallBack(RoomActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void success(ManageDevice dev) {
        Intent intent = new Intent();
        intent.setClass(this.context, RemoteShortActivity.class);
        this.activity.startActivity(intent);
    }
}
