/*
 * Handles an indexed choice for the TV remote key at a fixed index. In mode 0, choice 0 opens a
 * timer task and choice 1 calls startStudy. In any other mode, choice 0 calls startStudy. All
 * other choices do nothing.
 */
package app.ui.handlers;

import app.model.SimpleIndexListener;
import com.lorlalin.smarthome.activity.RmTvActivity;

public final class TvRemoteClickListener implements SimpleIndexListener {
    public final int mode;
    public final RmTvActivity activity;
    public final int index;

    public TvRemoteClickListener(RmTvActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(int p1) {
        // The key index is fixed at construction; p1 is the option the user picked.
        int i = this.index;
        RmTvActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (p1 == 0) {
                    RmTvActivity.openTimerTask(activity, i);
                } else if (p1 == 1) {
                    activity.startStudy(i);
                }
                break;
            default:
                if (p1 == 0) {
                    activity.startStudy(i);
                }
                break;
        }
    }
}
