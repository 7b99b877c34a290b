/*
 * Handles the three clicks of the set-password screen, chosen by the mode given at construction:
 * mode 0 asks for a verification code, mode 1 submits a registration or a password reset, and any
 * other mode returns to login. The flow that runs depends on whether the activity title equals the
 * register string or the forget_password string. Each request runs as a BLAccountUtils task. Its
 * result comes back through an AccountSetPwdCallback, whose mode selects the activity handler that
 * reads it.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AccountSetPwdActivity;
import com.lorlalin.smarthome.net.BLAccountUtils;

public final class AccountClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountSetPwdActivity self;

    public AccountClickListener(AccountSetPwdActivity accountSetPwdActivity, int i) {
        this.mode = i;
        this.self = accountSetPwdActivity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int i2;
        switch (mode) {
            case 0:
                i2 = AccountSetPwdActivity.countdownSeconds;
                if (self.title.equals(self.getResources().getString(R.string.register))) {
                    // Phone and email are checked separately, so when both are filled two code
                    // requests go out; the phone request also needs a country code.
                    if (!TextUtils.isEmpty(self.phoneNumber) && !TextUtils.isEmpty(self.countryCode)) {
                        new BLAccountUtils.SendRegVerifyCodeTask(self.self, self.phoneNumber, self.countryCode, new AccountSetPwdCallback(self, 4)).execute(new String[0]);
                    }
                    if (!TextUtils.isEmpty(self.email)) {
                        new BLAccountUtils.SendRegVerifyCodeTask(self.self, self.email, new AccountSetPwdCallback(self, 5)).execute(new String[0]);
                    }
                }
                if (self.title.equals(self.getResources().getString(R.string.forget_password)) && !TextUtils.isEmpty(self.verifyFrom)) {
                    // In the forget-password flow the code is sent to verifyFrom, and callback
                    // mode 0 routes the result to handleResendResult.
                    new BLAccountUtils.SendRetrieveVerifyCodeTask(self.self, self.verifyFrom, new AccountSetPwdCallback(self, 0)).execute(new String[0]);
                    return;
                }
                return;
            case 1:
                i = AccountSetPwdActivity.countdownSeconds;
                if (self.title.equals(self.getResources().getString(R.string.register))) {
                    AccountSetPwdActivity accountSetPwdActivity = self;
                    // The registration task is started only when checkInputs() returns false;
                    // otherwise nothing is sent.
                    if (!accountSetPwdActivity.checkInputs()) {
                        // Callback mode 3 is the one that casts the result to BLLoginResult before
                        // handleResetResult.
                        new BLAccountUtils.RegisterTask(accountSetPwdActivity.self, accountSetPwdActivity.account, accountSetPwdActivity.countryCode, accountSetPwdActivity.verifyCode, accountSetPwdActivity.newPwd, new AccountSetPwdCallback(accountSetPwdActivity, 3)).execute(new String[0]);
                    }
                }
                if (self.title.equals(self.getResources().getString(R.string.forget_password))) {
                    AccountSetPwdActivity accountSetPwdActivity2 = self;
                    if (!accountSetPwdActivity2.checkInputs()) {
                        // The reset uses callback mode 2, which passes a BLBaseResult to
                        // handleResetResult.
                        new BLAccountUtils.RetrievePwdTask(accountSetPwdActivity2.self, accountSetPwdActivity2.account, accountSetPwdActivity2.verifyCode, accountSetPwdActivity2.newPwd, new AccountSetPwdCallback(accountSetPwdActivity2, 2)).execute(new String[0]);
                        return;
                    }
                    return;
                }
                return;
            default:
                i = AccountSetPwdActivity.countdownSeconds;
                self.exitToLogin();
                return;
        }
    }
}
