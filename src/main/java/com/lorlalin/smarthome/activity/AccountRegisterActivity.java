/*
 * Registration screen with two tabs, phone first and email second, each backed by a fragment in a
 * ViewPager. onCreate fills the fragment list in that order, wraps it in a TabPagerAdapter and
 * adds the tab labels in the same order. It links tabs and pager both ways: setupWithViewPager on
 * the custom tab layout, plus a TabLayoutOnPageChangeListener on the pager so swipes move the tab
 * indicator. The fragment order and the tab order must stay aligned, since one pager position
 * selects both.
 */
package com.lorlalin.smarthome.activity;

import com.google.android.material.tabs.TabLayout;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.view.EnhanceTabLayout;

import app.ui.handlers.TabPagerAdapter;

import app.account.RegisterByEmailFragment;
import app.account.RegisterByPhoneFragment;

import java.util.ArrayList;

public class AccountRegisterActivity extends TitleActivity {

    public TabPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    public String[] tabTitles;

    public EnhanceTabLayout tabLayout;

    public final ArrayList fragments = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_register_layout);
        setTitleText(getString(R.string.register));
        showBackButton();
        rightText.setVisibility(View.INVISIBLE);
        tabLayout = (EnhanceTabLayout) findViewById(R.id.register_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.register_vp);

        // Starts from an empty list, so positions 0 and 1 are exactly the phone and email
        // fragments.
        fragments.clear();
        fragments.add(new RegisterByPhoneFragment());
        fragments.add(new RegisterByEmailFragment());

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments);
        tabTitles = new String[]{
                getString(R.string.phone),
                getString(R.string.email)
        };

        tabLayout.addTab(getString(R.string.phone));
        tabLayout.addTab(getString(R.string.email));

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));

    }
}
