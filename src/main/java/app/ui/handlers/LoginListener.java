/*
 * Handles login-screen events: position 0 of a clickable list opens the app store, and any text
 * change re-evaluates whether the login button is enabled.
 */
package app.ui.handlers;

import android.text.TextUtils;

import app.model.OnTextChangedCallback;
import app.model.PositionClickListener;

import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.common.CommonUtils;

/**
 * 登录流程事件回调。
 */
public final class LoginListener implements PositionClickListener, OnTextChangedCallback {

    public final LoginActivity activity;

    public LoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position) {
        if (position == 0) {
            CommonUtils.openAppStore(activity);
        }
    }

    @Override
    public void onTextChanged() {
        String account = activity.userNameEdit.getText().toString();
        String pwd = activity.passwordEdit.getText().toString();
        // Login is allowed only with a non-empty account, a non-empty password and the agreement
        // box checked; each change recomputes this from the current field contents.
        boolean enabled = !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(pwd)
                && activity.agreeCheckBox.isChecked();
        activity.loginButton.setEnabled(enabled); // 登录按钮
    }
}
