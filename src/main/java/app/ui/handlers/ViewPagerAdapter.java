/*
 * Pages through a fixed list of views: each page is the View at that position, added to the
 * container when shown and removed when destroyed. The list must be set before the pager asks for
 * its count.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {
    /**
     * Raw list whose elements must all be Views; each view also serves as its own page key.
     */
    public ArrayList views;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
