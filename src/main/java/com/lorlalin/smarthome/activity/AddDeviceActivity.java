/*
 * Screen for entering the Wi-Fi SSID and password used to configure a new device. onCreate binds
 * the views, then initData creates the progress dialog and attaches listeners to the config button
 * and the show-password checkbox. Every onResume runs checkLocationPermission. Without both
 * location permissions it requests them through DialogHelper; with them, it prefills the SSID when
 * Wi-Fi is connected and an SSID is known. isConfiguring decides what back does: while true it
 * cancels and dismisses the progress dialog, otherwise it finishes the screen.
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogHelper;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.a_2;
import androidx.appcompat.app.d_2;

import app.ui.handlers.AddDeviceDismissListener;
import app.ui.handlers.EmptyCancelListener;
import app.ui.handlers.PasswordVisibilityListener;

import app.model.ProgressDialog;

import annotation.OnPermissionGranted;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CmdDataUtil;

public class AddDeviceActivity extends TitleActivity {

    /** 密码显示复选框 */
    public CheckBox showPwdCb;
    /** 配网按钮 */
    public Button configButton;

    /** SSID编辑框 */
    public EditText ssidEt;

    /** 密码编辑框 */
    public EditText pwdEt;

    /** 是否正在配置 */
    public boolean isConfiguring = false;
    /** 添加设备的进度条 */
    public ProgressDialog progressDialog;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_layout);

        initView();

        initData();

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Checking on every resume picks up permissions granted in the meantime and any Wi-Fi
        // change made while the screen was in the background.
        checkLocationPermission();
    }

    public final d_2 wifiCallback = new d_2(2, this);

    @OnPermissionGranted(1101)
    private void checkLocationPermission() {
        String[] locationPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        boolean hasAppPermission = DialogHelper.hasPermissions(this, locationPermissions);
        if (!hasAppPermission) {
            String message = String.format(getString(R.string.permission_request), getString(R.string.permission_location));
            DialogHelper.requestPermissions(this, message, locationPermissions);
        } else {
            String ssid = CmdDataUtil.getWifiSsid(this);
            ConnectivityManager mConnect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The SSID field is overwritten only when Wi-Fi reports connected and an SSID was
            // read; otherwise any text already in it is kept.
            if (info.isConnected() && !TextUtils.isEmpty(ssid)) {
                ssidEt.setText(ssid);
            }
        }
    }


    /**
     * 初始化界面
     */
    private void initView() {
        ssidEt = (EditText) findViewById(R.id.et_ssid);
        pwdEt = (EditText) findViewById(R.id.et_pwd);
        configButton = (Button) findViewById(R.id.btn_config);
        showPwdCb = (CheckBox) findViewById(R.id.cb_show);
        showBackButton();
        setTitle(R.string.add_device);
    }

    /**
     * 加载数据以及添加监听
     */
    private void initData() {
        // The dialog is assigned only here and reused for every configuration attempt. Back can
        // cancel it but outside touches cannot. Cancelling runs the empty cancel listener, and
        // dismissal runs AddDeviceDismissListener with this activity.
        progressDialog = ProgressDialog.showProgress(this);
        ProgressDialog.setMessageResId(R.string.configuration);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new EmptyCancelListener());
        progressDialog.setOnDismissListener(new AddDeviceDismissListener(this));
        //配网按钮添加单击监听器
        configButton.setOnClickListener(new a_2(7, this));
        showPwdCb.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches; returning true stops the default back handling from
        // also running.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK){
            if (isConfiguring){
                // cancel() runs the cancel listener and dismisses the dialog, which in turn fires
                // the dismiss listener.
                progressDialog.cancel();
                progressDialog.dismiss();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
