package com.lorlalin.smarthome.net;

import android.content.Context;

import cn.com.broadlink.blirdaconlib.BLIrdaConMatchClass;

import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.model.ProgressDialog;

/**
 * Adding an air conditioner: one of its remote's codes is learned on the RM and matched in the
 * cloud (CloudCodeCheckoutUnit). The study dialog's second button gives up on the cloud and adds a
 * custom AC instead, as a failed match does (listener.fail()).
 * A match names no code set that could be downloaded (the SDK's match result holds only their
 * count), so a found match ends the same way for now.
 */
public class CheckCloudAcUint {
    public interface DownLoadCloudListener {
        void success(SubIRTableData subIRTableData);

        void fail();
    }

    private final CloudCodeCheckoutUnit checkoutUnit;
    private final ProgressDialog progressDialog;
    private final DownLoadCloudListener listener;

    public CheckCloudAcUint(Context context, ManageDevice device, DownLoadCloudListener listener) {
        this.progressDialog = ProgressDialog.showProgress(context);
        this.checkoutUnit = new CloudCodeCheckoutUnit(context, progressDialog, device);
        this.listener = listener;
    }

    public void start() {
        checkoutUnit.checkOutCloudCode(new CloudCodeCheckoutUnit.CheckOutListener() {
            @Override
            public void success(BLIrdaConMatchClass blIrdaConMatchClass) {
                progressDialog.dismiss();
                listener.fail();
            }

            @Override
            public void fail() {
                listener.fail();
            }
        }, v -> listener.fail());
    }
}
