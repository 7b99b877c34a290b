/*
 * Static helpers used across the app. They cover hex and bit-array conversions, dp-to-pixel sizing
 * and labels for weekday bitmasks. They also format timer schedules from the SDK's BLPeriodInfo
 * and pack and unpack timer-task JSON in Base64. The rest launch the app store and show toasts.
 * buildTimerTaskJson wraps outgoing timer bytes, and decodeTimerTaskData unwraps the Base64 reply
 * carried in a QueryTimerTaskResult. intToBits and bitsToInt are inverses over a seven-slot array
 * with the least significant bit first, the same width as the seven weekday bits read by
 * getWeekRepeatText.
 */
package com.lorlalin.smarthome.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.sdk.data.controller.BLPeriodInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.QueryTimerTaskResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 公用方法工具类
 */
public abstract class CommonUtils {

    /**
     * 将字节数组转化为16进制的字符串
     * @param bytes 要转化的字节数组
     * @return 返回16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte is widened to a signed int, so -1 becomes "ffffffff" and keeping the last two
        // characters gives "ff". A one-digit result such as "a" is padded to "0a", so every byte
        // adds exactly two lowercase hex digits.
        StringBuffer md5Str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            String hexStr = Integer.toHexString(digital);
            int length = hexStr.length();
            if (length == 1) {
                hexStr = "0" + hexStr;
            }
            if (length > 2) {
                hexStr = hexStr.substring(length - 2, length);
            }
            md5Str.append(hexStr);
        }

        return md5Str.toString();
    }

    /**
     * 获取当天某个时间的毫秒数
     * @param hour 时
     * @param min 分
     * @return 返回当天该时分的毫秒数,如果获取时间的时候产生ParseException异常,那么获取当前的时间
     */
    public static final long getTimeMillisOfToday(int hour, int min) {
        // Rebuilds today's date with the given hour and minute and a fixed 30 seconds, then parses
        // it in the default time zone. For example, 8 and 5 give "...8:5:30", which still parses
        // without zero padding. getYear counts from 1900 and getMonth from 0, hence the
        // corrections.
        try {
            Date date = new Date(System.currentTimeMillis());
            String str = String.format("%d-%d-%d %d:%d:%d", (date.getYear() + 1900), date.getMonth() + 1, date.getDate(), hour, min, 30);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateFormat.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when parsing fails, so the caller gets the current instant instead of the
        // requested time.
        return System.currentTimeMillis();
    }

    /**
     *将dip或dp值转换为px值，保证尺寸大小不变
     * @param context 上下文对象
     * @param dpValue 要转换的值
     * @return 返回转换后的
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 1.5, 15dp gives 22.5 + 0.5 = 23px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取星期描述
     * @param context 上下文对象
     * @param week 星期数
     * @return 返回本地化后的该星期的描述
     */
    public static String getWeekRepeatText(Context context, int week) {

        StringBuffer sb = new StringBuffer();
        // Bit i of week selects days[i]. Four exact masks get one label instead: 0x7F (all seven
        // bits), 0 (no repeat), 0x41 (bits 0 and 6) and 0x3E (bits 1 to 5).
        String[] days = context.getResources().getStringArray(R.array.week);
        if (week == 0x7F) {
            return context.getString(R.string.every_day);
        } else if (0 == week) {
            return context.getString(R.string.run_one_time);
        } else if (week == 0x41) {
            return context.getString(R.string.weekend);
        } else if (week == 0x3E) {
            return context.getString(R.string.work_day);
        } else {
            // Any other mask lists the chosen names in bit order with no separator; for example,
            // 0x05 appends days[0] and then days[2].
            for (int i = 0; i < 7; i++) {
                if ((week & (1 << i)) != 0) {
                    sb.append(days[i]);
                }
            }
            return sb.toString();
        }
    }

    /**
     * 将字符串按照“，”分割成列表
     * @param str 要分割的字符串
     * @return 返回分割成的List<Integer>
     */
    public static ArrayList splitToIntList(String str) {
        // Each comma-separated part must be a plain integer: "1,3,5" gives [1, 3, 5], while a
        // space or an empty part makes parseInt throw NumberFormatException.
        List<String> list = Arrays.asList(str.split(","));
        ArrayList<Integer> result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            result.add(Integer.parseInt(list.get(i)));
        }
        return result;
    }

    /**
     * 获取Activity 根View
     * @param mActivity Actiity上下文对象
     * @return 获取当前Activity视图
     */
    public static ViewGroup getContentView(Activity mActivity){
        // Returns the first child of the content frame, which is the root set by setContentView;
        // before that call there is no child and the result is null.
        return (ViewGroup)((ViewGroup)mActivity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 根据时间对象，格式化成定时数据
     */
    public static String formatTimerParam(BLPeriodInfo info) {
        int index = 0;
        StringBuffer sbRepeat = new StringBuffer();
        String repeat = "";
        // Joins the repeat entries with commas, so 1 and 3 become "1,3". An empty list leaves
        // repeat empty and selects the one-time branch.
        while (index < info.getRepeat().size()) {
            if (TextUtils.isEmpty(repeat)) {
                repeat += info.getRepeat().get(index);
            } else {
                repeat += "," + info.getRepeat().get(index);
            }

            index++;
        }

        if (TextUtils.isEmpty(repeat)) { //运行一次
            // One-time schedules are pinned to today as minute_hour_day_month_*_year, with the
            // month made 1-based because Calendar.MONTH starts at 0.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            sbRepeat.append("0").append("_");
            sbRepeat.append(info.getMin()).append("_").append(info.getHour()).append("_").append(day);
            sbRepeat.append("_").append(month).append("_*_").append(year);


        } else {
            // Repeating schedules use wildcards for day and month: minute 30, hour 8 and repeat
            // "1,3" give "0_30_8_*_*_1,3_*".
            sbRepeat.append("0").append("_");
            sbRepeat.append(info.getMin()).append("_").append(info.getHour()).append("_*_*_").append(repeat);
            sbRepeat.append("_*");
        }
        return sbRepeat.toString();
    }

    /**
     * 解析定时数据
     * @param timertask 要解析的数据
     * @return 返回定时数据
     */
    public static byte[] decodeTimerTaskData(String timertask) {
        // Returns null for empty input, a null parse result, a nonzero status, missing data, an
        // empty resp, or resp that fails Base64 decoding. Bytes come back only after a successful
        // decode.
        QueryTimerTaskResult rs = null;
        if (!TextUtils.isEmpty(timertask)) {
            rs = JSON.parseObject(timertask, QueryTimerTaskResult.class);
        }

        if (rs == null || rs.getStatus() != 0) {
            return null;
        }

        QueryTimerTaskResult.TimeTaskData data = rs.getData();
        if (data == null) {
            return null;
        }
        String taskData = data.getResp();
        if (!TextUtils.isEmpty(taskData)) {// 解析定时数据
            try {
                return Base64.decode(taskData, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 构建定时查询的json
     */
    public static JSONObject buildTimerTaskJson(byte[] sendData) {
        // NO_WRAP keeps the Base64 text on one line, the same flag decodeTimerTaskData uses when
        // reading.
        String data = new String(Base64.encode(sendData, Base64.NO_WRAP));
        JSONObject object = new JSONObject();
        object.put("data", data);
        object.put("timertask", true);
        return object;
    }

    /**
     * 打开应用商店
     *
     * @param context 上下文对象
     */
    public static void openAppStore(Context context) {
        // 手机未安装应用商店，直接打开应用市场页面
        Uri uri = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.lorlalin.smarthome");
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        String packageName = context.getPackageName();
        viewIntent.setData(Uri.parse("market://details?id=" + packageName));
        viewIntent.setPackage("com.tencent.android.qqdownloader");
        if (null != viewIntent.resolveActivity(context.getPackageManager())) {
            context.startActivity(viewIntent);
        } else {
            // 网页跳转不一定成功，手机可能不会安装浏览器应用，导致崩溃
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
            intent2.setData(uri);
            // If neither the store app nor a handler for the web link resolves, nothing is opened.
            if (null != intent2.resolveActivity(context.getPackageManager())) {
                context.startActivity(intent2);
            }
        }
    }

    /**
     * 给Textview设置Drawable图片
     *
     * @param context   上下文对象
     * @param text Textview
     * @param drawable 图片
     */
    public static void setIconDrawable(Context context, TextView text, Drawable drawable) {
        // setCompoundDrawables uses the drawable's existing bounds, so the icon is sized to a 60dp
        // square here before being placed above the text.
        drawable.setBounds(0, 0, CommonUtils.dpToPx(context, 60), CommonUtils.dpToPx(context, 60));
        text.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 将mac地址以16进制的形式化为字符串
     * @param mac 要格式化的字符串
     * @return 返回的字符串
     */
    public static String formatMacAddress(String mac) {
        // Groups the string into character pairs joined by colons, so "a1b2c3" becomes "a1:b2:c3".
        // The integer-division bound drops a trailing odd character.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length() / 2; i++) {
            if (i == mac.length() / 2 - 1) {
                sb.append(mac.substring(i * 2, i * 2 + 2));
            } else {
                sb.append(mac.substring(i * 2, i * 2 + 2));
                sb.append(":");
            }
        }
        return sb.toString();
    }

    /**
     * 直接调用Toast弹出消息
     * @param mActivity 上下文对象
     * @param resource 本地字符串资源ID
     */
    public static  void showToast(Context mActivity, int resource) {
        // The context is cast to Activity, so any other Context type throws ClassCastException.
        Toast.makeText((Activity) mActivity, resource, Toast.LENGTH_SHORT).show();
    }
    /**
     * 直接调用Toast弹出消息
     * @param mActivity 上下文对象
     * @param text 要显示的文字
     */
    public static  void showToast(Context mActivity,String text) {
        Toast.makeText((Activity) mActivity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 将Bit数组转化成整数
     *
     * @param binary Bit数组
     * @return 返回转化后的数值
     */
    public static int bitsToInt(int[] binary) {
        // A null array gives 0. Otherwise each element must be 0 or 1 and there must be at least
        // one, or Integer.valueOf throws NumberFormatException.
        if (binary == null)
            return 0;

        int[] bits = new int[binary.length];
        for (int i = 0; i < binary.length; i++) {
            bits[i] = binary[i];
        }

        // Index 0 holds the least significant bit, so the copy is reversed to put the most
        // significant bit first: [1, 0, 1, 1] becomes "1101", which is 13.
        for (int i = 0, j = bits.length - 1; i < j; i++, j--) {
            int tmp = bits[j];
            bits[j] = bits[i];
            bits[i] = tmp;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = bits.length; i < len; i++) {
            String s = String.valueOf(bits[i]);
            sb.append(s);
        }

        return Integer.valueOf(sb.toString(), 2);
    }

    /**
     * 将整数转化成Bit数组
     * @param value 要转化的值
     * @return 返回转化成的数组，如果要转化的值小于0，返回一个长度为7的全0数组
     */
    public static int[] intToBits(int value) {
        // Writes bits least significant first into seven slots, the inverse of bitsToInt: 13 gives
        // [1, 0, 1, 1, 0, 0, 0]. Only 0 to 127 fit; a larger value would index past the array.
        if (value < 0) {
            return new int[]{0, 0, 0, 0, 0, 0, 0};
        } else {
            int[] binary = new int[7];
            int index = 0;
            while (value != 0) {
                binary[index++] = value % 2;
                value = value / 2;
            }
            return binary;
        }
    }

}
