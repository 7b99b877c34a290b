/*
 * Handles the login screen's controls by a mode fixed at construction. Mode 0 re-evaluates whether
 * the login button may be enabled, 1 starts a login, 2 opens registration, 3 opens password
 * recovery with the typed user name, and any other value opens region selection for a result.
 * Login runs as a BLAccountUtils.LoginTask that reports to a LoginResultCallback bound to the same
 * activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lorlalin.smarthome.activity.AccountFindPwdActivity;
import com.lorlalin.smarthome.activity.AccountRegisterActivity;
import com.lorlalin.smarthome.activity.ChooseRegionActivity;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.net.BLAccountUtils;

public final class LoginClickListener implements View.OnClickListener
{
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String userName;
        String userPassword;
        Intent intent;
        LoginActivity self;
        switch (mode) {
            case 0:
                self = activity;
                Button button = self.loginButton;
                boolean isChecked = self.agreeCheckBox.isChecked();
                boolean notEmpty1 = !TextUtils.isEmpty(self.userNameEdit.getText());
                boolean notEmpty2 = !TextUtils.isEmpty(self.passwordEdit.getText());
                // The button is enabled only when the agreement box is ticked and both fields hold
                // text. For example, a filled name with an empty password gives false.
                button.setEnabled(isChecked && notEmpty1 && notEmpty2);
                break;
            case 1:
                self = activity;
                userName = self.userNameEdit.getText().toString();
                userPassword = self.passwordEdit.getText().toString();

                // An empty name or password does nothing: no task starts and no message is shown.
                // This check does not look at the agreement box.
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword))
                {
                    new BLAccountUtils.LoginTask(self.context, userName, userPassword, new LoginResultCallback(self)).execute();
                }
                break;
            case 2:
                self = activity;
                self.openActivity(self, AccountRegisterActivity.class);
                break;
            case 3:
                self = activity;
                intent = new Intent(self, AccountFindPwdActivity.class);
                intent.putExtra("user_name", self.userNameEdit.getText().toString());
                self.startActivity(intent);
                break;
            default:
                self = activity;
                intent = new Intent(self, ChooseRegionActivity.class);
                intent.putExtra("chosen_region", self.regionText.getText().toString());
                // Request code 1 identifies this result when it comes back to LoginActivity. The
                // current region text goes along as chosen_region.
                self.startActivityForResult(intent, 1);
                break;
        }

    }
}
