/*
 * Reacts to a finished login by storing the returned device in a static application field, then
 * opening AddRMTempActivity from the context given at construction.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.AddRMTempActivity;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.LoginUnit;

// 网络登录完成回调 - 跳转到添加遥控器页面
public final class AddRmTempLoginCallback implements LoginUnit.LoginCallBack {

    public final Context context;

    public AddRmTempLoginCallback(Context context) {
        this.context = context;
    }

    @Override
    public void success(ManageDevice manageDevice) {
        // The device is stored before the activity is started, so it is already set by the time
        // AddRMTempActivity opens.
        BaseApplication.manageDevice = manageDevice;
        Intent intent = new Intent();
        intent.setClass(context, AddRMTempActivity.class);
        context.startActivity(intent);
    }
}
