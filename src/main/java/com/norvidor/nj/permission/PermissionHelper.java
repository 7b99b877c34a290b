/*
 * Contract for the objects that actually ask for permissions; PermissionManager hands registered
 * lists to startRequest.
 */
package com.norvidor.nj.permission;

import java.util.List;

public abstract class PermissionHelper {

    public abstract void startRequest(PermissionRequester requester,List<String> permissions);

    public abstract void requestPermissions(PermissionRequester requester,String[] permissions);

    public abstract void closePermissions();

    public abstract void closePermissions(int requestCode);

}
