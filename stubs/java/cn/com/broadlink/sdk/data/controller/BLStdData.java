/*
 * Stand-in for the vendor SDK's named device values (the SDK can't be had here): parallel lists of
 * parameter names and their values, as the app builds and reads them (also through fastjson/Gson).
 */
package cn.com.broadlink.sdk.data.controller;

import java.io.Serializable;
import java.util.ArrayList;

public class BLStdData implements Serializable {
    private ArrayList<String> params = new ArrayList<>();
    private ArrayList<ArrayList<Value>> vals = new ArrayList<>();

    public ArrayList<String> getParams() {
        return params;
    }

    public void setParams(ArrayList<String> params) {
        this.params = params;
    }

    public ArrayList<ArrayList<Value>> getVals() {
        return vals;
    }

    public void setVals(ArrayList<ArrayList<Value>> vals) {
        this.vals = vals;
    }

    /** One value of a parameter. */
    public static class Value<T> implements Serializable {
        private int idx;
        private T val;

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public T getVal() {
            return val;
        }

        public void setVal(T val) {
            this.val = val;
        }
    }
}
