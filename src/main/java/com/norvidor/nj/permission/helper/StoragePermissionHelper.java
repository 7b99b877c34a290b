/*
 * Storage-aware PermissionHelper. It requests permissions in the same way as BasePermissionHelper,
 * but once every listed permission is granted it also checks free space. External storage is
 * measured first, when PermissionUtil reports it available. If that is not above MIN_SIZE,
 * internal storage is measured. Success requires one of the two to exceed MIN_SIZE; otherwise the
 * requester gets Storage_UNAvailable. The requester stored by startRequest supplies the request
 * code, and the Activity must forward its permission results to requestPermissionsResult.
 */
package com.norvidor.nj.permission.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.Formatter;

import com.norvidor.nj.permission.PermissionHelper;
import com.norvidor.nj.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

final public class StoragePermissionHelper extends PermissionHelper {

    private Activity mActivity;

    private PermissionRequester permissionRequester;

    /**
     * 10*1024*1024 = 10,485,760. Both comparisons use a strict >, so a free size of exactly this
     * value fails.
     */
    private final long MIN_SIZE = 10*1024*1024;

    /**
     * Hidden so that every instance is built through the Activity constructor.
     */
    private StoragePermissionHelper(){

    }

    public StoragePermissionHelper(Activity activity){

        mActivity = activity;

    }

    @Override
    public void closePermissions(int requestCode) {

        // Opens this app's system details screen; the Activity's onActivityResult receives
        // requestCode when the user returns.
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

        // Uses the stored requester's code, so startRequest must have run first.
        PermissionUtil.requestPermissions(mActivity,permissions,permissionRequester.OnGetPermissionsRequestCode());
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Results with a different request code, or results that arrive before startRequest has
        // stored a requester, are ignored.
        if (permissionRequester != null && requestCode == permissionRequester.OnGetPermissionsRequestCode()){

            List<String> tmpList = new ArrayList<>();
            int i = -1;
            for (int result : grantResults) {
                i ++;
                if (result == PackageManager.PERMISSION_DENIED) {
                    tmpList.add(permissions[i]);
                }
            }
            // The storage check runs only when the user granted everything; an empty grantResults,
            // or any denial, goes to the Permission_Denied branch.
            if (grantResults.length > 0 && tmpList.size() == 0) {

                // Starts at 0, so if external storage is unavailable the first comparison fails
                // and the internal size decides the outcome.
                long availableSize = 0;

                if (PermissionUtil.isExternalStorageAvailable()){

                    availableSize = PermissionUtil.getAvailableExternalMemorySize(mActivity);

                }

                if (availableSize > MIN_SIZE){

                    permissionRequester.OnRequestPermissionsSuccess();

                }else{

                    availableSize = PermissionUtil.getAvailableInternalMemorySize(mActivity);

                    if (availableSize > MIN_SIZE){

                        permissionRequester.OnRequestPermissionsSuccess();

                    }else{

                        Formatter.formatFileSize(mActivity,availableSize);

                        // The permissions argument is null here, so OnRequestPermissionsFail must
                        // accept a null list when the code is Storage_UNAvailable.
                        permissionRequester.OnRequestPermissionsFail(PermissionRequester.Storage_UNAvailable,null);
                    }
                }
            } else {
                permissionRequester.OnRequestPermissionsFail(PermissionRequester.Permission_Denied,tmpList);
            }
        }
    }

    @Override
    public void startRequest(PermissionRequester requester,List<String> permissionList){

        permissionRequester = requester;

        // An empty or null list succeeds without any storage check; the space test runs only when
        // at least one permission was listed.
        if (permissionList == null || permissionList.size() == 0){

            permissionRequester.OnRequestPermissionsSuccess();

        }else{

            String[] permissions = new String[permissionList.size()];

            permissions = permissionList.toArray(permissions);

            permissions = PermissionUtil.getDeniedPermissions(mActivity, permissions);

            if (permissions != null && permissions.length > 0){

                requestPermissions(requester,permissions);

            }else{

                // Every listed permission is already granted, so only free space decides the
                // outcome. Example: external unavailable (size 0) and internal 5,000,000, which is
                // below 10,485,760, gives Storage_UNAvailable.
                long availableSize = 0;

                if (PermissionUtil.isExternalStorageAvailable()){

                    availableSize = PermissionUtil.getAvailableExternalMemorySize(mActivity);

                }

                if (availableSize > MIN_SIZE){

                    permissionRequester.OnRequestPermissionsSuccess();

                }else{

                    availableSize = PermissionUtil.getAvailableInternalMemorySize(mActivity);

                    if (availableSize > MIN_SIZE){

                        permissionRequester.OnRequestPermissionsSuccess();

                    }else{

                        Formatter.formatFileSize(mActivity,availableSize);

                        permissionRequester.OnRequestPermissionsFail(PermissionRequester.Storage_UNAvailable,null);
                    }
                }
            }
        }
    }
}
