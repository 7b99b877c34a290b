/*
 * Serves two dialogs of the AC screen through one onClick, branching on kind. Kind 1 drives the
 * activity's own send and redraw.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.RmAcActivity;
import com.lorlalin.smarthome.data.TypeValue;

import app.model.ClickIndexListener;
import app.model.PositionClickListener;

/**
 * Kind 0: the button of the "cloud data missing" dialog closes the AC screen. Kind 1: the mode
 * picked from the list is set on the AC state (status on) and sent with code type 1, the mode
 * key.
 */
public final class ModePickListener implements PositionClickListener, ClickIndexListener {
    public final RmAcActivity activity;
    public final int kind;

    public ModePickListener(RmAcActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(int which) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        // which indexes activity.typeValues, so the list shown must be built from the same entries
        // in the same order.
        activity.cloudCodeData.setMode(((TypeValue) activity.typeValues.get(which)).typeVale);
        activity.cloudCodeData.setStatus(1);
        // State and code type are set before sending, and the UI is refreshed last so it shows
        // what was sent.
        activity.codeType = 1;
        activity.sendIrdaCode();
        activity.refreshUi();
    }
}
