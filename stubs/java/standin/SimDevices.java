/*
 * Stand-in for the devices on the network (none can be had here): the registry of simulated
 * devices. A test or the start command switches a device on (on the network, or waiting for Wi-Fi
 * configuration) or off; the SDK stand-in (BLLet.Controller, BLNetworkUnit) finds it here by did or
 * mac, reports it to the SDK's discovery once it is on the network, and reports it offline once it
 * is switched off.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class SimDevices {

    /** One simulated device: its identity as the app sees it, and what it answers. */
    public static final class Entry {
        public final String did;
        public final String mac;
        public final int type;
        public final String name;
        public final SimDevice device;
        public volatile boolean online = true;
        /** False while the device waits in Wi-Fi configuration mode, off the network. */
        public volatile boolean configured;

        Entry(String did, String mac, int type, String name, SimDevice device) {
            this.did = did;
            this.mac = mac;
            this.type = type;
            this.name = name;
            this.device = device;
        }
    }

    private static final Map<String, Entry> DEVICES = new LinkedHashMap<>();
    private static final List<Consumer<Entry>> WATCHERS = new CopyOnWriteArrayList<>();

    private SimDevices() {
    }

    /** A new device of the given product type, as the app compares types. */
    static SimDevice create(int type) {
        switch (type) {
            case 44957:
                return new SimDnaAc();
            case 42940:
            case 42819:
                return new SimHeater();
            case 10031:
                return new SimRm();
            case 20119:
            case 25990:
                return new SimMitsubishiAc();
            case 20100:
                return new SimPurifier();
            default:
                return new SimDevice() {
                };
        }
    }

    /** Switches a device on, on the network (registering it with a new simulated device of its type if unknown). */
    public static SimDevice on(String did, String mac, int type, String name) {
        return on(did, mac, type, name, null);
    }

    /** Switches a device on; a given device replaces the one registered under this did. */
    public static SimDevice on(String did, String mac, int type, String name, SimDevice device) {
        return register(did, mac, type, name, device, true);
    }

    /**
     * Switches a new device on in Wi-Fi configuration mode: it joins the network (and is reported
     * to the SDK's discovery) only when the app's device configuration finds it.
     */
    public static SimDevice onForConfig(String did, String mac, int type, String name) {
        return register(did, mac, type, name, null, false);
    }

    private static SimDevice register(String did, String mac, int type, String name, SimDevice device,
                                      boolean configured) {
        Entry e;
        synchronized (SimDevices.class) {
            e = DEVICES.get(did);
            if (e == null || device != null) {
                e = new Entry(did, mac, type, name, device != null ? device : create(type));
                e.configured = configured;
                DEVICES.put(did, e);
            }
            e.online = true;
        }
        if (e.configured) {
            announce(e);
        }
        return e.device;
    }

    /** Tells each watcher (the SDK's device discovery) that a device is on the network. */
    public static void announce(Entry e) {
        for (Consumer<Entry> w : WATCHERS) {
            w.accept(e);
        }
    }

    /** Watches devices appearing on the network; the devices already on it are reported at once. */
    public static void watch(Consumer<Entry> watcher) {
        WATCHERS.add(watcher);
        for (Entry e : onlineDevices()) {
            if (e.configured) {
                watcher.accept(e);
            }
        }
    }

    public static void unwatch(Consumer<Entry> watcher) {
        WATCHERS.remove(watcher);
    }

    /** Switches a device off: it keeps its state but answers nothing. */
    public static synchronized void off(String didOrMac) {
        Entry e = find(didOrMac);
        if (e != null) {
            e.online = false;
        }
    }

    /** Forgets all devices. */
    public static synchronized void clear() {
        DEVICES.clear();
    }

    /** The device with this did or mac, on or off; null if unknown. */
    public static synchronized Entry find(String didOrMac) {
        if (didOrMac == null) {
            return null;
        }
        Entry e = DEVICES.get(didOrMac);
        if (e != null) {
            return e;
        }
        for (Entry d : DEVICES.values()) {
            if (didOrMac.equalsIgnoreCase(d.mac)) {
                return d;
            }
        }
        return null;
    }

    /** The simulated device (for reading its state), on or off; null if unknown. */
    public static SimDevice get(String didOrMac) {
        Entry e = find(didOrMac);
        return e == null ? null : e.device;
    }

    /** The device if it is switched on, else null. */
    public static Entry online(String didOrMac) {
        Entry e = find(didOrMac);
        return e != null && e.online ? e : null;
    }

    /** The devices switched on, in the order they were first switched on. */
    public static synchronized List<Entry> onlineDevices() {
        List<Entry> list = new ArrayList<>();
        for (Entry e : DEVICES.values()) {
            if (e.online) {
                list.add(e);
            }
        }
        return list;
    }

    /** The simulated RM with this mac (or did); null if none. */
    public static SimRm rm(String didOrMac) {
        SimDevice d = get(didOrMac);
        return d instanceof SimRm ? (SimRm) d : null;
    }
}
