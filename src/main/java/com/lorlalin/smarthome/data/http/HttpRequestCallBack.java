/*
 * Receives an asynchronous request's outcome: a success flag plus a string payload.
 */
package com.lorlalin.smarthome.data.http;

public interface HttpRequestCallBack {
    void onComplete(boolean result, String data);
}
