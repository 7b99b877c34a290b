/*
 * Handles item clicks for both selection lists. Kind 0 serves CityListFragment and finishes the
 * activity with the chosen city. Any other kind serves ProvinceListFragment: it either finishes
 * with the province, or swaps in a CityListFragment when that province has cities. Positions index
 * the owner's sorted list, so that list and the adapter must keep the same order, and a flag drops
 * repeat clicks until a timer task runs.
 */
package app.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.emoji2.text.ProvinceCache;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.SelectCountryAndCityActivity;
import com.lorlalin.smarthome.data.CityInfo;
import com.lorlalin.smarthome.data.CountryInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;

import app.ui.handlers.DelayedTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Click listener
 */
public final class CityPickListener implements AdapterView.OnItemClickListener {
    /**
     * Cleared on each accepted click; onItemClick ignores clicks while it is false.
     */
    public boolean enabled;
    /**
     * A value of 0 casts owner to CityListFragment and any other value casts it to
     * ProvinceListFragment, so a mismatched owner throws ClassCastException.
     */
    public final int kind;
    public final BaseFrameFragment owner;

    public CityPickListener(BaseFrameFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        enabled = true;
    }
    /**
     * 选中城市/省份
     */
    public final void selectItem(int position) {
        switch(this.kind) {
            case 0:
                // The hosting activity must be a SelectCountryAndCityActivity; the result carries
                // the fragment's own country and province plus the city at this position.
                CityListFragment cityFragment = (CityListFragment)this.owner;
                ((SelectCountryAndCityActivity)cityFragment.getActivity()).finishWithResult(cityFragment.country, cityFragment.province, (CityInfo)cityFragment.cities.get(position));
                break;
            default:
                ProvinceListFragment provinceFragment = (ProvinceListFragment)this.owner;
                ProvinceCache provinceCache = provinceFragment.cache;
                String countryCode = provinceFragment.country.getCode();
                String provinceCode = ((ProvincesInfo)provinceFragment.provinces.get(position)).getCode();
                // The city check goes through the cached list for this country and matches by
                // code; if the country has no entry, hasCities stays false and the province is
                // returned directly.
                List provinces = (List)((HashMap)provinceCache.provinces).get(countryCode);
                boolean hasCities = false;
                if (provinces != null) {
                    Iterator provinceIter = provinces.iterator();

                    while(provinceIter.hasNext()) {
                        ProvincesInfo province = (ProvincesInfo)provinceIter.next();
                        if (province.getCode().equals(provinceCode)) {
                            // Only a non-null, non-empty city list leads to the city screen; a
                            // province with zero cities is returned with a null city.
                            if (province.getCitys() != null && !province.getCitys().isEmpty()) {
                                hasCities = true;
                            }
                            // Codes are treated as unique, so the first match ends the search.
                            break;
                        }
                    }
                }

                if (!hasCities) {
                    ((SelectCountryAndCityActivity)provinceFragment.getActivity()).finishWithResult(provinceFragment.country, (ProvincesInfo)provinceFragment.provinces.get(position), null);
                } else {
                    // Show the cities of the chosen province in the body container
                    FragmentActivity activity = (SelectCountryAndCityActivity)provinceFragment.getActivity();
                    CountryInfo country = provinceFragment.country;
                    ProvincesInfo selectedProvince = (ProvincesInfo)provinceFragment.provinces.get(position);
                    // These keys match the ones CityListFragment.onCreate reads.
                    Bundle args = new Bundle();
                    args.putParcelable("INTENT_COUNTRY", country);
                    args.putParcelable("INTENT_PROVINCES", selectedProvince);
                    Fragment nextFragment = new CityListFragment();
                    nextFragment.setArguments(args);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Add to the back stack without a name
                    // Marks the transaction for the back stack, so Back returns to the province
                    // list.
                    transaction.addToBackStack(null);
                    // Operation 2 replaces the fragment in the container
                    transaction.replace(R.id.body, nextFragment);
                    // commit() schedules the transaction to run later on the main thread rather
                    // than at once.
                    transaction.commit();
                }
        }

    }

    /**
     * Each accepted click creates a new Timer, whose own background thread runs the task once
     * after 500 ms.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignore further clicks until the delayed task runs after 500 ms
        if (this.enabled) {
            this.enabled = false;
            this.selectItem(position);
            (new Timer()).schedule(new DelayedTask(4, this), 500L);
        }
    }
}
