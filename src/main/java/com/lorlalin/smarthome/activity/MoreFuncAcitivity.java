/*
 * Builds the "more functions" menu screen. onCreate inflates the layout, puts one shared
 * right-arrow icon on five menu buttons and shows the app's own version name. It then gives six
 * buttons each a MoreFuncClickListener that carries this activity plus an index from 0 to 5, and
 * that index is the only thing that tells the listeners apart.
 */
package com.lorlalin.smarthome.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;

import app.ui.handlers.MoreFuncClickListener;

public class MoreFuncAcitivity extends TitleActivity {

    public Button manageButton;
    public Button themeManageButton;
    public Button aboutButton;
    public Button deviceListButton;
    /**
     * Points at this same activity; it is set in onCreate and used as the Context for the
     * dp-to-pixel conversions.
     */
    public MoreFuncAcitivity activity;
    public TextView versionTextView;
    public Button roomManageButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_more);
        initTitleBar();
        activity = this;
        manageButton = findViewById(R.id.btn_manage);
        themeManageButton = findViewById(R.id.btn_more_theme_manage);
        deviceListButton = findViewById(R.id.btn_device_list);
        roomManageButton = findViewById(R.id.btn_room_manage);
        aboutButton = findViewById(R.id.btn_about);
        Drawable drawable = getResources().getDrawable(R.drawable.btn_right);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set
        // first; here they are 7 by 13 dp, converted to pixels for the current screen density.
        drawable.setBounds(0, 0, CommonUtils.dpToPx(activity, 7.0F), CommonUtils.dpToPx(activity, 13.0F));
        // The one Drawable object is shared by all five buttons, so any later change to its bounds
        // or state shows on every one of them.
        manageButton.setCompoundDrawables(null, null, drawable, null);
        roomManageButton.setCompoundDrawables(null, null, drawable, null);
        themeManageButton.setCompoundDrawables(null, null, drawable, null);
        deviceListButton.setCompoundDrawables(null, null, drawable, null);
        aboutButton.setCompoundDrawables(null, null, drawable, null);
        versionTextView = findViewById(R.id.version_tv);
        setTitle(R.string.more_func);
        initTitleBar();
        PackageInfo packageInfo = null;
        PackageManager pm = getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        versionTextView.setText(versionName);

        /**
         * 管理设备被点击
         */
        manageButton.setOnClickListener(new MoreFuncClickListener(this,0));

        deviceListButton.setOnClickListener(new MoreFuncClickListener(this,1));

        roomManageButton.setOnClickListener(new MoreFuncClickListener(this,2));

        themeManageButton.setOnClickListener(new MoreFuncClickListener(this,3));

        aboutButton.setOnClickListener(new MoreFuncClickListener(this,4));

        findViewById(R.id.btn_push_set).setOnClickListener(new MoreFuncClickListener(this,5));
    }
}
