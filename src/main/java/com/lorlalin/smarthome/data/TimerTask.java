/*
 * Builds and reads the JSON messages of a timer service: query, upsert and delete requests, and
 * the TimerTaskData entries a query returns. TimerUpdateParam.update turns a PeriodInfoWrap into
 * an upsert whose data field nests a base64 air-conditioner command at directive.payload.data, and
 * TimerTaskData.getControlCmd decodes that same path for PeriodInfoWrap.isChanged. In the UI,
 * weeks are seven-slot int arrays; in the messages they are digit strings, and the two static
 * helpers convert between them. Gson serialises each request class, so public field names and
 * defaults become the JSON keys and values.
 */
package com.lorlalin.smarthome.data;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.aircon.codec.AcCommandEncoder;

import org.json.JSONObject;

public class TimerTask {

    public static class Timer {
        public String time;
        public String weekdays;
        public String zoneinfo;

        /**
         * Parses time as local yyyy-MM-ddTHH:mm:ss, the pattern getTimeStrFromHourMin writes, and
         * ignores zoneinfo; when parsing throws ParseException, the current date and time is
         * returned instead.
         */
        public Date getDate(){
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date parsedDate = new Date();
            try {
                parsedDate = df.parse(time);
                System.out.println("Parsed date: " + parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return parsedDate;
        }
    }

    /**
     * One timer as returned by a query. Gson fills the public fields, and data holds a JSON
     * directive with the shape TimerUpdateParam.update writes.
     */
    public static class TimerTaskData {
        public String donedeal;
        public boolean enable;
        public String endpointid;
        public String extern;
        public String familyid;
        public String userid;
        public String jobid;
        public String name;
        public String reqtype;
        public String data;
        public Timer timer;
        public String version;
        public int index;
        public int type;

        public String toJsonString(){
            return new Gson().toJson(this);
        }

        /**
         * Follows directive.payload.data in the data JSON and base64-decodes it. Null or malformed
         * data, a missing key or bad base64 all return null instead of throwing.
         */
        public byte[] getControlCmd(){
            byte[] result = null;
            try {
                String cmdStr = new JSONObject(data).getJSONObject("directive")
                        .getJSONObject("payload").getString("data");
                result = Base64.decode(cmdStr, Base64.NO_WRAP);
            }catch (Exception e){}

            return result;
        }

    }

    /**
     * Query request for one endpoint's timers; Gson writes the fixed defaults as command query and
     * version v2.
     */
    public static class TimerQueryParam {
        public String command = "query";
        public String endpointid;
        public String version = "v2";
        public TimerQueryParam(String endpointId) {
            this.endpointid = endpointId;
        }
        public String toJsonString(){
            return new Gson().toJson(this);
        }
    }

    public static class TimerUpdateParam {
        /**
         * Defaults such as type 0, donedeal keep, reqtype devControl and exectype open are sent as
         * they are unless update overwrites them; update replaces type, enable, timer, extern,
         * data and the id fields.
         */
        public static class Payload {
            public int type = 0;
            public String donedeal = "keep";
            public boolean enable = true;
            public Timer timer;
            public String reqtype = "devControl";
            public String data;
            public String exectype = "open";
            public String name;
            public String userid;
            public String familyid;
            public String endpointid;
            public String extern = "";
            public String jobid;
        }

        public String version = "v2";
        public String command = "upsert";
        public String endpointid;
        public Payload payload = new Payload();


        public String toJsonString(){
            return new Gson().toJson(this);
        }

        /**
         * Fills the upsert from the edit in infoWrap and from the device record. It copies
         * infoWrap.timerTask's jobid when a task is present; otherwise jobid stays null.
         * infoWrap.uiAcInfo and its week array must be set.
         */
        public void update(String userId, FamilyDeviceInfo deviceInfo, PeriodInfoWrap infoWrap) {
            if(infoWrap.timerTask != null){
                this.payload.jobid = infoWrap.timerTask.jobid;
            }
            this.endpointid = deviceInfo.getDid();
            this.payload.userid = userId;
            this.payload.familyid = deviceInfo.getFamilyId();
            this.payload.endpointid = deviceInfo.getDid();
            this.payload.enable = infoWrap.getEnable() == 1;

            this.payload.timer = new Timer();
            this.payload.timer.weekdays = getWeekdayFromArray(infoWrap.getWeek());
            // An empty weekday string, produced by an all-zero or wrong-length week array, selects
            // type 0; any selected day selects type 2.
            if(this.payload.timer.weekdays.length() == 0){
                this.payload.type = 0;
            }else {
                this.payload.type = 2;
            }
            int hour = infoWrap.getHour();
            int minute = infoWrap.getMinute();
            this.payload.timer.time = getTimeStrFromHourMin(hour, minute);
            // The time string carries no offset, so the default zone ID is sent next to it.
            this.payload.timer.zoneinfo = TimeZone.getDefault().getID();

            // Existing extern JSON is reused, and create_time is added only when absent, so an
            // edited timer keeps its first stamp, the key TimerTaskQueryResult.sort orders by. An
            // extern that cannot be parsed is replaced by a fresh object.
            JSONObject externJson = null;
            if(infoWrap.timerTask != null && !TextUtils.isEmpty(infoWrap.timerTask.extern)){
                try {
                    externJson = new JSONObject(infoWrap.timerTask.extern);
                }catch (Exception e){
                }
            }
            if(externJson == null){
                externJson = new JSONObject();
            }
            try {
                if(!externJson.has("create_time")){
                    externJson.put("create_time", System.currentTimeMillis());
                }
            }catch (Exception e){}
            this.payload.extern = externJson.toString();

            // data
            JSONObject dataJson = new JSONObject();
            // Builds data as {directive:{endpoint, header, payload}}, with did, pid and mac
            // repeated in a cookie and in devicePairedInfo. payload.data is the path getControlCmd
            // reads. An exception before the final put leaves data as {}.
            try {
                JSONObject directiveJson = new JSONObject();
                JSONObject endPointJson = new JSONObject();
                JSONObject cookieJson = new JSONObject();
                JSONObject devicePairedInfoJson = new JSONObject();
                JSONObject headerJson = new JSONObject();
                JSONObject payloadJson = new JSONObject();

                directiveJson.put("endpoint", endPointJson);
                directiveJson.put("header", headerJson);
                directiveJson.put("payload", payloadJson);

                endPointJson.put("cookie", cookieJson);
                endPointJson.put("devicePairedInfo", devicePairedInfoJson);
                endPointJson.put("endpointId", deviceInfo.getDid());

                cookieJson.put("controltype", "");
                cookieJson.put("devicetypeflag", 0);
                cookieJson.put("did", deviceInfo.getDid());
                cookieJson.put("gatewayblesupport", "");
                cookieJson.put("onlycommand", "");
                cookieJson.put("openmqtt", "");
                cookieJson.put("pack", "");
                cookieJson.put("pid", deviceInfo.getPid());

                devicePairedInfoJson.put("cookie", getBase64Cookie(deviceInfo));
                devicePairedInfoJson.put("devicetypeflag", 0);
                devicePairedInfoJson.put("did", deviceInfo.getDid());
                devicePairedInfoJson.put("isBLE", false);
                devicePairedInfoJson.put("mac", deviceInfo.getMac());
                devicePairedInfoJson.put("pid", deviceInfo.getPid());

                headerJson.put("interfaceVersion", "2");
                // The message id is a fixed prefix plus the current epoch milliseconds.
                headerJson.put("messageId", "Mitsubishi_timer_" + (new Date()).getTime());
                headerJson.put("name", "commonControl");
                headerJson.put("namespace", "DNA.TransmissionControl");

                // Encodes a copy so that infoWrap.uiAcInfo keeps its temperature; in fan mode the
                // copy's temp is cleared, so the encoder receives a null temperature.
                UIAcInfo controlUIInfo = infoWrap.uiAcInfo.copy();
                if(controlUIInfo.mode == UIAcInfo.Mode.fan){
                    controlUIInfo.temp = null;
                }
                byte[] cmd = AcCommandEncoder.getInstance().encodeControl(controlUIInfo);
                payloadJson.put("data", new String(Base64.encode(cmd, Base64.NO_WRAP)));
                payloadJson.put("notpadding", 0);

                dataJson.put("directive", directiveJson);
            }catch (Exception e){}
            this.payload.data = dataJson.toString();
        }

        /**
         * Returns the next occurrence of hour:minute in local time, with seconds zeroed. At 14:30,
         * 09:00 gives tomorrow 09:00 and 18:15 gives today 18:15; a request for 14:30 made at
         * 14:30:20 moves to tomorrow, because 14:30:00.000 is already past.
         */
        private String getTimeStrFromHourMin(int hour, int minute){
            Calendar current = Calendar.getInstance();
            Calendar target = Calendar.getInstance();
            target.set(Calendar.HOUR_OF_DAY, hour);
            target.set(Calendar.MINUTE, minute);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
            if(target.before(current)){
                target.add(Calendar.DAY_OF_MONTH, 1);
            }
            DateFormat isoDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return isoDateFormat1.format(target.getTime());
        }

        /**
         * Returns the base64 of the UTF-8 JSON {device:{id:1, key, aeskey, did, pid, mac}}, with
         * both key and aeskey taken from getAesKey. If a put fails, the partial object is still
         * encoded.
         */
        private String getBase64Cookie(FamilyDeviceInfo deviceInfo){
            JSONObject result = new JSONObject();
            try {
                JSONObject deviceJson = new JSONObject();
                deviceJson.put("id", 1);
                deviceJson.put("key", deviceInfo.getAesKey());
                deviceJson.put("aeskey", deviceInfo.getAesKey());
                deviceJson.put("did", deviceInfo.getDid());
                deviceJson.put("pid", deviceInfo.getPid());
                deviceJson.put("mac", deviceInfo.getMac());

                result.put("device", deviceJson);
            }catch (Exception e){}

            String resultStr = result.toString();

            return new String(Base64.encode(
                    resultStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }

    }

    /**
     * Delete request for a single job; the constructor wraps the one jobid in a one-element jobids
     * array.
     */
    public static class TimerDeleteParam {
        public String version = "v2";
        public String command = "delete";
        public String endpointid;
        public Payload payload;

        public TimerDeleteParam(String endpointId, String jobid) {
            super();
            this.endpointid = endpointId;
            this.payload = new Payload();
            this.payload.jobids = new String[]{jobid};
        }

        public String toJsonString(){
            return new Gson().toJson(this);
        }

        public static class Payload {
            public String[] jobids;
        }

    }

    /**
     * Inverse of getWeekdayFromArray: digits 1 to 6 in the string set slots 1 to 6, digit 7 sets
     * slot 0, and other characters are ignored. For "137" the result is {1,1,0,1,0,0,0}.
     */
    public static int[] getWeekArrayFromStr(String weekStr) {
        int[] result = new int[]{0, 0, 0, 0, 0, 0, 0};
        for(int i = 1; i < 7; i++){
            if(weekStr.indexOf("" + i) != -1){
                result[i] = 1;
            }
        }
        if(weekStr.indexOf("7") != -1){
            result[0] = 1;
        }
        return result;
    }

    /**
     * Writes the selected slots 1 to 6 as digits in ascending order, then slot 0 as a trailing 7,
     * so {1,0,1,0,0,0,0} gives "27". Only the value 1 counts as selected, and an array whose
     * length is not 7 gives an empty string.
     */
    public static String getWeekdayFromArray(int[] weeks){
        StringBuffer resultBuff = new StringBuffer();
        if(weeks.length == 7){
            for(int i = 1; i < 7; i++){
                if(weeks[i] == 1){
                    resultBuff.append(i);
                }
            }
            if(weeks[0] == 1){
                resultBuff.append(7);
            }
        }
        return resultBuff.toString();
    }

}
