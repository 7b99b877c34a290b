/*
 * Stand-in for the vendor device SDK (the SDK and real devices can't be had here): the calls the
 * app makes act on the simulated devices in standin.SimDevices, found by did (or mac). A device
 * that is unknown answers -101, one that is switched off -3, and a request form it does not take -4;
 * a failed result carries the code both as status and as error, since the app reads either.
 */
package cn.com.broadlink.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.sdk.result.controller.BLPassthroughResult;
import cn.com.broadlink.sdk.result.controller.BLQueryTaskResult;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import standin.SimDevices;

public final class BLLet {
    public static final int ERR_NOT_EXIST = -101;
    public static final int ERR_OFFLINE = -3;
    public static final int ERR_NOT_SUPPORTED = -4;

    private static Context context;

    private BLLet() {
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    /** Ends the SDK: it forgets the devices added to it and stops reporting found devices. */
    public static void finish() {
        Controller.setOnDeviceFoundListener(null);
        Controller.added.clear();
    }

    /** Told of each device that shows up on the local network (the app keeps them by did). */
    public interface OnDeviceFoundListener {
        void onDeviceFound(BLDNADevice device);
    }

    public static final class Controller {
        static final Map<String, BLDNADevice> added = new ConcurrentHashMap<>();
        private static final AtomicInteger terminalIds = new AtomicInteger();
        private static volatile boolean configCancelled;
        private static Consumer<SimDevices.Entry> watcher;

        private Controller() {
        }

        public static synchronized void setOnDeviceFoundListener(OnDeviceFoundListener listener) {
            if (watcher != null) {
                SimDevices.unwatch(watcher);
                watcher = null;
            }
            if (listener != null) {
                watcher = e -> listener.onDeviceFound(toDevice(e));
                SimDevices.watch(watcher);
            }
        }

        static BLDNADevice toDevice(SimDevices.Entry e) {
            BLDNADevice d = new BLDNADevice();
            d.setDid(e.did);
            d.setMac(e.mac);
            d.setType(e.type);
            // The product id carries the type as two little-endian bytes at its 13th byte.
            d.setPid(String.format("%024x%02x%02x0000", 0, e.type & 0xff, (e.type >> 8) & 0xff));
            d.setName(e.name);
            return d;
        }

        public static void addDevice(BLDNADevice device) {
            added.put(device.getDid(), device);
        }

        public static void removeDevice(String did) {
            added.remove(did);
        }

        /** 0 for a device not added to the SDK, 1 when it answers on the local network, 3 when off. */
        public static int queryDeviceState(String did) {
            if (did == null || !added.containsKey(did)) {
                return 0;
            }
            return SimDevices.online(did) != null ? 1 : 3;
        }

        /** Waits up to the param's timeout for a device switched on that has not yet been configured. */
        public static BLDeviceConfigResult deviceConfig(BLDeviceConfigParam param) {
            // The param's ssid and password are never read; any switched-on device not yet
            // configured counts as having joined, whereas the real SDK sends these network details
            // to the device so that it can join that network.
            BLDeviceConfigResult result = new BLDeviceConfigResult();
            configCancelled = false;
            long end = System.currentTimeMillis() + param.getTimeout() * 1000L;
            do {
                for (SimDevices.Entry e : SimDevices.onlineDevices()) {
                    if (!e.configured) {
                        e.configured = true;
                        result.setDid(e.did);
                        SimDevices.announce(e);
                        return result;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    break;
                }
            } while (!configCancelled && System.currentTimeMillis() < end);
            return fail(result, ERR_NOT_EXIST);
        }

        public static void deviceConfigCancel() {
            configCancelled = true;
        }

        public static BLPairResult pair(BLDNADevice device) {
            BLPairResult result = new BLPairResult();
            SimDevices.Entry e = entry(device.getDid(), result);
            if (e != null) {
                result.setId(terminalIds.incrementAndGet());
                result.setKey(UUID.randomUUID().toString().replace("-", ""));
            }
            return result;
        }

        public static BLPassthroughResult dnaPassthrough(String did, String subDid, byte[] data) {
            BLPassthroughResult result = new BLPassthroughResult();
            SimDevices.Entry e = entry(did, result);
            if (e != null) {
                byte[] reply = e.device.passthrough(data);
                if (reply == null) {
                    return fail(result, ERR_NOT_SUPPORTED);
                }
                result.setData(reply);
            }
            return result;
        }

        public static BLStdControlResult dnaControl(String did, String subDid, BLStdControlParam param) {
            BLStdControlResult result = new BLStdControlResult();
            SimDevices.Entry e = entry(did, result);
            if (e == null) {
                return result;
            }
            BLStdControlResult reply = e.device.control(param);
            return reply != null ? reply : fail(result, ERR_NOT_SUPPORTED);
        }

        public static BLStdControlResult dnaControl(String did, String subDid, BLStdControlParam param,
                                                    BLConfigParam config) {
            return dnaControl(did, subDid, param);
        }

        /**
         * A command with a JSON body; the reply is JSON text. A device that does not take
         * "dev_passthrough" itself gets the body's Base64 "data" as a passthrough frame, and its
         * answer comes back as data.resp.
         */
        public static String dnaControl(String did, String subDid, String data, String command, BLConfigParam config) {
            BLBaseResult result = new BLBaseResult();
            SimDevices.Entry e = entry(did, result);
            if (e == null) {
                return JSON.toJSONString(result);
            }
            String reply = e.device.control(command, data);
            if (reply == null && "dev_passthrough".equals(command)) {
                JSONObject body = JSON.parseObject(data);
                String b64 = body == null ? null : body.getString("data");
                byte[] frame = b64 == null ? null : e.device.passthrough(Base64.getDecoder().decode(b64));
                if (frame != null) {
                    JSONObject resp = new JSONObject();
                    resp.put("resp", Base64.getEncoder().encodeToString(frame));
                    JSONObject out = new JSONObject();
                    out.put("status", 0);
                    out.put("data", resp);
                    reply = out.toJSONString();
                }
            }
            return reply != null ? reply : JSON.toJSONString(fail(result, ERR_NOT_SUPPORTED));
        }

        public static BLQueryTaskResult delTask(String did, String subDid, int type, int index) {
            BLQueryTaskResult result = new BLQueryTaskResult();
            SimDevices.Entry e = entry(did, result);
            if (e != null && !e.device.delTask(type, index)) {
                fail(result, ERR_NOT_SUPPORTED);
            }
            return result;
        }

        /** Where the SDK keeps the script file of a product. */
        public static String queryScriptPath(String pid) {
            File dir = new File(context.getFilesDir(), "script");
            dir.mkdirs();
            return new File(dir, pid + ".script").getAbsolutePath();
        }

        private static SimDevices.Entry entry(String did, BLBaseResult result) {
            SimDevices.Entry e = SimDevices.find(did);
            if (e == null) {
                fail(result, ERR_NOT_EXIST);
                return null;
            }
            if (!e.online) {
                fail(result, ERR_OFFLINE);
                return null;
            }
            return e;
        }

        private static <T extends BLBaseResult> T fail(T result, int code) {
            result.setStatus(code);
            result.setError(code);
            return result;
        }
    }
}
