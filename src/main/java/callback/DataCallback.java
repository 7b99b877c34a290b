/*
 * Receives the outcome of a permission request as two lists, one of granted and one of denied
 * permissions.
 */
package callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Told which of the permissions a screen asked for were granted and which were denied; every screen
 * takes it through BaseActivity.
 */
public interface DataCallback {

    void onPermissionsDenied(List list);

    void onPermissionsGranted(ArrayList list);
}
