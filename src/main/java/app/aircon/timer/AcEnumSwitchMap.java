/*
 * Translates UIAcInfo.Mode and UIAcInfo.Fan constants into small fixed case numbers so that
 * switches elsewhere can branch on them by ordinal. Each array is sized to its enum's values() and
 * indexed by ordinal. The static block gives the Mode constants 1 to 5 and the Fan constants 1 to
 * 3, and any ordinal left unassigned reads as 0, which matches no case.
 */
package app.aircon.timer;

import com.lorlalin.smarthome.data.UIAcInfo;

// Ordinal lookup tables for switches over the UIAcInfo enums
public abstract class AcEnumSwitchMap
{

    public static final int[] $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Mode = new int[UIAcInfo.Mode.values().length];
    public static final int[] $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Fan;

    static
    {
        // Each assignment has its own NoSuchFieldError catch, so if one constant is missing from
        // the loaded enum, the others are still filled and class initialization still succeeds.
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Mode[UIAcInfo.Mode.auto.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Mode[UIAcInfo.Mode.dehumi.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Mode[UIAcInfo.Mode.cold.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Mode[UIAcInfo.Mode.fan.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Mode[UIAcInfo.Mode.heat.ordinal()] = 5;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        // The Fan table is created here rather than where it is declared, so it must stay ahead of
        // the Fan assignments below.
        $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Fan = new int[UIAcInfo.Fan.values().length];
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Fan[UIAcInfo.Fan.low.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Fan[UIAcInfo.Fan.mid.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$lorlalin$smarthome$data$UIAcInfo$Fan[UIAcInfo.Fan.high.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
    }
}
