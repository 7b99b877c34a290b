/*
 * Package-private static helpers over the platform. Permission requests go straight to
 * ActivityCompat, and getDeniedPermissions filters a list down to those not yet granted. Three
 * more checks report whether external storage is mounted and how many bytes are free in the app's
 * external and internal file folders.
 */
package com.norvidor.nj.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission and storage checks that the permission helpers share.
 */
final class PermissionUtil {

    private PermissionUtil() {
    }

    static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The permissions of the list that are not granted yet. */
    static String[] getDeniedPermissions(Context context, String[] permissions) {
        // Keeps the input order. An empty input, or one where every permission is granted, gives
        // an empty array, never null.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    static long getAvailableExternalMemorySize(Context context) {
        // getExternalFilesDir(null) returns null when external storage is unavailable, so call
        // isExternalStorageAvailable first.
        return new StatFs(context.getExternalFilesDir(null).getPath()).getAvailableBytes();
    }

    static long getAvailableInternalMemorySize(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getAvailableBytes();
    }
}
