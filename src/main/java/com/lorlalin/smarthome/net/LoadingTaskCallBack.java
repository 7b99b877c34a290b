/*
 * Single-method callback that delivers a typed result to its caller.
 */
package com.lorlalin.smarthome.net;

public interface LoadingTaskCallBack <T>{
	
	public void onResult(T result);
}
