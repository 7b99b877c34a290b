/*
 * Routes clicks on the account management screen by a mode fixed at construction. Mode 0 asks the
 * user to confirm sign-out in a dialog, 1 opens the nickname editor, 2 opens the password editor,
 * and any other value opens the account destruction tip screen. Each launch builds an explicit
 * Intent, using the activity's self field as the context.
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogUtils;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AccountManageActivity;
import com.lorlalin.smarthome.activity.DestroyAccountTipActivity;
import com.lorlalin.smarthome.activity.ModifyNameActivity;
import com.lorlalin.smarthome.activity.ModifyPwdActivity;

public final class AccountManageClickListener implements View.OnClickListener
{
    /**
     * Set once by the creator and read on every click, so one instance serves exactly one button.
     */
    public final int mode;
    public final AccountManageActivity activity;

    public AccountManageClickListener(AccountManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        AccountManageActivity self;
        switch (mode) {
            case 0: {
                self = activity;
                String tip = self.getString(R.string.confirm_sign_out);
                String confirm = self.getString(R.string.determine);
                String cancel = self.getString(R.string.cancel);
                // The dialog's positive action is handed to androidx.appcompat.app.p0_2, built
                // with 25 and this listener. No sign-out happens in this method itself.
                DialogUtils.showConfirmDialog(self.self, tip, confirm, cancel, new androidx.appcompat.app.p0_2(25, this));
                break;
            }

            case 1:
                intent = new Intent();
                self = activity;
                // A null or empty nickname is sent as a single space, so the editor always
                // receives a non-empty nick_name extra.
                String name = TextUtils.isEmpty(self.nickName) ? " " : self.nickName;
                intent.putExtra("nick_name", name);
                intent.setClass(self.self, ModifyNameActivity.class);
                self.startActivity(intent);
                break;

            case 2:
                intent = new Intent();
                self = activity;
                intent.setClass(self.self, ModifyPwdActivity.class);
                self.startActivity(intent);
                break;

            default:
                intent = new Intent();
                self = activity;
                intent.setClass(self.self, DestroyAccountTipActivity.class);
                self.startActivity(intent);
                break;
        }

    }
}
