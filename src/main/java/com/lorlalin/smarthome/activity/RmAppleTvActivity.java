/*
 * Shows a seven-button remote screen for a sub-remote and, on first opening, seeds the database
 * with its seven buttons and their IR codes. Every button shares one click listener, and the four
 * direction buttons also share one touch listener. Long clicks are attached only when the current
 * device's type is 10031. The device comes from BaseApplication.manageDevice and the sub-remote
 * from the launching intent, and onCreate needs both to be non-null.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.a_2;
import androidx.appcompat.widget.DirectionKeyTouchListener;

import app.ui.handlers.RmLongClickListener;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;

import java.sql.SQLException;
import java.util.List;

public class RmAppleTvActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;
    public ManageDevice manageDevice;
    public SubIRTableData subIRTable;
    public RmUnit rmUnit;
    public ButtonDataDao buttonDao;
    public CodeDataDao codeDao;

    public Button okButton, leftButton, rightButton, upButton, downButton, menuButton, playButton;
    public ImageView directionView;

    /**
     * The three listeners are each built once with this activity and shared by every button that
     * uses them.
     */
    public final DirectionKeyTouchListener touchListener = new DirectionKeyTouchListener(1, RmAppleTvActivity.this);

    public final a_2 clickListener = new a_2(17, RmAppleTvActivity.this);

    public final RmLongClickListener longClickListener = new RmLongClickListener(RmAppleTvActivity.this, 1);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_ibox_layout);

        manageDevice = BaseApplication.manageDevice;
        subIRTable = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        rmUnit = new RmUnit(manageDevice, RmAppleTvActivity.this);
        okButton = (Button) findViewById(R.id.bt_ibox_ok);
        leftButton = (Button) findViewById(R.id.bt_ibox_left);
        rightButton = (Button) findViewById(R.id.bt_ibox_right);
        upButton = (Button) findViewById(R.id.bt_ibox_up);
        downButton = (Button) findViewById(R.id.bt_ibox_down);
        menuButton = (Button) findViewById(R.id.bt_ibox_menu);
        playButton = (Button) findViewById(R.id.bt_ibox_play);
        directionView = (ImageView) findViewById(R.id.iv_ibox_direction);
        leftButton.setOnTouchListener(touchListener);
        rightButton.setOnTouchListener(touchListener);
        upButton.setOnTouchListener(touchListener);
        downButton.setOnTouchListener(touchListener);
        menuButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        upButton.setOnClickListener(clickListener);
        downButton.setOnClickListener(clickListener);
        // Long clicks are wired only for device type 10031; other devices get clicks alone.
        if (manageDevice.getDeviceType() == 10031) {
            menuButton.setOnLongClickListener(longClickListener);
            playButton.setOnLongClickListener(longClickListener);
            okButton.setOnLongClickListener(longClickListener);
            leftButton.setOnLongClickListener(longClickListener);
            rightButton.setOnLongClickListener(longClickListener);
            upButton.setOnLongClickListener(longClickListener);
            downButton.setOnLongClickListener(longClickListener);
        }

        // Seeding runs only when the sub-remote has no stored buttons, so reopening the screen
        // does not add the seven buttons again.
        try {
            final ButtonDataDao buttonDao = new ButtonDataDao(getDatabaseHelper());
            final CodeDataDao codeDao = new CodeDataDao(getDatabaseHelper());
            if (buttonDao.queryButtonBySubId(subIRTable.getId()).isEmpty()) {
                for (int i = 0; i < 7; i++) {
                    // Queried again on every pass so each new id builds on the button just
                    // created: the id of the last row returned plus one, or 0 when the table is
                    // empty.
                    final List<ButtonData> buttonList = buttonDao.queryForAll();
                    final ButtonData button = new ButtonData();
                    if (buttonList != null && !buttonList.isEmpty()) {
                        button.setId(buttonList.get(buttonList.size() - 1).getId() + 1L);
                    } else {
                        button.setId(0L);
                    }
                    button.setSubIRId(subIRTable.getId());
                    // Index i ties this button to the command built from the same i below.
                    button.setIndex(i);
                    buttonDao.createOrUpdate(button);
                    final CodeData code = new CodeData();
                    code.setButtonId(button.getId());
                    final String iRCode = AppUtils.buildSetCommand(i);
                    // Decode the hex string into raw IR bytes
                    final byte[] iR = new byte[iRCode.length() / 2];
                    for (int m = 0, i2 = 0; m < iR.length; m++, i2 += 2) {
                        iR[m] = (byte) Integer.parseInt(iRCode.substring(i2, i2 + 2), 16);
                    }
                    code.setIrCode(iR);
                    codeDao.createOrUpdate(code);
                }
            }
        } catch (final SQLException e) {
            // A database error stops seeding at that point and is only logged; buttons already
            // written stay stored.
            e.printStackTrace();
        }
    }

}
