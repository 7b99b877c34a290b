/*
 * Acts both as an RxJava function for flatMap and as an Observable source for the device-sharing
 * API. As a source, subscribe posts a shared-device list query with the logged-in user's session
 * headers and emits exactly one result before completing. As a function, apply continues with
 * owner.createObservable() when the incoming result succeeded and otherwise re-emits the failed
 * result unchanged.
 */
package app.sharing;

import android.content.Context;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.google.gson.Gson;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.data.http.result.DataShareDeviceListResult;
import com.lorlalin.smarthome.net.BLAccountUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import app.core.ServiceLocator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareDeviceListTask implements Function, ObservableOnSubscribe {
    /**
     * Set by the constructor and switched on in apply, where both branches behave the same.
     */
    public final int mode;
    public final ServiceLocator owner;

    public ShareDeviceListTask(ServiceLocator locator, int i) {
        this.mode = i;
        this.owner = locator;
    }


    @Override
    public final Object apply(Object input) {
        switch (this.mode){
            case 0:
            {
                BLBaseResult result = (BLBaseResult) input;
                ObservableSource source;
                // A failed result goes downstream as a single item so subscribers still see its
                // status; a null input reaches requireNonNull and throws NullPointerException with
                // message The item is null.
                if (result != null && result.succeed()) {
                    source = this.owner.createObservable();
                } else {
                    ObjectHelper.requireNonNull(result, "The item is null");
                    source = Observable.just(result);
                }
                return source;
            }
            default:
            {
                BLBaseResult result = (BLBaseResult) input;
                ObservableSource source;
                if (result != null && result.succeed()) {
                    source = this.owner.createObservable();
                } else {
                    ObjectHelper.requireNonNull(result, "The item is null");
                    source = Observable.just(result);
                }
                return source;
            }
        }
    }


    @Override
    public final void subscribe(ObservableEmitter callback) throws JSONException {
        JSONObject body = new JSONObject();
        // The body carries an empty endpointId; the query type is fixed to shared in the URL.
        body.put("endpointId", "");
        HttpPost post = new HttpPost(AppUtils.buildUrl("/appsync/group/sharedev/querylist?querytype=shared"), body.toString());
        HashMap headers = new HashMap();
        // The login result comes from owner.first cast to Context; its userId and loginsession
        // plus a fresh messageId from AppUtils.generateDeviceId form the headers.
        BLLoginResult loginResult = BLAccountUtils.getLoginResult((Context) this.owner.first);
        headers.put("userId", loginResult.getUserid());
        headers.put("loginsession", loginResult.getLoginsession());
        headers.put("messageId", AppUtils.generateDeviceId());
        post.setHeaderData(headers);
        String response = post.exec();
        DataShareDeviceListResult parsed = new Gson().fromJson(response, DataShareDeviceListResult.class);
        Object listResult = parsed;
        // Gson returns null for an empty response, so a null parse becomes status -3001 with
        // message Network Error instead of a null emission, which RxJava would reject.
        if (parsed == null) {
            DataShareDeviceListResult fallback = new DataShareDeviceListResult();
            fallback.setStatus(-3001);
            fallback.setMsg("Network Error");
            listResult = fallback;
        }

        callback.onNext(listResult);
        callback.onComplete();
    }





}
