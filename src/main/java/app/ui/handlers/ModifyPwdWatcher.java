/*
 * Enables the done button on the password-change screen only while both of its input fields hold
 * text, re-checking on every text change.
 */
package app.ui.handlers;

import android.text.TextUtils;

import app.model.OnTextChangedCallback;

import com.lorlalin.smarthome.activity.ModifyPwdActivity;

/**
 * 修改密码页输入框变化监听。
 */
public final class ModifyPwdWatcher implements OnTextChangedCallback {

    /**
     * Mode 0 treats the two fields as old and new password; any other value reads them as phone
     * number and verification code under the same rule.
     */
    public final int mode;
    public final ModifyPwdActivity activity;

    public ModifyPwdWatcher(ModifyPwdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onTextChanged() {
        switch (mode) {
            case 0: {
                ModifyPwdActivity activity = this.activity;
                String oldPassword = activity.oldPasswordEdit.getText().toString();
                String newPassword = activity.newPasswordEdit.getText().toString();
                if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
                    activity.doneButton.setEnabled(true); // 完成按钮
                    return;
                } else {
                    activity.doneButton.setEnabled(false);
                    return;
                }
            }
            default: {
                ModifyPwdActivity activity = this.activity;
                // Both branches read oldPasswordEdit and newPasswordEdit, so only the local names
                // differ between them.
                String phoneNumber = activity.oldPasswordEdit.getText().toString();
                String verCode = activity.newPasswordEdit.getText().toString();
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verCode)) {
                    activity.doneButton.setEnabled(true); // 完成按钮
                    return;
                } else {
                    activity.doneButton.setEnabled(false);
                    return;
                }
            }
        }
    }
}
