/*
 * Builds a QR code that shares one device and shows it. onCreate links a DeviceShareHelper to the
 * ServiceLocator and to this activity as its view. It then loads the device and its module name
 * from the local database, fills in the invitation texts and asks the helper for a code for the
 * device's did. The helper answers through showQrCode, where an empty answer shows the failed
 * state and any other string is encoded with ZXing into a bitmap the size of the image view.
 * onDestroy unlinks the view, so the helper drops its reference to the destroyed activity.
 */
package com.lorlalin.smarthome.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;
import com.lorlalin.smarthome.net.BLAccountUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import app.ui.handlers.ViewClickHandler;

import java.sql.SQLException;
import java.util.HashMap;

import k5.QrCodeView;

import o5.DeviceShareHelper;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.common.BitMatrix;

import app.core.ServiceLocator;

public class DeviceQrCodeShareActivity extends TitleActivity implements QrCodeView {

    public TextView inviteSourceTv, inviteHintTv, scanJoinHintTv, createFailedTv, refreshTv;
    public ProgressBar progressBar;
    public ImageView qrCodeImage;
    public Button shareButton;

    /**
     * Holds this activity as its view from onCreate until onDestroy sets it to null.
     */
    public DeviceShareHelper presenter;

    public FamilyDeviceInfo deviceInfo;

    public String moduleName;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_qr_code_share);
        setTitle(R.string.common_device_share1);
        initTitleBar();
        presenter = new DeviceShareHelper();
        presenter.serviceLocator = ServiceLocator.getInstance(this);
        presenter.view = this;
        try {
            String deviceId = this.getIntent().getStringExtra("DEVICE_ID");
            FamilyDeviceInfoDao deviceInfoDao = new FamilyDeviceInfoDao(this);
            deviceInfo = deviceInfoDao.selectByDid(deviceId);
            FamilyModuleDeviceInfoDao moduleDeviceInfoDao = new FamilyModuleDeviceInfoDao(this);
            FamilyModuleInfoDao moduleInfoDao = new FamilyModuleInfoDao(this);
            FamilyModuleDeviceInfo moduleDeviceInfo = moduleDeviceInfoDao.selectModuleDeviceInfoByDId(deviceId);
            String moduleId = moduleDeviceInfo.getModuleId();
            FamilyModuleInfo moduleInfo = moduleInfoDao.getModuleInfoByModuleId(moduleId);
            moduleName = moduleInfo.getModuleName();
        } catch (SQLException throwables) {
            // A database failure is rethrown unchecked, so the activity fails to start instead of
            // running without device data.
            throw new RuntimeException(throwables);
        }
        LinearLayout qrLayout = findViewById(R.id.ll_qr_body);
        inviteSourceTv = findViewById(R.id.tv_invite_source);
        inviteHintTv = findViewById(R.id.tv_invite_hint);
        TextView scanJoinTv = findViewById(R.id.tv_scan_join);
        scanJoinHintTv = findViewById(R.id.tv_scan_join_hint);
        qrCodeImage = findViewById(R.id.iv_qrcode);
        createFailedTv = findViewById(R.id.tv_create_qrcode_failed);
        progressBar = findViewById(R.id.pb_creating_qrcode);
        refreshTv = findViewById(R.id.tv_refresh);
        TextView validTimeTv = findViewById(R.id.tv_valid_time);
        shareButton = findViewById(R.id.btn_share);

        inviteSourceTv.setText(getString(R.string.common_device_share_from, BLAccountUtils.getLoginResult(this).getNickname()));
        // The module name loaded above is put into the invitation hint; the share source line uses
        // the nickname of the logged-in account.
        inviteHintTv.setText(getString(R.string.common_device_share_accept_control, moduleName));
        scanJoinHintTv.setText(getString(R.string.common_device_share_accept_control_scan_qr_tip, getString(R.string.app_name)));
        // The refresh text gets ViewClickHandler code 0, built around this activity.
        refreshTv.setOnClickListener(new ViewClickHandler(this, 0));
        // The result comes back asynchronously through showQrCode.
        presenter.requestQrCode(deviceInfo.getDid());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter.view = null;
    }

    /**
     * shows qr code
     */
    @Override
    public final void showQrCode(String qrCode) {
        // The spinner is hidden on both success and failure.
        progressBar.setVisibility(View.GONE);
        // An empty code shows the placeholder image and the failure text, and the share button is
        // left as it was.
        if (TextUtils.isEmpty(qrCode)) {
            qrCodeImage.setImageResource(R.drawable.qr_code_bg);
            createFailedTv.setVisibility(View.VISIBLE);
        } else {
            // Sharing is enabled only once a non-empty code has arrived.
            shareButton.setEnabled(true);
            // The bitmap uses the image view's current size in pixels, so the view has to be laid
            // out by the time the code arrives.
            int width = qrCodeImage.getWidth();
            int height = qrCodeImage.getHeight();
            Bitmap bitmap = null;
            if (null == qrCode || "".equals(qrCode)) {
                qrCodeImage.setImageBitmap(bitmap);
                return;
            }
                try {
                    // generate matrix
                    HashMap<EncodeHintType, Object> hints = new HashMap<>();
                    // set encode type
                    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                    // Level H is the highest QR error correction level and recovers about 30%
                    // damaged modules, at the cost of a denser code.
                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                    // ZXing scales the code to the requested width and height and adds the quiet
                    // margin, so each matrix cell maps to one output pixel.
                    BitMatrix matrix = new QRCodeWriter().encode(qrCode, BarcodeFormat.QR_CODE, width, height, hints);
                    // matrix to dot matrix
                    int[] pixels = new int[width * height];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            if (matrix.get(x, y)) {
                                // Pixels are stored row by row at y * width + x; with a width of
                                // 300, cell (5, 2) lands at index 605. Set cells are opaque black
                                // and clear cells opaque white.
                                pixels[y * width + x] = 0xff000000;
                            } else {
                                pixels[y * width + x] = 0xffffffff;
                            }
                        }
                    }
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // The stride equals the width because the pixel array has no padding between
                    // rows.
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                } catch (WriterException e) {
                    // If encoding fails, bitmap stays null and the image view is cleared.
                    e.printStackTrace();
                }
            qrCodeImage.setImageBitmap(bitmap);
        }
    }
}
