/*
 * Mode 0 toggles the icon-set menu. Other modes switch which page the adapter draws from, by
 * setting pageIndex and refreshing the grid.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.GalleryActivity;

/**
 * Gallery clicks: 0 opens or closes the menu of icon sets, 1 to 4 pick set 0 to 3 and close it.
 */
public final class GalleryFilterClickListener implements View.OnClickListener {
    public final GalleryActivity activity;
    public final int mode;

    public GalleryFilterClickListener(GalleryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        GalleryActivity act = activity;
        if (mode == 0) {
            // The menu counts as closed whenever it isn't VISIBLE, so both INVISIBLE and GONE open
            // it.
            boolean open = act.moreLayout.getVisibility() != View.VISIBLE;
            if (open) {
                GalleryActivity.showGalleryLayouts(act);
            }
            act.moreLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        } else {
            // Mode 3, for example, sets pageIndex 2, which the adapter uses to build icon names.
            act.pageIndex = mode - 1;
            act.moreLayout.setVisibility(View.GONE);
            act.iconAdapter.notifyDataSetChanged();
        }
    }
}
