/*
 * Stand-in for the vendor SDK's account state (the SDK can't be had here): who is logged in, the
 * company and licence ids given at init, the headers each account call sends, and the verify-code
 * and phone/email-change calls that the account hands over to it.
 */
package accountcore;

import android.text.TextUtils;

import androidx.recyclerview.widget.b_2;

import cn.com.broadlink.account.BLAccountEncryptAPI;
import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLApiUrls;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLLoginResult;

import app.callbacks.StudyButtonSlot;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AccountContext {
    public String mUserid;
    public String mLoginsession;
    public String mCompanyid;
    public String mLid;
    public List<BLAccountLoginListener> mLoginListeners;

    /** A new map each call, so a caller may add its own headers. */
    public HashMap<String, String> getHttpHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (mUserid != null) {
            headers.put("userid", mUserid);
        }
        if (mLoginsession != null) {
            headers.put("loginsession", mLoginsession);
        }
        return headers;
    }

    public void setAccountInfo(BLLoginResult loginResult) {
        mUserid = loginResult.getUserid();
        mLoginsession = loginResult.getLoginsession();
    }

    /** slot (kind 10) holds the phone or email and the country code. */
    public BLBaseResult sendRegVCode(StudyButtonSlot slot) {
        return sendVCode(BLApiUrls.Account.URL_SEND_REG_VCODE(), (String) slot.a, (String) slot.b);
    }

    public BLBaseResult sendModifyVCode(StudyButtonSlot slot) {
        return sendVCode(BLApiUrls.Account.URL_SEND_MODIFY_VCODE(), (String) slot.a, (String) slot.b);
    }

    /** change holds password, country code, old and new phone or email, and the new one's code. */
    public BLBaseResult modifyPhoneOrEmail(b_2 change) {
        BLBaseResult result = new BLBaseResult();
        if (mUserid == null || mLoginsession == null) {
            result.setError(-3003);
            result.setMsg("Not login");
            return result;
        }
        if (TextUtils.isEmpty(change.a) || TextUtils.isEmpty(change.d) || TextUtils.isEmpty(change.e)) {
            result.setError(-3002);
            result.setMsg("Input params is empty");
            return result;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("password", BLCommonTools.SHA1(change.a + BLAccountEncryptAPI.getInstance().blAccountPasswordEncrypt()));
            request.put("countrycode", change.b);
            request.put("old", change.c);
            request.put("new", change.d);
            request.put("code", change.e);
            return send(BLApiUrls.Account.URL_MODIFY_PHONE_OR_EMAIL(), request);
        } catch (Exception e) {
            BLCommonTools.handleError(e);
            result.setError(-3001);
            result.setMsg(e.toString());
            return result;
        }
    }

    private BLBaseResult sendVCode(String url, String phoneOrEmail, String countrycode) {
        BLBaseResult result = new BLBaseResult();
        try {
            JSONObject request = new JSONObject();
            if (BLCommonTools.isPhone(phoneOrEmail)) {
                request.put("phone", phoneOrEmail);
                request.put("countrycode", countrycode);
            } else if (BLCommonTools.isEmail(phoneOrEmail)) {
                request.put("email", phoneOrEmail);
            } else {
                result.setError(-3002);
                result.setMsg("phone or email format error");
                return result;
            }
            request.put("companyid", mCompanyid);
            request.put("lid", mLid);
            return send(url, request);
        } catch (Exception e) {
            BLCommonTools.handleError(e);
            result.setError(-3001);
            result.setMsg(e.toString());
            return result;
        }
    }

    private BLBaseResult send(String url, JSONObject request) throws Exception {
        BLBaseResult result = new BLBaseResult();
        String response = AccountHttpClient.post(url, getHttpHeaders(), request.toString());
        if (response == null) {
            result.setError(-3006);
            result.setMsg("Server has no return data");
        } else {
            JSONObject reply = new JSONObject(response);
            result.setError(reply.optInt("error"));
            result.setMsg(reply.optString("msg", null));
        }
        return result;
    }
}
