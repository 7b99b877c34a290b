/*
 * Lists every stored room with its device ids, plus a footer row for adding a room. onCreate
 * builds the list view and a MultiItemAdapter that reads roomItems. onStart rebuilds roomItems
 * from the database each time the screen becomes visible, so rooms added or edited elsewhere show
 * on return. Each FamilyRoomInfo is copied into a RoomInfo (id, name, order, type) and wrapped in
 * a RoomItem. The room's device records are reduced to their ids.
 */
package com.lorlalin.smarthome.activity;

import app.aircon.timer.MultiItemAdapter;
import app.aircon.timer.RoomItem;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.db.data.RoomInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomManageActivity extends TitleActivity {

    public RoomManageActivity context;

    public ListView roomListView;

    public final ArrayList roomItems = new ArrayList();

    public MultiItemAdapter roomAdapter;

    public RoomManageActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_room_manage);
        context = this;
        initTitleBar();
        setTitleText(getString(R.string.room_manage));
        roomListView = (ListView) findViewById(R.id.rooms_lv);
        // The single-argument addFooterView makes the footer selectable, so taps on it reach the
        // item click listener set next.
        roomListView.addFooterView(View.inflate(context, R.layout.add_new_room_layout, null));
        roomListView.setOnItemClickListener(new k0(14, this));
        MultiItemAdapter adapter = new MultiItemAdapter(2);
        adapter.items = roomItems;
        adapter.context = context;
        roomAdapter = adapter;
        roomListView.setAdapter(adapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Cleared before the reload so a second onStart does not list each room twice.
        roomItems.clear();
        List list = null;
        FamilyDeviceInfoDao familyDeviceInfoDao;
        try {
            list = (new FamilyRoomInfoDao(context)).selectAll();
            familyDeviceInfoDao = new FamilyDeviceInfoDao(context);
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
            familyDeviceInfoDao = null;
        }
        if (list != null && !list.isEmpty()) {
            RoomItem roomItem;
            // The RoomItem is added in the loop's update clause, so each room is listed once even
            // when its device query throws.
            for (Iterator roomIterator = list.iterator(); roomIterator.hasNext(); roomItems.add(roomItem)) {
                FamilyRoomInfo familyRoomInfo = (FamilyRoomInfo) roomIterator.next();
                roomItem = new RoomItem();
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.setRoomId(familyRoomInfo.getRoomId());
                roomInfo.setName(familyRoomInfo.getRoomName());
                roomInfo.setOrderIndex(familyRoomInfo.getOrder());
                roomInfo.setType(familyRoomInfo.getRoomType());
                roomItem.roomInfo = roomInfo;
                try {
                    List familyDeviceInfos = familyDeviceInfoDao.selectByRoomId(familyRoomInfo.getRoomId());
                    // deviceIds is set only when the room has at least one device. Otherwise the
                    // RoomItem keeps the value its own class gives.
                    if (!familyDeviceInfos.isEmpty()) {
                        ArrayList deviceIds = new ArrayList();
                        FamilyDeviceInfo id;
                        // Only getDid values are kept, in query order, so a room with three device
                        // records gets a list of three ids.
                        for (Iterator deviceIterator = familyDeviceInfos.iterator(); deviceIterator.hasNext(); deviceIds.add(id.getDid())) {
                            id = (FamilyDeviceInfo) deviceIterator.next();
                        }
                        roomItem.deviceIds = deviceIds;
                    }
                } catch (SQLException sqlexception1) {
                    sqlexception1.printStackTrace();
                }
            }
        }
        // Told after every reload, an empty one too, so the rows of deleted rooms go.
        roomAdapter.items = roomItems;
        roomAdapter.notifyDataSetChanged();
    }
}
