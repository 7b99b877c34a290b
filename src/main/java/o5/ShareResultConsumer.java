/*
 * Replaces the share screen's whole user list with the users in a result, refreshes the adapter,
 * and then sets the error and empty views from the outcome. It does nothing once the view is
 * detached.
 */
package o5;

import android.view.View;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import com.lorlalin.smarthome.activity.DeviceShareActivity;

import io.reactivex.functions.Consumer;

/**
 * Kind 1: the users a device is shared with fill the share screen's list, the same list the
 * adapter shows; an empty list shows the empty text, a failure the error view.
 */
public final class ShareResultConsumer implements Consumer<Object> {
    public final DeviceShareHelper presenter;
    public final int kind;

    public ShareResultConsumer(DeviceShareHelper presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        if (!presenter.isViewAttached()) {
            return;
        }
        BLGetUserInfoResult result = (BLGetUserInfoResult) o;
        DeviceShareActivity activity = (DeviceShareActivity) presenter.view;
        boolean ok = result != null && result.succeed();
        // The list is cleared even on failure, so a failed load leaves an empty list under the
        // error view instead of stale users.
        activity.devices.clear();
        if (ok && result.getInfo() != null) {
            activity.devices.addAll(result.getInfo());
        }
        activity.adapter.notifyDataSetChanged();
        activity.errorLayout.setVisibility(ok ? View.GONE : View.VISIBLE);
        // Example: a success with no users shows the empty text and hides the error view; a
        // failure hides the empty text because the error view covers that case.
        activity.emptyTv.setVisibility(ok && activity.devices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
