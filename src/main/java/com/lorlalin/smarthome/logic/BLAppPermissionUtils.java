/*
 * Runs one permission request from PermissionRequest.current through a throwaway activity.
 * onCreate asks the system for the denied permissions, and the result callback rechecks each one
 * and sorts it into granted, rationale or permanently denied. Then it calls notifyResult and
 * closes. PermissionRequest.current is shared static state and must be set before the activity
 * starts.
 */
package com.lorlalin.smarthome.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorlalin.smarthome.BaseApplication;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;

import app.sharing.PermissionRequest;

/**
 * The app's permission requests; PermissionActivity below asks for them.
 */
public class BLAppPermissionUtils {
/**
 * 无界面的Activity，用于统一发起权限请求并处理请求回调
 */
public static class PermissionActivity extends AppCompatActivity {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the window is untouchable from the start; touches pass
        // through to what lies beneath.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        // With no pending request there is nothing to ask; super.onCreate must still run first, as
        // Android requires it before finish.
        if (PermissionRequest.current == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        ArrayList<String> deniedPermissions = PermissionRequest.current.deniedPermissions;
        if (deniedPermissions != null) {
            int size = deniedPermissions.size();
            // An empty list means everything is already granted, so the activity closes without a
            // system dialog.
            if (size <= 0) {
                finish();
                return;
            }
            // Request code 1 is not checked in onRequestPermissionsResult.
            requestPermissions(PermissionRequest.current.deniedPermissions.toArray(new String[size]), 1);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Ignores grantResults and rechecks every permission against the application context, so the
     * lists reflect the state after the dialog.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest request = PermissionRequest.current;
        for (String permission : request.deniedPermissions) {
            // 0 is PermissionChecker.PERMISSION_GRANTED.
            if (PermissionChecker.checkSelfPermission(BaseApplication.instance, permission) == 0) {
                request.grantedPermissions.add(permission);
            }else{
                // True means denied but askable again; false after a denial is what Android
                // reports when the user chose not to be asked again.
                if (shouldShowRequestPermissionRationale(permission)){
                    request.rationalePermissions.add(permission);
                } else {
                    request.permanentlyDenied.add(permission);
                }
            }
        }
        // All three lists are filled before the requester is told; the activity closes afterwards.
        request.notifyResult();
        finish();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch that reaches this window closes it and is consumed.
        finish();
        return true;
    }
}
}
