/*
 * Fills ProvinceListFragment's list once province data is available. It is either called directly
 * when the cache is warm or queued on the cache's waiting list. It dismisses the loading dialog,
 * copies the country's provinces, sorts them by name with a Locale.CHINA primary-strength
 * collator, and attaches the adapter.
 */
package app.account;

import androidx.emoji2.text.ProvinceCache;

import app.ui.handlers.MultiTypeListAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ProvinceLoadCallback {
    public final ProvinceListFragment owner;

    public ProvinceLoadCallback(ProvinceListFragment owner) {
        this.owner = owner;
    }

    public final void populateList() {
        ProvinceListFragment listFragment = this.owner;
        // If the fragment has left its activity by the time data arrives, all work is skipped,
        // including dismissing the dialog.
        if (listFragment.getActivity() != null) {
            listFragment.loadingDialog.dismiss();
            ArrayList provinceList = listFragment.provinces;
            ProvinceCache provinceCache = listFragment.cache;
            String countryCode = listFragment.country.getCode();
            List countryProvinces = (List)((HashMap)provinceCache.provinces).get(countryCode);
            // Appends to whatever the list already holds; the entries are taken from the cache map
            // keyed by country code.
            provinceList.addAll(countryProvinces);
            Collator collator = Collator.getInstance(Locale.CHINA);
            collator.setStrength(0);
            provinceList.sort(Comparator.comparing(new NameKeyExtractor(1), collator));
            MultiTypeListAdapter provinceAdapter = new MultiTypeListAdapter(listFragment, listFragment.getActivity(), provinceList, 3);
            listFragment.provinceListView.setAdapter(provinceAdapter);
        }
    }
}
