/*
 * Grid of remote-control types to add for the device held in BaseApplication.manageDevice.
 * onCreate loads the type names and set-top-box names and keeps a reference to the shared device.
 * It then wires a grid adapter and an item-click listener, both built with this activity.
 * createShortcutAndOpenMenu stores a shortcut linking the device's terminal id, the chosen sub IR
 * table entry and the device MAC. It reports whether the shortcut was new or already existed, then
 * opens RmMenuActivity for that entry and closes this screen.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.g2_2;
import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ShortcutDataDao;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import java.sql.SQLException;

public class AddRMTempActivity extends TitleActivity {

    public static final int DEFAULT_FLAG = 0;

    public GridView tempList;

    public String[] tempNames;

    public String[] topBoxNames;

    public ManageDevice device;

    /** 遥控类型图标 */
    public final int[] deviceIcons = {
            R.drawable.icon_ac,
            R.drawable.icon_sound,
            R.drawable.icon_tv_box,
            R.drawable.icon_tv,
            R.drawable.icon_custom,
            R.drawable.icon_gestrue,};

    public final int[] brandIcons = {
            R.drawable.icon_mi,
            R.drawable.icon_appletv,
            R.drawable.icon_dish
    };

    public int selectedIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_rm_tem_layout);

        setTitleText(getString(R.string.add_remote));
        showBackButton();
        tempNames = getResources().getStringArray(R.array.temp_arrau);
        topBoxNames = getResources().getStringArray(R.array.top_box_array);
        // Read once at creation, so if BaseApplication.manageDevice is later reassigned, this
        // screen keeps the earlier device.
        device = BaseApplication.manageDevice;
        tempList = (GridView) findViewById(R.id.temp_list);

        tempList.setOnItemClickListener(new k0(4, this));

        g2_2 tempAdapter = new g2_2(this,2);

        tempList.setAdapter(tempAdapter);
    }

    public static void createShortcutAndOpenMenu(AddRMTempActivity activity, SubIRTableData data) {
        try {
            ManageDevice device = activity.device;
            ShortcutDataDao sdd = new ShortcutDataDao(activity.getDatabaseHelper());
            // When createShortcut returns false, the already-exists toast is shown. A SQLException
            // is only printed, and the menu still opens afterwards.
            if (sdd.createShortcut(device.getTerminalId(), data.getId(),device.getDeviceMac())) {
                Toast.makeText(activity, R.string.create_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.is_exist, Toast.LENGTH_SHORT).show();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(activity, RmMenuActivity.class);
        intent.putExtra("INTENT_SUB_RM", data);
        // CLEAR_TOP closes any activities above an RmMenuActivity already in the task, rather than
        // stacking another copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        // No enter animation is used and roll_down plays for the closing screen. The call has to
        // follow startActivity or finish() to take effect.
        activity.overridePendingTransition(0, R.anim.roll_down);
    }

}
