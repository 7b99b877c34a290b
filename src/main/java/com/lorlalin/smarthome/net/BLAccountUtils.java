/*
 * Wraps the account SDK for keeping a login and for account actions. The login result is stored as
 * JSON under login_result in the private account_login preferences, encrypted with the DES key
 * from KeyManager. saveLoginResult writes it, and getLoginResult and getUserId read it back.
 * localLogin restores the SDK session from it and clears it when it cannot be decrypted or is
 * rejected. Each nested AsyncTask makes one SDK call in doInBackground and shows a progress dialog
 * from onPreExecute. In onPostExecute it dismisses the dialog and passes the result to a
 * LoadingTaskCallBack on the UI thread.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.serveren.KeyManager;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CipherUtils;

import app.model.ProgressDialog;

public class BLAccountUtils {

    /**
     * Returns null when decryption throws; the stored value is read with a null default, so a
     * missing entry is passed to decrypt as null.
     */
    public static BLLoginResult getLoginResult(Context context) {
        SharedPreferences spf = context.getSharedPreferences("account_login", context.MODE_PRIVATE);
        String loginResultString = spf.getString("login_result", null);
        try {
            KeyManager KMng = new KeyManager();
            loginResultString = CipherUtils.decrypt(loginResultString, KMng.getDESKey());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        BLLoginResult loginResult = JSON.parseObject(loginResultString, BLLoginResult.class);
        return loginResult;
    }

    public static String getUserId(Context context) {
        BLLoginResult loginResult = getLoginResult(context);
        // Null when no login result could be restored, so callers must handle a missing user id.
        if (loginResult == null) {
            return null;
        }
        String userId = loginResult.getUserid();
        return userId;
    }

    /**
     * Writes an empty string rather than removing the key; localLogin treats an empty value as no
     * saved login, and commit writes synchronously so the value is cleared before this returns.
     */
    private static void cleanUpLoginResult(SharedPreferences spf) {
        SharedPreferences.Editor ed = spf.edit();
        ed.putString("login_result", "");
        ed.commit();
    }

    /**
     * Requires a non-null pwd of 6 to 16 characters with at least one digit and one letter; other
     * characters are allowed but count toward neither. For example abc123 passes, abcdef fails for
     * lacking a digit, and ab1 fails on length.
     */
    public static boolean isPwdValid(String pwd) {
        boolean isLengthValid = pwd.length() >= 6 && pwd.length() <= 16;
        boolean isContainDigit = false;
        boolean isContainLetter = false;
        for (int i = 0; i < pwd.length(); i++) {
            if (Character.isDigit(pwd.charAt(i))) {
                isContainDigit = true;
            } else if (Character.isLetter(pwd.charAt(i))) {
                isContainLetter = true;
            }
        }
        boolean isPwdValid = isLengthValid && isContainDigit && isContainLetter;
        return isPwdValid;
    }

    public static boolean saveLoginResult(Context context, BLLoginResult loginResult) {
        SharedPreferences spf = context.getSharedPreferences("account_login", context.MODE_PRIVATE);
        SharedPreferences.Editor ed = spf.edit();
        // Serialize first, then encrypt; if encryption throws, false is returned and the stored
        // value is left as it was.
        String loginResultString = JSON.toJSONString(loginResult);
        try {
            KeyManager KMng = new KeyManager();
            loginResultString = CipherUtils.encrypt(loginResultString, KMng.getDESKey());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        ed.putString("login_result", loginResultString);
        ed.commit();
        return true;
    }

    public static void localLogin(Context context) {
        SharedPreferences spf = context.getSharedPreferences("account_login", context.MODE_PRIVATE);
        // The empty default makes a missing key and a cleared value take the same path.
        String loginResultString = spf.getString("login_result", "");
        // An empty entry means no saved login, so nothing is attempted.
        if (!TextUtils.isEmpty(loginResultString)) {
            try {
                KeyManager KMng = new KeyManager();
                loginResultString = CipherUtils.decrypt(loginResultString, KMng.getDESKey());
            } catch (Exception e) {
                e.printStackTrace();
                cleanUpLoginResult(spf);
                return;
            }
            BLLoginResult loginResult = JSON.parseObject(loginResultString, BLLoginResult.class);
            BLBaseResult result = BLAccount.localLogin(loginResult);
            // A null or failed SDK result clears the saved login, so later calls do not retry a
            // rejected session.
            if (null == result || !result.succeed()) {
                cleanUpLoginResult(spf);
            }
        }
    }

    /**
     * Registers a new account from the constructor fields; the execute parameters are ignored.
     */
    public static class RegisterTask extends AsyncTask<String, Void, BLLoginResult> {

        private Context context;
        /**
         * Receives the SDK result on the UI thread, or null when the input checks fail.
         */
        private LoadingTaskCallBack<BLLoginResult> callBack;
        private String phoneOrEmail, countryCode, code, pwd;
        private ProgressDialog progressDialog;

        public RegisterTask(Context context, String phoneOrEmail, String countryCode, String code, String pwd, LoadingTaskCallBack<BLLoginResult> callBack) {
            this.context = context;
            this.callBack = callBack;
            this.phoneOrEmail = phoneOrEmail;
            this.countryCode = countryCode;
            this.code = code;
            this.pwd = pwd;
        }

        @Override
        public BLLoginResult doInBackground(String[] params) {
            BLRegistParam regist = new BLRegistParam();
            BLLoginResult result = null;
            // Password, code and phone or email must all be non-empty; if any is missing the SDK
            // is never called and null reaches the callback.
            if (!TextUtils.isEmpty(pwd)) {
                if (!TextUtils.isEmpty(code)) {
                    regist.setPassword(pwd);
                    regist.setCode(code);
                    if (!TextUtils.isEmpty(phoneOrEmail)) {
                        regist.setPhoneOrEmail(phoneOrEmail);
                        // The nickname defaults to the phone or email, and sex is always set to
                        // male.
                        regist.setNickname(phoneOrEmail);
                        regist.setSex("male");
                        if (!TextUtils.isEmpty(countryCode)) {
                            // phone register
                            regist.setCountrycode(countryCode);
                        }
                        result = BLAccount.regist(regist, null);
                    }
                }
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is showing while the SDK
            // call runs.
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLLoginResult blLoginResult) {
            super.onPostExecute(blLoginResult);
            // Dismissed before the callback runs, so the callback finds the dialog already gone.
            progressDialog.dismiss();
            callBack.onResult(blLoginResult);
        }
    }

    /**
     * Logs in with the account and password held from construction.
     */
    public static class LoginTask extends AsyncTask<String, Void, BLLoginResult> {

        private Context context;
        private LoadingTaskCallBack<BLLoginResult> callBack;
        private String account, pwd;
        private ProgressDialog progressDialog;

        public LoginTask(Context context, String account, String pwd, LoadingTaskCallBack<BLLoginResult> callBack) {
            this.context = context;
            this.callBack = callBack;
            this.account = account;
            this.pwd = pwd;
        }

        @Override
        public BLLoginResult doInBackground(String[] params) {
            BLLoginResult result;
            try {
                // Any exception from the SDK becomes a result with status 2 and the localized
                // network error message, so the callback gets a result object instead of the task
                // failing.
                result = BLAccount.login(account, pwd);
            } catch (Exception e) {
                result = new BLLoginResult();
                result.setStatus(2);
                result.setMsg(context.getString(R.string.err_network));
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLLoginResult blLoginResult) {
            super.onPostExecute(blLoginResult);
            progressDialog.dismiss();
            callBack.onResult(blLoginResult);
        }
    }

    /**
     * Sends a registration code by email or by phone, depending on which constructor was used; the
     * callback is a raw LoadingTaskCallBack.
     */
    public static class SendRegVerifyCodeTask extends AsyncTask<String, Void, BLBaseResult> {

        Context context;
        LoadingTaskCallBack callBack;
        String phone, email, countryCode;
        ProgressDialog progressDialog;

        public SendRegVerifyCodeTask(Context context, String phone, String countryCode, LoadingTaskCallBack callBack) {
            this.context = context;
            this.phone = phone;
            this.countryCode = countryCode;
            this.callBack = callBack;
        }

        public SendRegVerifyCodeTask(Context context, String email, LoadingTaskCallBack callBack) {
            this.context = context;
            this.email = email;
            this.callBack = callBack;
        }

        @Override
        public BLBaseResult doInBackground(String... strings) {
            BLBaseResult result = null;
            // Each constructor sets only one of email or phone, so only one branch can apply. The
            // phone branch also needs countryCode, and when it fails that check null is returned.
            if (!TextUtils.isEmpty(email)) {
                result = BLAccount.sendRegVCode(email);
            }
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(countryCode)) {
                result = BLAccount.sendRegVCode(phone, countryCode);
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLBaseResult result) {
            super.onPostExecute(result);
            // Unlike the other tasks, the callback runs before the dialog is dismissed, so it runs
            // while the dialog is still showing.
            callBack.onResult(result);
            progressDialog.dismiss();
        }

    }

    /**
     * Requests a password-reset code for a phone number or email.
     */
    public static class SendRetrieveVerifyCodeTask extends AsyncTask<String, Void, BLBaseResult> {

        private Context context;
        private LoadingTaskCallBack<BLBaseResult> callBack;
        private String phoneOrEmail;
        private ProgressDialog progressDialog;

        public SendRetrieveVerifyCodeTask(Context context, String phoneOrEmail, LoadingTaskCallBack<BLBaseResult> callBack) {
            this.context = context;
            this.callBack = callBack;
            this.phoneOrEmail = phoneOrEmail;
        }

        @Override
        public BLBaseResult doInBackground(String[] params) {
            // Unlike registration, no emptiness check is made before the SDK call.
            BLBaseResult result = BLAccount.sendRetrieveVCode(phoneOrEmail);
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLBaseResult blBaseResult) {
            super.onPostExecute(blBaseResult);
            progressDialog.dismiss();
            callBack.onResult(blBaseResult);
        }
    }

    /**
     * Resets the password with the reset code; the BLLoginResult from the SDK goes to a callback
     * typed for BLBaseResult.
     */
    public static class RetrievePwdTask extends AsyncTask<String, Void, BLLoginResult> {

        private Context context;
        private LoadingTaskCallBack<BLBaseResult> callBack;
        private String phoneOrEmail, code, newPwd;
        private ProgressDialog progressDialog;

        public RetrievePwdTask(Context context, String phoneOrEmail, String code, String newPwd, LoadingTaskCallBack<BLBaseResult> callBack) {
            this.context = context;
            this.callBack = callBack;
            this.phoneOrEmail = phoneOrEmail;
            this.code = code;
            this.newPwd = newPwd;
        }

        @Override
        public BLLoginResult doInBackground(String[] params) {
            // No input checks here; empty fields are passed to the SDK as they are.
            BLLoginResult result = BLAccount.retrievePassword(phoneOrEmail, code, newPwd);
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLLoginResult blLoginResult) {
            super.onPostExecute(blLoginResult);
            progressDialog.dismiss();
            callBack.onResult(blLoginResult);
        }
    }

    /**
     * Sends nickName to modifyUserNickname and passes the SDK result to the callback.
     */
    public static class ModifyNickNameTask extends AsyncTask<String, Void, BLBaseResult> {
        private Context context;
        private LoadingTaskCallBack<BLBaseResult> callBack;
        private String nickName;
        private ProgressDialog progressDialog;

        public ModifyNickNameTask(Context context, String nickName, LoadingTaskCallBack<BLBaseResult> callBack) {
            this.context = context;
            this.callBack = callBack;
            this.nickName = nickName;
        }

        @Override
        public BLBaseResult doInBackground(String[] params) {
            BLBaseResult result = BLAccount.modifyUserNickname(nickName);
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLBaseResult blBaseResult) {
            super.onPostExecute(blBaseResult);
            progressDialog.dismiss();
            callBack.onResult(blBaseResult);
        }
    }

    /**
     * Sends the old and new passwords to the SDK unchanged; isPwdValid is not applied here.
     */
    public static class ModifyPwdTask extends AsyncTask<String, Void, BLBaseResult> {
        private Context context;
        private LoadingTaskCallBack<BLBaseResult> callBack;
        private String oldPwd, newPwd;
        private ProgressDialog progressDialog;

        public ModifyPwdTask(Context context, String oldPwd, String newPwd, LoadingTaskCallBack<BLBaseResult> callBack) {
            this.context = context;
            this.callBack = callBack;
            this.oldPwd = oldPwd;
            this.newPwd = newPwd;
        }

        @Override
        public BLBaseResult doInBackground(String[] params) {
            BLBaseResult result = BLAccount.modifyPassword(oldPwd, newPwd);
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(BLBaseResult blBaseResult) {
            super.onPostExecute(blBaseResult);
            progressDialog.dismiss();
            callBack.onResult(blBaseResult);
        }
    }

}
