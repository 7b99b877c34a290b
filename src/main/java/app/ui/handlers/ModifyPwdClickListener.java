/*
 * Checks the old and new password fields of ModifyPwdActivity. When both pass, it starts a
 * password change task whose result goes to a MultiActionListener of type 9. The checks run in
 * order and stop at the first failure, each with its own toast.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.ModifyPwdActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.BLAccountUtils;

public final class ModifyPwdClickListener implements View.OnClickListener {
    public final ModifyPwdActivity activity;

    public ModifyPwdClickListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ModifyPwdActivity activity = this.activity;
        String oldPwd = activity.oldPasswordEdit.getText().toString();
        String newPwd = activity.newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            AppUtils.showToast(activity.context, R.string.old_pwd_cannot_empty);
        } else if (TextUtils.isEmpty(newPwd)) {
            AppUtils.showToast(activity.context, R.string.new_pwd_cannot_empty);
        } else if (!BLAccountUtils.isPwdValid(newPwd)) {
            AppUtils.showToast(activity.context, R.string.check_pwd_format);
        } else {
            new BLAccountUtils.ModifyPwdTask(activity.context, oldPwd, newPwd, new MultiActionListener(9, this)).execute(new String[0]);
        }
    }
}
