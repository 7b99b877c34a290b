/*
 * Stand-in for the RM infrared/radio remote device (no device can be had here). It answers the
 * network unit's requests in BLNetworkDataParse's format: it learns the code a test has pressed
 * on it, records each code sent through it, and keeps timer tasks by index.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;

public class SimRm implements SimDevice {
    /** Status of a CHECK_STUDY while no code has been pressed since learning began. */
    public static final int NOTHING_LEARNED = -5;

    public volatile String name = "RM";
    public volatile int lock;
    public volatile float temp = 25f;
    /** The codes sent through the RM, oldest first. */
    public final List<byte[]> sent = new ArrayList<>();
    /** The timer records the app added, by index. */
    public final TreeMap<Integer, byte[]> timers = new TreeMap<>();
    /** How many times learning has begun; a code pressed before it began is not learned. */
    public volatile int learnings;
    private byte[] pressed;
    private int pressedType;
    private boolean studying;

    /** A remote's infrared code pressed at the RM; the RM learns it if it is learning. */
    public void press(byte[] code) {
        press(code, 0);
    }

    /** A code pressed at the RM with its type (0 infrared, 315 or 433 radio). */
    public synchronized void press(byte[] code, int type) {
        pressed = code.clone();
        pressedType = type;
    }

    /** The last code sent through the RM, or null. */
    public synchronized byte[] lastSent() {
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** One request from the network unit; null for a request it does not know. */
    public synchronized byte[] request(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        int command = data[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(command);
        out.write(0);
        switch (command) {
            case BLNetworkDataParse.REFRESH:
            case BLNetworkDataParse.AUTH:
                int t = Math.round(temp * 10);
                out.write(lock);
                out.write(t >> 8);
                out.write(t);
                byte[] n = name.getBytes(Charset.forName(command == BLNetworkDataParse.AUTH ? "GB2312" : "UTF-8"));
                out.write(n, 0, n.length);
                break;
            case BLNetworkDataParse.ENTER_STUDY:
                studying = true;
                pressed = null;
                learnings++;
                break;
            case BLNetworkDataParse.CHECK_STUDY:
                if (!studying || pressed == null) {
                    return new byte[]{(byte) command, NOTHING_LEARNED};
                }
                out.write(pressedType >> 8);
                out.write(pressedType);
                out.write(pressed, 0, pressed.length);
                pressed = null;
                studying = false;
                break;
            case BLNetworkDataParse.SEND:
                sent.add(Arrays.copyOfRange(data, 1, data.length));
                break;
            case BLNetworkDataParse.GET_TIMERS:
                out.write(timers.size());
                for (Integer index : timers.keySet()) {
                    byte[] record = timers.get(index);
                    out.write(index);
                    out.write(record.length >> 8);
                    out.write(record.length);
                    out.write(record, 0, record.length);
                }
                break;
            case BLNetworkDataParse.ADD_TIMER:
                int index = 0;
                while (timers.containsKey(index)) {
                    index++;
                }
                timers.put(index, Arrays.copyOfRange(data, 1, data.length));
                break;
            case BLNetworkDataParse.DEL_TIMER:
                if (data.length < 2 || timers.remove(data[1] & 0xff) == null) {
                    return new byte[]{(byte) command, -4};
                }
                break;
            default:
                return null;
        }
        return out.toByteArray();
    }
}
