package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.activity.DeviceShareInfoActivity;
import com.lorlalin.smarthome.activity.HomePageActivity;

import f2.ServiceLocator;
import g6.CallableSource;
import app.sharing.ShareDeviceListTask;
import app.sharing.ShareRequestTask;
import n6.WorkSchedulers;
import o5.ShareInfoPresenter;
import app.model.DebouncedClickListener;
import y5.UiSchedulers;

public final class ShareInfoClickListener extends DebouncedClickListener {
    public final int sth;
    public final DeviceShareInfoActivity activity;

    public ShareInfoClickListener(DeviceShareInfoActivity activity, int sth) {
        this.sth = sth;
        this.activity = activity;
    }

    /**
     * sth 0 sends a share request with the scanned QR code and then reloads the device list. Any
     * other value returns to the home page.
     */
    @Override
    public final void onDebouncedClick(View view) {
        int sth = this.sth;
        DeviceShareInfoActivity activity = this.activity;
        if (sth != 0) {
            Intent mainIntent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP
            mainIntent.addFlags(67108864);
            mainIntent.setClass(activity, HomePageActivity.class);
            activity.startActivity(mainIntent);
            return;
        }
        ShareInfoPresenter presenter = activity.presenter;
        String qrCode = activity.qrCode;
        ServiceLocator serviceLocator = presenter.locator;
        new CallableSource(new ShareRequestTask(serviceLocator, qrCode, 2)).andThen(new ShareDeviceListTask(serviceLocator, 1))
                .subscribeOn(WorkSchedulers.io).observeOn(UiSchedulers.mainThread()).subscribe(new ServiceLocator(presenter));
    }
}
