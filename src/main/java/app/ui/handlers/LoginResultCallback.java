/*
 * Handles the login task's result. On success it encrypts the result's JSON with the KeyManager
 * DES key and stores it in the private account_login preferences under login_result. It then
 * starts a family and room fetch. Known error codes get a dialog or a toast, and a null result is
 * ignored.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.serveren.KeyManager;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CipherUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import app.dialog.DialogUtils;

public final class LoginResultCallback implements LoadingTaskCallBack {

    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        BLBaseResult bLBaseResult = (BLLoginResult) obj;
        if (bLBaseResult != null) {
            if (bLBaseResult.succeed()) {
                SharedPreferences.Editor edit = activity.getSharedPreferences("account_login", Context.MODE_PRIVATE).edit();
                String encrypted;
                try {
                    // If encryption throws, the method returns before saving or fetching families,
                    // so the login goes no further.
                    encrypted = CipherUtils.encrypt(JSON.toJSONString(bLBaseResult), new KeyManager().getDESKey());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                edit.putString("login_result", encrypted);
                // apply() writes in the background, so the fetch below starts without waiting for
                // the write.
                edit.apply();
                new BLFamilyUtils.GetFamilyRoomInfoTask(activity.context, true, new MultiActionListener(7, this)).execute(new String[0]);
            } else if (bLBaseResult.getError() == -1006 || bLBaseResult.getError() == -1008) {
                DialogUtils.showMessageDialog(activity.context, activity.getString(R.string.login_fail_tip), null, null, new DialogAction(0));
            } else if (bLBaseResult.getError() == -3002) {
                AppUtils.showToast(activity.context, R.string.input_correct_username);
            } else if (bLBaseResult.getError() == -3004) {
                AppUtils.showToast(activity.context, R.string.err_network);
            } else {
                AppUtils.showToast(activity.context, bLBaseResult.getMsg());
            }
        }
    }
}
