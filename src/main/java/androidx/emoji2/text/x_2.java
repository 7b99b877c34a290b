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
public final class x_2 {

    private static x_2 instance;

    /** The load running now, or null. */
    public ProvinceLoadTask a;
    /** The country codes loaded; empty until the load is done. */
    public final ArrayList<String> b = new ArrayList<>();
    /** Country code to its provinces. */
    public final HashMap<String, List<ProvincesInfo>> c_2 = new HashMap<>();
    /** Province lists waiting for the load. */
    public final ArrayList<ProvinceLoadCallback> d = new ArrayList<>();

    public static synchronized x_2 p() {
        if (instance == null) {
            instance = new x_2();
        }
        return instance;
    }

    /**
     * Hands the loaded provinces to every waiting list, once.
     */
    public void q() {
        ArrayList<ProvinceLoadCallback> waiting = new ArrayList<>(d);
        d.clear();
        for (ProvinceLoadCallback callback : waiting) {
            callback.populateList();
        }
    }
}
