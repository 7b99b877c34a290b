/*
 * Generic callback pair: onPreExecute before the work starts, onPostExecute with its result of
 * type T.
 */
package com.lorlalin.smarthome.net;

public interface AsyncTaskCallBack<T> {

    void onPreExecute();

    void onPostExecute(T result);

}
