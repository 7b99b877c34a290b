/*
 * Takes the sender's user-info result and acts only if the screen is still attached and the result
 * succeeded with at least one entry. In that case it writes the first entry's nickname into
 * fromUserTv through the common_device_share_from format. Any other result leaves the text as it
 * was.
 */
package o5;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceShareInfoActivity;

import io.reactivex.functions.Consumer;

/**
 * Shows who shares the device, from the sender's account info.
 */
public final class ShareInfoConsumer implements Consumer<Object> {
    public final ShareInfoPresenter presenter;

    public ShareInfoConsumer(ShareInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        BLGetUserInfoResult result = (BLGetUserInfoResult) o;
        if (presenter.isViewAttached() && result != null && result.succeed()
                && result.getInfo() != null && !result.getInfo().isEmpty()) {
            DeviceShareInfoActivity activity = (DeviceShareInfoActivity) presenter.view;
            activity.fromUserTv.setText(activity.getString(R.string.common_device_share_from,
                    result.getInfo().get(0).getNickname()));
        }
    }
}
