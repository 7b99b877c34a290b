/*
 * Wraps a remote account service for the app: registration, password and verification-code login,
 * third-party and token sign-in, profile edits, account removal, and verification-code requests.
 * Every public method is static and works on one shared AccountContext that init creates; until
 * init has run, nearly all of them return null. Each call follows the same path. Inputs are
 * checked into a result object with a local negative error code. Operations that need a user then
 * check the stored userid and loginsession. A JSON body is built, usually stamped with the stored
 * companyid and lid, and sent through AccountHttpClient or BLBaseHttpAccessor. Finally error, msg
 * and any payload fields are copied from the JSON reply. Login-style calls pass a successful
 * result to setAccountInfo, the destroy calls clear userid and loginsession, and the session-gated
 * calls read those two fields, so init has to come before everything else.
 */
package cn.com.broadlink.account;

import app.callbacks.StudyButtonSlot;

import android.text.TextUtils;

import accountcore.AccountHttpClient;
import accountcore.AccountContext;

import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.account.result.BLOauthResult;
import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.base.BLTrustManager;
import cn.com.broadlink.base.fastjson.BLJSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BLAccount {

    /**
     * The single context shared by every method, holding mUserid, mLoginsession, mCompanyid, mLid
     * and mLoginListeners. It stays null until init runs. Most public methods return null while it
     * is null, isLoginExpired returns false instead, and addLoginListener has no such check.
     */
    private static AccountContext mAccountImpl = null;

    /**
     * Private and empty, so the class is used only through its static methods and no instance is
     * ever created.
     */
    private BLAccount() {

    }

    /**
     * Creates the shared context on the first call only. On every call it overwrites companyid and
     * lid and installs a new empty listener list. A second call therefore keeps any stored userid
     * and loginsession, but it drops every listener added so far and changes the companyid and lid
     * that all later request bodies carry.
     */
    public static void init(String companyId, String lid) {
        if (mAccountImpl == null) {
            mAccountImpl = new AccountContext();
            // Set explicitly to null so a new context starts logged out: every session-gated
            // method answers -3003 with Not login until mUserid and mLoginsession both hold
            // values.
            mAccountImpl.mUserid = null;
            mAccountImpl.mLoginsession = null;
            mAccountImpl.mCompanyid = null;
            mAccountImpl.mLid = null;
        }

        mAccountImpl.mLoginListeners = new ArrayList<>();
        // A null companyId or lid is stored as is. Android's org.json put removes a key whose
        // value is null, so later bodies would then carry no companyid or lid key at all.
        mAccountImpl.mCompanyid = companyId;
        mAccountImpl.mLid = lid;
    }

    /**
     * Must run after init, because the list it appends to is created there and this method does
     * not check mAccountImpl for null as the others do. Listeners registered here are dropped if
     * init runs again.
     */
    public static void addLoginListener(BLAccountLoginListener listener) {
        mAccountImpl.mLoginListeners.add(listener);
    }

    /**
     * Registers a new account by phone or email and, if the server accepts it, stores the returned
     * session through setAccountInfo. Checks run in a fixed order and the first failure wins, each
     * giving -3002 with its own message. The order is: null param, empty phoneOrEmail, password,
     * nickname, sex and code, a missing icon file, phone or email format and countrycode, and last
     * the sex value. A null iconFile is allowed and is passed on to postWithFile as is.
     */
    public static BLLoginResult regist(BLRegistParam registParam, File iconFile) {

        if (mAccountImpl == null) {
            return null;
        }

        // One result object carries either the first validation failure or, after the request, the
        // server's error and msg, so every early return hands back this same instance.
        BLLoginResult loginResult = new BLLoginResult();

        if (registParam == null) {

            loginResult.setError(-3002);

            loginResult.setMsg("param null");
            return loginResult;

        }

        // TextUtils.isEmpty treats null and the empty string alike, so an empty value is rejected
        // here just as null is.
        if (TextUtils.isEmpty(registParam.getPhoneOrEmail())) {

            loginResult.setError(-3002);

            loginResult.setMsg("phone or email is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(registParam.getPassword())) {
            loginResult.setError(-3002);

            loginResult.setMsg("password is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(registParam.getNickname())) {
            loginResult.setError(-3002);

            loginResult.setMsg("nickname is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(registParam.getSex())) {
            loginResult.setError(-3002);

            loginResult.setMsg("sex is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(registParam.getCode())) {
            loginResult.setError(-3002);

            loginResult.setMsg("vcode is empty");
            return loginResult;
        }

        // Only a non-null icon is checked. A path that does not exist fails here, before any
        // network call is made.
        if (iconFile != null) {
            if (!iconFile.exists()) {
                loginResult.setError(-3002);

                loginResult.setMsg("file not exists");
                return loginResult;
            }
        }

        // The header map is fetched once and then receives the phone or email, plus the
        // countrycode for phones, so the identity appears both in the headers and in the body.
        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            // Phone is tried before email here, so a string that passes both BLCommonTools checks
            // is registered as a phone. The type field tells the server which branch was taken,
            // either phone or email.
            if (BLCommonTools.isPhone(registParam.getPhoneOrEmail())) {

                requestJson.put("phone", registParam.getPhoneOrEmail());

                appHeaders.put("phone", registParam.getPhoneOrEmail());

                requestJson.put("type", "phone");

                // countrycode is required only on the phone path, and an email registration
                // ignores it entirely. When this check fails, the phone header has already been
                // added, but the method returns before any request is sent.
                if (TextUtils.isEmpty(registParam.getCountrycode())) {
                    loginResult.setError(-3002);

                    loginResult.setMsg("countrycode is empty");
                    return loginResult;
                }

                requestJson.put("countrycode", registParam.getCountrycode());

                appHeaders.put("countrycode", registParam.getCountrycode());

            } else if (BLCommonTools.isEmail(registParam.getPhoneOrEmail())) {

                requestJson.put("email", registParam.getPhoneOrEmail());

                appHeaders.put("email", registParam.getPhoneOrEmail());

                requestJson.put("type", "email");

            } else {
                // Input that is neither a phone nor an email stops here with -3002. The message
                // says phone format even when an email was meant.
                loginResult.setError(-3002);

                loginResult.setMsg("phone format error");
                return loginResult;

            }

            // Sex has already passed the emptiness check above. Here its value must be exactly
            // male or female, and the comparison is case-sensitive, so Male or FEMALE returns
            // -3002 with unknown sex.
            String sex = registParam.getSex();

            if (!"male".equals(sex) && !"female".equals(sex)) {
                loginResult.setError(-3002);

                loginResult.setMsg("unknown sex");
                return loginResult;

            }

            // The password is never sent as typed. It is joined to the string returned by
            // blAccountPasswordEncrypt, and the whole is hashed with BLCommonTools.SHA1. login,
            // retrievePassword, modifyPassword, checkUserPassword and setFastLoginPassword use the
            // same derivation, so a change here must be made in all of them or the submitted
            // hashes will stop matching.
            requestJson.put("password", BLCommonTools.SHA1(registParam.getPassword() + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            requestJson.put("nickname", registParam.getNickname());

            requestJson.put("sex", sex);

            // preferlanguage comes from BLCommonTools.getLanguage, not from registParam, so the
            // caller cannot set it through the parameters.
            requestJson.put("preferlanguage", BLCommonTools.getLanguage());

            requestJson.put("code", registParam.getCode());

            // companyid and lid come from the values passed to init, not from registParam.
            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            // country and iconpath are optional and are sent only when non-empty.
            if (!TextUtils.isEmpty(registParam.getCountry())) {
                requestJson.put("country", registParam.getCountry());
            }

            if (!TextUtils.isEmpty(registParam.getIconpath())) {
                requestJson.put("iconpath", registParam.getIconpath());

            }

            // A birthday is not sent at the top level but nested, giving a body shaped like {...,
            // "completeinfo": {"birthday": value}}. Without a birthday the completeinfo key is
            // absent.
            if (!TextUtils.isEmpty(registParam.getBirthday())) {
                JSONObject completeInfoJson = new JSONObject();
                completeInfoJson.put("birthday", registParam.getBirthday());
                requestJson.put("completeinfo", completeInfoJson);
            }

            // The body and the optional icon go out together in one postWithFile call.
            String response = AccountHttpClient.postWithFile(BLApiUrls.Account.URL_REGIST(),
                    appHeaders, requestJson.toString(), iconFile);

            // Every remote call in this class ends in one of three outcomes: a parsed reply, a
            // null reply mapped to -3006, or any exception mapped to -3001.
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                // optInt yields 0 when the reply has no error field, so a reply lacking one leaves
                // the result with error 0.
                loginResult.setError(responseJson.optInt("error"));

                // With a null fallback, msg stays null rather than empty when the reply has no msg
                // field.
                loginResult.setMsg(responseJson.optString("msg", null));

                // Payload fields are copied only on success. On a server error the result carries
                // just error and msg.
                if (loginResult.succeed()) {

                    // Registration copies only the basic session fields. Profile fields that login
                    // reads, such as companyid, phone, email and pwdflag, stay unset in this
                    // result.
                    loginResult.setUserid(responseJson.optString("userid", null));

                    loginResult.setNickname(responseJson.optString("nickname", null));

                    loginResult.setIconpath(responseJson.optString("iconpath", null));

                    loginResult.setLoginsession(responseJson.optString("loginsession", null));

                    loginResult.setLoginip(responseJson.optString("loginip", null));

                    loginResult.setLogintime(responseJson.optString("logintime", null));

                    loginResult.setSex(responseJson.optString("sex", null));

                    // The result is handed over only after all fields are filled, so
                    // setAccountInfo receives the complete registration reply.
                    mAccountImpl.setAccountInfo(loginResult);
                }

            } else {
                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            // Any exception from the try block ends here, including a JSON parse failure on a
            // malformed reply. It goes to handleError, and its toString becomes msg.
            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    /**
     * Logs in with an email or phone plus a password and, on success, stores the full account
     * profile through setAccountInfo. Both inputs must be non-empty. There is no countrycode
     * parameter, so a phone login sends only the number.
     */
    public static BLLoginResult login(String username, String password) {

        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();

        if (TextUtils.isEmpty(username)) {

            loginResult.setError(-3002);

            loginResult.setMsg("username is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(password)) {
            loginResult.setError(-3002);

            loginResult.setMsg("password is empty");
            return loginResult;
        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            // Email is tested before phone here, the reverse of regist. Input that passes both
            // checks is therefore sent as an email on login but was registered as a phone.
            if (BLCommonTools.isEmail(username)) {

                requestJson.put("email", username);

                appHeaders.put("email", username);

            } else if (BLCommonTools.isPhone(username)) {

                requestJson.put("phone", username);

                appHeaders.put("phone", username);

            } else {

                loginResult.setError(-3002);

                loginResult.setMsg("username format error");
                return loginResult;

            }

            // Uses the same password derivation as regist. If the two ever differ, an account
            // created through regist can no longer log in with the same password.
            requestJson.put("password", BLCommonTools.SHA1(password + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_LOGIN(),
                    appHeaders, requestJson.toString());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                loginResult.setError(responseJson.optInt("error"));

                loginResult.setMsg(responseJson.optString("msg", null));

                if (loginResult.succeed()) {

                    loginResult.setUserid(responseJson.optString("userid", null));

                    loginResult.setNickname(responseJson.optString("nickname", null));

                    loginResult.setIconpath(responseJson.optString("iconpath", null));

                    loginResult.setLoginsession(responseJson.optString("loginsession", null));

                    loginResult.setLoginip(responseJson.optString("loginip", null));

                    loginResult.setLogintime(responseJson.optString("logintime", null));

                    loginResult.setSex(responseJson.optString("sex", null));

                    // Login reads more fields than regist: company, names, usertype, contact data,
                    // birthday, lid and registerdate. pwdflag and flag fall back to 0 when the
                    // reply omits them, so a missing flag cannot be told apart from an explicit 0.
                    loginResult.setCompanyid(responseJson.optString("companyid", null));
                    loginResult.setFname(responseJson.optString("fname", null));
                    loginResult.setLname(responseJson.optString("lname", null));
                    loginResult.setUsertype(responseJson.optString("usertype", null));
                    loginResult.setCountrycode(responseJson.optString("countrycode", null));
                    loginResult.setPhone(responseJson.optString("phone", null));
                    loginResult.setEmail(responseJson.optString("email", null));
                    loginResult.setBirthday(responseJson.optString("birthday", null));
                    loginResult.setPwdflag(responseJson.optInt("pwdflag", 0));
                    loginResult.setFlag(responseJson.optInt("flag", 0));
                    loginResult.setLid(responseJson.optString("lid", null));
                    loginResult.setRegisterdate(responseJson.optString("registerdate", null));

                    mAccountImpl.setAccountInfo(loginResult);
                }

            } else {

                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    /**
     * Resets a forgotten password with a verification code. On success it also stores the returned
     * session, so the caller ends up with a stored userid and loginsession. phoneOrEmail, code and
     * newpassword must be non-empty, checked in that order, and no prior login is required.
     */
    public static BLLoginResult retrievePassword(String phoneOrEmail, String code, String newpassword) {

        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();

        if (TextUtils.isEmpty(phoneOrEmail)) {

            loginResult.setError(-3002);

            loginResult.setMsg("phone or email is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(code)) {

            loginResult.setError(-3002);

            loginResult.setMsg("code is empty");
            return loginResult;
        }

        if (TextUtils.isEmpty(newpassword)) {

            loginResult.setError(-3002);

            loginResult.setMsg("newpassword is empty");
            return loginResult;
        }
        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            // Email is tested before phone, as in login. There is no countrycode parameter, so a
            // phone number is sent bare.
            if (BLCommonTools.isEmail(phoneOrEmail)) {

                requestJson.put("email", phoneOrEmail);

                appHeaders.put("email", phoneOrEmail);

            } else if (BLCommonTools.isPhone(phoneOrEmail)) {

                requestJson.put("phone", phoneOrEmail);

                appHeaders.put("phone", phoneOrEmail);

            } else {
                loginResult.setError(-3002);

                loginResult.setMsg("phone or email format error");
                return loginResult;

            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            requestJson.put("code", code);

            // The new password uses the key newpassword but the same derivation as login, so a
            // later login with this password sends a matching hash.
            requestJson.put("newpassword", BLCommonTools.SHA1(newpassword + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_RETRIEVE_PWD(),
                    appHeaders, requestJson.toString());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                loginResult.setError(responseJson.optInt("error"));

                loginResult.setMsg(responseJson.optString("msg", null));

                // As in regist, only the basic session fields are copied before the result is
                // stored.
                if (loginResult.succeed()) {

                    loginResult.setUserid(responseJson.optString("userid", null));

                    loginResult.setNickname(responseJson.optString("nickname", null));

                    loginResult.setIconpath(responseJson.optString("iconpath", null));

                    loginResult.setLoginsession(responseJson.optString("loginsession", null));

                    loginResult.setLoginip(responseJson.optString("loginip", null));

                    loginResult.setLogintime(responseJson.optString("logintime", null));

                    loginResult.setSex(responseJson.optString("sex", null));

                    mAccountImpl.setAccountInfo(loginResult);

                }

            } else {

                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    /**
     * Deletes the logged-in account without a verification code. It requires a stored userid and
     * loginsession. The body carries only companyid and lid, and the default headers are used with
     * no phone or email added.
     */
    public static BLBaseResult destroyUnBindAccount() {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_DESTORY_THIRD_ACCOUNT(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

                // Clearing both fields after a successful delete makes every session-gated method
                // return -3003 with Not login until new values are set. On a server error the
                // local session is kept.
                if (baseResult.succeed()) {
                    mAccountImpl.mUserid = null;

                    mAccountImpl.mLoginsession = null;
                }

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Deletes the logged-in account after a verification code has been sent to phoneOrEmail. The
     * login check runs first, so a logged-out caller gets -3003 even with null arguments. After
     * that, a null phoneOrEmail or code gives -3002. Only null is rejected, so an empty code still
     * reaches the server.
     */
    public static BLBaseResult destroyAccount(String phoneOrEmail, String countrycode, String code) {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        if (phoneOrEmail == null || code == null) {

            baseResult.setError(-3002);

            baseResult.setMsg("Input params is null");
            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            // For a phone, countrycode is optional and is added only when non-empty, and email
            // ignores it. Unlike regist, these values go into the body only, not the headers.
            if (BLCommonTools.isPhone(phoneOrEmail)) {

                if (!TextUtils.isEmpty(countrycode)) {
                    requestJson.put("countrycode", countrycode);
                }

                requestJson.put("phone", phoneOrEmail);

            } else if (BLCommonTools.isEmail(phoneOrEmail)) {

                requestJson.put("email", phoneOrEmail);

            } else {

                baseResult.setError(-3002);

                baseResult.setMsg("username format error");

                return baseResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            requestJson.put("code", code);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_DESTORY_ACCOUNT(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

                // Same local logout as in destroyUnBindAccount, done only when the server reports
                // success.
                if (baseResult.succeed()) {
                    mAccountImpl.mUserid = null;

                    mAccountImpl.mLoginsession = null;
                }

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Hands validation and the request to the context's modifyPhoneOrEmail. The argument object is
     * built by position: the email form puts null in the second slot and the two emails after it,
     * so reordering these arguments sends the wrong values.
     */
    public static BLBaseResult modifyEmail(String password, String oldemail, String newEmail, String code) {

        if (mAccountImpl == null) {
            return null;
        }

        return mAccountImpl.modifyPhoneOrEmail(new androidx.recyclerview.widget.b_2(password, null, oldemail, newEmail, code));

    }

    /**
     * Shares only the first and last slots with modifyEmail, password and code. Slots two to four
     * hold oldPhone, newPhone and countrycode, where modifyEmail passes null, oldemail and
     * newEmail.
     */
    public static BLBaseResult modifyPhone(String password, String oldPhone, String newPhone, String countrycode, String code) {

        if (mAccountImpl == null) {
            return null;
        }

        return mAccountImpl.modifyPhoneOrEmail(new androidx.recyclerview.widget.b_2(password, oldPhone, newPhone, countrycode, code));
    }

    /**
     * Changes the password of the logged-in user. Inputs are checked only for null, so an empty
     * string is accepted and hashed. These checks run before the login check, so null arguments
     * give -3002 even when logged out. Neither userid nor companyid is put in the body.
     */
    public static BLBaseResult modifyPassword(String oldpassword, String newpassword) {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (oldpassword == null) {

            baseResult.setError(-3002);

            baseResult.setMsg("old password is empty");
            return baseResult;
        }

        if (newpassword == null) {

            baseResult.setError(-3002);

            baseResult.setMsg("new password is empty");
            return baseResult;
        }

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            // Both passwords go through the same suffix-then-SHA1 step, so oldpassword matches
            // what login sends for that same password.
            requestJson.put("oldpassword", BLCommonTools.SHA1(oldpassword + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            requestJson.put("newpassword", BLCommonTools.SHA1(newpassword + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            String request = requestJson.toString();

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_MODIFY_PASSWORD(),
                    mAccountImpl.getHttpHeaders(), request);

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Uploads a new avatar for the logged-in user and returns the icon value from the reply. The
     * file checks come before the login check, so a missing file yields -3002 even when logged
     * out.
     */
    public static BLModifyUserIconResult modifyUserIcon(File pic) {

        if (mAccountImpl == null) {
            return null;
        }

        BLModifyUserIconResult modifyUserIconResult = new BLModifyUserIconResult();

        if (pic == null) {

            modifyUserIconResult.setError(-3002);

            modifyUserIconResult.setMsg("no icon found");
            return modifyUserIconResult;
        }

        if (!pic.exists()) {

            modifyUserIconResult.setError(-3002);

            modifyUserIconResult.setMsg("file not exists");
            return modifyUserIconResult;
        }

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            modifyUserIconResult.setError(-3003);

            modifyUserIconResult.setMsg("Not login");

            return modifyUserIconResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            // The body names the user by mUserid, and the picture travels as the file part of
            // postWithFile.
            requestJson.put("userid", mAccountImpl.mUserid);

            String request = requestJson.toString();

            String response = AccountHttpClient.postWithFile(BLApiUrls.Account.URL_MODIFY_ICON(),
                    mAccountImpl.getHttpHeaders(), request, pic);
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                modifyUserIconResult.setError(responseJson.optInt("error"));

                modifyUserIconResult.setMsg(responseJson.optString("msg", null));

                // The new icon is read only on success. This method does not call setAccountInfo,
                // so the stored account data is not updated with it.
                if (modifyUserIconResult.succeed()) {

                    modifyUserIconResult.setIcon(responseJson.optString("icon", null));

                }

            } else {

                modifyUserIconResult.setError(-3006);

                modifyUserIconResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            modifyUserIconResult.setError(-3001);

            modifyUserIconResult.setMsg(e.toString());
        }
        return modifyUserIconResult;
    }

    /**
     * Updates sex and birthday for the logged-in user. Each is optional: a null value leaves its
     * key out of the body, and with both null only userid is sent. Unlike regist, the sex value is
     * not checked against male or female here.
     */
    public static BLBaseResult modifyUserGenderBirthday(String sex, String birthday) {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            requestJson.put("userid", mAccountImpl.mUserid);

            if (sex != null) {
                requestJson.put("sex", sex);
            }

            if (birthday != null) {
                requestJson.put("birthday", birthday);
            }

            String request = requestJson.toString();

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_MODIFY_GENDER(),
                    mAccountImpl.getHttpHeaders(), request);

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Renames the logged-in user. Only null is rejected, so an empty nickname is sent to the
     * server. The null check runs before the login check.
     */
    public static BLBaseResult modifyUserNickname(String nickname) {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (nickname == null) {

            baseResult.setError(-3002);

            baseResult.setMsg("nickname is empty");
            return baseResult;
        }
        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            requestJson.put("userid", mAccountImpl.mUserid);

            requestJson.put("nickname", nickname);

            String request = requestJson.toString();

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_MODIFY_NICKNAME(),
                    mAccountImpl.getHttpHeaders(), request);
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Looks up profile data for a list of user ids. A null or empty list is rejected with -3002
     * before the login check. Ids are copied in list order into a JSON array under requserid, so
     * ["a","b"] becomes {"requserid":["a","b"]}.
     */
    public static BLGetUserInfoResult getUserInfo(List<String> list) {

        if (mAccountImpl == null) {
            return null;
        }

        BLGetUserInfoResult getUserInfoResult = new BLGetUserInfoResult();

        if (list == null || list.isEmpty()) {

            getUserInfoResult.setError(-3002);

            getUserInfoResult.setMsg("userid is empty");
            return getUserInfoResult;
        }
        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            getUserInfoResult.setError(-3003);

            getUserInfoResult.setMsg("Not login");

            return getUserInfoResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            JSONArray array = new JSONArray();

            for (String id : list) {
                array.put(id);
            }

            // The body carries only requserid, with no companyid, lid or caller userid.
            requestJson.put("requserid", array);

            String request = requestJson.toString();

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_GET_USERINFO(),
                    mAccountImpl.getHttpHeaders(), request);
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                getUserInfoResult.setError(responseJson.optInt("error"));

                getUserInfoResult.setMsg(responseJson.optString("msg", null));

                if (getUserInfoResult.succeed()) {
                    JSONArray jsonArray = responseJson.optJSONArray("info");

                    // info is set on every success, even when the reply has no info array, in
                    // which case callers get an empty list rather than null. Each entry keeps only
                    // userid, nickname and icon.
                    ArrayList<BLGetUserInfoResult.UserInfo> infos = new ArrayList<>();

                    if (jsonArray != null) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            BLGetUserInfoResult.UserInfo userInfo = new BLGetUserInfoResult.UserInfo();

                            JSONObject userInfoJson = jsonArray.optJSONObject(i);

                            userInfo.setUserid(userInfoJson.optString("userid", null));

                            userInfo.setNickname(userInfoJson.optString("nickname", null));

                            userInfo.setIcon(userInfoJson.optString("icon", null));

                            infos.add(userInfo);

                        }
                    }

                    getUserInfoResult.setInfo(infos);
                }

            } else {

                getUserInfoResult.setError(-3006);

                getUserInfoResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            getUserInfoResult.setError(-3001);

            getUserInfoResult.setMsg(e.toString());
        }
        return getUserInfoResult;
    }

    /**
     * Reads the logged-in user's own phone, email and country. The body carries both userid and
     * loginsession, which most other calls in this class do not put in the body.
     */
    public static BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {

        if (mAccountImpl == null) {
            return null;
        }

        BLGetUserPhoneAndEmailResult userPhoneAndEmailResult = new BLGetUserPhoneAndEmailResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            userPhoneAndEmailResult.setError(-3003);

            userPhoneAndEmailResult.setMsg("Not login");

            return userPhoneAndEmailResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            requestJson.put("userid", mAccountImpl.mUserid);

            requestJson.put("loginsession", mAccountImpl.mLoginsession);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_GET_PHONE_AND_EMAIL(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                userPhoneAndEmailResult.setError(responseJson.optInt("error"));

                userPhoneAndEmailResult.setMsg(responseJson.optString("msg", null));

                if (userPhoneAndEmailResult.succeed()) {

                    userPhoneAndEmailResult.setUserid(responseJson.optString("userid", null));

                    userPhoneAndEmailResult.setEmail(responseJson.optString("email", null));

                    userPhoneAndEmailResult.setPhone(responseJson.optString("phone", null));

                    userPhoneAndEmailResult.setCountry(responseJson.optString("country", null));

                }

            } else {

                userPhoneAndEmailResult.setError(-3006);

                userPhoneAndEmailResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            userPhoneAndEmailResult.setError(-3001);

            userPhoneAndEmailResult.setMsg(e.toString());
        }
        return userPhoneAndEmailResult;
    }

    /**
     * Signs in with a third-party identity. thirdtype, id and accesstoken must be non-null, while
     * nickname and pic are sent only when non-null. On success the full profile is read and
     * stored, as in login.
     */
    public static BLLoginResult oauthLogin(String thirdtype, String id, String accesstoken, String info, String nickname, String pic) {

        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();

        // Only null is rejected, so empty strings for these three inputs still reach the server.
        if (thirdtype == null || id == null || accesstoken == null) {

            loginResult.setError(-3002);

            loginResult.setMsg("Input params is empty");
            return loginResult;
        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {
            JSONObject requestJson = new JSONObject();

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            requestJson.put("thirdtype", thirdtype);

            requestJson.put("id", id);

            // The id is sent twice, once as id in the body and once as the openid header.
            appHeaders.put("openid", id);

            requestJson.put("accesstoken", accesstoken);

            if (nickname != null) {
                requestJson.put("nickname", nickname);
            }

            if (pic != null) {
                requestJson.put("pic", pic);
            }

            // info is treated as a JSON object string. Its entries are parsed with BLJSON and
            // copied into the top level of the body after the fixed fields, so a key in info
            // replaces the value set above. For example, info {"companyid":"x"} would overwrite
            // the companyid taken from init.
            if (!TextUtils.isEmpty(info)) {
                Map<String, Object> map = BLJSON.parseObject(info);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    requestJson.put(entry.getKey(), entry.getValue());
                }
            }

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_OAUTH_LOGIN(),
                    appHeaders, requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                loginResult.setError(responseJson.optInt("error"));

                loginResult.setMsg(responseJson.optString("msg", null));

                if (loginResult.succeed()) {

                    loginResult.setUserid(responseJson.optString("userid", null));

                    loginResult.setNickname(responseJson.optString("nickname", null));

                    loginResult.setIconpath(responseJson.optString("iconpath", null));

                    loginResult.setLoginsession(responseJson.optString("loginsession", null));

                    loginResult.setLoginip(responseJson.optString("loginip", null));

                    loginResult.setLogintime(responseJson.optString("logintime", null));

                    loginResult.setSex(responseJson.optString("sex", null));

                    loginResult.setCompanyid(responseJson.optString("companyid", null));
                    loginResult.setFname(responseJson.optString("fname", null));
                    loginResult.setLname(responseJson.optString("lname", null));
                    loginResult.setUsertype(responseJson.optString("usertype", null));
                    loginResult.setCountrycode(responseJson.optString("countrycode", null));
                    loginResult.setPhone(responseJson.optString("phone", null));
                    loginResult.setEmail(responseJson.optString("email", null));
                    loginResult.setBirthday(responseJson.optString("birthday", null));
                    loginResult.setPwdflag(responseJson.optInt("pwdflag", 0));
                    loginResult.setFlag(responseJson.optInt("flag", 0));
                    loginResult.setLid(responseJson.optString("lid", null));
                    loginResult.setRegisterdate(responseJson.optString("registerdate", null));

                    mAccountImpl.setAccountInfo(loginResult);
                }

            } else {

                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    /**
     * Shorthand for a verification-code login with logintry set to false.
     */
    public static BLLoginResult fastLogin(String username, String countrycode, String code) {
        return fastLogin(username, countrycode, code, false);
    }

    /**
     * Logs in with a verification code instead of a password. username and code are checked only
     * for null, so empty strings reach the server. On success the full profile is read and stored,
     * as in login.
     */
    public static BLLoginResult fastLogin(String username, String countrycode, String code, boolean logintry) {


        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();

        if (username == null) {

            loginResult.setError(-3002);

            loginResult.setMsg("phone or email is empty");
            return loginResult;
        }

        if (code == null) {
            loginResult.setError(-3002);

            loginResult.setMsg("vcode is empty");
            return loginResult;
        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {
            JSONObject requestJson = new JSONObject();

            // Phone is tried before email, as in regist. countrycode is required only for phones
            // and is checked only for null, so an empty countrycode passes here where regist would
            // reject it.
            if (BLCommonTools.isPhone(username)) {

                requestJson.put("phone", username);

                appHeaders.put("phone", username);

                if (countrycode == null) {
                    loginResult.setError(-3002);

                    loginResult.setMsg("countrycode is empty");
                    return loginResult;
                }

                requestJson.put("countrycode", countrycode);

                appHeaders.put("countrycode", countrycode);

            } else if (BLCommonTools.isEmail(username)) {
                requestJson.put("email", username);
                appHeaders.put("email", username);

            } else {
                loginResult.setError(-3002);

                loginResult.setMsg("username format error");
                return loginResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);
            requestJson.put("lid", mAccountImpl.mLid);
            requestJson.put("code", code);
            // logintry is sent as the text "true" or "false" from String.valueOf, not as a JSON
            // boolean.
            requestJson.put("logintry", String.valueOf(logintry));

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_FAST_LOGIN(),
                    appHeaders, requestJson.toString());
            if (response != null) {
                JSONObject responseJson = new JSONObject(response);

                loginResult.setError(responseJson.optInt("error"));

                loginResult.setMsg(responseJson.optString("msg", null));

                if (loginResult.succeed()) {

                    loginResult.setUserid(responseJson.optString("userid", null));

                    loginResult.setNickname(responseJson.optString("nickname", null));

                    loginResult.setIconpath(responseJson.optString("iconpath", null));

                    loginResult.setLoginsession(responseJson.optString("loginsession", null));

                    loginResult.setLoginip(responseJson.optString("loginip", null));

                    loginResult.setLogintime(responseJson.optString("logintime", null));

                    loginResult.setSex(responseJson.optString("sex", null));

                    loginResult.setCompanyid(responseJson.optString("companyid", null));
                    loginResult.setFname(responseJson.optString("fname", null));
                    loginResult.setLname(responseJson.optString("lname", null));
                    loginResult.setUsertype(responseJson.optString("usertype", null));
                    loginResult.setCountrycode(responseJson.optString("countrycode", null));
                    loginResult.setPhone(responseJson.optString("phone", null));
                    loginResult.setEmail(responseJson.optString("email", null));
                    loginResult.setBirthday(responseJson.optString("birthday", null));
                    loginResult.setPwdflag(responseJson.optInt("pwdflag", 0));
                    loginResult.setFlag(responseJson.optInt("flag", 0));
                    loginResult.setLid(responseJson.optString("lid", null));
                    loginResult.setRegisterdate(responseJson.optString("registerdate", null));

                    mAccountImpl.setAccountInfo(loginResult);
                }

            } else {
                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    // Server error codes that mean the login session is no longer valid
    public static boolean isLoginExpired(int error) {
        // Before init this returns false for every code, including the ones listed below. The
        // method only compares numbers and leaves mUserid and mLoginsession untouched, so the
        // stored session stays in place after a true answer.
        if (mAccountImpl == null) {
            return false;
        }

        return error == -1012 ||
                error == -1009 ||
                error == -1000 || error == 10011;
    }

    /**
     * Installs a result the caller already holds, with no network call and no check of its
     * contents. The same object is passed to setAccountInfo and returned unchanged.
     */
    public static BLLoginResult localLogin(BLLoginResult loginResult) {

        if (mAccountImpl == null) {
            return null;
        }

        mAccountImpl.setAccountInfo(loginResult);
        return loginResult;
    }

    /**
     * Reports whether a session is stored locally, not whether the server still accepts it. A new
     * result is built each time.
     */
    public static BLLoginResult isLoginSuccess() {

        if (mAccountImpl == null) {

            return null;
        }

        // Error -3003 when either value is missing, otherwise error 0 and success with the stored
        // userid and loginsession copied in. Other fields stay unset.
        BLLoginResult loginResult = new BLLoginResult();
        if (mAccountImpl.mUserid == null || mAccountImpl.mLoginsession == null) {

            loginResult.setError(-3003);
            loginResult.setMsg("Not login");
            return loginResult;
        }

        loginResult.setError(0);
        loginResult.setMsg("success");
        loginResult.setUserid(mAccountImpl.mUserid);
        loginResult.setLoginsession(mAccountImpl.mLoginsession);
        return loginResult;
    }

    /**
     * Removes a third-party link from the logged-in account. thirdtype, id and topSign are each
     * optional and are sent only when non-null. companyid and lid are always added.
     */
    public static BLBaseResult unbindOauthAccount(String thirdtype, String id, String topSign) {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            if (thirdtype != null) {
                requestJson.put("thirdtype", thirdtype);
            }

            if (id != null) {
                requestJson.put("id", id);
            }

            if (topSign != null) {
                requestJson.put("topSign", topSign);
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_OAUTH_UNBIND(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Links a third-party identity. Unlike unbindOauthAccount there is no login check, and no
     * string input is required: null values are simply left out of the body. info is merged last,
     * as in oauthLogin, so its keys override companyid and lid.
     */
    public static BLBaseResult bindOauthAccount(String thirdtype, String id, String accesstoken, String info, String nickname, String topSign, String topSite) {

        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        try {

            JSONObject requestJson = new JSONObject();

            if (thirdtype != null) {
                requestJson.put("thirdtype", thirdtype);
            }

            if (id != null) {
                requestJson.put("id", id);
            }

            if (accesstoken != null) {
                requestJson.put("accesstoken", accesstoken);
            }

            if (nickname != null) {
                requestJson.put("nickname", nickname);
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            if (!TextUtils.isEmpty(info)) {
                Map<String, Object> map = BLJSON.parseObject(info);
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    requestJson.put(entry.getKey(), entry.getValue());
                }
            }

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_OAUTH_BIND(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Lists the third-party identities linked to the logged-in account. It uses a GET with no
     * query parameters, passing the default headers, 30000 and a new BLTrustManager to
     * BLBaseHttpAccessor.get.
     */
    public static BLBindInfoResult queryOauthBindInfo() {

        if (mAccountImpl == null) {
            return null;
        }

        BLBindInfoResult bindInfoResult = new BLBindInfoResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            bindInfoResult.setError(-3003);

            bindInfoResult.setMsg("Not login");

            return bindInfoResult;
        }

        try {

            String response = BLBaseHttpAccessor.get(BLApiUrls.Account.URL_OAUTH_BIND_INFO(), null,
                    mAccountImpl.getHttpHeaders(), 30000, new BLTrustManager());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                bindInfoResult.setError(responseJson.optInt("error"));

                bindInfoResult.setMsg(responseJson.optString("msg", null));

                if (bindInfoResult.succeed()) {
                    JSONArray jsonArray = responseJson.optJSONArray("bindinfos");
                    // bindInfos is set only when the reply contains a bindinfos array, so
                    // otherwise it keeps whatever a new BLBindInfoResult holds. getUserInfo
                    // differs, because it always sets a list.
                    if (jsonArray != null) {
                        ArrayList<BLBindInfoResult.BindInfo> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws for an element that is not an object, which
                            // turns the whole call into -3001 instead of skipping that one entry.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                BLBindInfoResult.BindInfo bindInfo = new BLBindInfoResult.BindInfo();
                                bindInfo.setThirdtype(jsonObject.optString("thirdtype", null));
                                bindInfo.setThirdid(jsonObject.optString("thirdid", null));
                                bindInfo.setNickname(jsonObject.optString("nickname", null));
                                list.add(bindInfo);
                            }
                        }
                        bindInfoResult.setBindInfos(list);
                    }
                }

            } else {

                bindInfoResult.setError(-3006);

                bindInfoResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            bindInfoResult.setError(-3001);

            bindInfoResult.setMsg(e.toString());
        }
        return bindInfoResult;
    }

    /**
     * Checks a password against the logged-in account. The empty check runs before the login
     * check. The body carries userid, loginsession and the password derived with the shared
     * suffix-then-SHA1 step.
     */
    public static BLBaseResult checkUserPassword(String password) {
        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();
        if (TextUtils.isEmpty(password)) {

            baseResult.setError(-3002);

            baseResult.setMsg("password is empty");
            return baseResult;
        }
        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            requestJson.put("userid", mAccountImpl.mUserid);

            requestJson.put("loginsession", mAccountImpl.mLoginsession);

            requestJson.put("password", BLCommonTools.SHA1(password + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_CHECK_USER_PWD(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Requests a registration verification code. The target is packed into a StudyButtonSlot
     * together with the constant 10, and checking and sending are left to the context's
     * sendRegVCode. This overload passes null as countrycode.
     */
    public static BLBaseResult sendRegVCode(String phoneOrEmail) {
        if (mAccountImpl == null) {
            return null;
        }

        StudyButtonSlot slot = new StudyButtonSlot(10, phoneOrEmail, null);

        return mAccountImpl.sendRegVCode(slot);
    }

    /**
     * Same as the one-argument form, but the countrycode is passed through as given.
     */
    public static BLBaseResult sendRegVCode(String phoneOrEmail, String countrycode) {
        if (mAccountImpl == null) {
            return null;
        }

        StudyButtonSlot slot = new StudyButtonSlot(10, phoneOrEmail, countrycode);

        return mAccountImpl.sendRegVCode(slot);
    }

    /**
     * Requests a modify verification code. It uses the same StudyButtonSlot packing as
     * sendRegVCode but calls the context's sendModifyVCode, and countrycode is null in this
     * overload.
     */
    public static BLBaseResult sendModifyVCode(String phoneOrEmail) {
        if (mAccountImpl == null) {
            return null;
        }

        StudyButtonSlot slot = new StudyButtonSlot(10, phoneOrEmail, null);

        return mAccountImpl.sendModifyVCode(slot);
    }

    /**
     * Same as the one-argument form, but the countrycode is passed through as given.
     */
    public static BLBaseResult sendModifyVCode(String phoneOrEmail, String countrycode) {
        if (mAccountImpl == null) {
            return null;
        }

        StudyButtonSlot slot = new StudyButtonSlot(10, phoneOrEmail, countrycode);

        return mAccountImpl.sendModifyVCode(slot);
    }

    /**
     * Requests a code from the fast-login code endpoint, and no login is required. Phone is tried
     * before email. For a phone, countrycode must be non-null and goes into both the body and the
     * headers.
     */
    public static BLBaseResult sendFastLoginVCode(String username, String countrycode) {
        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (TextUtils.isEmpty(username)) {

            baseResult.setError(-3002);

            baseResult.setMsg("phone or email is empty");
            return baseResult;
        }


        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();


        try {

            JSONObject requestJson = new JSONObject();

            if (BLCommonTools.isPhone(username)) {

                requestJson.put("phone", username);

                appHeaders.put("phone", username);

                if (countrycode == null) {
                    baseResult.setError(-3002);

                    baseResult.setMsg("countrycode is empty");
                    return baseResult;
                }

                requestJson.put("countrycode", countrycode);

                appHeaders.put("countrycode", countrycode);

            } else if (BLCommonTools.isEmail(username)) {

                requestJson.put("email", username);

                appHeaders.put("email", username);

            } else {

                baseResult.setError(-3002);

                baseResult.setMsg("username format error");
                return baseResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_FAST_LOGIN_VCODE(), appHeaders, requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Requests a code from the fast-login modify endpoint for the logged-in account. An empty
     * username gives -3002 before the login check runs.
     */
    public static BLBaseResult sendFastLoginPasswordVCode(String username, String countrycode) {
        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (TextUtils.isEmpty(username)) {
            baseResult.setError(-3002);

            baseResult.setMsg("phone or email is empty");
            return baseResult;
        }


        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            // Email is tried first here. For a phone, countrycode is required and goes into the
            // body but, unlike sendFastLoginVCode, not into the headers.
            if (BLCommonTools.isEmail(username)) {

                requestJson.put("email", username);

                appHeaders.put("email", username);

            } else if (BLCommonTools.isPhone(username)) {

                requestJson.put("phone", username);

                appHeaders.put("phone", username);

                if (countrycode == null) {
                    baseResult.setError(-3002);

                    baseResult.setMsg("countrycode is empty");
                    return baseResult;
                }

                requestJson.put("countrycode", countrycode);

            } else {

                baseResult.setError(-3002);

                baseResult.setMsg("phone or email format error");
                return baseResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_FAST_LOGIN_MODIFY_VCODE(),
                    appHeaders, requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Sets a new password on the logged-in account using a verification code. Username, code and
     * newPassword must be non-empty, checked in that order before the login check. countrycode is
     * needed only when username is a phone.
     */
    public static BLBaseResult setFastLoginPassword(String username, String code, String newPassword, String countrycode) {
        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (TextUtils.isEmpty(username)) {
            baseResult.setError(-3002);

            baseResult.setMsg("phone or email is empty");
            return baseResult;
        }
        if (TextUtils.isEmpty(code)) {
            baseResult.setError(-3002);

            baseResult.setMsg("code is empty");
            return baseResult;
        }

        if (TextUtils.isEmpty(newPassword)) {
            baseResult.setError(-3002);

            baseResult.setMsg("password is empty");
            return baseResult;
        }

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            if (BLCommonTools.isEmail(username)) {

                requestJson.put("email", username);

                appHeaders.put("email", username);

            } else if (BLCommonTools.isPhone(username)) {

                requestJson.put("phone", username);

                appHeaders.put("phone", username);

                if (countrycode == null) {
                    baseResult.setError(-3002);

                    baseResult.setMsg("countrycode is empty");
                    return baseResult;
                }

                requestJson.put("countrycode", countrycode);

            } else {

                baseResult.setError(-3002);

                baseResult.setMsg("phone or email format error");
                return baseResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            requestJson.put("userid", mAccountImpl.mUserid);

            requestJson.put("code", code);

            // Unlike retrievePassword, which uses the key newpassword, the hashed value goes under
            // password here. The body also names the user by mUserid.
            requestJson.put("password", BLCommonTools.SHA1(newPassword + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_FAST_LOGIN_MODIFY_PASSWORD(),
                    appHeaders, requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Requests a code from the retrieve-password code endpoint. No login is required, and there is
     * no countrycode parameter, so a phone target is sent as the bare number.
     */
    public static BLBaseResult sendRetrieveVCode(String username) {
        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (TextUtils.isEmpty(username)) {
            baseResult.setError(-3002);

            baseResult.setMsg("phone or email is empty");
            return baseResult;
        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            if (BLCommonTools.isEmail(username)) {

                requestJson.put("email", username);

                appHeaders.put("email", username);

            } else if (BLCommonTools.isPhone(username)) {

                requestJson.put("phone", username);

                appHeaders.put("phone", username);

            } else {

                baseResult.setError(-3002);

                baseResult.setMsg("phone or email format error");
                return baseResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_SEND_RETRIEVE_PWD_VCODE(),
                    appHeaders, requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Requests a code from the destroy-code endpoint. The login check runs before the null check
     * on phoneOrEmail.
     */
    public static BLBaseResult sendDestroyCode(String phoneOrEmail, String countrycode) {
        if (mAccountImpl == null) {
            return null;
        }

        BLBaseResult baseResult = new BLBaseResult();

        if (mAccountImpl.mUserid == null ||
                mAccountImpl.mLoginsession == null) {

            baseResult.setError(-3003);

            baseResult.setMsg("Not login");

            return baseResult;
        }

        if (phoneOrEmail == null) {

            baseResult.setError(-3002);

            baseResult.setMsg("Input params is null");
            return baseResult;

        }

        HashMap<String, String> appHeaders = mAccountImpl.getHttpHeaders();

        try {

            JSONObject requestJson = new JSONObject();

            if (BLCommonTools.isPhone(phoneOrEmail)) {

                // For a phone, a non-empty countrycode is added to both the body and the headers.
                // An empty or null one is left out without any error.
                if (!TextUtils.isEmpty(countrycode)) {

                    requestJson.put("countrycode", countrycode);

                    appHeaders.put("countrycode", countrycode);

                }

                requestJson.put("phone", phoneOrEmail);

                appHeaders.put("phone", phoneOrEmail);

            } else if (BLCommonTools.isEmail(phoneOrEmail)) {

                requestJson.put("email", phoneOrEmail);

                appHeaders.put("email", phoneOrEmail);

            } else {

                baseResult.setError(-3002);

                baseResult.setMsg("username format error");
                return baseResult;
            }

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_DESTORY_CODE(),
                    appHeaders, requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                baseResult.setError(responseJson.optInt("error"));

                baseResult.setMsg(responseJson.optString("msg", null));

            } else {

                baseResult.setError(-3006);

                baseResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            baseResult.setError(-3001);

            baseResult.setMsg(e.toString());
        }
        return baseResult;
    }

    /**
     * Logs in with an access token and stores the full profile on success. The reply's status
     * field is kept beside error, which is read from the error field as elsewhere.
     */
    public static BLLoginResult oauthByIhc(String token) {

        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();

        if (token == null) {

            loginResult.setError(-3002);

            loginResult.setMsg("param null");
            return loginResult;
        }

        try {

            // The token is joined to the query string as access_token, and the GET sends no body.
            String requestUrl = BLApiUrls.Oauth.URL_OAUTH_LOGIN_DATA();

            requestUrl = requestUrl + "?access_token=" + token;

            String response = BLBaseHttpAccessor.get(requestUrl, null, mAccountImpl.getHttpHeaders(), 30000, new BLTrustManager());

            if (response != null) {

                JSONObject responseJson = new JSONObject(response);
                loginResult.setError(responseJson.optInt("error"));
                loginResult.setStatus(responseJson.optInt("status"));
                loginResult.setMsg(responseJson.optString("msg", null));
                if (loginResult.succeed()) {

                    loginResult.setUserid(responseJson.optString("userid", null));
                    loginResult.setNickname(responseJson.optString("nickname", null));
                    loginResult.setIconpath(responseJson.optString("iconpath", null));
                    loginResult.setLoginsession(responseJson.optString("loginsession", null));
                    loginResult.setLoginip(responseJson.optString("loginip", null));
                    loginResult.setLogintime(responseJson.optString("logintime", null));
                    loginResult.setSex(responseJson.optString("sex", null));
                    loginResult.setCompanyid(responseJson.optString("companyid", null));
                    loginResult.setFname(responseJson.optString("fname", null));
                    loginResult.setLname(responseJson.optString("lname", null));
                    loginResult.setUsertype(responseJson.optString("usertype", null));
                    loginResult.setCountrycode(responseJson.optString("countrycode", null));
                    loginResult.setPhone(responseJson.optString("phone", null));
                    loginResult.setEmail(responseJson.optString("email", null));
                    loginResult.setBirthday(responseJson.optString("birthday", null));
                    loginResult.setPwdflag(responseJson.optInt("pwdflag", 0));
                    loginResult.setFlag(responseJson.optInt("flag", 0));
                    loginResult.setLid(responseJson.optString("lid", null));
                    loginResult.setRegisterdate(responseJson.optString("registerdate", null));
                    mAccountImpl.setAccountInfo(loginResult);
                }

            } else {

                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    /**
     * Authenticates a third party by id and license and stores the returned profile on success.
     * Only thirdId is checked for null.
     */
    public static BLLoginResult thirdAuth(String thirdId, String license) {

        if (mAccountImpl == null) {
            return null;
        }

        BLLoginResult loginResult = new BLLoginResult();

        if (thirdId == null) {

            loginResult.setError(-3002);

            loginResult.setMsg("thirdID null");
            return loginResult;
        }

        try {

            JSONObject requestJson = new JSONObject();

            requestJson.put("thirdid", thirdId);

            requestJson.put("companyid", mAccountImpl.mCompanyid);

            requestJson.put("lid", mAccountImpl.mLid);

            // The license is hashed with SHA1 alone, without the suffix used for passwords, so the
            // two derivations must not be mixed up.
            requestJson.put("license", BLCommonTools.SHA1(license));

            String response = AccountHttpClient.post(BLApiUrls.Account.URL_THIRD_AUTH(),
                    mAccountImpl.getHttpHeaders(), requestJson.toString());
            if (response != null) {

                JSONObject responseJson = new JSONObject(response);

                loginResult.setError(responseJson.optInt("error"));

                loginResult.setMsg(responseJson.optString("msg", null));

                if (loginResult.succeed()) {

                    loginResult.setUserid(responseJson.optString("userid", null));
                    loginResult.setNickname(responseJson.optString("nickname", null));
                    loginResult.setIconpath(responseJson.optString("iconpath", null));
                    loginResult.setLoginsession(responseJson.optString("loginsession", null));
                    loginResult.setLoginip(responseJson.optString("loginip", null));
                    loginResult.setLogintime(responseJson.optString("logintime", null));
                    loginResult.setSex(responseJson.optString("sex", null));
                    loginResult.setCompanyid(responseJson.optString("companyid", null));
                    loginResult.setFname(responseJson.optString("fname", null));
                    loginResult.setLname(responseJson.optString("lname", null));
                    loginResult.setUsertype(responseJson.optString("usertype", null));
                    loginResult.setCountrycode(responseJson.optString("countrycode", null));
                    loginResult.setPhone(responseJson.optString("phone", null));
                    loginResult.setEmail(responseJson.optString("email", null));
                    loginResult.setBirthday(responseJson.optString("birthday", null));
                    loginResult.setPwdflag(responseJson.optInt("pwdflag", 0));
                    loginResult.setFlag(responseJson.optInt("flag", 0));
                    loginResult.setLid(responseJson.optString("lid", null));
                    loginResult.setRegisterdate(responseJson.optString("registerdate", null));
                    mAccountImpl.setAccountInfo(loginResult);
                }

            } else {

                loginResult.setError(-3006);

                loginResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            loginResult.setError(-3001);

            loginResult.setMsg(e.toString());
        }
        return loginResult;
    }

    /**
     * Exchanges a refresh token for new tokens. All three inputs must be non-null. Nothing from
     * the stored context goes into the request except the default headers.
     */
    public static BLOauthResult refreshAccessToken(String refreshToken, String client_id,
                                                   String client_secret) {

        if (mAccountImpl == null) {
            return null;
        }

        BLOauthResult oauthResult = new BLOauthResult();

        if (refreshToken == null || client_id == null || client_secret == null) {

            oauthResult.setError(-3002);

            oauthResult.setMsg("param null");
            return oauthResult;
        }

        try {

            String authRequestUrl = BLApiUrls.Oauth.URL_OAUTH_TOKEN();

            // Every value goes into the query string, giving for example
            // base?grant_type=refresh_token&client_id=A&client_secret=B&refresh_token=C, while the
            // POST body is just the empty object {}.
            authRequestUrl = authRequestUrl + "?grant_type=refresh_token" + "&client_id=" + client_id + "&client_secret=" + client_secret + "&refresh_token=" + refreshToken;

            JSONObject requestJson = new JSONObject();

            String response1 = BLBaseHttpAccessor.post(authRequestUrl, mAccountImpl.getHttpHeaders(), requestJson.toString().getBytes(), 30000, new BLTrustManager());
            if (response1 != null) {

                JSONObject responseJson = new JSONObject(response1);

                // This endpoint reports its outcome in status, not error, so status becomes the
                // result's error code. expires_in falls back to 0 when absent.
                oauthResult.setError(responseJson.optInt("status"));

                oauthResult.setMsg(responseJson.optString("msg", null));

                if (oauthResult.succeed()) {
                    oauthResult.setAccessToken(responseJson.optString("access_token", null));

                    oauthResult.setRefreshToken(responseJson.optString("refresh_token", null));

                    oauthResult.setExpires_in(responseJson.optInt("expires_in"));

                }

            } else {

                oauthResult.setError(-3006);

                oauthResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            oauthResult.setError(-3001);

            oauthResult.setMsg(e.toString());
        }
        return oauthResult;
    }

    /**
     * Requests an access token with a phone and password. All four inputs must be non-null.
     */
    public static BLOauthResult queryIhcAccessToken(String phone, String password,
                                                    String client_id, String redirect_uri) {

        if (mAccountImpl == null) {
            return null;
        }

        BLOauthResult oauthResult = new BLOauthResult();

        if (phone == null || password == null || client_id == null || redirect_uri == null) {

            oauthResult.setError(-3002);

            oauthResult.setMsg("param null");
            return oauthResult;
        }

        try {

            String authRequestUrl = BLApiUrls.Oauth.URL_OAUTH_LOGIN_INFO();

            // client_id and redirect_uri go into the query string after response_type=token, while
            // phone and password travel in the JSON body.
            authRequestUrl = authRequestUrl + "?response_type=token" + "&client_id=" + client_id + "&redirect_uri=" + redirect_uri;

            JSONObject requestJson = new JSONObject();

            requestJson.put("phone", phone);

            requestJson.put("password", password);

            String response1 = BLBaseHttpAccessor.post(authRequestUrl, mAccountImpl.getHttpHeaders(), requestJson.toString().getBytes(), 30000, new BLTrustManager());

            if (response1 != null) {

                JSONObject responseJson = new JSONObject(response1);

                // As in refreshAccessToken, the result's error code is taken from status rather
                // than error.
                oauthResult.setError(responseJson.optInt("status"));

                oauthResult.setMsg(responseJson.optString("msg", null));

                if (oauthResult.succeed()) {
                    oauthResult.setAccessToken(responseJson.optString("access_token", null));

                    oauthResult.setRefreshToken(responseJson.optString("refresh_token", null));

                    oauthResult.setExpires_in(responseJson.optInt("expires_in"));

                }

            } else {

                oauthResult.setError(-3006);

                oauthResult.setMsg("Server has no return data");
            }
        } catch (Exception e) {

            BLCommonTools.handleError(e);

            oauthResult.setError(-3001);

            oauthResult.setMsg(e.toString());
        }
        return oauthResult;
    }


}
