/*
 * Handles two clicks on the email registration screen. Kind 0 is wired to the agreement checkbox
 * and enables Next only when the box is checked and the email is non-empty. Any other kind is
 * wired to Next: it checks the email and then starts an asynchronous request for a registration
 * code.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.BLAccountUtils;

import app.core.ServiceLocator;

import java.util.regex.Pattern;

/**
 * ClickListener
 */
public final class EmailRegisterClickListener implements View.OnClickListener {
    public final int kind;
    public final RegisterByEmailFragment owner;

    public EmailRegisterClickListener(RegisterByEmailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                RegisterByEmailFragment emailFragment = this.owner;
                // Recomputed from the current state on each checkbox click; for example, a checked
                // box with an empty email leaves Next disabled.
                emailFragment.nextButton.setEnabled(emailFragment.agreeCheckBox.isChecked() && !TextUtils.isEmpty(emailFragment.emailInput.getTextString()));
                break;
            default:
                BLAccountUtils.SendRegVerifyCodeTask sendTask;
                RegisterByEmailFragment emailFragment2 = this.owner;
                String emailText = emailFragment2.emailInput.getTextString();
                if (TextUtils.isEmpty(emailText)) {
                    AppUtils.showToast(emailFragment2.activity, R.string.email_cannot_empty);
                } else if (!TextUtils.isEmpty(emailText) && Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(emailText).matches()) {
                    // The task holds the email itself, so it is started with an empty argument
                    // array.
                    sendTask = new BLAccountUtils.SendRegVerifyCodeTask(emailFragment2.activity, emailText, new ServiceLocator(emailFragment2, emailText, 10, false));
                    sendTask.execute(new String[0]);
                } else {
                    AppUtils.showToast(emailFragment2.activity, R.string.check_email_format);
                }
        }

    }

}
