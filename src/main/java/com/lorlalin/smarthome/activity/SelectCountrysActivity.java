/*
 * Shows a country list that is loaded on a background thread started at the end of onCreate, after
 * the title bar is set up.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.j_2;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.view.CountryListView;

public class SelectCountrysActivity extends TitleActivity
{

    public CountryListView countryListView;

    public SelectCountrysActivity()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setTitle(R.string.str_account_signup_select_county);
        initTitleBar();
        // INVISIBLE keeps the view's layout space, unlike GONE.
        loadingView.setVisibility(View.INVISIBLE);
        (new Thread(new j_2(23, this))).start();
    }
}
