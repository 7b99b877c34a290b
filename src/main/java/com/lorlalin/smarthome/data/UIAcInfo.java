/*
 * Air-conditioner state used by the timer code and the command codec: readings for indoor and
 * outdoor temperature, humidity and error code, plus four nullable control fields power, mode, fan
 * and temp. The constructor is private, so instances come only from the two factories or from
 * copy.
 */
package com.lorlalin.smarthome.data;

public class UIAcInfo {

    public enum Mode{
        auto,
        cold,
        fan,
        heat,
        dehumi,
    }

    public enum Fan{
        auto,
        low,
        mid,
        high
    }

    public int indoortemp;
    public int outdoortemp;
    public int humidity;
    public Boolean power;
    public Mode mode;
    public Fan fan;
    public Integer temp;
    public int errcode;

    private UIAcInfo(){
        indoortemp = 0;
        outdoortemp = 0;
        humidity = 0;
        errcode = 0;
    }

    /**
     * Every control field is set: power off, auto mode, temperature 25 and auto fan.
     */
    public static UIAcInfo newQueryInfo(){
        UIAcInfo uiAcInfo = new UIAcInfo();
        uiAcInfo.power = false;
        uiAcInfo.mode = Mode.auto;
        uiAcInfo.temp = 25;
        uiAcInfo.fan = Fan.auto;
        return uiAcInfo;
    }

    /**
     * All four control fields start null, unlike in newQueryInfo.
     */
    public static UIAcInfo newControlInfo(){
        UIAcInfo uiAcInfo = new UIAcInfo();
        uiAcInfo.power = null;
        uiAcInfo.mode = null;
        uiAcInfo.temp = null;
        uiAcInfo.fan = null;
        return uiAcInfo;
    }

    /**
     * Copies field by field; the boxed and enum values are immutable, so sharing them keeps the
     * copy independent.
     */
    public UIAcInfo copy(){
        UIAcInfo uiAcInfo = new UIAcInfo();
        uiAcInfo.indoortemp = indoortemp;
        uiAcInfo.outdoortemp = outdoortemp;
        uiAcInfo.humidity = humidity;
        uiAcInfo.power = power;
        uiAcInfo.mode = mode;
        uiAcInfo.fan = fan;
        uiAcInfo.temp = temp;
        uiAcInfo.errcode = errcode;
        return uiAcInfo;
    }

    /**
     * Looks only at power, mode, temp and fan; the readings and errcode never affect the result.
     */
    public boolean isSame(UIAcInfo uiAcInfo){
        return  this.power == uiAcInfo.power &&
                this.mode == uiAcInfo.mode &&
                this.temp == uiAcInfo.temp &&
                this.fan == uiAcInfo.fan;
    }
}
