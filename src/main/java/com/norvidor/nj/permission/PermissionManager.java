/*
 * Process-wide registry that maps either a class name or a requester instance to the permissions
 * it needs. startClass and startRequester look up that list. An empty or missing list reports
 * success at once. Otherwise the requester supplies a PermissionHelper; if it supplies none, the
 * request fails with NodefiniteHelper, and if it does, the helper runs the request. Registration
 * must come before the start call. Registering the same key again replaces its list.
 */
package com.norvidor.nj.permission;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionManager {

    private static PermissionManager permissionManager;

    private ConcurrentHashMap<PermissionRequester,List<String>> registedRequester = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String,List<String>> registedClass = new ConcurrentHashMap<>();

    /**
     * Keys by class name. ConcurrentHashMap rejects null values, so a null permissions list throws
     * NullPointerException here; the requester overload behaves the same way.
     */
    @SuppressWarnings("unchecked")
    public void register(Class aClass,List<String> permissions){
        registedClass.put(aClass.getName(), permissions);
    }

    public void register(PermissionRequester requester,List<String> permissions){
        registedRequester.put(requester,permissions);
    }

    private PermissionManager(){

    }

    /**
     * The second null check, made inside the lock, covers a thread that waited while another
     * thread created the instance.
     */
    public static PermissionManager getInstance(){

        if (permissionManager == null){

            synchronized (PermissionManager.class){

                if (permissionManager == null){

                    permissionManager = new PermissionManager();

                }
            }
        }

        return permissionManager;
    }

    @SuppressWarnings("unchecked")
    public void startClass(Class aClass, PermissionRequester requester){

        // Example: if the class was never registered, or was registered with an empty list, this
        // returns null or size 0 and the requester succeeds without being asked for a helper.
        List<String> permissionList = registedClass.get(aClass.getName());

        if (permissionList == null || permissionList.size() == 0){

            requester.OnRequestPermissionsSuccess();

        }else {

            PermissionHelper permissionHelper = requester.OnGetPermissionHelper();

            if (permissionHelper == null){

                requester.OnRequestPermissionsFail(PermissionRequester.NodefiniteHelper,permissionList);

            }else{

                permissionHelper.startRequest(requester,permissionList);

            }
        }
    }

    public void startRequester(PermissionRequester requester){

        // Lookup uses the requester's equals and hashCode, so the exact instance that was
        // registered must be passed here.
        List<String> permissionList = registedRequester.get(requester);

        if (permissionList == null || permissionList.size() == 0){

            requester.OnRequestPermissionsSuccess();

        }else {

            PermissionHelper permissionHelper = requester.OnGetPermissionHelper();

            if (permissionHelper == null){

                requester.OnRequestPermissionsFail(PermissionRequester.NodefiniteHelper,permissionList);

            }else{

                permissionHelper.startRequest(requester,permissionList);

            }
        }
    }

    public void unRegisterClass(Class aClass){

        registedClass.remove(aClass.getName());

    }

    public void unRegisterRequester(PermissionRequester requester){

        registedRequester.remove(requester);
    }
}
