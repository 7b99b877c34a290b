/*
 * Adds a Data payload to BLBaseResult that carries a did string, status and ver integers and an
 * Integer id list which starts empty.
 */
package com.lorlalin.smarthome.data;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;

public class PeriodUpdateResult extends BLBaseResult {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class rather than a static nested one, so building it by hand needs an
     * enclosing PeriodUpdateResult instance, and each instance keeps a hidden reference to that
     * outer result.
     */
    public class Data {

        private String did;
        private int status;
        private int ver;

        /**
         * id列表
         */
        private ArrayList<Integer> idlist = new ArrayList<Integer>();

        public String getDid() {
            return this.did;
        }

        public ArrayList<Integer> getIdlist() {
            return this.idlist;
        }

        public int getStatus() {
            return this.status;
        }

        public int getVer() {
            return this.ver;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public void setIdlist(ArrayList<Integer> idlist) {
            this.idlist = idlist;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVer(int ver) {
            this.ver = ver;
        }
    }
}
