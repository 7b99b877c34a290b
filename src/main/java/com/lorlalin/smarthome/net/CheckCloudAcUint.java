/*
 * Ties a cloud match to a saved remote. The constructor opens the progress dialog and shares it
 * with CloudCodeCheckoutUnit, and start() runs the match. A match builds the download URL from the
 * first matched id, and after the download saveRemote writes the sub device row and its code row,
 * then draws its icon. Every path ends in exactly one listener call.
 */
package com.lorlalin.smarthome.net;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.com.broadlink.blirdaconlib.BLIrdaConMatchClass;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.CloudCodeDataDao;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.CloudCodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import app.model.ProgressDialog;

/**
 * Adding an air conditioner: one of its remote's codes is learned on the RM and matched in the
 * cloud (CloudCodeCheckoutUnit). The study dialog's second button gives up on the cloud and adds a
 * custom AC instead, as a failed match does (listener.fail()). A match's first code set is
 * downloaded from the app's cloud and becomes a new AC remote of the device (listener.success()).
 */
public class CheckCloudAcUint {
    public interface DownLoadCloudListener {
        void success(SubIRTableData subIRTableData);

        void fail();
    }

    private final CloudCodeCheckoutUnit checkoutUnit;
    private final ProgressDialog progressDialog;
    private final DownLoadCloudListener listener;
    private final Context context;
    private final ManageDevice device;

    public CheckCloudAcUint(Context context, ManageDevice device, DownLoadCloudListener listener) {
        // The dialog appears at construction, before start() is called, and only saveRemote
        // dismisses it here.
        this.progressDialog = ProgressDialog.showProgress(context);
        this.checkoutUnit = new CloudCodeCheckoutUnit(context, progressDialog, device);
        this.listener = listener;
        this.context = context;
        this.device = device;
    }

    public void start() {
        checkoutUnit.checkOutCloudCode(new CloudCodeCheckoutUnit.CheckOutListener() {
            @Override
            public void success(BLIrdaConMatchClass blIrdaConMatchClass) {
                // The first match wins: with ids[0] of 123 the path is /cloudcode/ac123.
                String url = AppUtils.buildUrl("/cloudcode/ac" + blIrdaConMatchClass.ids[0]);
                // The code name saved is the text after the URL's final '/', which for that
                // example includes "ac123".
                checkoutUnit.downLoadCloudCode(url, () -> saveRemote(url.substring(url.lastIndexOf('/') + 1)));
            }

            @Override
            public void fail() {
                listener.fail();
            }
        }, v -> listener.fail());
    }

    /** The AC remote (type 0) of a downloaded code set: its record, its code record and its icon. */
    private void saveRemote(String codeName) {
        // Dismissed first, so the dialog closes whether the database writes succeed or fail.
        progressDialog.dismiss();
        try {
            SubIRTableDataDao subDao = new SubIRTableDataDao(DatabaseHelper.getInstance(context));
            List<SubIRTableData> subs = subDao.queryAllorderById();
            SubIRTableData sub = new SubIRTableData();
            // Takes the id of the last row from a list ordered by id, plus one: with ids 0, 1 and
            // 4 stored, the new id is 5; an empty table gives 0.
            sub.setId(subs.isEmpty() ? 0 : subs.get(subs.size() - 1).getId() + 1);
            sub.setDeviceId(device.getTerminalId());
            // The new remote is named with the first entry of R.array.temp_arrau.
            sub.setName(context.getResources().getStringArray(R.array.temp_arrau)[0]);
            sub.setControlMac(device.getDeviceMac());
            // Uses the id just chosen, so id 5 gives "device_5.png".
            sub.setIcon("device_" + sub.getId() + ".png");
            subDao.create(sub);
            CloudCodeData code = new CloudCodeData();
            // The code row points at the sub device by its id, so the sub device must get its id
            // before this line.
            code.setSubIRId(sub.getId());
            code.setCodeName(codeName);
            new CloudCodeDataDao(DatabaseHelper.getInstance(context)).create(code);
            File dir = new File(AppUtils.deviceNameE, device.getDeviceMac());
            // Creates the MAC folder, and any missing parent, before the icon is written into it.
            dir.mkdirs();
            AppUtils.saveBitmapPng(new File(dir, sub.getIcon()).getPath(),
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_ac));
            listener.success(sub);
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error reports fail, the same callback as a failed match.
            listener.fail();
        }
    }
}
