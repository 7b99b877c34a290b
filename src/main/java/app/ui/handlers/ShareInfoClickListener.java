/*
 * Handles the two buttons of the device share info screen after debouncing. sth 0 sends a share
 * request for the scanned QR code and then fetches the shared device list; any other value returns
 * to HomePageActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.activity.DeviceShareInfoActivity;
import com.lorlalin.smarthome.activity.HomePageActivity;

import app.core.ServiceLocator;
import io.reactivex.Observable;
import app.sharing.ShareDeviceListTask;
import app.sharing.ShareRequestTask;
import io.reactivex.schedulers.Schedulers;
import o5.ShareInfoPresenter;
import app.model.DebouncedClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ShareInfoClickListener extends DebouncedClickListener {
    public final int sth;
    public final DeviceShareInfoActivity activity;

    public ShareInfoClickListener(DeviceShareInfoActivity activity, int sth) {
        this.sth = sth;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick(View view) {
        int sth = this.sth;
        DeviceShareInfoActivity activity = this.activity;
        if (sth != 0) {
            // With the clear-top flag, an existing HomePageActivity in the task is brought forward
            // and the screens above it are closed, instead of a new copy being stacked.
            Intent mainIntent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.setClass(activity, HomePageActivity.class);
            activity.startActivity(mainIntent);
            return;
        }
        ShareInfoPresenter presenter = activity.presenter;
        String qrCode = activity.qrCode;
        ServiceLocator serviceLocator = presenter.serviceLocator;
        // The request runs first, and flatMap chains its result into the device list task, both on
        // the io scheduler. The final result reaches an observer built from the presenter on the
        // main thread.
        Observable.create(new ShareRequestTask(serviceLocator, qrCode, 2)).flatMap(new ShareDeviceListTask(serviceLocator, 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServiceLocator(presenter));
    }
}
