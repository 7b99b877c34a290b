/*
 * Stand-in for the vendor SDK's device-task reply (the SDK can't be had here): the app reads only
 * the status of a task deletion.
 */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLQueryTaskResult extends BLBaseResult {
}
