/*
 * Lists every RM from the database by name. A tap makes that device the app-wide managed device
 * and then logs in to it. RemoteShortActivity opens only from the login's callback, so it starts
 * after the login reports back.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.LoginUnit;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The RM devices to choose from when a room holds several: the one tapped becomes the managed
 * device, is logged in to and its shortcuts open.
 */
public class RmList extends TitleActivity {
    /**
     * Kept in the same order as the name rows, so a row position indexes its device directly.
     */
    public final List<ManageDevice> devices = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_list_layout);
        setTitle(R.string.fantoo);
        initTitleBar();
        List<String> names = new ArrayList<>();
        try {
            // A database error is only logged and leaves the list empty.
            devices.addAll(new ManageDeviceDao(getDatabaseHelper()).getAllRm());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (ManageDevice device : devices) {
            names.add(device.getDeviceName());
        }
        ListView list = (ListView) findViewById(R.id.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ManageDevice device = devices.get(position);
            // Set before the login starts, so the managed device changes even when the login never
            // calls back.
            BaseApplication.manageDevice = device;
            new LoginUnit(this, getDatabaseHelper()).rm2LoginMoth(device,
                    dev -> startActivity(new Intent(this, RemoteShortActivity.class)));
        });
    }
}
