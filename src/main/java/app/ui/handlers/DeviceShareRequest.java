package app.ui.handlers;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import com.lorlalin.smarthome.activity.DeviceShareActivity;

import f2.ServiceLocator;
import g6.CallableSource;
import i5.ScanResultListener;
import app.sharing.ShareEndpointTask;
import n6.WorkSchedulers;
import o5.DeviceShareHelper;
import o5.ShareResultObserver;
import y5.UiSchedulers;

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
        ServiceLocator serviceLocator = presenter.locator;
        // Runs the share task off the main thread and delivers its result on the main thread,
        // where the observer can update the UI. The target is the user id picked in the confirm
        // dialog.
        new CallableSource(new ShareEndpointTask(serviceLocator, did, targetId, 1)).subscribeOn(WorkSchedulers.io).observeOn(UiSchedulers.mainThread()).subscribe(new ShareResultObserver(presenter, targetId));
    }
}
