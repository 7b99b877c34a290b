/*
 * Login success callback that starts AddRMTempActivity from the context given at construction.
 */
package app.model;

import android.content.Context;
import android.content.Intent;

import com.lorlalin.smarthome.activity.AddRMTempActivity;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.LoginUnit;

public final class AddRmTempLauncher implements LoginUnit.LoginCallBack {
    public final Context context;

    public AddRmTempLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void success(ManageDevice manageDevice) {
        // The intent is explicit and carries no extras, so the manageDevice passed to success is
        // not handed on to the started screen.
        Intent intent = new Intent();
        intent.setClass(this.context, AddRMTempActivity.class);
        this.context.startActivity(intent);
    }
}
