/*
 * Stand-in for the vendor SDK's bundled JSON object (the SDK can't be had here): the real fastjson
 * JSONObject (a serializable map) under this name.
 */
package cn.com.broadlink.base.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
