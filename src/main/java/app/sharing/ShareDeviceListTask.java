package app.sharing;

import android.content.Context;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import com.google.gson.Gson;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.data.http.result.DataShareDeviceListResult;
import com.lorlalin.smarthome.net.BLAccountUtils;

import callback.ResultCallback;
import checks.NullChecks;
import failure.FailureResult;
import mapper.ResultMapper;
import request.RequestTask;
import request.ResultSource;
import service.ServiceLocator;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a mapper it continues the chain only on a successful result; as a task it queries devices
 * shared with this user.
 */
public final class ShareDeviceListTask implements ResultMapper, RequestTask {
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
                ResultSource source;
                if (result != null && result.succeed()) {
                    source = this.owner.nextRequest();
                } else {
                    // Here result is non-null but failed, so the check passes and the failure
                    // result is forwarded.
                    NullChecks.requireNonNull(result, "The item is null");
                    source = new FailureResult(result);
                }
                return source;
            }
            default:
            {
                BLBaseResult result = (BLBaseResult) input;
                ResultSource source;
                if (result != null && result.succeed()) {
                    source = this.owner.nextRequest();
                } else {
                    NullChecks.requireNonNull(result, "The item is null");
                    source = new FailureResult(result);
                }
                return source;
            }
        }
    }


    @Override
    public final void execute(ResultCallback callback) throws JSONException {
        JSONObject body = new JSONObject();
        // An empty endpoint id is sent, so the query is not limited to one device.
        body.put("endpointId", "");
        HttpPost post = new HttpPost(AppUtils.buildUrl("/appsync/group/sharedev/querylist?querytype=shared"), body.toString());
        HashMap headers = new HashMap();
        BLLoginResult loginResult = BLAccountUtils.getLoginResult((Context) this.owner.context);
        headers.put("userId", loginResult.getUserid());
        headers.put("loginsession", loginResult.getLoginsession());
        headers.put("messageId", AppUtils.generateDeviceId());
        post.setHeaderData(headers);
        String response = post.exec();
        DataShareDeviceListResult parsed = (DataShareDeviceListResult)(new Gson()).fromJson(response, DataShareDeviceListResult.class);
        Object listResult = parsed;
        // A null parse, such as an empty response, is reported as status -3001 "Network Error"
        // rather than null.
        if (parsed == null) {
            DataShareDeviceListResult fallback = new DataShareDeviceListResult();
            fallback.setStatus(-3001);
            fallback.setMsg("Network Error");
            listResult = fallback;
        }

        callback.onResult(listResult);
        callback.onComplete();
    }





}
