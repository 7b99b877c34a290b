/*
 * Hosts a province list for a fixed country and returns the chosen country, province and city to
 * its caller. onCreate places a ProvinceListFragment in the body container, with a CountryInfo
 * built here passed as its INTENT_ADDRESS argument. When a screen started with request code 100
 * returns RESULT_OK, its three values are passed straight back through finishWithResult.
 */
package com.lorlalin.smarthome.activity;

import app.account.ProvinceListFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.CityInfo;
import com.lorlalin.smarthome.data.CountryInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;

public class SelectCountryAndCityActivity extends TitleActivity
{

    public SelectCountryAndCityActivity()
    {
    }

    /**
     * Puts the three values under the same keys the incoming result used, sets RESULT_OK and
     * closes, so the caller receives exactly what the inner screen picked. Null values are put as
     * they are.
     */
    public final void finishWithResult(CountryInfo countryinfo, ProvincesInfo provincesinfo, CityInfo cityinfo)
    {
        Intent intent = new Intent();
        intent.putExtra("INTENT_COUNTRY", countryinfo);
        intent.putExtra("INTENT_PROVINCES", provincesinfo);
        intent.putExtra("INTENT_CITY", cityinfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // -1 is RESULT_OK. Any other request code or result code leaves this screen open.
        if (i == 100 && j == -1)
        {
            CountryInfo countryinfo = (CountryInfo)intent.getParcelableExtra("INTENT_COUNTRY");
            ProvincesInfo provincesinfo = (ProvincesInfo)intent.getParcelableExtra("INTENT_PROVINCES");
            CityInfo cityinfo = (CityInfo)intent.getParcelableExtra("INTENT_CITY");
            finishWithResult(countryinfo, provincesinfo, cityinfo);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initTitleBar();
        setTitle(R.string.select_city);
        rightText.setOnClickListener(new a_2(23, this));
        FragmentManager fragmentManager = getSupportFragmentManager();
        CountryInfo countryinfo = (CountryInfo)getIntent().getParcelableExtra("INTENT_COUNTRY");
        // The fragment receives this fixed country, which has code "1".
        CountryInfo countryinfo1 = new CountryInfo();
        countryinfo1.setCode("1");
        countryinfo1.setCountry("\u4E2D\u56FD\u5927\u9646");
        countryinfo1.setPinyin("ZHONGGUODALU");
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("INTENT_ADDRESS", countryinfo1);
        Fragment fragment = new ProvinceListFragment();
        fragment.setArguments(bundle1);
        fragmentManager.getClass();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a second copy.
        if (bundle == null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.body, fragment, null);
            transaction.commit();
        }
    }
}
