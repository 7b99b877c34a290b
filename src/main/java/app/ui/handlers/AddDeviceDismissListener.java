/*
 * Restores the add-device screen when a dialog closes: the body container is made visible again
 * and the activity's isConfiguring flag is cleared, so the configuring state ends with the dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import com.lorlalin.smarthome.activity.AddDeviceActivity;

public final class AddDeviceDismissListener implements DialogInterface.OnDismissListener {
    public final AddDeviceActivity activity;

    public AddDeviceDismissListener(AddDeviceActivity addDeviceActivity) {
        this.activity = addDeviceActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AddDeviceActivity addDeviceActivity = this.activity;
        // Android calls this on every dismissal, whether from a button, a back press or a call to
        // dismiss.
        addDeviceActivity.bodyContainer.setVisibility(View.VISIBLE);
        addDeviceActivity.isConfiguring = false;
    }
}
