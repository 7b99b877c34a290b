/*
 * Runs one of three share requests chosen by mode, with param as the single body value, and emits
 * the parsed reply once before completing. Mode 0 posts endpointId to querylist with
 * querytype=share and emits a DataShareUserListResult; mode 1 posts a QR code to scanqrcode and
 * emits a ResultGetEndpointInfoListByQrCode; any other mode posts the QR code to addshare and
 * emits a BLBaseResult. Subscribers must know the mode to cast the item. Every branch sets the
 * same userId, loginsession and messageId headers from the login result of owner.first.
 */
package app.sharing;

import android.content.Context;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.google.gson.Gson;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.ResultGetEndpointInfoListByQrCode;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.data.http.result.DataShareUserListResult;
import com.lorlalin.smarthome.net.BLAccountUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.core.ServiceLocator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareRequestTask implements ObservableOnSubscribe {
    public final int mode;
    /**
     * The only body value: an endpoint id in mode 0 and a QR code string in every other mode.
     */
    public final String param;
    public final ServiceLocator owner;

    public ShareRequestTask(ServiceLocator locator, String value, int i) {
        this.param = value;
        this.mode = i;
        this.owner = locator;
    }



    @Override
    public final void subscribe(ObservableEmitter callback) throws JSONException {
        JSONObject object = new JSONObject();
        String value;
        switch (this.mode) {
            case 0:
                // value is reused, first as the body field and then as the request URL.
                value = this.param;
                object.put("endpointId", value);
                // querytype=share here, against shared in ShareDeviceListTask: both tasks post to
                // the same path with different query types.
                value = AppUtils.buildUrl("/appsync/group/sharedev/querylist?querytype=share");
                HttpPost queryPost = new HttpPost(value, object.toString());
                HashMap queryHeaders = new HashMap();
                // owner.first is cast to Context for the login lookup; if it holds anything else
                // the cast throws ClassCastException.
                BLLoginResult queryLogin = BLAccountUtils.getLoginResult((Context) this.owner.first);
                queryHeaders.put("userId", queryLogin.getUserid());
                queryHeaders.put("loginsession", queryLogin.getLoginsession());
                queryHeaders.put("messageId", AppUtils.generateDeviceId());
                queryPost.setHeaderData(queryHeaders);
                String queryResponse = queryPost.exec();
                DataShareUserListResult queryResult = new Gson().fromJson(queryResponse, DataShareUserListResult.class);
                // A null parse is replaced by status -3001 "Network Error", as in the accept branch.
                if (queryResult == null) {
                    queryResult = new DataShareUserListResult();
                    queryResult.setStatus(-3001);
                    queryResult.setMsg("Network Error");
                }
                callback.onNext(queryResult);
                callback.onComplete();
                break;
            case 1:
                value = this.param;
                // Mode 1 and the default branch both send the QR code under qrcode and differ only
                // in path and result type.
                object.put("qrcode", value);
                value = AppUtils.buildUrl("/appsync/group/sharedev/scanqrcode");
                HttpPost scanPost = new HttpPost(value, object.toString());
                HashMap scanHeaders = new HashMap();
                BLLoginResult scanLogin = BLAccountUtils.getLoginResult((Context) this.owner.first);
                scanHeaders.put("userId", scanLogin.getUserid());
                scanHeaders.put("loginsession", scanLogin.getLoginsession());
                scanHeaders.put("messageId", AppUtils.generateDeviceId());
                scanPost.setHeaderData(scanHeaders);
                String scanResponse = scanPost.exec();
                ResultGetEndpointInfoListByQrCode scanResult = new Gson().fromJson(scanResponse, ResultGetEndpointInfoListByQrCode.class);
                // As in mode 0, a null parse is replaced by status -3001 "Network Error".
                if (scanResult == null) {
                    scanResult = new ResultGetEndpointInfoListByQrCode();
                    scanResult.setStatus(-3001);
                    scanResult.setMsg("Network Error");
                }
                callback.onNext(scanResult);
                callback.onComplete();
                break;
            default:
                value = this.param;
                object.put("qrcode", value);
                value = AppUtils.buildUrl("/appsync/group/sharedev/addshare");
                HttpPost addPost = new HttpPost(value, object.toString());
                HashMap addHeaders = new HashMap();
                BLLoginResult addLogin = BLAccountUtils.getLoginResult((Context) this.owner.first);
                addHeaders.put("userId", addLogin.getUserid());
                addHeaders.put("loginsession", addLogin.getLoginsession());
                addHeaders.put("messageId", AppUtils.generateDeviceId());
                addPost.setHeaderData(addHeaders);
                String addResponse = addPost.exec();
                BLBaseResult parsed = new Gson().fromJson(addResponse, BLBaseResult.class);
                // addResult is typed Object so the fallback can replace parsed; the casts below
                // turn it back into BLBaseResult.
                Object addResult = parsed;
                // A null parse is replaced with status -3001 "Network Error".
                if (parsed == null) {
                    addResult = new BLBaseResult();
                    ((BLBaseResult)addResult).setStatus(-3001);
                    ((BLBaseResult)addResult).setMsg("Network Error");
                }

                // Every branch emits exactly one item and completes; none calls onError itself, so
                // a failure shows up as a status in the item or as a thrown exception.
                callback.onNext((BLBaseResult)addResult);
                callback.onComplete();
                break;
        }

    }

}
