/*
 * Handles the reply to a verify code request for the phone register page. It always casts the
 * owner to that fragment whatever the kind. The branches are checked in order: success opens the
 * password screen, -1003 shows the error tip, a null reply or -3004 toasts a network error, and
 * any other error toasts the server's message.
 */
package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;

import app.account.RegisterByPhoneFragment;

import cn.com.broadlink.base.BLBaseResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AccountSetPwdActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

/**
 * Result of sending a register verify code; kind 11 is the phone register page: on success the
 * password screen opens for the phone and its country code, an account already registered (-1003)
 * shows the page's error tip.
 */
public final class n0_2 implements LoadingTaskCallBack<BLBaseResult> {

    public final Object owner;
    public final String account;
    public final String countryCode;
    public final int kind;
    public final boolean flag;

    public n0_2(Object owner, String account, String countryCode, int kind, boolean flag) {
        this.owner = owner;
        this.account = account;
        this.countryCode = countryCode;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onResult(BLBaseResult result) {
        RegisterByPhoneFragment fragment = (RegisterByPhoneFragment) owner;
        // A null result fails the first two tests and always reaches the network toast.
        if (result != null && result.succeed()) {
            Intent intent = new Intent(fragment.activity, AccountSetPwdActivity.class);
            intent.putExtra("INTENT_TITLE", fragment.activity.getString(R.string.register));
            // The phone number and country code go on to the password screen as extras.
            intent.putExtra("INTENT_VERIFY_FROM", account);
            intent.putExtra("country_code", countryCode);
            fragment.startActivity(intent);
        } else if (result != null && result.getError() == -1003) {
            fragment.errorTip.setVisibility(View.VISIBLE);
        } else if (result == null || result.getError() == -3004) {
            AppUtils.showToast(fragment.activity, R.string.err_network);
        } else {
            AppUtils.showToast(fragment.activity, result.getMsg());
        }
    }
}
