/*
 * Scan screen that passes decoded text to a device-share helper, or returns it to the caller as
 * INTENT_DATA and closes when the intercept extra is false. onCreate sets up a lifecycle-bound
 * picture-select helper for picking an image from the album. It also sets up an optional
 * manual-input button driven by the inputEnable extra, and the share helper with its service
 * locator. Empty scan results restart the preview after a one second delay instead of ending the
 * scan.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.SpannableTextBuilder;
import com.lorlalin.smarthome.logic.PictureSelectHelper;

import app.prompt.PermissionDialog;

import app.ui.handlers.PictureSelectClickListener;
import app.ui.handlers.QrCodeScanCallback;

import java.io.File;

import scanner.ScanCallback;

import app.core.ServiceLocator;

import o5.DeviceShareHelper;

import storage.StorageUtils;

public class CommonQrCodeScanActivity extends CaptureBaseActivity implements ScanCallback {
    public DeviceShareHelper scanPresenter;

    public static final int INVALID_VALUE = 0;

    /**
     * Read from inputEnable. When it is false the input button gets no listener and keeps its
     * layout text.
     */
    public boolean inputEnabled = false;

    /**
     * Defaults to true, so callers that pass no extra get the share handling rather than a
     * returned result.
     */
    public boolean intercept = true;

    public PictureSelectHelper pictureSelectHelper;

    @Override
    public final void handleResult(String result) {
        if (TextUtils.isEmpty(result)) {
            // 空，再次扫描
            if (decodeHandler != null) {
                // Posts restart_preview 1000 ms later. With no handler, which happens while the
                // camera is not open, nothing is retried.
                decodeHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            }
            return;
        }

        if (intercept) {
            // 解析扫描信息
            // 处理扫描结果
            scanPresenter.onScanApScanResult(result);
        } else {
            // 把数据返回
            Intent intent = new Intent();
            intent.putExtra("INTENT_DATA", result);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
    }

    @Override
    public final String getScanHint() {
        return getString(R.string.common_device_scan_put_qrcode_in_suqare);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitle(R.string.common_main_scan);
        showBackButton();
        // 相册选择对象
        PictureSelectHelper helper = new PictureSelectHelper();
        helper.activity = this;
        getLifecycle().addObserver(helper);
        helper.outputFile = new File(StorageUtils.rootPath + "/photo.jpg");
        String cropDir;
        // API 28 and below write the crop file under the app's storage root. Newer versions prefer
        // the first external media directory, fall back to the root when none is given, and create
        // the directory before use.
        if (Build.VERSION.SDK_INT <= 28) {
            cropDir = StorageUtils.rootPath;
        } else {
            File[] externalMediaDirs = getExternalMediaDirs();
            if (externalMediaDirs != null && externalMediaDirs.length > 0) {
                cropDir = externalMediaDirs[0].getPath();
            } else {
                cropDir = StorageUtils.rootPath;
            }
            new File(cropDir).mkdirs();
        }
        helper.tempFile = new File(cropDir + "/crop_photo.jpg");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        pictureSelectHelper = helper;
        inputEnabled = getIntent().getBooleanExtra("inputEnable", false);
        intercept = getIntent().getBooleanExtra("intercept", true);
        if (inputEnabled) {
            // Listener index 0 goes on the input button and index 1 on the album text on the
            // right.
            inputButton.setOnClickListener(new PictureSelectClickListener(this, 0));
        }
        showRightText(getString(R.string.common_share_scan_album), new PictureSelectClickListener(this, 1));

        pictureSelectHelper.listener = new QrCodeScanCallback(this);

        // activity 分享设备显示
        scanPresenter = new DeviceShareHelper();
        scanPresenter.serviceLocator = ServiceLocator.getInstance(this);
        scanPresenter.activity = this;
    }

    public void showMessageDialog(String tips) {
        PermissionDialog dialog = PermissionDialog.create(this);
        dialog.setMessage(tips);
        dialog.setPositiveButton(
                getString(R.string.common_confirm_button),
                new QrCodeScanCallback(this));
        dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 获取相册的结果
        if (resultCode == RESULT_OK && intent != null) pictureSelectHelper.onPictureSelected(intent.getData(), null, requestCode);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the helper's activity reference so it no longer points at the destroyed screen.
        scanPresenter.activity = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (inputEnabled) {
            SpannableTextBuilder textBuilder = new SpannableTextBuilder();
            String text = getString(R.string.common_device_scan_enter_manually);
            // appendSegment is called before and after the fields are set, so the bold text is added
            // to the builder only by the second call.
            textBuilder.appendSegment();
            textBuilder.kind = 0;
            textBuilder.text = text;
            textBuilder.bold = true;
            textBuilder.appendSegment();
            // The builder now holds the bold text added by the second append.
            inputButton.setText(textBuilder.builder);
            inputButton.setTextColor(getResources().getColorStateList(R.color.selector_btn_theme_blue));
        }
    }
}
