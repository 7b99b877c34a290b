/*
 * When the user confirms, shares the activity's current device with the user described by
 * userInfo. It reads the device id and the target user id, runs a ShareEndpointTask off the main
 * thread and passes the outcome to a ShareResultObserver that holds the presenter and the target
 * id.
 */
package app.ui.handlers;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import com.lorlalin.smarthome.activity.DeviceShareActivity;

import app.core.ServiceLocator;
import io.reactivex.Observable;
import barcode.scan.ScanResultListener;
import app.sharing.ShareEndpointTask;
import io.reactivex.schedulers.Schedulers;
import o5.DeviceShareHelper;
import o5.ShareResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class DeviceShareRequest implements ScanResultListener {
    public final DeviceShareCallback shareHolder;
    public final BLGetUserInfoResult.UserInfo userInfo;

    public DeviceShareRequest(DeviceShareCallback holder, BLGetUserInfoResult.UserInfo userInfo) {
        this.shareHolder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public final void onConfirm() {
        DeviceShareActivity activity = this.shareHolder.activity;
        DeviceShareHelper presenter = activity.presenter;
        String did = activity.deviceInfo.getDid();
        String targetId = userInfo.getUserid();
        ServiceLocator serviceLocator = presenter.serviceLocator;
        // The task subscribes on the io scheduler and is observed on the Android main thread, so
        // the observer runs where it may update views.
        Observable.create(new ShareEndpointTask(serviceLocator, did, targetId, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareResultObserver(presenter, targetId));
    }
}
