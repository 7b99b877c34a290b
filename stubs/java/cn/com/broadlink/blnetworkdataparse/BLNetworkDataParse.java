/*
 * Stand-in for the vendor SDK's RM byte builder/parser (the SDK can't be had here). It uses one
 * simple format of the stand-in's own, which the simulated RM (standin.SimRm) also speaks:
 * a request is [command][payload], a reply [command][status][payload], status 0 for success.
 * - REFRESH / AUTH reply: [lock][temperature*10, 2 bytes][name bytes (UTF-8 / GB2312 for AUTH)]
 * - ENTER_STUDY; CHECK_STUDY reply: [code type, 2 bytes][code]; SEND request: [code]
 * - timer record: [enable][hour][minute][weekday bits, bit i = weeks[i]][name length][name]
 *   [task count] and per task [delay ms, 4 bytes][code length, 2 bytes][code]
 * - GET_TIMERS reply: [count] and per timer [index][record length, 2 bytes][record];
 *   ADD_TIMER request: [record]; DEL_TIMER request: [index]
 * - CLOUD_MATCH request (to the cloud AC-code matcher): [learned code]
 * Numbers of two or four bytes are big-endian.
 */
package cn.com.broadlink.blnetworkdataparse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class BLNetworkDataParse {
    public static final int REFRESH = 1, ENTER_STUDY = 2, CHECK_STUDY = 3, SEND = 4, GET_TIMERS = 5,
            ADD_TIMER = 6, DEL_TIMER = 7, AUTH = 8, CLOUD_MATCH = 9;

    private static final BLNetworkDataParse INSTANCE = new BLNetworkDataParse();

    public static BLNetworkDataParse getInstance() {
        return INSTANCE;
    }

    public byte[] BLRM2RefreshBytes() {
        return new byte[]{REFRESH};
    }

    public byte[] BLRM2EnterStudyModeBytes() {
        return new byte[]{ENTER_STUDY};
    }

    public byte[] BLRM2CheckStudyResultBytes() {
        return new byte[]{CHECK_STUDY};
    }

    public byte[] BLRM2GetTimerTaskListBytes() {
        return new byte[]{GET_TIMERS};
    }

    public byte[] BLRM2IrdaSendBytes(BLRM2Irda irda) {
        return join(SEND, irda.irda);
    }

    public byte[] CheckCloudConditionBytes(byte[] code) {
        return join(CLOUD_MATCH, code);
    }

    /** Adds a timer task to the RM. */
    public byte[] BLRM2AddTimerTaskBytes(BLRM2TimerTaskData task) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeByte(ADD_TIMER);
            out.writeByte(task.enable);
            out.writeByte(task.hour);
            out.writeByte(task.minute);
            int bits = 0;
            for (int i = 0; task.weeks != null && i < task.weeks.length; i++) {
                bits |= task.weeks[i] != 0 ? 1 << i : 0;
            }
            out.writeByte(bits);
            byte[] name = task.name == null ? new byte[0] : task.name;
            out.writeByte(name.length);
            out.write(name);
            out.writeByte(task.taskList == null ? 0 : task.taskList.size());
            for (int i = 0; task.taskList != null && i < task.taskList.size(); i++) {
                BLRM2IrdaTask t = task.taskList.get(i);
                out.writeInt(t.delay);
                out.writeShort(t.irda.irda.length);
                out.write(t.irda.irda);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Deletes the RM's timer task with this index. */
    public byte[] BLRM2DeleteTimerTaskBytes(int index) {
        return new byte[]{DEL_TIMER, (byte) index};
    }

    /** The code unchanged: this stand-in's codes need no correction before they are sent again. */
    public byte[] BLDataFix(byte[] irda) {
        return irda == null ? null : irda.clone();
    }

    public BLRM2Info BLRM2RefreshResultParse(byte[] data) {
        ByteBuffer b = reply(data, REFRESH);
        if (b == null || b.remaining() < 3) {
            return null;
        }
        BLRM2Info info = new BLRM2Info();
        info.deviceLock = b.get();
        info.temp = b.getShort() / 10f;
        info.deviceName = rest(b);
        return info;
    }

    public BLRM1Info BLRM1AuthResultParse(byte[] data) {
        ByteBuffer b = reply(data, AUTH);
        if (b == null || b.remaining() < 3) {
            return null;
        }
        BLRM1Info info = new BLRM1Info();
        info.deviceLock = b.get();
        info.temp = b.getShort() / 10f;
        info.deviceName = rest(b);
        return info;
    }

    public BLRM2Irda BLRM2StudyResultParse(byte[] data) {
        ByteBuffer b = reply(data, CHECK_STUDY);
        if (b == null || b.remaining() < 3) {
            return null;
        }
        BLRM2Irda irda = new BLRM2Irda();
        irda.type = b.getShort() & 0xffff;
        irda.irda = rest(b);
        return irda;
    }

    public BLRM2TimerConfig BLRM2TimerTaskListResultParse(byte[] data) {
        ByteBuffer b = reply(data, GET_TIMERS);
        if (b == null) {
            return null;
        }
        try {
            BLRM2TimerConfig config = new BLRM2TimerConfig();
            for (int n = b.get() & 0xff; n > 0; n--) {
                BLRM2TimerTaskInfo info = new BLRM2TimerTaskInfo();
                info.index = b.get() & 0xff;
                ByteBuffer r = ByteBuffer.wrap(new byte[b.getShort() & 0xffff]);
                b.get(r.array());
                info.enable = r.get();
                info.hour = r.get();
                info.minute = r.get();
                int bits = r.get();
                info.weeks = new int[7];
                for (int i = 0; i < 7; i++) {
                    info.weeks[i] = bits >> i & 1;
                }
                info.name = new byte[r.get() & 0xff];
                r.get(info.name);
                config.timerList.add(info);
            }
            return config;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static ByteBuffer reply(byte[] data, int command) {
        if (data == null || data.length < 2 || data[0] != command || data[1] != 0) {
            return null;
        }
        return ByteBuffer.wrap(data, 2, data.length - 2);
    }

    private static byte[] rest(ByteBuffer b) {
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }

    private static byte[] join(int command, byte[] payload) {
        byte[] out = new byte[payload.length + 1];
        out[0] = (byte) command;
        System.arraycopy(payload, 0, out, 1, payload.length);
        return out;
    }
}
