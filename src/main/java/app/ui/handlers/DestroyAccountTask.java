/*
 * Runs the two network steps of deleting an account off the UI thread, chosen by mode. Mode 0 asks
 * for a destroy code for target and, on success, opens the verify-code screen and closes the tip
 * screen. Other modes destroy the account with the verify code in payload and, on success, clear
 * the login preferences and restart at the login screen. target, context and payload must be set
 * before execute, because onPreExecute shows a progress dialog on context and onPostExecute
 * dismisses it and casts payload.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import account.AccountView;
import com.lorlalin.smarthome.activity.DestroyAccountTipActivity;
import com.lorlalin.smarthome.activity.DestroyAccountVerifyCodeActivity;
import com.lorlalin.smarthome.activity.LoginActivity;
import com.lorlalin.smarthome.common.AppUtils;
import app.model.ProgressDialog;

/**
 * Account destroy task:
 *
 *   mode 0: sendDestroyCode(target) — shows progress, opens the verify code screen on success
 *   other modes: destroyAccount(target, verifyCode in payload) — shows progress, goes to login on success
 */
public final class DestroyAccountTask
        extends AsyncTask< Object, String, BLBaseResult > {
    public final int mode;
    /**
     * The phone number or email that the code is sent to or the account is destroyed for.
     */
    public String target;
    public ProgressDialog progressDialog;
    /**
     * Used for the progress dialog, toasts and, in the destroy step, starting the login screen.
     */
    public Context context;

    /**
     * Holds a DestroyAccountTipActivity for mode 0 and the verify code String for other modes; the
     * casts below throw if the other type is given.
     */
    public Object payload;

    public DestroyAccountTask(int modeIn) {
        this.mode = modeIn;
    }

    @Override
    public final BLBaseResult doInBackground(Object... arg0) {
        switch (mode) {
            case 0: {
                // Runs on a background thread; the result is handed to onPostExecute on the UI
                // thread.
                return BLAccount.sendDestroyCode(this.target, null);
            }
            default: {
                String verifyCode = (String) payload;
                return BLAccount.destroyAccount(this.target, null, verifyCode);
            }
        }
    }

    @Override
    public final void onPostExecute(BLBaseResult result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                // The dialog was created in onPreExecute, which always runs before this method.
                this.progressDialog.dismiss();
                AccountView tip = (AccountView) payload;
                if (result != null && result.succeed()) {
                    DestroyAccountTipActivity dTipsActivity = (DestroyAccountTipActivity) tip;
                    Intent intent = new Intent(dTipsActivity, DestroyAccountVerifyCodeActivity.class);
                    // Passes the address on under INTENT_VALUE, then finishes the tip screen so
                    // Back does not return to it.
                    intent.putExtra("INTENT_VALUE", dTipsActivity.accountId);
                    dTipsActivity.startActivity(intent);
                    dTipsActivity.finish();
                } else {
                    DestroyAccountTipActivity dTipsActivity = (DestroyAccountTipActivity) tip;
                    // A null result has no message to read, so no toast is shown for it.
                    if (result != null) {
                        AppUtils.showToast(dTipsActivity, result.getMsg());
                    }
                }
                break;
            }
            default: {
                super.onPostExecute(result);
                this.progressDialog.dismiss();
                Context context = this.context;
                if (result != null && result.succeed()) {
                    // Login data is cleared before LoginActivity starts, so the login screen does
                    // not find the old session.
                    AppUtils.clearLoginPrefs(context);
                    Intent intent = new Intent();
                    // CLEAR_TASK with NEW_TASK removes every activity in the task, leaving the
                    // login screen alone on the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // A null result ends the task with no message, only the closed dialog.
                    if (result != null) {
                        AppUtils.showToast(context, result.getMsg());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Both modes show the same progress dialog.
        switch (mode) {
            case 0: {
                super.onPreExecute();
                this.progressDialog = ProgressDialog.showProgress(this.context);
                progressDialog.show();
                break;
            }
            default: {
                super.onPreExecute();
                this.progressDialog = ProgressDialog.showProgress(this.context);
                progressDialog.show();
                break;
            }
        }
    }
}
