/*
 * Touch listener with three roles chosen by mode. In modes 0 and 1 it gives press feedback on a TV
 * remote screen. On ACTION_DOWN a button swaps its group's background to a pressed drawable. On
 * ACTION_UP the group returns to a resting drawable chosen from which of its buttons have codes
 * and from the black or white skin. In mode 2 it passes touches that land outside a dialog's
 * content to the dialog. The three int fields mean different things per mode, and modes 0 and 1
 * always return false so the buttons' own click handling still runs.
 */
package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmTvActivity;
import com.lorlalin.smarthome.activity.SelectRmTvActivity;

public final class RemoteTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * A Dialog in mode 2, otherwise the activity given to the second constructor; onTouch casts it
     * by mode, so the object must match the mode.
     */
    public final Object target;
    /**
     * In modes 0 and 1 this is the resting volume drawable, rebuilt on every touch; in mode 2 it
     * is the left offset of the content.
     */
    public int volumeRes;
    /**
     * Resting channel drawable in modes 0 and 1; top offset of the content in mode 2.
     */
    public int channelRes;
    /**
     * Resting direction-pad drawable in modes 0 and 1; window touch slop in mode 2.
     */
    public int directionRes;

    // mode 2: forwards touches outside the dialog content to the dialog; the fields hold the content offset and the touch slop
    public RemoteTouchListener(Dialog dialog, Rect rect) {
        this.mode = 2;
        this.target = dialog;
        this.volumeRes = rect.left;
        this.channelRes = rect.top;
        // The slop is in pixels for this display and sets how far outside the window the pre-28
        // rewrite in onTouch places the event.
        this.directionRes = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    // mode 0 for RmTvActivity, mode 1 for SelectRmTvActivity
    public RemoteTouchListener(Activity activity, int i) {
        this.mode = i;
        this.target = activity;
        // Modes 0 and 1 never read these zeros, because they overwrite all three fields before
        // using them.
        this.volumeRes = 0;
        this.channelRes = 0;
        this.directionRes = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                // This cast throws ClassCastException if target is not an RmTvActivity.
                RmTvActivity rmTvActivity = (RmTvActivity) target;
                // Four cases by which volume buttons are studied: both gives the full drawable,
                // only add gives the up-active one, only reduce gives the down-active one, and
                // neither gives the inactive one. Mode 1 picks the black set, any other mode the
                // white. Example: add studied, reduce not, mode 1 gives
                // tv_black_volume_activation_up.
                if (rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_add) && rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_reduce)) {
                    volumeRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_volume : R.drawable.tv_white_volume;
                } else if (rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_add) && !rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_reduce)) {
                    volumeRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_activation_up : R.drawable.tv_white_volume_active_up;
                } else if (!rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_add) && rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_reduce)) {
                    volumeRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_activation_down : R.drawable.tv_white_volume_active_down;
                } else {
                    volumeRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_inactive : R.drawable.tv_white_volume_inactive;
                }
                // The same four-way choice for the channel pair, checked independently of the
                // volume pair.
                if (rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_add) && rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_reduce)) {
                    this.channelRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_channel : R.drawable.tv_white_channel;
                } else if (rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_add) && !rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_reduce)) {
                    this.channelRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_activation_up : R.drawable.tv_white_channelactive_up;
                } else if (!rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_add) && rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_reduce)) {
                    this.channelRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_activation_down : R.drawable.tv_white_channelactive_down;
                } else {
                    this.channelRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_inactive : R.drawable.tv_white_channel_inactive;
                }
                // The direction pad has one resting drawable per skin, whatever is studied.
                this.directionRes = rmTvActivity.mode == 1 ? R.drawable.tv_black_direction : R.drawable.tv_white_direction;
                // The id picks the group to redraw; the fields above are recomputed even for ids
                // that match no branch.
                int id = view.getId();
                if (id == R.id.btn_vol_add) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The pressed drawable depends on whether this button is studied: a
                        // studied button shows its active pressed state, an unstudied one an
                        // inactive pressed state.
                        rmTvActivity.ll_vol.setBackgroundResource(rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_add) ? (rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_pre_add : R.drawable.tv_white_volume_add) : (rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_inactive_pre_up_b : R.drawable.tv_white_volume_inactive_pre_up));
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // volumeRes was computed on this same event, so the resting look follows
                        // the current studied state rather than the state at press time.
                        rmTvActivity.ll_vol.setBackgroundResource(volumeRes);
                        return false;
                    } else {
                        // ACTION_MOVE, ACTION_CANCEL and other actions leave the background as it
                        // is.
                        return false;
                    }
                } else if (id == R.id.btn_vol_reduce) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Same pattern for volume down, using the minus drawables.
                        rmTvActivity.ll_vol.setBackgroundResource(rmTvActivity.isButtonStudied(rmTvActivity.btn_vol_reduce) ? (rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_pre_minus : R.drawable.tv_white_volume_minus) : (rmTvActivity.mode == 1 ? R.drawable.tv_black_volume_inactive_pre_down_b : R.drawable.tv_white_volume_inactive_pre_down));
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        rmTvActivity.ll_vol.setBackgroundResource(volumeRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id == R.id.btn_channel_add) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Channel buttons redraw ll_channel and restore channelRes, with the same
                        // studied check as the volume pair.
                        rmTvActivity.ll_channel.setBackgroundResource(rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_add) ? (rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_up_pre : R.drawable.tv_white_channel_up) : (rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_inactive_pre_up_b : R.drawable.tv_white_channel_inactive_pre_up));
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        rmTvActivity.ll_channel.setBackgroundResource(this.channelRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id == R.id.btn_channel_reduce) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rmTvActivity.ll_channel.setBackgroundResource(rmTvActivity.isButtonStudied(rmTvActivity.btn_channel_reduce) ? (rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_down_pre : R.drawable.tv_white_channel_down) : (rmTvActivity.mode == 1 ? R.drawable.tv_black_channel_inactive_pre_down_b : R.drawable.tv_white_channel_inactive_pre_down));
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        rmTvActivity.ll_channel.setBackgroundResource(this.channelRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id == R.id.btn_tv_up) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Direction buttons have no studied check; each shows its own pressed
                        // arrow on the shared pad and restores directionRes on ACTION_UP.
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(rmTvActivity.mode == 1 ? R.drawable.tv_black_direction_up : R.drawable.tv_white_direction_up);
                        return false;
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(this.directionRes);
                        return false;
                    }
                } else if (id == R.id.btn_tv_down) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(rmTvActivity.mode == 1 ? R.drawable.tv_black_direction_down : R.drawable.tv_white_direction_down);
                        return false;
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(this.directionRes);
                        return false;
                    }
                } else if (id == R.id.btn_tv_left) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(rmTvActivity.mode == 1 ? R.drawable.tv_black_direction_left : R.drawable.tv_white_direction_left);
                        return false;
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(this.directionRes);
                        return false;
                    }
                } else if (id == R.id.btn_tv_right) {
                    // The conditions are inverted here, but the outcome matches the other arrows:
                    // DOWN shows the right arrow, UP restores, and anything else just returns.
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return false;
                        }
                        rmTvActivity.rl_rm_tv_direction.setBackgroundResource(this.directionRes);
                        return false;
                    }
                    rmTvActivity.rl_rm_tv_direction.setBackgroundResource(rmTvActivity.mode == 1 ? R.drawable.tv_black_direction_right : R.drawable.tv_white_direction_right);
                    return false;
                } else {
                    // Views with other ids get no feedback.
                    return false;
                }
            case 1:
                SelectRmTvActivity selectRmTvActivity = (SelectRmTvActivity) target;
                // A touched view without bound codes returns at once, before the fields are
                // rebuilt, so it shows no press feedback at all.
                if (!selectRmTvActivity.hasBoundCodes(view)) {
                    return false;
                }
                // The resting drawables follow the same four-way rule as mode 0, with
                // hasBoundCodes and skinMode in place of isButtonStudied and mode.
                if (selectRmTvActivity.hasBoundCodes(selectRmTvActivity.volumeUpButton) && selectRmTvActivity.hasBoundCodes(selectRmTvActivity.volumeDownButton)) {
                    volumeRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_volume : R.drawable.tv_white_volume;
                } else if (selectRmTvActivity.hasBoundCodes(selectRmTvActivity.volumeUpButton) && !selectRmTvActivity.hasBoundCodes(selectRmTvActivity.volumeDownButton)) {
                    volumeRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_volume_activation_up : R.drawable.tv_white_volume_active_up;
                } else if (!selectRmTvActivity.hasBoundCodes(selectRmTvActivity.volumeUpButton) && selectRmTvActivity.hasBoundCodes(selectRmTvActivity.volumeDownButton)) {
                    volumeRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_volume_activation_down : R.drawable.tv_white_volume_active_down;
                } else {
                    volumeRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_volume_inactive : R.drawable.tv_white_volume_inactive;
                }
                if (selectRmTvActivity.hasBoundCodes(selectRmTvActivity.channelUpButton) && selectRmTvActivity.hasBoundCodes(selectRmTvActivity.channelDownButton)) {
                    this.channelRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_channel : R.drawable.tv_white_channel;
                } else if (selectRmTvActivity.hasBoundCodes(selectRmTvActivity.channelUpButton) && !selectRmTvActivity.hasBoundCodes(selectRmTvActivity.channelDownButton)) {
                    this.channelRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_channel_activation_up : R.drawable.tv_white_channelactive_up;
                } else if (!selectRmTvActivity.hasBoundCodes(selectRmTvActivity.channelUpButton) && selectRmTvActivity.hasBoundCodes(selectRmTvActivity.channelDownButton)) {
                    this.channelRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_channel_activation_down : R.drawable.tv_white_channelactive_down;
                } else {
                    this.channelRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_channel_inactive : R.drawable.tv_white_channel_inactive;
                }
                this.directionRes = selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_direction : R.drawable.tv_white_direction;
                int id2 = view.getId();
                if (id2 == R.id.btn_vol_add) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // No inactive variant is needed here, because the check above already
                        // ensured the touched button has codes.
                        selectRmTvActivity.volumeLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_volume_pre_add : R.drawable.tv_white_volume_add);
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectRmTvActivity.volumeLayout.setBackgroundResource(volumeRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id2 == R.id.btn_vol_reduce) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectRmTvActivity.volumeLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_volume_pre_minus : R.drawable.tv_white_volume_minus);
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectRmTvActivity.volumeLayout.setBackgroundResource(volumeRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id2 == R.id.btn_channel_add) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectRmTvActivity.channelLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_channel_up_pre : R.drawable.tv_white_channel_up);
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectRmTvActivity.channelLayout.setBackgroundResource(this.channelRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id2 == R.id.btn_channel_reduce) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectRmTvActivity.channelLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_channel_down_pre : R.drawable.tv_white_channel_down);
                        return false;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectRmTvActivity.channelLayout.setBackgroundResource(this.channelRes);
                        return false;
                    } else {
                        return false;
                    }
                } else if (id2 == R.id.btn_tv_up) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectRmTvActivity.directionLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_direction_up : R.drawable.tv_white_direction_up);
                        return false;
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        selectRmTvActivity.directionLayout.setBackgroundResource(this.directionRes);
                        return false;
                    }
                } else if (id2 == R.id.btn_tv_down) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectRmTvActivity.directionLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_direction_down : R.drawable.tv_white_direction_down);
                        return false;
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        selectRmTvActivity.directionLayout.setBackgroundResource(this.directionRes);
                        return false;
                    }
                } else if (id2 == R.id.btn_tv_left) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        selectRmTvActivity.directionLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_direction_left : R.drawable.tv_white_direction_left);
                        return false;
                    } else if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    } else {
                        selectRmTvActivity.directionLayout.setBackgroundResource(this.directionRes);
                        return false;
                    }
                } else if (id2 == R.id.btn_tv_right) {
                    // As in mode 0, the inverted conditions give the same result as the other
                    // arrows.
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        if (event.getAction() != MotionEvent.ACTION_UP) {
                            return false;
                        }
                        selectRmTvActivity.directionLayout.setBackgroundResource(this.directionRes);
                        return false;
                    }
                    selectRmTvActivity.directionLayout.setBackgroundResource(selectRmTvActivity.skinMode == 1 ? R.drawable.tv_black_direction_right : R.drawable.tv_white_direction_right);
                    return false;
                } else {
                    return false;
                }
            default:
                // The listener must sit on a view that contains android.R.id.content, since that
                // view's bounds are read straight away.
                View findViewById = view.findViewById(android.R.id.content);
                // The content's bounds are shifted by the offsets taken from the rect. Example:
                // content at left 0, top 0, 600 by 400, with rect left 40 and top 100, gives
                // RectF(40, 100, 640, 500). A touch at (20, 300) falls outside and is forwarded,
                // while one at (200, 300) returns false.
                if (!new RectF((float) (findViewById.getLeft() + volumeRes), (float) (findViewById.getTop() + channelRes), (float) (findViewById.getWidth() + findViewById.getLeft() + volumeRes), (float) (findViewById.getHeight() + findViewById.getTop() + channelRes)).contains(event.getX(), event.getY())) {
                    // Only the copy is changed, so the original event keeps its action and
                    // position for the view.
                    MotionEvent obtain = MotionEvent.obtain(event);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A lift outside the content reaches the dialog as ACTION_OUTSIDE.
                        obtain.setAction(MotionEvent.ACTION_OUTSIDE);
                    }
                    // Below API 28 the copy becomes ACTION_DOWN whatever its action, replacing any
                    // ACTION_OUTSIDE set above. It is moved one pixel beyond the slop above and
                    // left of the window origin; with a slop of 16 it lands at (-17, -17).
                    if (Build.VERSION.SDK_INT < 28) {
                        obtain.setAction(MotionEvent.ACTION_DOWN);
                        obtain.setLocation((float) (-directionRes - 1), (float) (-directionRes - 1));
                    }
                    // The view's click handling runs before the dialog sees the event.
                    view.performClick();
                    // The dialog's own return value becomes this listener's result, so when the
                    // dialog handles the event the view does not process it further.
                    return ((Dialog) target).onTouchEvent(obtain);
                }
                // Touches inside the content go on to the view unchanged.
                return false;
        }
    }
}
