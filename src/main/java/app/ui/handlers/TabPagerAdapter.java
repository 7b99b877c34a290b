/*
 * Feeds a ViewPager from a fixed list of fragments, where each page position is the same index in
 * the list.
 */
package app.ui.handlers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, one a tab, in the order of the list.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<Fragment> fragments;

    public TabPagerAdapter(Context context, FragmentManager manager, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state, while its neighbours stay started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
