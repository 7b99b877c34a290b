/*
 * Reads and parses the bundled province list on a worker thread, then merges it into the shared
 * ProvinceCache on the UI thread and asks the cache to deliver it to waiting lists. AsyncTask runs
 * doInBackground off the main thread and onPostExecute on it, so the cache is only changed on the
 * UI thread.
 */
package app.data;

import android.os.AsyncTask;

import androidx.emoji2.text.ProvinceCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.data.ProvincesInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the provinces and cities of each country from the asset provinces.json
 * ({"countryCode": [{"province", "code", "citys": [{"city", "code"}]}]}) into the province cache,
 * then hands them to the lists waiting there.
 */
public final class ProvinceLoadTask extends AsyncTask<Void, Void, HashMap<String, List<ProvincesInfo>>> {

    public final int kind;
    public final ProvinceCache cache;

    public ProvinceLoadTask(int kind, ProvinceCache cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    protected HashMap<String, List<ProvincesInfo>> doInBackground(Void... voids) {
        try (Reader reader = new InputStreamReader(BaseApplication.appContext.getAssets().open("provinces.json"),
                StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<HashMap<String, List<ProvincesInfo>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse failure gives null. onPostExecute treats null as nothing loaded,
            // so the cache stays unchanged and deliver is not called.
            return null;
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, List<ProvincesInfo>> provinces) {
        // This is cleared before the result is checked, so the cache stops referring to this task
        // even when loading failed.
        cache.loadTask = null;
        if (provinces != null) {
            cache.provinces.putAll(provinces);
            cache.countryCodes.addAll(provinces.keySet());
            cache.deliver();
        }
    }
}
