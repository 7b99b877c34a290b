/*
 * Keeps a ViewPager and a custom tab strip in step: selecting a tab moves the pager to that page,
 * then restyles each custom tab view so only the selected one gets the highlighted text colour and
 * a coloured, visible indicator. The tab layout is held through a weak reference; unselect and
 * reselect do nothing.
 */
package app.model;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.view.EnhanceTabLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public final class TabSelectedHandler implements TabLayout.OnTabSelectedListener {

    public final ViewPager viewPager;
    public final WeakReference<EnhanceTabLayout> layoutRef;

    public TabSelectedHandler(ViewPager viewPager, EnhanceTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.layoutRef = new WeakReference<>(tabLayout);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position);

        EnhanceTabLayout tabLayout = layoutRef.get();
        List<View> views = tabLayout.getCustomViewList();
        if (views == null || views.size() == 0) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View tabView = views.get(i);
            // A null entry ends the whole method, so tabs after it keep their old styling.
            if (tabView == null) {
                return;
            }
            TextView label = tabView.findViewById(R.id.tab_item_text);
            View indicator = tabView.findViewById(R.id.tab_item_indicator);
            if (i == tab.getPosition()) {
                label.setTextColor(tabLayout.tabSelectedTextColor);
                indicator.setBackgroundColor(tabLayout.tabIndicatorColor);
                indicator.setVisibility(View.VISIBLE);
            } else {
                label.setTextColor(tabLayout.tabTextColor);
                // INVISIBLE rather than GONE keeps the indicator's space, so tab sizes do not
                // shift; for example selecting tab 1 of three highlights only views[1].
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
