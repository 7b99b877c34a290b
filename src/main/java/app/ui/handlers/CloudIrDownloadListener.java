/*
 * Receives the result of downloading cloud IR data for a temperature remote. On success the table
 * data goes to AddRMTempActivity.createShortcutAndOpenMenu; on failure the code falls back to an
 * AddTempSaveTask.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.AddRMTempActivity;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.CheckCloudAcUint;

public final class CloudIrDownloadListener implements CheckCloudAcUint.DownLoadCloudListener  {
    public final AddRMTempActivity activity;

    public CloudIrDownloadListener(AddRMTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void fail() {
        AddRMTempActivity activity = this.activity;
        // selectedIndex is set before execute, so the value is already on the activity when the
        // task that holds it starts.
        activity.selectedIndex = 5;
        new AddTempSaveTask(activity).execute(new Integer[]{-1});
    }

    @Override
    public final void success(SubIRTableData ir) {
        AddRMTempActivity.createShortcutAndOpenMenu(this.activity, ir);
    }
}
