/*
 * Watches layout passes on the room screen to tell when the soft keyboard opens and closes. While
 * it is open, switchState is set and handler message 1 is sent on each pass. On the first pass
 * after it closes, switchState is cleared and the temperature typed for the first device of type
 * 42940 or 42819 is sent to that device; if the value is empty or out of range, handler message 2
 * is sent instead.
 */
package app.ui.handlers;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;

import app.aircon.timer.HeaterPanel;

public final class RoomKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RoomActivity activity;
    public final View view;

    public RoomKeyboardLayoutListener(RoomActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        RoomActivity activity = this.activity;
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // Less than 200px covered: the soft keyboard is treated as hidden
        if (view.getRootView().getHeight() - rect.bottom < 200) {
            // switchState makes the close handling run once per keyboard session. Later passes
            // with the keyboard hidden return at once.
            if (activity.switchState) {
                activity.switchState = false;
                for (int i = 0; i < activity.devices.size(); i++) {
                    FamilyDeviceInfo deviceInfo = (FamilyDeviceInfo) activity.devices.get(i);
                    if (deviceInfo != null && (deviceInfo.getType() == 42940 || deviceInfo.getType() == 42819)) {
                        AdapterView listView = activity.deviceList;
                        if (listView == null) {
                            return;
                        }
                        int firstVisiblePosition = listView.getFirstVisiblePosition();
                        // The list holds child views only for visible rows, so the child index
                        // subtracts the first visible position: device 5 with first visible 3 is
                        // child 2. A row that is off screen, or not tagged with a HeaterPanel,
                        // sends nothing.
                        View childAt = activity.deviceList.getChildAt(i - firstVisiblePosition);
                        if (childAt == null || !(childAt.getTag() instanceof HeaterPanel)) {
                            return;
                        }
                        String obj2 = ((HeaterPanel) childAt.getTag()).setTempEdit.getText().toString().trim();
                        // Only 28 to 75 inclusive is sent, as the ewh_temp value through the
                        // shared executor. "27" or "76" leads to handler message 2 instead.
                        if (!TextUtils.isEmpty(obj2) && Integer.parseInt(obj2) > 27 && Integer.parseInt(obj2) < 76) {
                            new NetUnit.DnaControlSetTask(activity.context, deviceInfo.getDid(), "ewh_temp", obj2, new MultiActionListener(20, activity)).executeOnExecutor(BaseApplication.executor, new String[0]);
                            return;
                        }
                        activity.handler.sendEmptyMessage(2);
                        return;
                    }
                }
                return;
            }
            return;
        }
        activity.switchState = true;
        activity.handler.sendEmptyMessage(1);
    }
}
