/*
 * Saves a new template for the activity's device in the background while a progress dialog is
 * shown. onPreExecute shows the dialog. doInBackground makes the device folder, writes a
 * SubIRTableData row, and writes two ButtonData rows when selectedIndex is 5; it then stores a PNG
 * icon in that folder. onPostExecute passes the new item to createShortcutAndOpenMenu and closes
 * the dialog. The task reads selectedIndex and the activity's name and icon arrays, so
 * selectedIndex must be set before execute, as AddRmTempListener does.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.AddRMTempActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.model.ProgressDialog;

/**
 * Task to add a new template.
 */
public final class AddTempSaveTask extends AsyncTask<Integer, Object, Object> {
    public final AddRMTempActivity activity;
    public ProgressDialog progressDialog;
    /**
     * Set in doInBackground and read in onPostExecute; it stays null when the folder step fails,
     * because the whole save branch is then skipped.
     */
    public SubIRTableData newSubItem;

    public AddTempSaveTask(AddRMTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.showProgress(activity);
        ProgressDialog.setMessageResId(R.string.saving);
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Integer... params) {
        // The folder is deviceNameE followed by the device MAC, and the icon PNG is written inside
        // it.
        String fileDir = AppUtils.deviceNameE
                + File.separator + activity.device.getDeviceMac();
        File file = new File(fileDir);
        // Goes on only if the folder already exists, or if both creating it and creating a
        // .nomedia directory inside it succeed; otherwise nothing is saved.
        if (file.exists() || (
                file.mkdirs() && (new File(fileDir, ".nomedia").mkdirs()))) {
            // 存放至数据库
            try {
                SubIRTableDataDao dao = new SubIRTableDataDao(
                		activity.getDatabaseHelper());
                List<SubIRTableData> dataList = new ArrayList<SubIRTableData>();
                // The new id is the last listed row's id plus one, so the order returned by
                // queryAllorderById decides the result.
                dataList.addAll(dao.queryAllorderById());
                SubIRTableData subIRTableData = new SubIRTableData();
                newSubItem = subIRTableData;
                subIRTableData.setDeviceId(activity.device.getTerminalId());
                // The name source depends on selectedIndex: 5 uses the fixed custom_ac string, 8
                // to 10 use topBoxNames, 6 and 7 use custom_temp_array, and any other value uses
                // tempNames, each indexed by params[0].
                if (activity.selectedIndex == 5) {
                    subIRTableData.setName(activity
                            .getString(R.string.custom_ac));
                } else if (activity.selectedIndex == 8 || activity.selectedIndex == 9
                        || activity.selectedIndex == 10) {
                    subIRTableData.setName(activity.topBoxNames[params[0]]);
                } else if (activity.selectedIndex == 6 ||
                        activity.selectedIndex == 7) {
                    String[] customs = activity.getResources().getStringArray(
                            R.array.custom_temp_array);
                    subIRTableData.setName(customs[params[0]]);
                } else {
                    subIRTableData.setName(activity.tempNames[params[0]]);
                }
                subIRTableData.setType(activity.selectedIndex);
                // 添加id
                if (dataList.isEmpty()) {
                    subIRTableData.setId(0);
                } else {
                    subIRTableData.setId(dataList.get(dataList.size() - 1)
                            .getId() + 1);
                }
                subIRTableData.setControlMac(activity.device.getDeviceMac());
                // The icon name comes from the id, so id 5 gives device_5.png, the same file
                // written at the end.
                subIRTableData.setIcon("device_" + subIRTableData.getId() + ".png");
                // Type 5 also gets two buttons linked by subIRId to the new row: type 0 at index
                // 100 and type 1 at index 101.
                if (activity.selectedIndex == 5) {
                    ButtonDataDao buttonDao = new ButtonDataDao(
                    		activity.getDatabaseHelper());
                    List<ButtonData> buttons = buttonDao.queryForAll();
                    ButtonData powerBtn = new ButtonData();
                    powerBtn.setType(0);
                    powerBtn.setSubIRId(subIRTableData.getId());
                    powerBtn.setIndex(100);
                    // Button ids continue from the last listed button: a last id of 7 gives 8 and
                    // 9, and no buttons gives 0 and 1.
                    if (buttons == null || buttons.isEmpty()) {
                        powerBtn.setId(0);
                    } else {
                        powerBtn.setId(buttons.get(buttons.size() - 1).getId() + 1);
                    }
                    buttonDao.createOrUpdate(powerBtn);

                    ButtonData childBtn = new ButtonData();
                    childBtn.setType(1);
                    childBtn.setSubIRId(subIRTableData.getId());
                    childBtn.setIndex(101);
                    if (buttons == null || buttons.isEmpty()) {
                        childBtn.setId(1);
                    } else {
                        childBtn.setId(buttons.get(buttons.size() - 1).getId() + 2);
                    }
                    buttonDao.createOrUpdate(childBtn);
                }
                dao.createOrUpdate(subIRTableData);

            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The icon follows the same selectedIndex cases as the name: 5 uses icon_custom, 8 to
            // 10 use brandIcons[params[0]], 6 and 7 use deviceIcons[4], 3 uses icon_tv, and any
            // other value uses deviceIcons[params[0]].
            Bitmap icon;
            if (activity.selectedIndex == 5) {
                icon = BitmapFactory.decodeResource(activity
                        .getResources(), R.drawable.icon_custom);
            } else if (activity.selectedIndex == 8 
                    || activity.selectedIndex == 9 || activity.selectedIndex == 10) {
                icon = BitmapFactory.decodeResource(activity
                        .getResources(), activity.brandIcons[params[0]]);
            } else {
                if (activity.selectedIndex == 6 ||
                        activity.selectedIndex == 7) {
                    icon = BitmapFactory.decodeResource(activity
                            .getResources(), activity.deviceIcons[4]);
                } else {
                    if (activity.selectedIndex == 3) {
                        icon = BitmapFactory.decodeResource(activity
                                .getResources(), R.drawable.icon_tv);
                    } else {
                        icon = BitmapFactory.decodeResource(activity
                                .getResources(), activity.deviceIcons[params[0]]);
                    }
                }
            }
            // Uses the same folder, and the file name stored in the row's icon field.
            String fs = new StringBuilder(fileDir).append(File.separator)
                    .append(newSubItem.getIcon()).toString();
            AppUtils.saveBitmapPng(fs, icon);
        }
        return null;
    }

    @Override
    public void onPostExecute(Object object) {
        super.onPostExecute((Void) object);
        // Runs on the UI thread once doInBackground returns.
        AddRMTempActivity.createShortcutAndOpenMenu(activity, newSubItem);
        progressDialog.dismiss();
    }
}
