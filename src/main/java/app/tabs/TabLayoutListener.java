/*
 * Restyles every custom tab view whenever a tab becomes selected, using the colours held on the
 * layout. Unselect and reselect events need no work, because the next selection repaints all tabs.
 */
package app.tabs;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.view.EnhanceTabLayout;

/**
 * Tab selection of an EnhanceTabLayout; kind 1 shows the selected tab in the selected text colour
 * with its indicator, the others in the plain colour without.
 */
public final class TabLayoutListener implements TabLayout.OnTabSelectedListener {
    public final EnhanceTabLayout layout;
    public final int kind;

    public TabLayoutListener(EnhanceTabLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // All tabs are repainted, so no record of the previously selected tab is needed.
        for (int i = 0; i < layout.getCustomViewList().size(); i++) {
            View tabView = layout.getCustomViewList().get(i);
            View indicator = tabView.findViewById(R.id.tab_item_indicator);
            boolean selected = i == tab.getPosition();
            ((TextView) tabView.findViewById(R.id.tab_item_text))
                    .setTextColor(selected ? layout.tabSelectedTextColor : layout.tabTextColor);
            indicator.setBackgroundColor(layout.tabIndicatorColor);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height doesn't
            // change with selection.
            indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
