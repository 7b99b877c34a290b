/*
 * Room picker that reads the device's room and module id from the intent and shows a list with an
 * add-room footer. It reloads the family's rooms each time it starts, using a task whose callback
 * is built around this activity. Item clicks go to RoomItemClickListener.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.aircon.timer.MixedItemAdapter;

import androidx.appcompat.app.p0_2;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.net.BLFamilyUtils;

import app.ui.handlers.RoomItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomActivity extends TitleActivity {
    public List rooms = new ArrayList();
    public int roomIndex;
    public String deviceRoom;
    public String moduleId;
    public ChooseRoomActivity roomActivity;
    public static final int NO_ROOM = 0;
    public String selectedRoom;
    public ListView roomListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_room);

        roomActivity = this;
        setTitle(R.string.choose_room);
        showBackButton();
        Intent intent = getIntent();
        deviceRoom = intent.getStringExtra("device_room");
        moduleId = intent.getStringExtra("module_id");
        // 增加新的房間
        roomListView = (ListView) findViewById(R.id.choose_rooms_lv);
        View footerView =
            View.inflate(roomActivity, R.layout.add_new_room_layout, null);
        // The footer counts as a list row, so click positions include it as the last one.
        roomListView.addFooterView(footerView);
        roomListView.setOnItemClickListener(new RoomItemClickListener(this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this screen from another one reloads the room
        // list.
        new BLFamilyUtils.GetFamilyRoomInfoTask(roomActivity, new p0_2(28, this)).execute(new String[0]);
    }

    public MixedItemAdapter roomAdapter = null;
    public final ArrayList roomItems = new ArrayList();
}
