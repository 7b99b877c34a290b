/*
 * Shows one room, looked up by the id in the "room_detail_info" extra, with an editable name field
 * and a list of the names of that room's modules. onCreate loads the room and wires the views
 * once. If the room cannot be loaded, the screen closes before any view is filled. onResume
 * reloads the modules each time the screen comes back and refills moduleNames, which the adapter
 * shares by reference, so changes made on other screens show on return. Save, delete and list taps
 * go to listeners built with this activity.
 */
package com.lorlalin.smarthome.activity;

import app.aircon.timer.MultiItemAdapter;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.k0;

import app.ui.handlers.RoomDetailClickListener;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.TextInputFilter;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.view.InputTextView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomDetailActivity extends TitleActivity {

    public RoomDetailActivity context;

    public InputTextView roomNameInput;

    public ListView deviceListView;

    public Button deleteButton;

    public FamilyRoomInfo roomInfo;

    /**
     * Raw module records for the room. Each onResume replaces this list, but a query that throws
     * leaves the previous list in place.
     */
    public List moduleInfos = new ArrayList();

    /**
     * The same list object the adapter reads. It is only cleared and refilled, never reassigned,
     * so the adapter keeps seeing the current names.
     */
    public final ArrayList moduleNames = new ArrayList();

    public MultiItemAdapter deviceAdapter;

    public static final int DEFAULT_VALUE;

    public RoomDetailActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window pans so the name being edited stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_room_detail);
        context = this;
        setTitle(R.string.room_detail);
        initTitleBar();
        roomNameInput = (InputTextView) findViewById(R.id.detail_room_name_et);
        deviceListView = (ListView) findViewById(R.id.room_device_lv);
        deleteButton = (Button) findViewById(R.id.room_delete_btn);
        String s = getIntent().getStringExtra("room_detail_info");
        try {
            roomInfo = (new FamilyRoomInfoDao(context)).selectById(s);
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        // A room that the query fails on or no longer finds has nothing to show: the screen closes.
        if (roomInfo == null) {
            finish();
            return;
        }
        roomNameInput.setText(roomInfo.getRoomName());
        // Two TextInputFilters are applied in order, each built with a different mode argument.
        // setFilters replaces any filters the field already had.
        roomNameInput.getEditText().setFilters(new InputFilter[]{
                new TextInputFilter(0), new TextInputFilter(1)
        });
        // Passing false makes the footer not selectable, so item clicks come only from module
        // rows.
        deviceListView.addFooterView(View.inflate(context, R.layout.room_device_list_foot, null), null, false);
        MultiItemAdapter adapter = new MultiItemAdapter(1);
        adapter.context = context;
        adapter.items = moduleNames;
        deviceAdapter = adapter;
        deviceListView.setAdapter(adapter);
        showRightText(getString(R.string.save), new RoomDetailClickListener(this, 0));
        deviceListView.setOnItemClickListener(new k0(13, this));
        deleteButton.setOnClickListener(new RoomDetailClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            moduleInfos = (new FamilyModuleInfoDao(context)).getModuleInfoByRoomId(roomInfo.getRoomId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Cleared first so that a room whose modules were all removed shows an empty list rather
        // than the old names.
        moduleNames.clear();
        if (moduleInfos != null && !moduleInfos.isEmpty()) {
            FamilyModuleInfo familyModuleInfo;
            // The name is added in the loop's update clause, after the cast in the body, so each
            // module adds one name in query order.
            for (Iterator iterator = moduleInfos.iterator(); iterator.hasNext(); moduleNames.add(familyModuleInfo.getModuleName())) {
                familyModuleInfo = (FamilyModuleInfo) iterator.next();
            }

        }
        deviceAdapter.notifyDataSetChanged();
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
