/*
 * Binds a member list of user-info entries: each row shows the member's nickname and gets click,
 * long-click and delete listeners built with the row's position.
 */
package app.aircon.timer;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.account.result.BLGetUserInfoResult;

import com.lorlalin.smarthome.R;

import app.ui.handlers.RmLongClickListener;
import app.ui.handlers.ViewClickHandler;

public final class UserInfoAdapter extends DeviceMemberAdapter {
    public AirConditionState airState;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        // Click and long-click handlers use the holder's absolute adapter position, while the
        // delete listener uses the bound position argument.
        int pos = h.getAbsoluteAdapterPosition();
        ViewClickHandler clk = new ViewClickHandler(this, pos);
        h.itemView.setOnClickListener(clk);
        h.itemView.setOnLongClickListener(new RmLongClickListener(this, pos));
        ImageView ivIcon = (ImageView) h.findCachedView(R.id.iv_icon);
        TextView tvName = (TextView) h.findCachedView(R.id.tv_name);
        ImageView ivDelete = (ImageView) h.findCachedView(R.id.iv_delete);
        tvName.setText(((BLGetUserInfoResult.UserInfo) items.get(position)).getNickname());
        ivDelete.setOnClickListener(new MemberRemoveClickListener(this, position));
    }
}
