/*
 * Stand-in for the 42940/42819 water heater (no device can be had here). Named values: "set"
 * stores each given value, "get" and "set" answer with all values (pwr, ewh_temp, ewh_currtemp =
 * 128 + degrees, Operation_mode, operation_fault, and whatever else was set). Its timers go through
 * the "dev_subdev_timer" command: a body without "act" is a query from "index"; act 0 adds the
 * timerlist entries (new ids), act 1 removes and act 2 replaces entries by id. delTask removes the
 * timer of that id, type 2 being a "period" timer and 0 any other.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

public class SimHeater implements SimDevice {
    /** The device's values by name; a test may read or change them. */
    public final Map<String, Object> values = new LinkedHashMap<>();
    /** The device's timers, each as the JSON object the app sent, with its id. */
    public final List<JSONObject> timers = new ArrayList<>();
    private int nextId = 1;
    private int version;

    public SimHeater() {
        values.put("pwr", 0);
        values.put("ewh_temp", 50);
        values.put("ewh_currtemp", 128 + 20);
        values.put("Operation_mode", 0);
        values.put("operation_fault", 0);
    }

    @Override
    public synchronized BLStdControlResult control(BLStdControlParam param) {
        if ("set".equals(param.getAct())) {
            for (int i = 0; i < param.getParams().size(); i++) {
                values.put(param.getParams().get(i), param.getVals().get(i).get(0).getVal());
            }
        } else if (!"get".equals(param.getAct())) {
            return null;
        }
        BLStdData data = new BLStdData();
        for (Map.Entry<String, Object> v : values.entrySet()) {
            BLStdData.Value<Object> value = new BLStdData.Value<>();
            value.setIdx(1);
            value.setVal(v.getValue());
            ArrayList<BLStdData.Value> list = new ArrayList<>();
            list.add(value);
            data.getParams().add(v.getKey());
            data.getVals().add(list);
        }
        BLStdControlResult result = new BLStdControlResult();
        result.setData(data);
        return result;
    }

    @Override
    public synchronized String control(String command, String body) {
        if (!"dev_subdev_timer".equals(command)) {
            return null;
        }
        JSONObject request = JSON.parseObject(body);
        JSONObject data = new JSONObject();
        if (!request.containsKey("act")) {
            int index = Math.min(request.getIntValue("index"), timers.size());
            data.put("index", index);
            data.put("total", timers.size());
            data.put("timerlist", new ArrayList<>(timers.subList(index, timers.size())));
        } else {
            int act = request.getIntValue("act");
            JSONArray idList = new JSONArray();
            JSONArray list = request.getJSONArray("timerlist");
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject timer = list.getJSONObject(i);
                int at = indexOf(timer.getIntValue("id"));
                if (act == 0) {
                    timer.put("id", nextId++);
                    timers.add(timer);
                } else if (at < 0 || act != 1 && act != 2) {
                    return "{\"status\":-4,\"msg\":\"no such timer\"}";
                } else if (act == 1) {
                    timers.remove(at);
                } else {
                    timers.set(at, timer);
                }
                idList.add(timer.getIntValue("id"));
            }
            version++;
            data.put("status", 0);
            data.put("idlist", idList);
        }
        data.put("ver", version);
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put("data", data);
        return reply.toJSONString();
    }

    @Override
    public synchronized boolean delTask(int type, int id) {
        int at = indexOf(id);
        if (at < 0 || ("period".equals(timers.get(at).getString("type")) ? 2 : 0) != type) {
            return false;
        }
        timers.remove(at);
        version++;
        return true;
    }

    private int indexOf(int id) {
        for (int i = 0; i < timers.size(); i++) {
            if (timers.get(i).getIntValue("id") == id) {
                return i;
            }
        }
        return -1;
    }
}
