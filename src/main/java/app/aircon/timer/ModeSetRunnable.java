/*
 * Applies a mode chosen from a list to an air-conditioner settings dialog and refreshes its owner
 * adapter; it reads the dialog through the target held by a DispatchCallback.
 */
package app.aircon.timer;

import com.lorlalin.smarthome.data.UIAcInfo;

public final class ModeSetRunnable implements Runnable {
    public final DispatchCallback handler;
    public final int modeIndex;

    public ModeSetRunnable(DispatchCallback handler, int modeIndex) {
        this.handler = handler;
        this.modeIndex = modeIndex;
    }

    @Override
    public final void run() {
        DispatchCallback h = this.handler;
        int m = this.modeIndex;
        // The handler's target must be an AcSettingClickListener, or this cast throws.
        AcSettingClickListener dialog = (AcSettingClickListener) h.target;
        // Index 1 to 4 maps to dehumi, cold, fan and heat; 0 and any other value fall back to
        // auto.
        switch (m) {
            case 1: dialog.acInfo.mode = UIAcInfo.Mode.dehumi; break;
            case 2: dialog.acInfo.mode = UIAcInfo.Mode.cold; break;
            case 3: dialog.acInfo.mode = UIAcInfo.Mode.fan; break;
            case 4: dialog.acInfo.mode = UIAcInfo.Mode.heat; break;
            default: dialog.acInfo.mode = UIAcInfo.Mode.auto; break;
        }
        dialog.owner.notifyDataSetChanged();
    }
}
