/*
 * Callback contract for a permission request; the int constants are failure codes passed to
 * OnRequestPermissionsFail by the manager and the helpers.
 */
package com.norvidor.nj.permission;

import java.util.List;

public interface PermissionRequester {

    int Permission_Denied = -1;

    int NodefiniteHelper = -2;

    int Storage_UNAvailable = -101;

    int OnGetPermissionsRequestCode();

    PermissionHelper OnGetPermissionHelper();

    void OnRequestPermissionsFail(int code,List<String> permissions);

    void OnRequestPermissionsSuccess();


}
