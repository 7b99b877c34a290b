/*
 * Base scanning screen that ties a SurfaceView to a camera manager and a decode handler. onResume
 * builds a new camera manager, fixes the orientation, and starts the inactivity timer, the light
 * manager and the battery monitor. It then opens the camera at once if the surface already exists,
 * or when surfaceCreated fires. onPause undoes these steps in turn and closes the camera.
 * Subclasses supply handleResult for decoded text and may override getScanHint, while the shared
 * hasSurface flag decides whether the camera opens now or waits for the surface callback.
 */
package com.lorlalin.smarthome.activity;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.BatteryReceiver;
import androidx.appcompat.app.p0_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import camera.CameraManager;

import com.bumptech.glide.manager.BatteryWatch;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.view.ViewfinderView;

import decode.AmbientLightManager;
import decode.CaptureHandler;
import decode.DecodeFormatManager;
import decode.InactivityTimer;

import java.io.IOException;
import java.util.EnumSet;

/**
 * 基础的扫描二维码和条形码的Activity
 *
 */
public abstract class CaptureBaseActivity extends TitleActivity implements SurfaceHolder.Callback {
    public CaptureHandler decodeHandler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume and onPause read it to choose
     * between opening the camera now and waiting on the callback.
     */
    public boolean hasSurface;
    public EnumSet<BarcodeFormat> decodeFormats;
    public InactivityTimer inactivityTimer;
    public BatteryWatch batteryMonitor;
    public AmbientLightManager ambientLightManager;
    public CameraManager cameraManager;
    /**
     * A result held here is posted to the decode handler by sendDecodeSucceeded and then cleared.
     */
    public Result lastResult;

    public SurfaceView surfaceView;
    public TextView statusView;
    public Button inputButton;

    /**
     * 处理扫描结果
     */
    public abstract void handleResult(String rawResult);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        // Clears the body container's padding so the scan layout spans all of it.
        bodyContainer.setPadding(0, 0, 0, 0);
        hasSurface = false;
        batteryMonitor = new BatteryWatch(this);
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        surfaceView = (SurfaceView) findViewById(R.id.capture_view);
        statusView = (TextView) findViewById(R.id.tv_scan_hint);
        inputButton = (Button) findViewById(R.id.btn_input);
        viewfinderView.setOnDrawListenr(new p0_2(27, this));
    }

    @Override
    public void onResume() {

        super.onResume();
        // 初始化Camea管理
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        decodeHandler = null;
        // 根据显示方向设置Activity的方向
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        // Maps the current rotation onto a fixed orientation so the screen stays put while
        // scanning. For example, a landscape configuration at ROTATION_270 gives reverse
        // landscape, and a portrait one at ROTATION_180 gives reverse portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_90) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_270) {
                // 竖直方向显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
        inactivityTimer.start();
        ambientLightManager.start(cameraManager);
        // The registered flag records whether the battery receiver is registered, so repeated
        // resumes never register it twice and onPause unregisters only when set.
        synchronized (batteryMonitor) {
            if (!batteryMonitor.registered) {
                ((AppCompatActivity) batteryMonitor.screen)
                        .registerReceiver(batteryMonitor.receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                batteryMonitor.registered = true;
            }
            batteryMonitor.onBattery();
        }

        // 扫描类型
        decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(DecodeFormatManager.PRODUCT_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.INDUSTRIAL_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        decodeFormats.addAll(DecodeFormatManager.AZTEC_FORMATS);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived the pause, the callback will not fire again, so the camera is
        // opened here; otherwise surfaceCreated opens it.
        if (hasSurface) {
            // Surface已存在，直接开启Camera
            initCamera(surfaceHolder);
        } else {
            // 等待回调开启Camera
            surfaceHolder.addCallback(this);
        }

        // 扫描提示显示
        String hint = getScanHint();
        // The default getScanHint returns null, so the hint view keeps its layout text unless a
        // subclass supplies one.
        if (!TextUtils.isEmpty(hint)) {
            statusView.setText(hint);
        }
    }

    public String getScanHint() {
        return null;
    }

    @Override
    public final void onPause() {
        // The handler is stopped and dropped first, so no decode message runs while the camera is
        // being closed below.
        if (null != decodeHandler) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        synchronized (batteryMonitor) {
            batteryMonitor.onCharging();
            if (batteryMonitor.registered) {
                ((AppCompatActivity) batteryMonitor.screen).unregisterReceiver(batteryMonitor.receiver);
                batteryMonitor.registered = false;
            }
        }
        inactivityTimer.close();
        ambientLightManager.stop();
        cameraManager.closeCamera();
        // The callback was only added when no surface existed, so it is removed only in that case.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera a second time if the callback fires while hasSurface
        // is already set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // nothing to do
    }

    @Override
    public void onDestroy() {
        batteryMonitor.onCharging();
        super.onDestroy();
    }

    /**
     * 处理解码结果
     */
    public final void sendDecodeSucceeded() {
        // Without a handler there is nowhere to post, so any held result is discarded rather than
        // kept for later.
        if (decodeHandler == null) {
            // 防空判定
            lastResult = null;
            return;
        }
        if (lastResult != null) {
            // Posts the held result as a decode_succeeded message carrying the result, then clears
            // it so it is sent only once.
            Message message = Message.obtain(decodeHandler, R.id.decode_succeeded, lastResult);
            decodeHandler.sendMessage(message);
            lastResult = null;
        }
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        // surface已经有了，开启camera
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // Returns early when the camera is already open, so a repeat call from onResume or
        // surfaceCreated does nothing.
        synchronized (cameraManager) {
            if (cameraManager.isOpen()) {
                return;
            }
        }

        try {
            // 开启camera
            cameraManager.openCamera(surfaceHolder);
            // 创建解码
            if (decodeHandler == null) {
                // An existing handler is reused. onResume and onPause reset it to null, so a new
                // one is made on each resume.
                decodeHandler = new CaptureHandler(this, decodeFormats, cameraManager);
            }
            sendDecodeSucceeded();
        } catch (IOException ioe) {
        } catch (RuntimeException e) {
            // camera cannot be opened, ignore
        }
    }
}
