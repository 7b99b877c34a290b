/*
 * Lazily created process-wide singleton, so every screen sees the same province lists and the same
 * pending-load state. Callers add ProvinceLoadCallback objects to waiting while a load runs, and
 * deliver drains them once the data is in place.
 */
package androidx.emoji2.text;

import app.account.ProvinceLoadCallback;
import app.data.ProvinceLoadTask;

import com.lorlalin.smarthome.data.ProvincesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The province cache of the location picker, one for the process: the provinces (with their
 * cities) of each country, filled once by a ProvinceLoadTask, and the lists waiting for the load.
 */
public final class ProvinceCache {

    private static ProvinceCache instance;

    /** The load running now, or null. */
    public ProvinceLoadTask loadTask;
    /** The country codes loaded; empty until the load is done. */
    public final ArrayList<String> countryCodes = new ArrayList<>();
    /** Country code to its provinces. */
    public final HashMap<String, List<ProvincesInfo>> provinces = new HashMap<>();
    /** Province lists waiting for the load. */
    public final ArrayList<ProvinceLoadCallback> waiting = new ArrayList<>();

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized ProvinceCache getInstance() {
        if (instance == null) {
            instance = new ProvinceCache();
        }
        return instance;
    }

    /**
     * Hands the loaded provinces to every waiting list, once.
     */
    public void deliver() {
        // Copying and clearing before the calls means a callback that queues itself again waits
        // for the next deliver, and the loop never walks a list being changed.
        ArrayList<ProvinceLoadCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (ProvinceLoadCallback callback : ready) {
            callback.populateList();
        }
    }
}
