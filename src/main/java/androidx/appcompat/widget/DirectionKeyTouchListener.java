/*
 * Shares one listener between the four direction keys of each set-top box screen. It picks that
 * screen's direction pad by kind and maps the touched key's id to a rotation. On press it turns
 * the pad and shows it as pressed, and on release or cancel it resets both.
 */
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmAppleTvActivity;
import com.lorlalin.smarthome.activity.RmMiActivity;
import com.lorlalin.smarthome.activity.SelectRmAppTvActivity;
import com.lorlalin.smarthome.activity.SelectRmMiAcvivity;

/**
 * Direction keys of the set-top box remotes: while one is held, the remote's direction pad shows
 * as pressed and turned toward it. Kind 1 is the Apple TV remote, 2 the Mi box remote, 3 and 4
 * their key pickers. The touch is not consumed, so the key's click still follows.
 */
public final class DirectionKeyTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object activity;

    public DirectionKeyTouchListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView pad;
        // Kind 4 and any other unlisted kind use the Mi box key picker.
        switch (kind) {
            case 1:
                pad = ((RmAppleTvActivity) activity).directionView;
                break;
            case 2:
                pad = ((RmMiActivity) activity).directionImage;
                break;
            case 3:
                pad = ((SelectRmAppTvActivity) activity).directionImage;
                break;
            default:
                pad = ((SelectRmMiAcvivity) activity).directionImage;
                break;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            // Right turns the pad 90, down 180 and left 270. Up, and any other id, stays at 0.
            float angle = 0;
            if (id == R.id.bt_ibox_right || id == R.id.bt_mibox_right) {
                angle = 90;
            } else if (id == R.id.bt_ibox_down || id == R.id.bt_mibox_down) {
                angle = 180;
            } else if (id == R.id.bt_ibox_left || id == R.id.bt_mibox_left) {
                angle = 270;
            }
            pad.setRotation(angle);
            pad.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pad.setRotation(0);
            pad.setPressed(false);
        }
        return false;
    }
}
