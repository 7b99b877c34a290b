/*
 * Turns a numeric fault code into the matching localized message from the app's string resources.
 * Unlisted codes such as 2, 4 or 40 fall to the default and get the generic other_error text.
 * Adding a code therefore needs both a case and its string resource.
 */
package com.lorlalin.smarthome.common;

import android.content.Context;

import com.lorlalin.smarthome.R;

/**
 * 故障码解析
 */
public abstract class ErrorCodeUtils {

    /**
     * The Context is used only to resolve strings. For example, 39 returns paiqiguan_duanxian, and
     * 0 returns no_error, the one code meaning no fault.
     */
    public static String getErrorText(Context ctx, int errorCode) {

        // Each case returns directly, so no code falls through into the next.
        switch (errorCode) {
            case 0: //没有故障
                return ctx.getString(R.string.no_error);

            case 1: //控制盒非正常控制
                return ctx.getString(R.string.control_error);

            case 3: //匹配异常
                return ctx.getString(R.string.match_error);

            case 5: //通信异常
                return ctx.getString(R.string.connect_error);

            case 6: //传感器异常
                return ctx.getString(R.string.sensor_error);

            case 7: //吸气传感器判断
                return ctx.getString(R.string.inhale_error);

            case 9: //排水异常
                return ctx.getString(R.string.abnormal_drainage_error);

            case 14: //欠智机通信异常
                return ctx.getString(R.string.qinziji_tongxin_error);

            case 15: //室内侧风扇异常（完整）
                return ctx.getString(R.string.shinei_chufen_error);

            case 16: //吹出与室内侧风扇哪一个异常时显示（完整）
                return ctx.getString(R.string.windwheel_error);

            case 21: //风门异常
                return ctx.getString(R.string.wing_gate_error);

            case 35: //温度检测异常
                return ctx.getString(R.string.tenp_error);

            case 36: //排气管检测异常
                return ctx.getString(R.string.paiqiguan);

            case 37: //温度传感器是否异常
                return ctx.getString(R.string.wendu_chuanganqi);

            case 38: //吸气温度传感器是否异常
                return ctx.getString(R.string.xiqi_wendu_chuanganqi);

            case 39: //排气管温度传感器短路是否异常
                return ctx.getString(R.string.paiqiguan_duanxian);

            case 42: //电流异常
                return ctx.getString(R.string.dianliu);

            case 47: //电压异常
                return ctx.getString(R.string.dianya_error);

            case 48: //室外侧风扇异常
                return ctx.getString(R.string.shiwai_fengshan_error);

            case 51: //变频异常
                return ctx.getString(R.string.bianpin_error);

            case 53: //吸气温度异常
                return ctx.getString(R.string.xiqi_wendu_error);

            case 57: //底冷媒异常
                return ctx.getString(R.string.dilengmei_error);

            case 58:  //故电流异常
                return ctx.getString(R.string.gupdianliu_error);

            case 59: //室外机异常
                return ctx.getString(R.string.shiwaiji_error);

            case 60: //压缩机异常
                return ctx.getString(R.string.yasuoji_error);

            case 61: //61异常
                return ctx.getString(R.string.bleair_error_61);

            case 66: //基板异常
                return ctx.getString(R.string.substrate_error);

            // Also covers all negative codes, since no case is below 0.
            default: //其他异常
                return ctx.getString(R.string.other_error);
        }

    }
}
