/*
 * Lists the provinces of the country passed under INTENT_ADDRESS, using the shared ProvinceCache.
 * If the cache already holds data, the list is filled at once. Otherwise a single ProvinceLoadTask
 * is started and a ProvinceLoadCallback is queued to fill the list later, while a progress dialog
 * covers the wait. Item clicks go to CityPickListener kind 1.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.emoji2.text.ProvinceCache;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.CountryInfo;

import app.data.ProvinceLoadTask;
import app.model.ProgressDialog;

import java.util.ArrayList;

public class ProvinceListFragment extends BaseFrameFragment {
    /**
     * Filled and sorted by ProvinceLoadCallback; CityPickListener reads entries from it by
     * position.
     */
    public final ArrayList provinces = new ArrayList();
    public CountryInfo country;
    public ProvinceCache cache;
    public ProgressDialog loadingDialog;
    public ListView provinceListView;

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View resultView = layoutInflater.inflate(R.layout.province_selsect_layout, viewGroup, false);
        return resultView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.cache = ProvinceCache.getInstance();
        this.provinceListView = (ListView)view.findViewById(R.id.listview);
        this.provinceListView.setOnItemClickListener(new CityPickListener(this, 1));
        // Created here so that populateList can dismiss it, whether populateList runs right away
        // or later.
        this.loadingDialog = ProgressDialog.showProgress(this.getActivity());
        ProvinceCache provinceCache = this.cache;
        ProvinceLoadCallback itemListener = new ProvinceLoadCallback(this);
        ArrayList cachedList = (ArrayList)provinceCache.countryCodes;
        // Use the cached data, or start loading once and wait for the callback
        if (cachedList != null && !cachedList.isEmpty()) {
            provinceCache.deliver();
            itemListener.populateList();
        } else {
            // A task already in flight is reused, so several fragments waiting at once start only
            // one load and all queue on the waiting list.
            if (provinceCache.loadTask == null) {
                ProvinceLoadTask loadTask = new ProvinceLoadTask(2, provinceCache);
                provinceCache.loadTask = loadTask;
                loadTask.execute(new Void[0]);
            }

            ((ArrayList)provinceCache.waiting).add(itemListener);
            this.loadingDialog.show();
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bun = this.getArguments();
        if (bun != null) {
            // This key differs from the INTENT_COUNTRY that CityListFragment reads.
            this.country = bun.getParcelable("INTENT_ADDRESS");
        }

    }
}
