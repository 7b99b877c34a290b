/*
 * Stand-in for the purifier library's frame builder and parser (can't be had here). Frames use
 * the layout of the fixed timer query in PurifierControlListener: a5 a5 5a 5a, a checksum
 * (0xBEAF + the sum of all bytes, the checksum's own two counted as 0, low byte first), the type
 * and the payload length (low byte first), two zero bytes, then the payload. Types and payloads
 * are this stand-in's own, shared with standin/SimPurifier:
 *   state (type 1 to set, and the device's answer as type 2): 0, 0, flags, wind, air quality,
 *     smell, PM (2 bytes, low first); flags = mode << 4 | timer << 3 | lock << 2 | anion << 1 |
 *     power, where the app's readers take them. A state query (type 2) has 13 zero bytes.
 *   timers (type 3 to set, and the device's answer as type 4): count, then per timer enable,
 *     weekdays, on minute and off minute (2 bytes each, low first). A timer query (type 4) is the
 *     app's fixed frame.
 * The device answers 1 and 2 with its state, 3 and 4 with its timers.
 */
package com.mitsubishi.airpurifier;

import com.mitsubishi.airpurifier.data.PurifileData;
import com.mitsubishi.airpurifier.data.PurifileTimer;
import com.mitsubishi.airpurifier.data.PurifileTimerList;

public class AirPurifierDataParse {
    public static final int SET_STATE = 1, QUERY_STATE = 2, SET_TIMERS = 3, QUERY_TIMERS = 4;
    static final int TIMER_SIZE = 6;

    public static byte[] setPurifier(PurifileData data) {
        return frame(SET_STATE, statePayload(data));
    }

    /** The same frame as the fixed state query in AirConditionPollTask. */
    public static byte[] queryPurifierStatue() {
        return frame(QUERY_STATE, new byte[13]);
    }

    public static byte[] setTimer(PurifileTimerList list) {
        return frame(SET_TIMERS, timerPayload(list));
    }

    /** Reads a timer frame; anything else gives an empty list. */
    public static PurifileTimerList parseTimer(byte[] frame) {
        PurifileTimerList list = new PurifileTimerList();
        if (type(frame) != SET_TIMERS && type(frame) != QUERY_TIMERS || frame.length < 13) {
            return list;
        }
        for (int i = 0; i < (frame[12] & 0xff) && 13 + (i + 1) * TIMER_SIZE <= frame.length; i++) {
            int p = 13 + i * TIMER_SIZE;
            PurifileTimer t = new PurifileTimer();
            t.enable = frame[p] & 0xff;
            t.weekNum = frame[p + 1] & 0xff;
            t.startTime = u16(frame, p + 2);
            t.offTime = u16(frame, p + 4);
            list.timerList.add(t);
        }
        list.timerNum = list.timerList.size();
        return list;
    }

    public static byte[] statePayload(PurifileData d) {
        return new byte[]{0, 0, (byte) (d.mode << 4 | d.purifileTime << 3 | d.childLock << 2 | d.anion << 1 | d.switchCode),
                (byte) d.windSpeed, (byte) d.airQuality, (byte) d.smell, (byte) d.pm, (byte) (d.pm >> 8)};
    }

    public static byte[] timerPayload(PurifileTimerList list) {
        byte[] p = new byte[1 + list.timerList.size() * TIMER_SIZE];
        p[0] = (byte) list.timerList.size();
        for (int i = 0; i < list.timerList.size(); i++) {
            PurifileTimer t = list.timerList.get(i);
            int o = 1 + i * TIMER_SIZE;
            p[o] = (byte) t.enable;
            p[o + 1] = (byte) t.weekNum;
            p[o + 2] = (byte) t.startTime;
            p[o + 3] = (byte) (t.startTime >> 8);
            p[o + 4] = (byte) t.offTime;
            p[o + 5] = (byte) (t.offTime >> 8);
        }
        return p;
    }

    public static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[12 + payload.length];
        f[0] = f[1] = (byte) 0xa5;
        f[2] = f[3] = 0x5a;
        f[6] = (byte) type;
        f[7] = (byte) (type >> 8);
        f[8] = (byte) payload.length;
        f[9] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, 12, payload.length);
        int sum = checksum(f);
        f[4] = (byte) sum;
        f[5] = (byte) (sum >> 8);
        return f;
    }

    /** The frame's type, or -1 when it is not a whole frame with a right checksum. */
    public static int type(byte[] f) {
        if (f == null || f.length < 12 || (f[0] & 0xff) != 0xa5 || (f[1] & 0xff) != 0xa5 || f[2] != 0x5a || f[3] != 0x5a
                || f.length < 12 + u16(f, 8) || checksum(f) != u16(f, 4)) {
            return -1;
        }
        return u16(f, 6);
    }

    static int checksum(byte[] f) {
        int sum = 0xBEAF;
        for (int i = 0; i < f.length; i++) {
            sum += i == 4 || i == 5 ? 0 : f[i] & 0xff;
        }
        return sum & 0xffff;
    }

    static int u16(byte[] b, int p) {
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
    }
}
