/*
 * Runs BroadLink SDK device calls and an HTTP timer-task endpoint as AsyncTask subclasses, so that
 * device control, pairing and cloud timer management happen off the UI thread. Each task stores
 * its device id, command data and callback in its constructor. Most tasks then show a
 * ProgressDialog in onPreExecute, make the blocking SDK or HTTP call in doInBackground, and in
 * onPostExecute dismiss the dialog and pass the result to the callback. Only RemoteAsyncTask is
 * started here, through sendData on a shared cached pool; callers create and start the other
 * nested tasks themselves.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLPeriodInfo;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLQueryTaskResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.PeriodUpdateInfo;
import com.lorlalin.smarthome.data.PeriodUpdateResult;
import com.lorlalin.smarthome.data.TimerListInfo;
import com.lorlalin.smarthome.data.http.HttpPost;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ProgressDialog;

public class NetUnit {

    /**
     * Static but assigned in the constructor, so every NetUnit instance replaces the pool for all
     * instances. The field starts null, so sendData needs some NetUnit to have been constructed
     * first.
     */
    private static ExecutorService FULL_TASK_EXECUTOR;

    public NetUnit() {
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    }

    /**
     * Builds a fresh task for each send, because an AsyncTask can only be executed once. It runs
     * on the cached pool rather than the default serial executor, so several sends can be in
     * flight at the same time.
     */
    public void sendData(String did, byte[] byRequest, TaskCallBack<BLPassthroughResult> onSendCallBackLisnter) {
        RemoteAsyncTask task = new RemoteAsyncTask(did, byRequest, onSendCallBackLisnter);
        task.executeOnExecutor(FULL_TASK_EXECUTOR);
    }

    /**
     * Sends raw bytes to the device with the given did through the SDK passthrough call and
     * delivers the SDK result object unchanged.
     */
    public static class RemoteAsyncTask extends AsyncTask<Void, Void, BLPassthroughResult> {
        private TaskCallBack<BLPassthroughResult> callBack;
        private String did;
        private byte[] data;

        /**
         * Runs on the pool thread and blocks until the SDK call returns. The JSON string is built
         * and then not used.
         */
        @Override
        public BLPassthroughResult doInBackground(Void... params) {
            BLPassthroughResult dnaControl = BLLet.Controller.dnaPassthrough(did, null, data);
            String ss = JSON.toJSONString(dnaControl);
            return dnaControl;
        }

        public RemoteAsyncTask(String string,byte[] data, TaskCallBack<BLPassthroughResult> onSendCallBackLisnter) {

            this.did = string;
            this.data = data;
            this.callBack = onSendCallBackLisnter;
        }

        /**
         * Runs on the UI thread before the background call, which lets the caller show its own
         * progress state through onPre.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            callBack.onPre();
        }

        /**
         * Runs on the UI thread and passes the result to the callback whatever the result is.
         */
        @Override
        public void onPostExecute(BLPassthroughResult result) {

            super.onPostExecute(result);

            this.callBack.onResult(result);
        }
    }

    /**
     * Posts several request bodies to the timer-task manage endpoint one after another, reusing a
     * single HttpPost object. It returns one response string per body, in the same order as the
     * bodies.
     */
    public static class DNACloudTimersTask extends AsyncTask<String, Void, String[]> {
        private Context context;
        private LoadingTaskCallBack<String[]> callBack;

        private FamilyDeviceInfo deviceInfo;
        private ProgressDialog progressDialog;

        public DNACloudTimersTask(Context c, FamilyDeviceInfo deviceInfo, LoadingTaskCallBack<String[]> onSendCallBackLisnter) {

            context = c;
            this.deviceInfo = deviceInfo;
            callBack = onSendCallBackLisnter;
        }

        /**
         * The URL is built with body[0], so at least one body is required. Headers are rebuilt on
         * every pass, so each request gets its own messageId. The familyId header uses the
         * account's default family when there is one and otherwise falls back to the device's
         * family. Example: for bodies {A, B}, A is posted and then B, and the method returns
         * {respA, respB}.
         */
        @Override
        public String[] doInBackground(String... body) {
            HttpPost post = new HttpPost(AppUtils.buildUrl("/appfront/v1/timertask/manage"), body[0]);
            BLLoginResult loginResult = BLAccountUtils.getLoginResult(context);
            BLFamilyIdInfo defaultFamilyIdInfo = BLFamilyUtils.getDefaultFamilyIdInfo(context);
            String[] strings = new String[body.length];
            for (int i = 0; i < body.length; i++) {
                final String b = body[i];
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("userId", loginResult.getUserid());
                headers.put("loginsession", loginResult.getLoginsession());
                if (defaultFamilyIdInfo != null) {
                    headers.put("familyId", defaultFamilyIdInfo.getFamilyId());
                } else {
                    headers.put("familyId", deviceInfo.getFamilyId());
                }
                headers.put("messageId", AppUtils.generateDeviceId());
                post.setHeaderData(headers);
                post.setPostData(b);

                String taskStatusByTaskId = post.exec();
                strings[i] = taskStatusByTaskId;
            }
            return strings;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        /**
         * Dismisses the dialog shown in onPreExecute, so onPreExecute must have run on this same
         * instance.
         */
        @Override
        public void onPostExecute(String[] result) {

            super.onPostExecute(result);
            progressDialog.dismiss();
            callBack.onResult(result);
        }
    }

    /**
     * Posts a single body to the timer-task manage endpoint. The loading dialog is optional and
     * defaults to shown.
     */
    public static class DNACloudTimerTask extends AsyncTask<String, Void, String> {
        private Context context;
        private LoadingTaskCallBack<String> callBack;

        private FamilyDeviceInfo deviceInfo;
        private ProgressDialog progressDialog;

        private boolean showLoading;

        /**
         * Delegates to the four-argument constructor with showLoading set to true.
         */
        public DNACloudTimerTask(Context c, FamilyDeviceInfo deviceInfo, LoadingTaskCallBack<String> onSendCallBackLisnter) {
            this(c, deviceInfo, onSendCallBackLisnter, true);
        }

        public DNACloudTimerTask(Context c, FamilyDeviceInfo deviceInfo, LoadingTaskCallBack<String> onSendCallBackLisnter, boolean show) {

            context = c;
            this.deviceInfo = deviceInfo;
            this.callBack = onSendCallBackLisnter;
            this.showLoading = show;
        }

        /**
         * Builds the same headers as the multi-body task. The body is given to HttpPost through
         * its constructor, so setPostData is not called here. Only data[0] is used; any extra
         * arguments are ignored.
         */
        @Override
        public String doInBackground(String... data) {

            HttpPost post = new HttpPost(AppUtils.buildUrl("/appfront/v1/timertask/manage"), data[0]);

            HashMap<String, String> headers = new HashMap<String, String>();
            BLLoginResult loginResult = BLAccountUtils.getLoginResult(context);
            BLFamilyIdInfo defaultFamilyIdInfo = BLFamilyUtils.getDefaultFamilyIdInfo(context);

            headers.put("userId", loginResult.getUserid());
            headers.put("loginsession", loginResult.getLoginsession());
            if (defaultFamilyIdInfo != null) {
                headers.put("familyId", defaultFamilyIdInfo.getFamilyId());
            } else {
                headers.put("familyId", deviceInfo.getFamilyId());
            }
            headers.put("messageId", AppUtils.generateDeviceId());
            post.setHeaderData(headers);
            String s = data[0];
            String taskStatusByTaskId = post.exec();
            return taskStatusByTaskId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (showLoading) {
                progressDialog = ProgressDialog.showProgress(context);
                progressDialog.show();
            }
        }

        /**
         * Dismisses the dialog only when showLoading was set, because no dialog exists otherwise.
         * The callback runs in both cases.
         */
        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            if (showLoading) {
                progressDialog.dismiss();
            }
            callBack.onResult(result);
        }
    }

    /**
     * Writes one period timer entry to the device through the dev_subdev_timer command, then sends
     * a second command built from param and paramValue. It returns the raw response of the second
     * command.
     */
    public static class DnaControlTimerTask extends AsyncTask<String, Void, String> {
        private Context context;
        private LoadingTaskCallBack<String> callBack;
        private String did;
        private ProgressDialog progressDialog;
        private String param;
        private String paramValue;

        private BLPeriodInfo mPeriodInfo = new BLPeriodInfo();

        private BLStdData mBlStdData = new BLStdData();

        /**
         * This constructor leaves context, did, param and paramValue null. onPreExecute then
         * skips the dialog, and doInBackground sends with a null did.
         */
        public DnaControlTimerTask(BLPeriodInfo periodInfo, BLStdData blStdData) {
            mPeriodInfo = periodInfo;
            mBlStdData = blStdData;
        }

        public DnaControlTimerTask(Context c, String did, String param, String paramValue, LoadingTaskCallBack<String> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.did = did;
            this.param = param;
            this.paramValue = paramValue;
        }

        /**
         * act is 0 when the task is executed with no arguments and 1 when any argument is passed.
         * The values of the arguments are never read. The timer entry always has type "period" and
         * enabled set to 1. Its time comes from mPeriodInfo and its command from mBlStdData, so
         * with the five-argument constructor these are the empty defaults set at the field
         * declarations. Both SDK calls use local and remote timeouts of 4000 and 5000.
         */
        @Override
        public String doInBackground(String... data) {

            BLConfigParam configParam = new BLConfigParam();
            configParam.put("CONTROLLER_LOCAL_TIMEOUT", "4000");
            configParam.put("CONTROLLER_REMOTE_TIMEOUT", "5000");

            PeriodUpdateInfo periodUpdateInfo = new PeriodUpdateInfo();

            periodUpdateInfo.setDid(did);
            if (data.length == 0) {
                periodUpdateInfo.setAct(0);
            } else {
                periodUpdateInfo.setAct(1);
            }

            TimerListInfo timerListInfo = new TimerListInfo();
            timerListInfo.setType("period");
            timerListInfo.setEn(1);
            timerListInfo.setTime(CommonUtils.formatTimerParam(mPeriodInfo));
            timerListInfo.setCmd(mBlStdData);
            periodUpdateInfo.getTimerlist().add(timerListInfo);

            String periodUpdateString = BLLet.Controller.dnaControl(did, null, JSON.toJSONString(periodUpdateInfo), "dev_subdev_timer", configParam);

            PeriodUpdateResult periodUpdateResult = JSON.parseObject(periodUpdateString, PeriodUpdateResult.class);

            String dnaControl = BLLet.Controller.dnaControl(did, null, paramValue, param, configParam);

            BLBaseResult blControlResult = JSON.parseObject(dnaControl, BLBaseResult.class);

            return dnaControl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (context != null) {
                progressDialog = ProgressDialog.showProgress(context);
                progressDialog.show();
            }

        }

        /**
         * The callback runs only when a dialog was shown, which needs a context. A task built with
         * the period constructor therefore never reports its result.
         */
        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            if (progressDialog != null && context != null) {
                progressDialog.dismiss();
                callBack.onResult(result);
            }
        }
    }

    /**
     * Sends one named SDK command with a string payload to a device and returns the raw response
     * string.
     */
    public static class DnaControlStrTask extends AsyncTask<String, Void, String> {
        private Context context;
        private LoadingTaskCallBack<String> callBack;
        private String did;
        private ProgressDialog progressDialog;
        private String cmd;
        private String dataStr;

        public DnaControlStrTask(Context c, String did, String cmd, String dataStr, LoadingTaskCallBack<String> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.did = did;
            this.cmd = cmd;
            this.dataStr = dataStr;
        }

        @Override
        public String doInBackground(String... data) {

            BLConfigParam configParam = new BLConfigParam();
            configParam.put("CONTROLLER_LOCAL_TIMEOUT", "4000");
            configParam.put("CONTROLLER_REMOTE_TIMEOUT", "5000");
            String dnaControl = BLLet.Controller.dnaControl(did, null, dataStr, cmd, configParam);
            return dnaControl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();
        }

        /**
         * The callback is skipped if either the dialog or the context is null.
         */
        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            if (progressDialog != null && context != null) {
                progressDialog.dismiss();
                callBack.onResult(result);
            }
        }
    }

    /**
     * Calls the SDK delTask with two integer arguments and returns its result.
     */
    public static class DnaControlDelTask extends AsyncTask<String, Void, BLQueryTaskResult> {
        private Context context;
        private LoadingTaskCallBack<BLQueryTaskResult> callBack;
        private String did;
        private ProgressDialog progressDialog;
        private int param;
        private int paramValue;

        public DnaControlDelTask(Context c, String did, int param, int paramValue, LoadingTaskCallBack<BLQueryTaskResult> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.did = did;
            this.param = param;
            this.paramValue = paramValue;
        }

        @Override
        public BLQueryTaskResult doInBackground(String... data) {

            BLQueryTaskResult dnaControl = BLLet.Controller.delTask(did, null, param, paramValue);
            return dnaControl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();

        }

        @Override
        public void onPostExecute(BLQueryTaskResult result) {

            super.onPostExecute(result);
            if (progressDialog != null && context != null) {
                progressDialog.dismiss();
                callBack.onResult(result);
            }
        }
    }

    /**
     * Sends a single standard "set" action that writes two values: "temp1" fixed at 169, and the
     * caller's param.
     */
    public static class DnaControlSetTask extends AsyncTask<String, Void, BLStdControlResult> {
        private Context context;
        private LoadingTaskCallBack<BLStdControlResult> callBack;
        private String did;
        private ProgressDialog progressDialog;
        private String param;
        private String paramValue;

        public DnaControlSetTask(Context c, String did, String param, String paramValue, LoadingTaskCallBack<BLStdControlResult> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.did = did;
            this.param = param;
            this.paramValue = paramValue;
        }

        /**
         * Each parameter name is matched to a value list at the same position, so names and lists
         * must be added in pairs. paramValue must parse as a decimal int, or parseInt throws on
         * the background thread. Example: param "mode" with paramValue "2" gives params
         * ["temp1","mode"] and vals [[169 at idx 1],[2 at idx 1]].
         */
        @Override
        public BLStdControlResult doInBackground(String... data) {

            ArrayList<BLStdData.Value> temp1Values = new ArrayList<BLStdData.Value>();
            BLStdData.Value temp1Value = new BLStdData.Value<Integer>();
            temp1Value.setVal(169);
            temp1Value.setIdx(1);
            temp1Values.add(temp1Value);

            ArrayList<BLStdData.Value> getdata = new ArrayList<BLStdData.Value>();
            BLStdData.Value getdataValue = new BLStdData.Value<Integer>();
            getdataValue.setVal(Integer.parseInt(paramValue));
            getdataValue.setIdx(1);
            getdata.add(getdataValue);

            BLStdControlParam params = new BLStdControlParam();
            params.setAct("set");
            params.getParams().add("temp1");
            params.getVals().add(temp1Values);
            params.getParams().add(param);
            params.getVals().add(getdata);

            BLConfigParam configParam = new BLConfigParam();
            configParam.put("CONTROLLER_LOCAL_TIMEOUT", "4000");
            configParam.put("CONTROLLER_REMOTE_TIMEOUT", "5000");

            BLStdControlResult dnaControl = BLLet.Controller.dnaControl(did, null, params, configParam);
            return dnaControl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();

        }

        @Override
        public void onPostExecute(BLStdControlResult result) {

            super.onPostExecute(result);
            if (progressDialog != null && context != null) {
                progressDialog.dismiss();
                callBack.onResult(result);
            }
        }
    }

    /**
     * Same set action as DnaControlSetTask but for many parameters in one call. It shows no
     * dialog, and the callback always runs.
     */
    public static class HeaterAllAutoTask extends AsyncTask<String, Void, BLStdControlResult> {
        private Context context;
        private LoadingTaskCallBack<BLStdControlResult> callBack;
        private String did;

        private List<String> param;
        private List<String> paramValue;

        public HeaterAllAutoTask(Context c, String did, List<String> param, List<String> paramValue, LoadingTaskCallBack<BLStdControlResult> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.did = did;
            this.param = param;
            this.paramValue = paramValue;
        }

        /**
         * param and paramValue are read at the same indices, so paramValue needs at least
         * param.size() entries, each parseable as an int. Example: param ["a","b"] with values
         * ["3","0"] gives params ["temp1","a","b"] and vals [[169],[3],[0]]. With an empty param
         * list, only temp1 is sent.
         */
        @Override
        public BLStdControlResult doInBackground(String... data) {

            ArrayList<BLStdData.Value> temp1Values = new ArrayList<BLStdData.Value>();
            BLStdData.Value temp1Value = new BLStdData.Value<Integer>();
            temp1Value.setVal(169);
            temp1Value.setIdx(1);
            temp1Values.add(temp1Value);

            BLStdControlParam params = new BLStdControlParam();
            params.setAct("set");
            params.getParams().add("temp1");
            params.getVals().add(temp1Values);

            for(int i=0;i<param.size();i++){
                ArrayList<BLStdData.Value> getdata = new ArrayList<BLStdData.Value>();
                BLStdData.Value getdataValue = new BLStdData.Value<Integer>();
                getdataValue.setVal(Integer.parseInt(paramValue.get(i)));
                getdataValue.setIdx(1);
                getdata.add(getdataValue);
                params.getParams().add(param.get(i));
                params.getVals().add(getdata);
            }

            BLConfigParam configParam = new BLConfigParam();
            configParam.put("CONTROLLER_LOCAL_TIMEOUT", "4000");
            configParam.put("CONTROLLER_REMOTE_TIMEOUT", "5000");
            BLStdControlResult dnaControl = BLLet.Controller.dnaControl(did, null, params, configParam);
            return dnaControl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(BLStdControlResult result) {

            super.onPostExecute(result);
            callBack.onResult(result);
        }
    }

    /**
     * Sends a string payload with the dev_passthrough command to one device and returns the raw
     * response.
     */
    public static class DNAControlTask extends AsyncTask<String, Void, String> {
        private Context context;
        private LoadingTaskCallBack<String> callBack;

        private ProgressDialog progressDialog;

        String did, dataStr;

        public DNAControlTask(Context c, String did, String dataStr, LoadingTaskCallBack<String> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.did = did;
            this.dataStr = dataStr;
        }

        /**
         * Unlike the other SDK tasks, this one passes no config, so no timeouts are set here.
         */
        @Override
        public String doInBackground(String... data) {
            String dnaControl = BLLet.Controller.dnaControl(did, null, dataStr, "dev_passthrough", null);

            return dnaControl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();

        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            progressDialog.dismiss();
            callBack.onResult(result);
        }
    }

    /**
     * Sends dev_passthrough payloads to several devices in turn and collects the responses in
     * device order.
     */
    public static class ListDNAControlTask extends AsyncTask<String, Void, List<String>> {
        List<String> dids = new ArrayList<String>();
        List<String> dataStr = new ArrayList<String>();
        private Context context;
        private LoadingTaskCallBack<List<String>> callBack;

        private ProgressDialog progressDialog;

        /**
         * The lists are copied, so changes the caller makes later do not affect a running task.
         * The dataStr list must have at least as many entries as the did list.
         */
        public ListDNAControlTask(Context c, List<String> did, List<String> dataStr, LoadingTaskCallBack<List<String>> onSendCallBackLisnter) {

            context = c;
            this.callBack = onSendCallBackLisnter;
            this.dids.addAll(did);
            this.dataStr.addAll(dataStr);
        }

        /**
         * Sleeps 500 ms after each device, including the last. For 3 devices that adds about 1.5 s
         * on top of the SDK calls. An interrupted sleep is logged and the loop goes on.
         */
        @Override
        public List<String> doInBackground(String... data) {
            List<String> lists = new ArrayList<String>();
            for (int i = 0; i < dids.size(); i++) {
                String dnaControl = BLLet.Controller.dnaControl(dids.get(i), null, dataStr.get(i), "dev_passthrough", null);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                lists.add(dnaControl);
            }

            return lists;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();

        }

        @Override
        public void onPostExecute(List<String> result) {

            super.onPostExecute(result);
            progressDialog.dismiss();
            callBack.onResult(result);
        }
    }

    /**
     * Pairs with a device through the SDK, trying up to four times.
     */
    public static class PairTask extends AsyncTask<String, Void, BLPairResult> {
        private Context context;
        private LoadingTaskCallBack<BLPairResult> callBack;

        private BLDNADevice device;
        private ProgressDialog progressDialog;

        public PairTask(Context context, BLDNADevice device, LoadingTaskCallBack<BLPairResult> onSendCallBackLisnter) {
            this.context = context;
            this.callBack = onSendCallBackLisnter;

            this.device = device;
        }

        /**
         * Stops at the first result that is non-null and reports success. If all four attempts
         * fail, the fourth result is returned, which may be null. The initial empty result is
         * returned only if the loop never assigns, which cannot happen with four passes.
         */
        @Override
        public BLPairResult doInBackground(String... params) {

            BLPairResult pair = new BLPairResult();

            for (int i = 0; i < 4; i++) {
                pair = BLLet.Controller.pair(device);

                if (pair != null && pair.succeed()) {
                    break;
                }
            }

            return pair;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.showProgress(context);
            progressDialog.show();

        }

        /**
         * The callback runs only when both the dialog and the context are present.
         */
        @Override
        public void onPostExecute(BLPairResult result) {

            super.onPostExecute(result);
            if (progressDialog != null && context != null) {
                progressDialog.dismiss();
                callBack.onResult(result);
            }
        }
    }

}
