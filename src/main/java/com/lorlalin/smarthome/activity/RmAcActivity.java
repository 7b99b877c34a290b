/*
 * Runs an infrared air-conditioner remote screen. onCreate takes the SubIRTableData passed as
 * "INTENT_SUB_RM" and finds its CloudCodeData by id. It then opens the code file at
 * AppUtils.sessionToken plus the code name and asks BLIrdaConLib for the product description, and
 * any missing piece ends in a non-cancelable dialog. When all are found it records the product's
 * modes and wind speeds, decides whether the product is supported and calls refreshUi.
 * cloudCodeData is the shared state: refreshUi draws it onto the views, and sendIrdaCode turns it
 * plus the current time into IR bytes sent through RmUnit.
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.broadlink.blirdaconlib.BLIrdaConLib;
import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;
import cn.com.broadlink.blirdaconlib.BLIrdaConState;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.TypeValue;
import com.lorlalin.smarthome.db.dao.CloudCodeDataDao;
import com.lorlalin.smarthome.db.data.CloudCodeData;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;

import app.ui.handlers.ModePickListener;
import app.ui.handlers.RmAcClickListener;
import app.ui.handlers.RmLongClickListener;
import app.ui.handlers.SaveCloudCodeCallBack;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class RmAcActivity extends BaseActivity{
    /**
     * Created from BaseApplication.manageDevice and this activity; sendIrdaCode transmits through
     * it.
     */
    public RmUnit rmUnit;
    public BLIrdaConLib irdaLib;
    /**
     * Null until the code file parses; refreshUi reads min_temperature from it, so refreshUi must
     * not run while cloudCodeData is set and this is still null.
     */
    public BLIrdaConProduct irdaProduct;
    /**
     * Holds the current status, mode, wind speed and temperature for this remote; it is read from
     * the database in onCreate and used by both refreshUi and sendIrdaCode.
     */
    public CloudCodeData cloudCodeData;
    public CloudCodeDataDao cloudCodeDao;
    public SubIRTableData subRmData;
    public RelativeLayout temLayout;
    public TextView temView;
    public TextView acNumberView;
    public TextView roomTemView;
    public ImageView windIcon;
    public ImageView modeIcon;
    public Button powerButton;
    public Button modeButton;
    public ImageView temAddButton;
    public ImageView temReduceButton;
    public ImageView fanAddButton;
    public ImageView fanReduceButton;
    /**
     * Passed to irda_low_data_output; nothing in this class assigns it, so it stays 0 unless other
     * code sets it.
     */
    public int codeType;
    /**
     * True when the product reports at least one mode, status, wind direction or wind speed.
     */
    public boolean supported = false;
    public int[] windSpeeds;
    /**
     * Holds one TypeValue per reported mode, in the same order as modeNames.
     */
    public final ArrayList typeValues = new ArrayList();
    public String[] modeNames;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rm_fix_ac_layout);
        Intent intent = getIntent();
        // Must be present, because its id is read unguarded below.
        subRmData = (SubIRTableData) intent.getSerializableExtra("INTENT_SUB_RM");
        rmUnit = new RmUnit(BaseApplication.manageDevice,this);
        irdaLib = new BLIrdaConLib();
        acNumberView = (TextView) findViewById(R.id.ac_num);
        temView = (TextView) findViewById(R.id.tem_view);
        roomTemView = (TextView) findViewById(R.id.room_tem);
        temLayout = (RelativeLayout) findViewById(R.id.tem_layout);
        powerButton = (Button) findViewById(R.id.btn_ac_power);
        modeButton = (Button) findViewById(R.id.btn_ac_mode);
        temAddButton = (ImageView) findViewById(R.id.btn_ac_tem_add);
        temReduceButton = (ImageView) findViewById(R.id.btn_ac_tem_reduce);
        fanAddButton = (ImageView) findViewById(R.id.btn_ac_fan_add);
        fanReduceButton = (ImageView) findViewById(R.id.btn_ac_fan_reduce);
        ImageView fanView = (ImageView) findViewById(R.id.iv_rm_ac_fan);
        modeIcon = findViewById(R.id.mode_iv);
        windIcon = findViewById(R.id.wind_iv);

        powerButton.setOnClickListener(new RmAcClickListener(this,0));
        temAddButton.setOnClickListener(new RmAcClickListener(this,1));
        temReduceButton.setOnClickListener(new RmAcClickListener(this,2));
        modeButton.setOnClickListener(new RmAcClickListener(this,3));
        fanAddButton.setOnClickListener(new RmAcClickListener(this,4));
        fanReduceButton.setOnClickListener(new RmAcClickListener(this,5));
        powerButton.setOnLongClickListener(new RmLongClickListener(this,0));

        try {
            if (cloudCodeDao == null){
                cloudCodeDao = new CloudCodeDataDao(getDatabaseHelper());
            }
            // If the query throws, cloudCodeData stays null and the missing-data dialog below is
            // shown.
            cloudCodeData = cloudCodeDao.queryCloudCodeByTemId(subRmData.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (cloudCodeData == null) {
            ModePickListener dialogListener = new ModePickListener(this, 0);
            // setCancelable(false) keeps Back and outside taps from dismissing the dialog.
            DialogUtils.showDialog(this, getString(R.string.err_super_app_data_miss), null, null, dialogListener)
                    .setCancelable(false);
        } else {
            // For example, a token of "abc" and a code name of "ac1.bin" give "abc/ac1.bin", since
            // File.separator is "/" on Android.
            String temFilePath = AppUtils.sessionToken + File.separator + cloudCodeData.getCodeName();
            File sleepFile = new File(temFilePath);
            if (sleepFile.exists()) {
                irdaProduct = new BLIrdaConLib().irda_con_get_info(temFilePath);
                // A null result is handled the same way as missing database data.
                if (irdaProduct == null) {
                    ModePickListener dialogListener = new ModePickListener(this, 0);
                    DialogUtils.showDialog(this, getString(R.string.err_super_app_data_miss), null, null, dialogListener)
                            .setCancelable(false);
                } else {
                    try {
                        // Any exception while formatting the name is ignored, leaving the view's
                        // text unchanged.
                        acNumberView.setText(getString(R.string.ac_num, irdaProduct.name));
                    } catch (Exception e) {
                    }
                    // A product with no modes, statuses, wind directions or wind speeds is
                    // unsupported: the temperature area is hidden, but refreshUi still runs.
                    if (irdaProduct.mode_count == 0 && irdaProduct.status_count == 0
                            && irdaProduct.windirect_count == 0 && irdaProduct.windspeed_count == 0) {
                        supported = false;
                        setTemLayoutVisible(false);
                    } else {
                        supported = true;
                        setTemLayoutVisible(true);
                        ArrayList statusInfo = new ArrayList();
                        for (int i = 0; i < irdaProduct.status_count; i++){
                            switch (irdaProduct.status[i]) {
                                case 0:
                                    statusInfo.add(0);
                                    break;
                                case 1:
                                    statusInfo.add(1);
                                    break;
                            }
                        }
                        // Cleared first, so running this again does not append a second copy of
                        // the modes.
                        typeValues.clear();
                        modeNames = new String[irdaProduct.mode_count];
                        // Mode codes 0 to 4 map to the auto, cool, arefaction, ventilate and hot
                        // strings and to the same typeVale; modes [1, 4] give modeNames {cool,
                        // hot} and typeValues 1 then 4. A code outside 0 to 4 leaves modeNames[i]
                        // null, but a TypeValue is still added, keeping the list the same length
                        // as modeNames.
                        for (int i = 0; i < irdaProduct.mode_count; i++) {
                            TypeValue typeValue = new TypeValue();
                            switch (irdaProduct.mode[i]) {
                                case 0:
                                    modeNames[i] =  getString(R.string.ac_mode_auto);
                                    typeValue.typeVale = 0;
                                    break;
                                case 1:
                                    modeNames[i] =  getString(R.string.ac_mode_cool);
                                    typeValue.typeVale = 1;
                                    break;
                                case 2:
                                    modeNames[i] =  getString(R.string.ac_mode_arefaction);
                                    typeValue.typeVale = 2;
                                    break;
                                case 3:
                                    modeNames[i] =  getString(R.string.ac_mode_ventilate);
                                    typeValue.typeVale = 3;
                                    break;
                                case 4:
                                    modeNames[i] =  getString(R.string.ac_mode_hot);
                                    typeValue.typeVale = 4;
                                    break;
                            }
                            typeValues.add(typeValue);
                        }

                        windSpeeds = new int[irdaProduct.windspeed_count];
                        // Speed codes 0 to 3 are copied as they are; any other code leaves that
                        // slot at 0.
                        for (int i = 0; i < irdaProduct.windspeed_count; i++) {
                            TypeValue typeValue = new TypeValue();
                            switch (irdaProduct.windspeed[i]) {
                                case 0:
                                    windSpeeds[i] = 0;
                                    typeValue.typeVale = 0;
                                break;
                                case 1:
                                    windSpeeds[i] = 1;
                                    typeValue.typeVale = 1;
                                break;
                                case 2:
                                    windSpeeds[i] = 2;
                                    typeValue.typeVale = 2;
                                break;
                                case 3:
                                    windSpeeds[i] = 3;
                                    typeValue.typeVale = 3;
                                break;
                            }
                        }
                    }
                    refreshUi();
                }
            } else {
                // Here the code file is missing, so a toast is shown before the same dialog as on
                // the other failure paths.
                CommonUtils.showToast(this,R.string.lose_cloud_code);
                ModePickListener dialogListener = new ModePickListener(this, 0);
                DialogUtils.showDialog(this, getString(R.string.err_super_app_data_miss), null, null, dialogListener)
                        .setCancelable(false);
            }
        }
    }

    public final void refreshUi() {
        // Room temperature comes from the managed device and not from cloudCodeData, so it is
        // shown even when cloudCodeData is null.
        roomTemView.setText(getString(R.string.rm_ac_roomtem_fmt,String.valueOf(BaseApplication.manageDevice.getTemp())));
        if (cloudCodeData != null){
            int mode = cloudCodeData.getMode();
            // Modes 1 to 4 get their own label, and 0 or any other value shows the auto label;
            // mode 7 reads as auto, while the mode icon switch below leaves the icon unchanged.
            modeButton.setText(mode == 1 ? getString(R.string.ac_mode_cool)
                    : mode == 2 ? getString(R.string.ac_mode_arefaction)
                    : mode == 3 ? getString(R.string.ac_mode_ventilate)
                    : mode == 4 ? getString(R.string.ac_mode_hot)
                    : getString(R.string.ac_mode_auto));
            //wind_iv 风速图示处理
            switch (cloudCodeData.getWindSpeed()) {
                // Wind speed values outside 0 to 3 leave the current icon in place.
                case 0://自动
                    windIcon.setImageResource(R.drawable.wind_auto);
                    break;
                case 1:// 低风
                    windIcon.setImageResource(R.drawable.wind_1);
                    break;
                case 2://中风
                    windIcon.setImageResource(R.drawable.wind_2);
                    break;
                case 3://强风
                    windIcon.setImageResource(R.drawable.wind_3);
                    break;
            }
            //mode_iv 模式处理
            switch (cloudCodeData.getMode()) {
                case 0://自动
                    modeIcon.setImageResource(R.drawable.wind_auto);
                    break;
                case 1:// 制冷
                    modeIcon.setImageResource(R.drawable.rm_ac_cooling);
                    break;
                case 2://除湿
                    modeIcon.setImageResource(R.drawable.rm_ac_humi);
                    break;
                case 3://通风
                    modeIcon.setImageResource(R.drawable.rm_ac_wind);
                    break;
                case 4://制热
                    modeIcon.setImageResource(R.drawable.rm_ac_hert);
                    break;
            }
            // Only a lower bound is applied: with min_temperature 16, a stored 10 becomes 16 in
            // memory and is shown as 16, and nothing here saves it back to the database.
            if (cloudCodeData.getTem() < irdaProduct.min_temperature) {
                cloudCodeData.setTem(irdaProduct.min_temperature);
            }

            // Controls are disabled only for a supported product whose status is 0; for an
            // unsupported product they stay enabled whatever the status.
            if (cloudCodeData.getStatus() == 0
                    && supported) {
                temAddButton.setEnabled(false);
                temReduceButton.setEnabled(false);
                modeButton.setEnabled(false);
                fanAddButton.setEnabled(false);
                fanReduceButton.setEnabled(false);
            } else {
                temAddButton.setEnabled(true);
                temReduceButton.setEnabled(true);
                modeButton.setEnabled(true);
                fanAddButton.setEnabled(true);
                fanReduceButton.setEnabled(true);
            }
            // The temperature area shows only when the product is supported and the status is
            // non-zero, so status 0 hides it.
            if (supported && cloudCodeData.getStatus() != 0) {
                setTemLayoutVisible(true);
            } else {
                setTemLayoutVisible(false);
            }

            temView.setText(String.valueOf(cloudCodeData.getTem()));
        }
    }

    /**
     * 发送指令
     */

    public final void sendIrdaCode() {
        String temFilePath = AppUtils.sessionToken + File.separator + cloudCodeData.getCodeName();// 获取云端文件路径
        File sleepFile = new File(temFilePath);

        // The file is checked again at send time; if it is gone, only a toast appears and nothing
        // is sent.
        if (sleepFile.exists()) {
            BLIrdaConState state = new BLIrdaConState();
            state.status = cloudCodeData.getStatus();
            state.temperature = cloudCodeData.getTem();
            // hour and minute come from the device clock at the moment of sending.
            state.hour = new Date(System.currentTimeMillis()).getHours();
            state.minute = new Date(System.currentTimeMillis()).getMinutes();
            state.mode = cloudCodeData.getMode();
            state.wind_speed = cloudCodeData.getWindSpeed();
            // Generates the IR bytes from the code file, codeType and the state just filled in.
            byte[] code = irdaLib.irda_low_data_output(temFilePath, codeType, 38, state);
            SaveCloudCodeCallBack saveCloudCodeCallBack = new SaveCloudCodeCallBack(this);
            // Handling of the send result is left to SaveCloudCodeCallBack, which is given this
            // activity.
            rmUnit.sendRmCode(code, saveCloudCodeCallBack);
        } else {
            Toast.makeText(this, R.string.lose_cloud_code, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setTemLayoutVisible(boolean visible) {
        if (visible) {
            temLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the layout's space reserved, so the surrounding views do not shift
            // when it is hidden.
            temLayout.setVisibility(View.INVISIBLE);
        }
    }



}
