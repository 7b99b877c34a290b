/*
 * Holds a water heater's state as five strings taken from a standard control result. Build it from
 * a BLStdControlResult, then read or replace each field through its getter or setter.
 */
package com.lorlalin.smarthome.data;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.lorlalin.smarthome.common.CmdDataUtil;

import java.io.Serializable;

/**
 * 热水器状态
 */
public class AirHeaterInfo implements Serializable {

    /**
     * Power strings for comparing with pwr: "1" means on and "0" means off.
     */
    public final static String PWE_ON = "1";
    public final static String PWE_OFF = "0";

    public String pwr;

    public String ewh_temp;

    public String ewh_currtemp;

    public String Operation_mode;

    public String operation_fault;

    /**
     * The raw result is kept, with package access, beside the strings copied from it.
     */
    BLStdControlResult blStdControlResult;

    public AirHeaterInfo() {

    }

    /**
     * Reads pwr, ewh_temp, ewh_currtemp, Operation_mode and operation_fault from the result
     * through CmdDataUtil and stores each as its toString(). The copy happens once here, so later
     * setters change only these strings and never the stored result.
     */
    public AirHeaterInfo(BLStdControlResult blStdControlResult) {
        this.blStdControlResult = blStdControlResult;
        this.pwr = CmdDataUtil.getResultParamValue(blStdControlResult, "pwr").toString();
        this.ewh_temp = CmdDataUtil.getResultParamValue(blStdControlResult, "ewh_temp").toString();
        this.ewh_currtemp = CmdDataUtil.getResultParamValue(blStdControlResult, "ewh_currtemp").toString();
        this.Operation_mode = CmdDataUtil.getResultParamValue(blStdControlResult, "Operation_mode").toString();
        this.operation_fault = CmdDataUtil.getResultParamValue(blStdControlResult, "operation_fault").toString();
    }

    public BLStdControlResult getBlStdControlResult() {
        return blStdControlResult;
    }

    public String getEwh_currtemp() {
        return ewh_currtemp;
    }

    public String getEwh_temp() {
        return ewh_temp;
    }

    public String getOperation_fault() {
        return operation_fault;
    }

    public String getOperation_mode() {
        return Operation_mode;
    }

    public String getPwr() {
        return pwr;
    }

    public void setBlStdControlResult(BLStdControlResult blStdControlResult) {
        this.blStdControlResult = blStdControlResult;
    }

    public void setEwh_currtemp(String ewh_currtemp) {
        this.ewh_currtemp = ewh_currtemp;
    }

    public void setEwh_temp(String ewh_temp) {
        this.ewh_temp = ewh_temp;
    }

    public void setOperation_fault(String operation_fault) {
        this.operation_fault = operation_fault;
    }

    public void setOperation_mode(String operation_mode) {
        Operation_mode = operation_mode;
    }

    public void setPwr(String pwr) {
        this.pwr = pwr;
    }


}
