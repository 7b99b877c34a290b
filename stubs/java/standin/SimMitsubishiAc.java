/*
 * Stand-in for an air conditioner of product types 20119/25990 on the network (none can be had
 * here): it keeps what the app last set and its timers, and answers in the frames of the parse
 * stand-ins (stubs/c/MitsubishiDataPasers.c for state, stubs/c/NewDataPassthroughTimerParse.c
 * for timers, the latter wrapped in the "dev_passthrough" JSON the app sends and reads).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.UnaryOperator;

public class SimMitsubishiAc implements SimDevice {
    public static final int FRAME = 20, ENTRY = 12;

    public int power;
    /** The mode number as the app sends it (0 auto). */
    public int mode;
    public int temp = 26;
    /** 0, 1, 2, or 7 for auto. */
    public int wind = 7;
    /** What the unit's sensors and self-check report; 0 is "no fault". */
    public int outdoorTemp = 30, humidity = 50, errorCode;
    /** A line fault: while set, the check bytes of each state reply come out wrong. */
    public volatile boolean garbled;
    /** The timers as their 12-byte entries; an entry's first byte is its place in this list. */
    public final List<byte[]> timers = new ArrayList<>();

    /** A state request: bits the app flags as set (power 0x02, mode 0x20, temperature 0x80, fan 0x08) are taken. */
    @Override
    public synchronized byte[] passthrough(byte[] data) {
        if (data == null || data.length < FRAME || data[0] != 1 || sum(data) != ((data[18] & 0xff) << 8 | data[19] & 0xff)) {
            return null;
        }
        int m = data[1] & 0xff, t = data[2] & 0xff, w = data[3] & 0xff;
        if ((m & 0x02) != 0) {
            power = m & 1;
        }
        if ((m & 0x20) != 0) {
            mode = m >> 2 & 7;
        }
        if ((t & 0x80) != 0) {
            temp = (t & 0x7f) >> 1;
        }
        if ((w & 0x08) != 0) {
            wind = w & 7;
        }
        byte[] r = new byte[FRAME];
        r[0] = 2;
        r[1] = (byte) (0x80 | mode << 2 | power);
        r[2] = (byte) (0x80 | temp << 1);
        r[3] = (byte) (0x80 | wind);
        r[5] = (byte) errorCode;
        r[6] = (byte) outdoorTemp;
        r[7] = (byte) humidity;
        int s = sum(r) + (garbled ? 1 : 0);
        r[18] = (byte) (s >> 8);
        r[19] = (byte) s;
        return r;
    }

    /** A timer request: query (1), add (2), edit (3) or delete (4); the answer is the whole list. */
    @Override
    public String control(String command, String data) {
        return devPassthrough(command, data, this::timerRequest);
    }

    synchronized byte[] timerRequest(byte[] q) {
        int op = q.length > 0 ? q[0] : 0;
        if (op == 2 && q.length > ENTRY) {
            timers.add(Arrays.copyOfRange(q, 1, 1 + ENTRY));
        } else if (op == 3 && q.length > ENTRY && (q[1] & 0xff) < timers.size()) {
            timers.set(q[1] & 0xff, Arrays.copyOfRange(q, 1, 1 + ENTRY));
        } else if (op == 4 && q.length > 2 && (q[2] & 0xff) < timers.size()) {
            timers.remove(q[2] & 0xff);
        } else if (op != 1) {
            return null;
        }
        byte[] r = new byte[2 + timers.size() * ENTRY];
        r[0] = (byte) (0x80 | op);
        r[1] = (byte) timers.size();
        for (int i = 0; i < timers.size(); i++) {
            timers.get(i)[0] = (byte) i;
            System.arraycopy(timers.get(i), 0, r, 2 + i * ENTRY, ENTRY);
        }
        return r;
    }

    /** Unwraps {"data": base64} of a "dev_passthrough" call and wraps the answer as {"status":0,"data":{"resp": base64}}. */
    static String devPassthrough(String command, String json, UnaryOperator<byte[]> device) {
        if (!"dev_passthrough".equals(command) || json == null) {
            return null;
        }
        byte[] answer = device.apply(Base64.getDecoder().decode(JSON.parseObject(json).getString("data")));
        if (answer == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        data.put("resp", Base64.getEncoder().encodeToString(answer));
        JSONObject r = new JSONObject();
        r.put("status", 0);
        r.put("data", data);
        return r.toJSONString();
    }

    static int sum(byte[] b) {
        int s = 0;
        for (int i = 0; i < 18; i++) {
            s += b[i] & 0xff;
        }
        return s;
    }
}
