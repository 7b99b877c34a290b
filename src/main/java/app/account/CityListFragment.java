/*
 * Shows the cities of one province as a list sorted by city name. The country and province come
 * from the fragment arguments in onCreate, which must run before onViewCreated because the lookup
 * uses their codes. Item clicks go to a CityPickListener of kind 0, which reads the chosen city
 * back from the cities field by position.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.emoji2.text.ProvinceCache;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.CityInfo;
import com.lorlalin.smarthome.data.CountryInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;

import app.ui.handlers.MultiTypeListAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CityListFragment extends BaseFrameFragment {
    /**
     * Backing list for the adapter; its order after sorting is the order of list positions, which
     * CityPickListener indexes directly.
     */
    public final ArrayList cities = new ArrayList();
    public CountryInfo country;
    public ListView cityListView;
    public ProvincesInfo province;
    public ProvinceCache cache;

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View resultView = layoutInflater.inflate(R.layout.province_selsect_layout, viewGroup, false);
        return resultView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.cache = ProvinceCache.getInstance();
        this.cityListView = (ListView)view.findViewById(R.id.listview);
        this.cityListView.setOnItemClickListener(new CityPickListener(this, 0));
        ArrayList cityData = this.cities;
        ProvinceCache provinceCache = this.cache;
        String countryCode = this.country.getCode();
        String provinceCode = this.province.getCode();
        // Reads this country's province list from the shared cache map, keyed by country code, and
        // then scans it for the entry whose code equals the selected province's code.
        Iterator provinceIter = ((List)((HashMap)provinceCache.provinces).get(countryCode)).iterator();
        List<CityInfo> cityList;
        // Find the cities of the selected province
        while (true) {
            if (!provinceIter.hasNext()) {
                cityList = null;
                break;
            }
            ProvincesInfo info = (ProvincesInfo)provinceIter.next();
            if (info.getCode().equals(provinceCode)) {
                cityList = info.getCitys();
                break;
            }
        }
        cityData.addAll(cityList);
        // Strength 0 is Collator.PRIMARY, so only base letters count and, for example, "a" and "A"
        // compare equal; the ordering follows the collation rules of Locale.CHINA.
        Collator collator = Collator.getInstance(Locale.CHINA);
        collator.setStrength(0);
        // NameKeyExtractor kind 0 returns getCity(), so entries are ordered by city name through
        // the collator.
        cityData.sort(Comparator.comparing(new NameKeyExtractor(0), collator));
        // The last argument selects the adapter's row type; the province list passes 3 in the same
        // place.
        MultiTypeListAdapter cityListAdapter = new MultiTypeListAdapter(this, this.getActivity(), cityData, 2);
        this.cityListView.setAdapter(cityListAdapter);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // CityPickListener stores the country and province under these keys; without arguments
        // both fields stay null.
        Bundle bun = this.getArguments();
        if (bun != null) {
            this.country = bun.getParcelable("INTENT_COUNTRY");
            this.province = bun.getParcelable("INTENT_PROVINCES");
        }

    }
}
