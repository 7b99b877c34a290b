/*
 * Handles the reply to one request in a series of timer period updates. The reply string is parsed
 * into a PeriodUpdateResult, and only a parsed result with status 0 counts as success. Any other
 * outcome shows the send_fail toast, including a JSON parse error. After a success, only the
 * callback whose index is the last one sent starts a fresh timer query for the device. That query
 * uses the owner's activity and device and runs on the shared executor.
 */
package app.aircon.timer;

import app.core.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.PeriodQueryInfo;
import com.lorlalin.smarthome.data.PeriodUpdateResult;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;
import com.lorlalin.smarthome.net.NetUnit;

import java.util.ArrayList;

public final class PeriodUpdateCallback implements LoadingTaskCallBack {
    /**
     * Position of this request in the batch; it is compared with total - skip.
     */
    public final int index;
    public final int total;
    public final int skip;
    public final HeaterClickListener owner;

    public PeriodUpdateCallback(HeaterClickListener owner, int index, int total,
                                int skip) {
        this.owner = owner;
        this.index = index;
        this.total = total;
        this.skip = skip;
    }

    @Override
    public final void onResult(Object obj) {
        PeriodUpdateResult result;
        try {
            // Only JSONException is caught, so a non-String obj would throw ClassCastException.
            result = JSON.parseObject((String) obj,
                    PeriodUpdateResult.class);
        } catch (JSONException e) {
            result = null;
        }
        boolean checkResult = result != null && result.getStatus() == 0;
        if (checkResult) {
            boolean querySelectIndex = true;
            // The batch counts as done when index + 1 equals total minus skip. For example, with
            // total 5 and skip 1, only the callback with index 3 triggers the query.
            if (index + 1 != total - skip) {
                querySelectIndex = false;
            }
            // After the last update succeeds, query the timers again
            if (querySelectIndex) {
                PeriodQueryInfo periodQueryInfo = new PeriodQueryInfo();
                // This local shadows the field, so the query always asks from index 0.
                int index = 0;
                periodQueryInfo.setIndex(index);
                ArrayList list = new ArrayList();
                // The reply goes to a ServiceLocator built with code 4, this callback and an empty
                // list to fill.
                NetUnit.DnaControlStrTask strTask = new NetUnit.DnaControlStrTask(owner.controller.activity, owner.device.getDid(),
                        "dev_subdev_timer", JSON.toJSONString(periodQueryInfo),
                        (LoadingTaskCallBack) new ServiceLocator(4, this, list));
                strTask.executeOnExecutor(BaseApplication.executor, new String[0]);
            }
        } else {
            CommonUtils.showToast(owner.controller.activity, R.string.send_fail);
        }
    }
}
