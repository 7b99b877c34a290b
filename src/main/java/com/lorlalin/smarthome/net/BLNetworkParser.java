/*
 * Records the last payload sent to a device in a static map, and reads result codes out of JSON
 * replies. setData and getStringParam are synchronized on the class, so a reader sees a whole
 * update of mac, type and data or none of it. Keys other than those three persist between calls.
 */
package com.lorlalin.smarthome.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The last network exchange with a device, kept as named string parameters (mac, type, data and
 * whatever else is set), and the result code of a JSON reply.
 */
public class BLNetworkParser {

    /**
     * Shared by all callers for the life of the process; nothing here clears it.
     */
    private static final Map<String, String> params = new HashMap<>();

    /**
     * The "code" of a JSON reply such as {"code":0}; -1 when the text is empty, not JSON or has no
     * code.
     */
    public static int getResultCode(String json) {
        try {
            JSONObject result = JSON.parseObject(json);
            // For example {"code":5} gives 5 and {"msg":"x"} gives -1. Any exception while parsing
            // or reading also ends as -1.
            return result != null && result.containsKey("code") ? result.getIntValue("code") : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Records the data sent to a device: its mac, its type and the bytes as hex.
     */
    public static synchronized void setData(String mac, int type, byte[] data) {
        // For example bytes {0x0A, (byte)0xFF} become "0aff": %02x pads to two digits and prints a
        // negative byte as its unsigned value. data must not be null.
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        params.put("mac", mac);
        params.put("type", String.valueOf(type));
        params.put("data", hex.toString());
    }

    public static synchronized String getStringParam(String key, String defaultValue) {
        String value = params.get(key);
        // A key never set, or not set yet, returns defaultValue.
        return value != null ? value : defaultValue;
    }
}
