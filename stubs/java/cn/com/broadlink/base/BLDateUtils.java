/*
 * Stand-in for the vendor SDK's date helper (the SDK can't be had here): parses the
 * "yyyy-MM-dd HH:mm:ss" times the sharing replies carry; an unparseable time gives null.
 */
package cn.com.broadlink.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BLDateUtils {
    public static Date strToYearDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
