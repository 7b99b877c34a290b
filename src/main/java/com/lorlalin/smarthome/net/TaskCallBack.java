/*
 * Callback pair for asynchronous work: a start hook and a typed result.
 */
package com.lorlalin.smarthome.net;

public interface TaskCallBack<T> {

    public void onPre();

    public void onResult(T result);

}
