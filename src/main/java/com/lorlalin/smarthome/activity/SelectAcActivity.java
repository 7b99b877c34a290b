/*
 * Lets the user pick an air-conditioner state (power, mode and temperature) from a cloud code file
 * linked to the sub IR entry passed in the intent. onCreate loads the CloudCodeData record by that
 * entry's id. It then opens the code file under AppUtils.sessionToken through BLIrdaConLib and
 * reads from the product info which status values and modes the file supports. refreshView draws
 * the record's mode, power and temperature onto the buttons. If the record, the file or the
 * product info is missing, a non-cancelable alert is shown instead.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.a_2;

import app.dialog.DialogUtils;
import app.ui.handlers.MultiActionListener;
import app.ui.handlers.SelectAcClickListener;

import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.data.TypeValue;
import com.lorlalin.smarthome.db.dao.CloudCodeDataDao;
import com.lorlalin.smarthome.db.data.CloudCodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

public class SelectAcActivity extends BaseActivity {

    public Button powerButton;

    public Button temperatureButton;

    public Button modeButton;

    public Button saveButton;

    public LinearLayout valueLayout;

    /**
     * refreshView reads mode, status and temperature from this record, so a change made to it
     * shows only after refreshView runs again.
     */
    public CloudCodeData cloudCodeData;

    public BLIrdaConProduct irdaProduct;

    public BLIrdaConLib irdaLib;

    public CloudCodeDataDao cloudCodeDataDao;

    public boolean addTimer;

    /**
     * True when the code file lists any mode, status, wind direction or wind speed. refreshView
     * shows valueLayout while power is on only when this flag is set.
     */
    public boolean hasFeatures;

    /**
     * One name per supported mode, in the same order and of the same length as modeValues. An
     * entry stays null when its mode code is not in 0–4.
     */
    public String[] modeNames;

    public boolean editButton;

    public SubIRTableData subIrTableData;

    /**
     * One TypeValue per supported mode, index-matched to modeNames. typeVale is not assigned when
     * the mode code is not in 0–4.
     */
    public final ArrayList modeValues = new ArrayList();

    public SelectAcActivity() {
    }

    /**
     * Mode codes map as 0 auto, 1 cool, 2 arefaction, 3 ventilate and 4 hot, and any other code
     * leaves the mode button unchanged. Status 1 shows the on switch and, only when hasFeatures is
     * set, the value rows. Status 0 shows the off switch and hides the value rows. Any other
     * status changes neither. The temperature text is rewritten on every call through the
     * format_tem_unit string.
     */
    public final void refreshView() {
        switch (cloudCodeData.getMode()) {
            default:
                break;
            case 0:
                modeButton.setText(R.string.ac_mode_auto);
                modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_mode_auto2, 0, R.drawable.arrow_small_right, 0);
                break;
            case 1:
                modeButton.setText(R.string.ac_mode_cool);
                modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_mode_cold2, 0, R.drawable.arrow_small_right, 0);
                break;
            case 3:
                modeButton.setText(R.string.ac_mode_ventilate);
                modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_mode_wind2, 0, R.drawable.arrow_small_right, 0);
                break;
            case 4:
                modeButton.setText(R.string.ac_mode_hot);
                modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_mode_sun2, 0, R.drawable.arrow_small_right, 0);
                break;
            case 2:
                modeButton.setText(R.string.ac_mode_arefaction);
                modeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ac_mode_rain2, 0, R.drawable.arrow_small_right, 0);
                break;
        }
        if (cloudCodeData.getStatus() == 1) {
            powerButton.setBackgroundResource(R.drawable.switch_on);
            if (hasFeatures) {
                valueLayout.setVisibility(View.VISIBLE);
            }
        } else if (cloudCodeData.getStatus() == 0) {
            powerButton.setBackgroundResource(R.drawable.switch_off);
            valueLayout.setVisibility(View.GONE);
        }
        temperatureButton.setText(getString(R.string.format_tem_unit, new Object[]{
                Integer.valueOf(cloudCodeData.getTem())
        }));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_ac_layout);
        ManageDevice manageDevice = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
        subIrTableData = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        irdaLib = new BLIrdaConLib();
        powerButton = (Button) findViewById(R.id.btn_ac_switch);
        temperatureButton = (Button) findViewById(R.id.btn_select_tem);
        modeButton = (Button) findViewById(R.id.btn_select_mode);
        saveButton = (Button) findViewById(R.id.btn_save);
        valueLayout = (LinearLayout) findViewById(R.id.value_layout);
        powerButton.setOnClickListener(new a_2(22, this));
        modeButton.setOnClickListener(new SelectAcClickListener(this, 0));
        temperatureButton.setOnClickListener(new SelectAcClickListener(this, 1));
        saveButton.setOnClickListener(new SelectAcClickListener(this, 2));
        try {
            // The DAO is created lazily, once per activity instance, from the helper that
            // getDatabaseHelper returns.
            if (cloudCodeDataDao == null) {
                cloudCodeDataDao = new CloudCodeDataDao(getDatabaseHelper());
            }
            cloudCodeData = cloudCodeDataDao.queryCloudCodeByTemId(subIrTableData.getId());
        } catch (SQLException sqlexception) {
            sqlexception.printStackTrace();
        }
        if (cloudCodeData != null) {
            // The path is the sessionToken value joined to the record's code name with the
            // platform separator. For a token "t" and a code name "x" it is "t/x" on Android.
            String context = AppUtils.sessionToken + File.separator + cloudCodeData.getCodeName();
            File file = new File(context);
            if (!file.exists()) {
                CommonUtils.showToast(SelectAcActivity.this, R.string.lose_cloud_code);
            } else {
                BLIrdaConLib irdaConLib = new BLIrdaConLib();
                // This uses a fresh BLIrdaConLib rather than the irdaLib field. A null result
                // falls through to the alert below.
                irdaProduct = irdaConLib.irda_con_get_info(context);
                if (irdaProduct != null) {
                    // Any one nonzero count among mode, status, wind direction and wind speed is
                    // enough to count as having features.
                    if (irdaProduct.mode_count != 0 || irdaProduct.status_count != 0 || irdaProduct.windirect_count != 0 || irdaProduct.windspeed_count != 0) {
                        hasFeatures = true;
                        valueLayout.setVisibility(View.VISIBLE);
                        // Status codes 0 and 1 are copied into this local list and other codes are
                        // skipped.
                        ArrayList list = new ArrayList();
                        for (int i = 0; i < irdaProduct.status_count; i++) {
                            switch (irdaProduct.status[i]) {
                                default:
                                    break;

                                case 0:
                                    list.add(Integer.valueOf(0));
                                    break;

                                case 1:
                                    list.add(Integer.valueOf(1));
                                    break;
                            }
                        }

                        // Both are reset before the refill. modeNames is a new array of mode_count
                        // slots, so both hold one slot per supported mode.
                        modeValues.clear();
                        modeNames = new String[irdaProduct.mode_count];
                        for (int j = 0; j < irdaProduct.mode_count; j++) {
                            TypeValue typeValue = new TypeValue();
                            switch (irdaProduct.mode[j]) {
                                default:
                                    break;

                                case 0:
                                    modeNames[j] = getString(R.string.ac_mode_auto);
                                    typeValue.typeVale = 0;
                                    break;

                                case 1:
                                    modeNames[j] = getString(R.string.ac_mode_cool);
                                    typeValue.typeVale = 1;
                                    break;

                                case 3:
                                    modeNames[j] = getString(R.string.ac_mode_ventilate);
                                    typeValue.typeVale = 3;
                                    break;

                                case 4:
                                    modeNames[j] = getString(R.string.ac_mode_hot);
                                    typeValue.typeVale = 4;
                                    break;

                                case 2:
                                    modeNames[j] = getString(R.string.ac_mode_arefaction);
                                    typeValue.typeVale = 2;
                                    break;
                            }
                            modeValues.add(typeValue);
                        }

                    } else {
                        valueLayout.setVisibility(View.GONE);
                        hasFeatures = false;
                    }
                    // Returning here skips the alert, so this is the only path that leaves the
                    // screen usable.
                    refreshView();
                    return;
                }
            }
        }
        // Reached when the record is null (the query failed or found nothing), when the file is
        // missing (a toast also shows), or when the product info is null. setCancelable(false)
        // stops back presses and outside taps from closing the alert.
        MultiActionListener multiActionListener = new MultiActionListener(21, this);
        DialogUtils.showAlertDialog(this, getString(R.string.err_super_app_data_miss), null, null, multiActionListener).setCancelable(false);
    }


}
