/*
 * Builds a runtime-permission request from permission groups, sorts its permissions into granted
 * and denied, and reports the outcome to a callback. of() expands each group, keeps only
 * permissions the manifest declares, and stores the request in current. checkPermissions() must
 * run next: it fills the granted and denied lists, then either reports at once or starts
 * PermissionActivity. notifyResult() reads those lists, so it is only valid after
 * checkPermissions().
 */
package app.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.logic.BLAppPermissionUtils;

import androidx.core.content.ContextCompat;
import support.ObjectPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class PermissionRequest {
    public static PermissionRequest current;
    public ArrayList<String> deniedPermissions;
    public ArrayList grantedPermissions;
    public ArrayList permanentlyDenied;
    public ArrayList rationalePermissions;
    public LinkedHashSet requestedPermissions;
    /**
     * Filled once by the static initializer from the app's own package info; of() drops any
     * permission missing from it.
     */
    public static final List manifestPermissions;
    public ObjectPool callback;

    public final void checkPermissions(){
        this.grantedPermissions = new ArrayList();
        this.deniedPermissions = new ArrayList();
        Iterator iterator = this.requestedPermissions.iterator();

        String permission;
        while(iterator.hasNext()) {
            permission = (String)iterator.next();
            Context appContext = BaseApplication.instance;
            Context checkContext;
            if (appContext != null) {
                checkContext = appContext;
            } else {
                checkContext = null;
            }

            if (ContextCompat.checkSelfPermission(checkContext, permission) == 0) {
                this.grantedPermissions.add(permission);
            } else {
                this.deniedPermissions.add(permission);
            }
        }

        // A result of 0 from checkSelfPermission is PERMISSION_GRANTED. With nothing denied the
        // result is reported at once, and that includes an empty requested set, which ends in
        // onGranted.
        if (this.deniedPermissions.isEmpty()) {
            this.notifyResult();
        } else {
            // These two lists are created only on this branch, which is also the only case in
            // which notifyResult reads permanentlyDenied.
            this.permanentlyDenied = new ArrayList();
            this.rationalePermissions = new ArrayList();
            Context appContext = BaseApplication.instance;
            Context launchContext;
            if (appContext != null) {
                launchContext = appContext;
            } else {
                launchContext = null;
            }

            Intent intent = new Intent(launchContext, BLAppPermissionUtils.PermissionActivity.class);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchContext.startActivity(intent);
        }

    }

    public final void notifyResult(){
        if (this.callback != null) {
            // Example: requested {CAMERA, RECORD_AUDIO} with only CAMERA granted gives one denied
            // entry and 2 != 1, so onDenied fires only if permanentlyDenied is non-empty;
            // otherwise no callback method runs.
            if (this.deniedPermissions.size() != 0 && this.requestedPermissions.size() != this.grantedPermissions.size()) {
                if (!this.permanentlyDenied.isEmpty()) {
                    this.callback.onDenied();
                }
            } else {
                this.callback.onGranted();
            }

            // Clearing the callback makes any later notifyResult call do nothing for this request.
            this.callback = null;
        }

    }

    public static PermissionRequest of(String... permissions) {
        PermissionRequest instance = new PermissionRequest();
        instance.requestedPermissions = new LinkedHashSet();

        // The LinkedHashSet keeps first-seen order and drops duplicates when groups overlap; a
        // string that is not a known group passes through as a single permission.
        for (String permGroup: permissions) {
            String[] perms = PermissionUtils.getPermissionsForGroup(permGroup);
            for (String perm: perms) {
                if (manifestPermissions.contains(perm)) {
                    instance.requestedPermissions.add(perm);
                }
            }
        }

        current = instance;
        return instance;
    }

    static {
        // Runs at class load and dereferences BaseApplication.instance, so the class must not load
        // before that instance is set.
        Context appContext = BaseApplication.instance;
        Context nameContext;
        if (appContext != null) {
            nameContext = appContext;
        } else {
            nameContext = null;
        }

        String packageName = nameContext.getPackageName();
        appContext = BaseApplication.instance;
        Context managerContext;
        if (appContext != null) {
            managerContext = appContext;
        } else {
            managerContext = null;
        }

        PackageManager packageManager = managerContext.getPackageManager();
        List declared;
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions; if
            // the lookup fails the list is empty and of() keeps nothing.
            declared = Arrays.asList(packageManager.getPackageInfo(packageName, 4096).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            declared = Collections.emptyList();
        }

        manifestPermissions = declared;
    }

}
