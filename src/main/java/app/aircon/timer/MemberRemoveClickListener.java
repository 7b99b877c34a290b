/*
 * Asks for confirmation before removing a share member, reacting to debounced clicks on one row of
 * a UserInfoAdapter.
 */
package app.aircon.timer;

import android.view.View;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import app.model.DebouncedClickListener;
import app.prompt.PermissionDialog;
import app.ui.handlers.DeviceShareCallback;
import app.ui.handlers.DeviceShareRequest;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.DeviceShareActivity;

public final class MemberRemoveClickListener extends DebouncedClickListener {
    public final UserInfoAdapter holder;
    public final int position;

    public MemberRemoveClickListener(final UserInfoAdapter holder, final int n) {
        this.holder = holder;
        this.position = n;
    }

    @Override
    public final void onDebouncedClick(final View view) {
        final UserInfoAdapter holder = this.holder;
        final AirConditionState listener = holder.airState;
        // Nothing happens when the adapter has no airState. When airState is present, it must be a
        // DeviceShareCallback, because it is cast without a check.
        if (listener != null) {
            // The row position picks the member whose nickname, together with the activity's
            // moduleName, fills the note. Confirming hands that member to a DeviceShareRequest,
            // while the cancel button is given only a label.
            final BLGetUserInfoResult.UserInfo userInfo = (BLGetUserInfoResult.UserInfo) holder.items.get(this.position);
            final DeviceShareCallback shareCallback = (DeviceShareCallback) listener;
            final DeviceShareActivity activity = shareCallback.activity;
            PermissionDialog dialogDeleteShareMember = PermissionDialog.create(activity);
            dialogDeleteShareMember.setMessage(activity.getString(R.string.common_device_shared_member_remove_note, new Object[] { userInfo.getNickname(), activity.moduleName }));
            dialogDeleteShareMember.setPositiveButton(activity.getString(R.string.common_device_shared_member_remove), new DeviceShareRequest(shareCallback, userInfo));
            dialogDeleteShareMember.setNegativeButton(activity.getString(R.string.common_general_button_cancel));
            dialogDeleteShareMember.show();
        }
    }
}
