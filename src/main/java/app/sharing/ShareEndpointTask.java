/*
 * Posts one share-management request for an endpoint, emits its parsed BLBaseResult once, then
 * completes. mode picks the branch, and both branches send the same session headers taken from the
 * login result of owner.first. A null parse in either branch becomes status -3001 with message
 * Network Error, so subscribers always get a non-null item.
 */
package app.sharing;

import android.content.Context;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.google.gson.Gson;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.net.BLAccountUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.core.ServiceLocator;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// mode 0 quits a share received from another user, any other mode removes a share given to another user
public final class ShareEndpointTask implements ObservableOnSubscribe {
    public final int mode;
    public final String endpointId;
    /**
     * Holds the other user's id: the sharer in mode 0, the recipient in the delete branch.
     */
    public final String shareFrom;
    public final ServiceLocator owner;

    /**
     * Arguments are locator, endpoint, user and mode; the user string goes into shareFrom in both
     * modes.
     */
    public ShareEndpointTask(ServiceLocator locator, String endpoint, String user, int i) {
        this.mode = i;
        this.owner = locator;
        this.endpointId = endpoint;
        this.shareFrom = user;
    }


    @Override
    public final void subscribe(ObservableEmitter callback) throws JSONException {
        JSONObject object = new JSONObject();
        BLBaseResult baseResult;

        switch(this.mode){
            case 0:
                object.put("endpointId", this.endpointId);

                // gatewayId is always sent as an empty string in the quit request.
                object.put("gatewayId", "");
                object.put("shareFrom", this.shareFrom);
                HttpPost quitPost = new HttpPost(AppUtils.buildUrl("/appsync/group/sharedev/quitshare"), object.toString());
                HashMap quitHeaders = new HashMap();
                BLLoginResult quitLogin = BLAccountUtils.getLoginResult((Context) this.owner.first);
                quitHeaders.put("userId", quitLogin.getUserid());
                quitHeaders.put("loginsession", quitLogin.getLoginsession());
                quitHeaders.put("messageId", AppUtils.generateDeviceId());
                quitPost.setHeaderData(quitHeaders);
                String quitResponse = quitPost.exec();
                BLBaseResult parsed = new Gson().fromJson(quitResponse, BLBaseResult.class);
                baseResult = parsed;
                if (parsed == null) {
                    baseResult = new BLBaseResult();
                    baseResult.setStatus(-3001);
                    baseResult.setMsg("Network Error");
                }

                // Exactly one onNext comes before onComplete, and the break keeps control out of
                // the delete branch.
                callback.onNext(baseResult);
                callback.onComplete();
                break;
            default:
                object.put("endpointId", this.endpointId);
                // The recipient is sent as a one-element JSON array under shareTo, so each call
                // removes the share for exactly one user.
                JSONArray arr = new JSONArray();
                arr.put(this.shareFrom);
                object.put("shareTo", arr);
                HttpPost post = new HttpPost(AppUtils.buildUrl("/appsync/group/sharedev/delshare"), object.toString());
                HashMap data = new HashMap();
                BLLoginResult result = BLAccountUtils.getLoginResult((Context) this.owner.first);
                data.put("userId", result.getUserid());
                data.put("loginsession", result.getLoginsession());
                data.put("messageId", AppUtils.generateDeviceId());
                post.setHeaderData(data);
                String response = post.exec();
                baseResult = new Gson().fromJson(response, BLBaseResult.class);
                // As in the quit branch, a null parse is replaced by status -3001 "Network Error".
                if (baseResult == null) {
                    baseResult = new BLBaseResult();
                    baseResult.setStatus(-3001);
                    baseResult.setMsg("Network Error");
                }
                callback.onNext(baseResult);
                callback.onComplete();
        }
    }

}
