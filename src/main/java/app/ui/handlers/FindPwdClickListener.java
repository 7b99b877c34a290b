/*
 * Asks for a password-retrieval verification code for the account typed on the find-password
 * screen when the view is clicked.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.lorlalin.smarthome.activity.AccountFindPwdActivity;
import com.lorlalin.smarthome.net.BLAccountUtils;
import app.callbacks.StudyButtonSlot;

public final class FindPwdClickListener implements View.OnClickListener {

    public final AccountFindPwdActivity activity;

    public FindPwdClickListener(AccountFindPwdActivity accountFindPwdActivity) {
        this.activity = accountFindPwdActivity;
    }

    @Override
    public final void onClick(View view) {
        AccountFindPwdActivity accountFindPwdActivity = this.activity;
        String account = accountFindPwdActivity.accountEt.getText().toString();
        // An empty account does nothing. Otherwise the task's result goes to StudyButtonSlot,
        // built with mode 20, this listener and the same account text.
        if (!TextUtils.isEmpty(account)) {
            new BLAccountUtils.SendRetrieveVerifyCodeTask(accountFindPwdActivity.self, account, new StudyButtonSlot(20, this, account)).execute(new String[0]);
        }
    }
}
