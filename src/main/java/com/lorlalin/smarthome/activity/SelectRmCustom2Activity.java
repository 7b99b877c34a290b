/*
 * Shows the custom buttons learned for one sub-remote as icons placed at their stored x/y
 * positions on a FrameLayout. onCreate reads the device, the sub-remote and the edit and timer
 * flags from the launching Intent. It then calls loadButtons to fill the shared buttons list from
 * the database, and refreshButtons to rebuild the views from that list; the order matters because
 * refreshButtons only draws what is already in the list. Each view carries its ButtonData as a tag
 * and uses the one shared click listener. Whenever a started activity returns, onActivityResult
 * repeats the load-then-draw pair.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.a_2;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.ImageLoadCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

public class SelectRmCustom2Activity extends BaseActivity {

    public ManageDevice device;
    public SubIRTableData subRm;
    public BitmapUtils bitmapUtils;
    public String imageBasePath;
    public FrameLayout customLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_custom2_layout);
        device = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
        subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        // INTENT_SUB_RM must be present, because its name becomes the title and its id keys every
        // button query.
        setTitle(subRm.getName());
        bitmapUtils = AppUtils.getBitmapUtils(this);
        // Icon files resolve under a per-device folder: for a MAC of X the base is deviceNameE/X/,
        // and each button's background name is appended to it.
        imageBasePath = AppUtils.deviceNameE + File.separator + device.getDeviceMac() + File.separator;
        customLayout = (FrameLayout) findViewById(R.id.custon_layout);
        loadButtons();
        refreshButtons();
    }

    public static final int DEFAULT_VALUE = 0;

    public boolean editButton;
    public boolean addTimer;
    public final ArrayList<ButtonData> buttons = new ArrayList<ButtonData>();
    public ButtonDataDao buttonDao;
    public CodeDataDao codeDao;

    public final void refreshButtons() {
        // Old children are removed first, so drawing again after a reload does not stack duplicate
        // views.
        customLayout.removeAllViews();

        for (ButtonData button : buttons) {
            // Stored coordinates are truncated to whole pixels and used as left and top margins;
            // with LEFT|TOP gravity, a button at (120.7, 40.2) sits 120 px from the left and 40 px
            // from the top.
            int x = (int) button.getX();
            int y = (int) button.getY();
            button.getType();
            View child = getLayoutInflater().inflate(R.layout.custom_button_item_layout, null);
            ImageView icon = (ImageView) child.findViewById(R.id.btn_icon);
            TextView name = (TextView) child.findViewById(R.id.btn_name);

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.leftMargin = x;
            flp.topMargin = y;
            flp.gravity = Gravity.LEFT | Gravity.TOP;
            child.setLayoutParams(flp);

            bitmapUtils.display(icon, imageBasePath + button.getBackground(), new ImageLoadCallback(4));
            name.setText(button.getName());

            // The tag lets the shared listener tell which ButtonData was tapped.
            child.setTag(button);
            child.setOnClickListener(clickListener);
            customLayout.addView(child);
        }
    }

    public final void loadButtons() {
        try {
            // The DAO is created on the first load and reused on later reloads.
            if (buttonDao == null) {
                buttonDao = new ButtonDataDao(getDatabaseHelper());
            }
            // If the query then throws, the list stays empty and the error is only printed, so
            // refreshButtons draws nothing.
            buttons.clear();
            // The query orders results by index, which sets the order children are added; in a
            // FrameLayout, later children draw over earlier ones.
            buttons.addAll(buttonDao.queryCoustomButtonBySubIdOrderByIndex(subRm.getId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final a_2 clickListener = new a_2(24, this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reloads whatever the requestCode or resultCode is, so any returning activity
        // refreshes the layout.
        loadButtons();
        refreshButtons();
    }
}
