/*
 * Turns each key press into either a send or a learn. onKey looks up the key's button and codes
 * through DAOs made on first use and sends the codes through RmUnit when there are any. Otherwise
 * it starts learning, and saveLearned stores the result as the key's only code. The four direction
 * keys also share a touch listener, and long press is added only for device type 10031.
 * saveLearned relies on onKey having created the DAOs.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.DirectionKeyTouchListener;

import cn.com.broadlink.blnetworkunit.SendDataResultInfo;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.AsyncCallBack;
import com.lorlalin.smarthome.net.RmUnit;

import app.ui.handlers.MultiTypeCallback;
import app.ui.handlers.RmLongClickListener;

import java.sql.SQLException;
import java.util.List;

/**
 * Mi box remote: nine keys, their index in the view tag. A learned key sends its codes; a key not
 * learned yet starts learning and keeps the learned code. A long press opens the key's timer
 * (RM2 devices, type 10031).
 */
public class RmMiActivity extends BaseActivity {
    public ManageDevice manageDevice;
    public SubIRTableData subRmData;
    public RmUnit rmUnit;
    public ButtonDataDao buttonDataDao;
    public CodeDataDao codeDataDao;
    public ImageView directionImage;

    public final DirectionKeyTouchListener directionTouchListener = new DirectionKeyTouchListener(2, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_mibox_layout);
        manageDevice = BaseApplication.manageDevice;
        subRmData = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        rmUnit = new RmUnit(manageDevice, this);
        directionImage = (ImageView) findViewById(R.id.iv_mibox_direction);
        RmLongClickListener longClickListener = new RmLongClickListener(this, 4);
        // The array order only decides which keys get the direction touch listener (entries 1 to
        // 4); the index that is sent comes from each button's tag.
        int[] keys = {R.id.bt_mibox_ok, R.id.bt_mibox_left, R.id.bt_mibox_right, R.id.bt_mibox_up, R.id.bt_mibox_down,
                R.id.bt_mibox_menu, R.id.bt_mibox_home, R.id.bt_mibox_power, R.id.bt_mibox_back};
        for (int i = 0; i < keys.length; i++) {
            Button key = (Button) findViewById(keys[i]);
            // The tag must hold integer text, since it is the key index stored with the button.
            key.setOnClickListener(v -> onKey(Integer.parseInt(String.valueOf(v.getTag()))));
            if (i >= 1 && i <= 4) {
                key.setOnTouchListener(directionTouchListener);
            }
            if (manageDevice.getDeviceType() == 10031) {
                key.setOnLongClickListener(longClickListener);
            }
        }
    }

    public final void onKey(final int index) {
        try {
            // The DAOs are made on the first press and kept, and saveLearned uses them, so it must
            // run only after onKey.
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            if (codeDataDao == null) {
                codeDataDao = new CodeDataDao(getDatabaseHelper());
            }
            ButtonData button = buttonDataDao.checkButtonExist(subRmData.getId(), index);
            // A missing button row and a button with no codes both lead to learning.
            List<CodeData> codes = button == null ? null : codeDataDao.queryCodeByButtonId(button.getId());
            if (codes != null && !codes.isEmpty()) {
                rmUnit.sendRmCode(codes, new MultiTypeCallback(2));
                return;
            }
            rmUnit.intoRmStudy(new AsyncCallBack() {
                @Override
                public void onPreExecute() {
                }

                @Override
                public void onPostExecute(SendDataResultInfo result) {
                    // index is captured from the press, so the learned code goes to the key that
                    // started learning.
                    saveLearned(index, result.data);
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Keeps a learned code as the key's only code, adding the key's button with the next free id. */
    public final void saveLearned(int index, byte[] irCode) {
        try {
            ButtonData button = buttonDataDao.checkButtonExist(subRmData.getId(), index);
            if (button == null) {
                button = new ButtonData();
                List<ButtonData> all = buttonDataDao.queryForAll();
                // The new id is the last listed row's id plus one, or 0 for an empty table; e.g.
                // rows with ids 0, 1 and 4 listed in that order give 5.
                button.setId(all == null || all.isEmpty() ? 0 : all.get(all.size() - 1).getId() + 1);
                button.setSubIRId(subRmData.getId());
                button.setIndex(index);
                buttonDataDao.createOrUpdate(button);
            }
            // Old codes are deleted before the new one is created, so the key ends with exactly
            // one code.
            codeDataDao.deleteCodeByButtonId(button.getId());
            CodeData code = new CodeData();
            code.setButtonId(button.getId());
            code.setIrCode(irCode);
            codeDataDao.create(code);
            CommonUtils.showToast(this, R.string.save_success);
        } catch (SQLException e) {
            e.printStackTrace();
            // Any database error here shows save_fail, including one while making the button; a
            // button row already written stays.
            CommonUtils.showToast(this, R.string.save_fail);
        }
    }
}
