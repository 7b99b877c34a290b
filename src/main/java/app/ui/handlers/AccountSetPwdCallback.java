/*
 * Routes async account-task results and text edits back to AccountSetPwdActivity. The mode fixed
 * at construction chooses the static handler and the type the result is cast to.
 */
package app.ui.handlers;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import app.model.OnTextChangedCallback;
import com.lorlalin.smarthome.activity.AccountSetPwdActivity;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

public final class AccountSetPwdCallback implements LoadingTaskCallBack, OnTextChangedCallback {

    public final AccountSetPwdActivity self;
    public final int mode;

    @Override
    public void onResult(Object obj) {
        // Modes 0 and 4, and any other value including 5 from the email code request, all reach
        // handleResendResult with a BLBaseResult.
        switch (mode) {
            case 0:
                AccountSetPwdActivity.handleResendResult(self, (BLBaseResult) obj);
                return;
            case 2:
                AccountSetPwdActivity.handleResetResult(self, (BLBaseResult) obj);
                return;
            case 3:
                // Only mode 3 casts to BLLoginResult, so a mode-3 callback must receive a register
                // result or the cast throws.
                AccountSetPwdActivity.handleResetResult(self, (BLLoginResult) obj);
                return;
            case 4:
                AccountSetPwdActivity.handleResendResult(self, (BLBaseResult) obj);
                return;
            default:
                AccountSetPwdActivity.handleResendResult(self, (BLBaseResult) obj);
        }
    }

    @Override
    public void onTextChanged() {
        // Every text edit in the form re-evaluates whether submit is enabled.
        AccountSetPwdActivity.updateSubmitEnabled(self);
    }

    public AccountSetPwdCallback(AccountSetPwdActivity self, int i) {
        this.mode = i;
        this.self = self;
    }
}
