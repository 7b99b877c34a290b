/*
 * Activity-backed PermissionHelper. startRequest stores the requester and asks the system only for
 * permissions that are still denied; if none are denied, it reports success at once. The Activity
 * must forward its permission results to requestPermissionsResult. That method matches the request
 * code against the stored requester and reports success or the list of denied names. The stored
 * requester is the shared state between the two calls, so startRequest must run first.
 */
package com.norvidor.nj.permission.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.norvidor.nj.permission.PermissionHelper;
import com.norvidor.nj.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

final public class BasePermissionHelper extends PermissionHelper {

    private Activity mActivity;

    private PermissionRequester permissionRequester;

    /**
     * Hidden so that every instance is built through the Activity constructor.
     */
    private BasePermissionHelper(){

    }

    public BasePermissionHelper(Activity activity){

        mActivity = activity;

    }

    /**
     * Opens this app's system details screen; because startActivityForResult is used, the
     * Activity's onActivityResult receives requestCode when the user comes back.
     */
    @Override
    public void closePermissions(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        mActivity.startActivityForResult(intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null)), requestCode);
    }

    @Override
    public void closePermissions() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        mActivity.startActivity(intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null)));
    }

    @Override
    public void requestPermissions(PermissionRequester requester,String[] permissions) {
        // The request code is read from the requester stored by startRequest, so this call depends
        // on startRequest having run first.
        PermissionUtil.requestPermissions(mActivity,permissions,permissionRequester.OnGetPermissionsRequestCode());
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Results whose code differs from the stored requester's code, or that arrive before any
        // startRequest, are ignored.
        if (permissionRequester != null && requestCode == permissionRequester.OnGetPermissionsRequestCode()){

            List<String> tmpList = new ArrayList<>();
            int i = -1;
            // Pairs grantResults[i] with permissions[i]. Example: [CAMERA, RECORD_AUDIO] with
            // [GRANTED, DENIED] leaves tmpList as [RECORD_AUDIO], so the requester gets
            // Permission_Denied with that one name.
            for (int result : grantResults) {
                i ++;
                if (result == PackageManager.PERMISSION_DENIED) {
                    tmpList.add(permissions[i]);
                }
            }
            // An empty grantResults (cancelled dialog) is reported as a failure.
            if (tmpList.size() == 0 && grantResults.length > 0) {
                permissionRequester.OnRequestPermissionsSuccess();
            } else {
                permissionRequester.OnRequestPermissionsFail(PermissionRequester.Permission_Denied,tmpList);
            }
        }
    }

    @Override
    public void startRequest(PermissionRequester requester,List<String> permissionList){

        permissionRequester = requester;

        if (permissionList == null || permissionList.size() == 0){

            permissionRequester.OnRequestPermissionsSuccess();

        }else{

            String[] permissions = new String[permissionList.size()];

            permissions = permissionList.toArray(permissions);

            // Only permissions still denied are requested; if all are already granted, the
            // requester succeeds without a dialog.
            permissions = PermissionUtil.getDeniedPermissions(mActivity, permissions);

            if (permissions != null && permissions.length > 0){

                requestPermissions(requester,permissions);

            }else{

                permissionRequester.OnRequestPermissionsSuccess();
            }
        }
    }
}
