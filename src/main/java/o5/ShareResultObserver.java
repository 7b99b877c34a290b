/*
 * Handles the answer to one removal. On success it drops every list entry whose userid matches,
 * then refreshes the adapter and the empty text. A refused answer shows the server's message as a
 * toast, and a failed call (onError) shows the network error.
 */
package o5;

import android.view.View;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceShareActivity;
import com.lorlalin.smarthome.common.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;

/**
 * Result of removing a user from a device's share: the user leaves the list, or the server's
 * message (a network error when there is none) is shown.
 */
public final class ShareResultObserver implements Observer<Object> {
    public final DeviceShareHelper presenter;
    public final String userId;

    public ShareResultObserver(DeviceShareHelper presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // A removal answered after the screen is destroyed changes nothing.
        if (!presenter.isViewAttached()) {
            return;
        }
        BLBaseResult result = (BLBaseResult) o;
        DeviceShareActivity activity = (DeviceShareActivity) presenter.view;
        // A null answer is handled like a refusal.
        if (result == null || !result.succeed()) {
            AppUtils.showToast(activity, result != null && result.getMsg() != null ? result.getMsg()
                    : activity.getString(R.string.err_network));
            return;
        }
        // Uses the iterator's remove, which avoids the ConcurrentModificationException a for-each
        // loop would throw, and removes all matching entries, not only the first.
        for (Iterator it = activity.devices.iterator(); it.hasNext(); ) {
            if (userId.equals(((BLGetUserInfoResult.UserInfo) it.next()).getUserid())) {
                it.remove();
            }
        }
        activity.adapter.notifyDataSetChanged();
        // Removing the last user makes the empty text appear.
        activity.emptyTv.setVisibility(activity.devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            DeviceShareActivity activity = (DeviceShareActivity) presenter.view;
            AppUtils.showToast(activity, activity.getString(R.string.err_network));
        }
    }

    @Override
    public void onComplete() {
    }
}
