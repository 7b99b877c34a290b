/*
 * Shows a grid of gallery icons to pick from, with filter buttons and a "more" panel. The grid is
 * sized from AppUtils.statusCodeB in 70dp columns and filled by a MultiModeAdapter over
 * GalleryNames.keywords. The title bar's right item and the four gallery buttons send clicks to
 * GalleryFilterClickListener with modes 0 to 4. dispatchTouchEvent closes the "more" panel when a
 * touch lands outside it. GalleryNames.instance and its cached name array are created once and
 * then shared.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;

import app.model.GalleryNames;
import app.ui.handlers.GalleryFilterClickListener;
import app.ui.handlers.MultiModeAdapter;

public class GalleryActivity extends TitleActivity {
    public Button galleryButton0;
    public Button galleryButton1;
    public Button galleryButton2;
    public Button galleryButton3;
    public LinearLayout moreLayout;
    public GridView iconGrid;
    public GalleryNames iconRepository;
    public MultiModeAdapter iconAdapter;
    public int pageIndex = 1;

    public LinearLayout galleryLayout1;
    public LinearLayout galleryLayout2;
    public LinearLayout galleryLayout3;

    /**
     * function:
     *     always show 1/2/3 galleryLayouts
     */
    public static void showGalleryLayouts(GalleryActivity galleryActivity) {
        galleryActivity.galleryLayout1.setVisibility(View.VISIBLE);
        galleryActivity.galleryLayout2.setVisibility(View.VISIBLE);
        galleryActivity.galleryLayout3.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // While the panel is open, a touch outside its bounds closes it and is consumed, so it
        // reaches neither the grid nor the buttons.
        if (moreLayout.getVisibility() == View.VISIBLE) {
            int location[] = new int[2];
            moreLayout.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + moreLayout.getWidth();
            int bottom = top + moreLayout.getHeight();
            // Bounds are inclusive, e.g. left 100 and width 300 give right 400: x 400 counts as
            // inside, x 401 closes the panel.
            if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                moreLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_button_gridview_layout);
        this.iconGrid             = (GridView) findViewById(R.id.icon_list_view);
        this.moreLayout           = (LinearLayout) findViewById(R.id.more_layout);
        this.galleryButton0       = (Button) findViewById(R.id.btn_gallery0);
        this.galleryButton1       = (Button) findViewById(R.id.btn_gallery1);
        this.galleryButton2       = (Button) findViewById(R.id.btn_gallery2);
        this.galleryButton3       = (Button) findViewById(R.id.btn_gallery3);
        LinearLayout galleryLayout0 = (LinearLayout) findViewById(R.id.ll_gallery0);
        this.galleryLayout1       = (LinearLayout) findViewById(R.id.ll_gallery1);
        this.galleryLayout2       = (LinearLayout) findViewById(R.id.ll_gallery2);
        this.galleryLayout3       = (LinearLayout) findViewById(R.id.ll_gallery3);

        rightText.setVisibility(View.VISIBLE);
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.more_blue, 0);

        // Mode 0 is the title bar's right item; gallery buttons 0 to 3 use modes 1 to 4.
        rightText.setOnClickListener(new GalleryFilterClickListener(this, 0));

        this.iconGrid.setOnItemClickListener(new k0(6, this));

        this.galleryButton0.setOnClickListener(new GalleryFilterClickListener(this, 1));
        this.galleryButton1.setOnClickListener(new GalleryFilterClickListener(this, 2));
        this.galleryButton2.setOnClickListener(new GalleryFilterClickListener(this, 3));
        this.galleryButton3.setOnClickListener(new GalleryFilterClickListener(this, 4));
        setTitle(R.string.gallery);

        initTitleBar();

        // Integer division gives whole columns, e.g. if statusCodeB is 1080 and 70dp is 210px,
        // there are 5 columns and the remainder is dropped.
        int w = AppUtils.statusCodeB / CommonUtils.dpToPx(this, 70);
        this.iconGrid.setNumColumns(w);
        // The adapter reads the static keywords, so it doesn't depend on the GalleryNames instance
        // created below.
        this.iconAdapter = new MultiModeAdapter(this, GalleryNames.keywords);
        this.iconGrid.setAdapter(this.iconAdapter);
        // Created once and shared through static fields; later activities reuse the same instance
        // and name array.
        if (GalleryNames.instance == null) {
            GalleryNames.instance = new GalleryNames();
            GalleryNames.cachedNames = getResources().getStringArray(R.array.gallery_icon_name_array);
        }
        this.iconRepository = GalleryNames.instance;
        // Gallery button 0 starts hidden.
        this.galleryButton0.setVisibility(View.GONE);
    }
}
