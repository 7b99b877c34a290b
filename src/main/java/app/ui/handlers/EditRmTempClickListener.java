/*
 * Handles the two buttons of the remote edit screen, working on the global
 * BaseApplication.manageDevice and the activity's subRmDevice. Both paths write to the database. A
 * SQLException on either shows the save-failure toast and keeps the screen open.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.EditRmTempActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.ManageDevice;

import java.io.File;
import java.sql.SQLException;

/**
 * Edit-remote screen: 0 saves the name and the icon shown (to the remote's icon file under the
 * device folder) and returns the remote to the menu screen; 1 locks or unlocks the device.
 */
public final class EditRmTempClickListener implements View.OnClickListener {
    public final EditRmTempActivity activity;
    public final int action;

    public EditRmTempClickListener(EditRmTempActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        ManageDevice device = BaseApplication.manageDevice;
        try {
            if (action == 1) {
                // A stored 0 becomes 1; any other value becomes 0.
                device.setDeviceLock(device.getDeviceLock() == 0 ? 1 : 0);
                new ManageDeviceDao(activity.getDatabaseHelper()).createOrUpdate(device);
                // The screen stays open after a lock toggle; only the button picture follows the
                // new state.
                activity.lockButton.setBackgroundResource(device.getDeviceLock() == 0 ? R.drawable.un_lock : R.drawable.lock);
                return;
            }
            activity.subRmDevice.setName(activity.deviceName.getText().toString());
            Drawable icon = activity.deviceImage.getBackground();
            // Only a bitmap background is written to disk. Any other drawable leaves the stored
            // icon file as it is, while the name is still saved.
            if (icon instanceof BitmapDrawable) {
                // The file sits at deviceNameE / device MAC / remote icon name, so each device
                // keeps its remotes' icons in its own folder.
                String path = AppUtils.deviceNameE + File.separator + device.getDeviceMac() + File.separator
                        + activity.subRmDevice.getIcon();
                // Parent folders are created first so the PNG has a folder to go into, and the old
                // file is removed before the new one is written.
                new File(path).getParentFile().mkdirs();
                new File(path).delete();
                AppUtils.saveBitmapPng(path, ((BitmapDrawable) icon).getBitmap());
                // The cached entry for this path is dropped, so views load the newly saved picture
                // instead of the old one.
                activity.bitmapUtils.clearCache(path);
            }
            new SubIRTableDataDao(activity.getDatabaseHelper()).update(activity.subRmDevice);
            // The edited remote goes back to the caller under INTENT_SUB_RM_DEVICE.
            activity.setResult(EditRmTempActivity.RESULT_OK,
                    new Intent().putExtra("INTENT_SUB_RM_DEVICE", activity.subRmDevice));
            activity.finish();
        } catch (SQLException e) {
            e.printStackTrace();
            CommonUtils.showToast(activity, R.string.save_fail);
        }
    }
}
