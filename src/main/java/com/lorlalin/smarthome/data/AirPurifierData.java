/*
 * Static helpers for an air purifier's schedule and controls. A weekday bit mask becomes a label,
 * and a minute-of-day count becomes zero-padded hour and minute strings and back. A PurifileData
 * is stepped through wind speeds 0 to 5 or switched between modes.
 */
package com.lorlalin.smarthome.data;

import android.content.Context;

import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.R;

public class AirPurifierData {

    public static class SwitchCode {
        public static final int off = 0;
        public static final int on = 1;
    }

    public static class Anion {
        public static final int off = 0;
        public static final int on = 1;
    }

    public static class WindSpeed {
        public static final int fanZero = 0;
        public static final int fanOne = 1;
        public static final int fanTwo = 2;
        public static final int fanThree = 3;
        public static final int fanFour = 4;
        public static final int fanFive = 5;
    }

    public static class Mode {
        public static final int auto = 0;
        public static final int standard = 1;
        public static final int sleep = 2;
        public static final int pollen = 3;
        public static final int powerful = 4;
    }

    /**
     * Bit i of week picks weekName[i], so 0x05 gives weekName[0] followed by weekName[2]. Three
     * masks get their own label first: 0x7F (all seven bits) gives every day, 0 gives run once,
     * and 0x41 (bits 0 and 6) gives weekend.
     */
    public static String formatWeek(Context context, int week) {
        StringBuffer buffer = new StringBuffer();
        String[] weekName = context.getResources().getStringArray(R.array.week_two);
        if (week == 0x7F) {
            return context.getString(R.string.every_day);
        }
        if (week == 0) {
            return context.getString(R.string.run_one_time);
        }
        if (week == 0x41) {
            return context.getString(R.string.weekend);
        }
        for (int i = 0; i < 7; i++) {
            if ((week & (1 << (i))) != 0) {
                buffer.append(weekName[i]);
            }
        }
        return buffer.toString();
    }

    /**
     * time is minutes of the day, so 605 gives "10" here and "05" from toMin.
     */
    public static String toHour(int time) {
        int hour = time / 60;
        return String.format("%02d", hour);
    }

    public static String toMin(int time) {
        int min = time % 60;
        return String.format("%02d", min);
    }

    /**
     * Reverse of toHour and toMin: "10" and "05" give 605. A non-numeric string throws
     * NumberFormatException.
     */
    public static int setTime(String hour, String min) {
        int time;
        time = Integer.parseInt(hour) * 60;
        time += Integer.parseInt(min);
        return time;
    }

    /**
     * A wind value of 0 steps the speed down and any other value steps it up, with wrap-around:
     * down from 0 gives 5 and up from 5 gives 0. The same object is changed and returned.
     */
    public static PurifileData setWind(PurifileData data, int wind) {
        if (wind == 0) {
            if (data.windSpeed == WindSpeed.fanZero)
                data.windSpeed = WindSpeed.fanFive;
            else
                data.windSpeed--;
        } else {
            if (data.windSpeed == WindSpeed.fanFive)
                data.windSpeed = WindSpeed.fanZero;
            else
                data.windSpeed++;
        }
        return data;
    }

    /**
     * Picking the mode that is already active switches back to standard at fan speed one.
     * Otherwise only the mode changes and the wind speed stays as it was.
     */
    public static PurifileData setMode(PurifileData data, int mode) {
        if (data.mode == mode) {
            data.mode = Mode.standard;
            data.windSpeed = WindSpeed.fanOne;
        } else
            data.mode = mode;
        return data;
    }

}
