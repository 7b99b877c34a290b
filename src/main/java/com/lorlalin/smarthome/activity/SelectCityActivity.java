/*
 * A city search screen: edits to a text field drive a list of matching cities from a separate city
 * database. onCreate binds a CityAlertAdapter to the cities list and opens CityInfoDao over a
 * CityDatabaseHelper. Text changes and item taps go to listeners built with this activity, which
 * share cities, cityAdapter and cityInfoDao.
 */
package com.lorlalin.smarthome.activity;

import app.aircon.timer.CityAlertAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.j2_2;
import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.weather.CityDatabaseHelper;
import com.lorlalin.smarthome.weather.CityInfoDao;

import java.sql.SQLException;
import java.util.ArrayList;

public class SelectCityActivity extends TitleActivity {

    public ArrayList cities;

    public EditText searchEditText;

    public CityAlertAdapter cityAdapter;

    public ListView cityListView;

    public CityInfoDao cityInfoDao;

    public SelectCityActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_city_layout);
        searchEditText = (EditText) findViewById(R.id.et_search);
        cityListView = (ListView) findViewById(R.id.lv_cities);
        // Starts empty. The adapter holds this same list, so refilling it and notifying the
        // adapter updates the rows.
        cities = new ArrayList();
        CityAlertAdapter adapter = new CityAlertAdapter(0);
        adapter.inflater = LayoutInflater.from(currentActivity);
        adapter.items = cities;
        cityAdapter = adapter;
        cityListView.setAdapter(cityAdapter);
        try {
            // Stays null if opening the city database throws.
            cityInfoDao = new CityInfoDao(new CityDatabaseHelper(currentActivity));
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        initTitleBar();
        setTitle(R.string.select_city);
        searchEditText.addTextChangedListener(new j2_2(6, this));
        cityListView.setOnItemClickListener(new k0(15, this));
    }
}
