/*
 * Runs the version check as an AsyncTask: callBack.onPreExecute fires on the main thread, the GET
 * and JSON parse run on BaseApplication.executor, and callBack.onPostExecute gets the result on
 * the main thread. callBack must not be null.
 */
package com.lorlalin.smarthome.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.data.UpdateInfo;
import com.lorlalin.smarthome.data.http.HttpGet;

/**
 * Asks the update server for the newest version and hands it, or null when none could be read, to
 * the callback.
 */
public class CheckUpdateUnit {

    public void checkVersion(String url, AsyncTaskCallBack<UpdateInfo> callBack) {
        // A non-null BaseApplication.updateUrl always overrides the url passed in.
        String address = BaseApplication.updateUrl != null ? BaseApplication.updateUrl : url;
        // Uses the app's shared executor rather than AsyncTask's default serial one.
        new CheckVersionTask(address, callBack).executeOnExecutor(BaseApplication.executor);
    }

    public static class CheckVersionTask extends AsyncTask<Void, Void, UpdateInfo> {

        private final String url;
        private final AsyncTaskCallBack<UpdateInfo> callBack;

        public CheckVersionTask(String url, AsyncTaskCallBack<UpdateInfo> callBack) {
            this.url = url;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            callBack.onPreExecute();
        }

        @Override
        protected UpdateInfo doInBackground(Void... params) {
            String text = new HttpGet(url).exec();
            try {
                // No response text, or text that does not parse into UpdateInfo, yields null.
                return text == null ? null : JSON.parseObject(text, UpdateInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(UpdateInfo result) {
            callBack.onPostExecute(result);
        }
    }
}
