/*
 * Handles the device's reply to the timer query sent when an air-conditioner row is expanded. It
 * unwraps the JSON status, Base64-decodes the response bytes, parses them into periods, stores
 * them on the device and gives a deep copy to the pager adapter. Only after all of that succeeds
 * does it open the timer panels.
 */
package app.aircon.timer;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.AllTimerListResult;
import com.norvidor.datapassthroughtimerparse.PeriodInfo;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.QueryTimerTaskResult;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;

import java.util.ArrayList;

public final class TimerQueryCallback3 implements LoadingTaskCallBack {
    public final AirConditionClickListener owner;

    public TimerQueryCallback3(AirConditionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object rawResult) {
        String json = (String) rawResult;
        AirConditionClickListener outer = this.owner;
        // An empty reply, a non-zero status, missing data or an empty response string each stop
        // here, so the row stays collapsed.
        QueryTimerTaskResult q = (!TextUtils.isEmpty(json)) ? JSON.parseObject(json, QueryTimerTaskResult.class) : null;
        if (q == null || q.getStatus() != 0) {
            return;
        }
        QueryTimerTaskResult.TimeTaskData data = q.getData();
        if (data == null) {
            return;
        }
        String b64 = data.getResp();
        if (TextUtils.isEmpty(b64)) {
            return;
        }
        try {
            byte[] raw = Base64.decode(b64, Base64.NO_WRAP);
            DeviceListAdapter ctrl = outer.controller;
            LegacyPeriodPagerAdapter model = outer.timerModel;
            int pos = outer.deviceIndex;
            AcViewHolder holder = outer.holder;
            // Parses the decoded bytes with the constant 7; the resulting period list becomes the
            // device's stored list.
            AllTimerListResult parsed = ctrl.timerParser.parseAllTimerList(raw, 7);
            JSON.toJSONString(parsed);
            ((FamilyDeviceInfo) ctrl.devices.get(pos)).setTimerList(parsed.getPeriodList());
            ArrayList<PeriodInfo> lst = parsed.getPeriodList();
            // The pager gets a deep copy, so edits in the pager leave the device's list unchanged,
            // and the save step compares the two by size.
            model.periods = LegacyPeriodPagerAdapter.deepCopy(lst);
            model.notifyDataSetChanged();
            holder.pageIndicator.setCount(((FamilyDeviceInfo) ctrl.devices.get(pos)).getTimerList().size());
            holder.moreControlLayout.setVisibility(View.VISIBLE);
            holder.extendArrow.setImageResource(R.drawable.expend_close);
            holder.extendTwoLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
