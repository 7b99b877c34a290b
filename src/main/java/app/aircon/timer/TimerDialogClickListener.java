/*
 * One click handler serves three unrelated buttons, chosen by kind, and its owner, holder and
 * context fields hold different objects for each kind. Kind 0 toggles the power of a heater timer
 * page in edit mode. Kind 1 is a dialog button that may store a version to ignore before reporting
 * choice 1 and closing the dialog. Any other kind sends a wheel's selection, offset by index, to a
 * MultiActionListener and closes the dialog.
 */
package app.aircon.timer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.common.AppSettings;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.view.WheelView;

import app.model.PositionClickListener;
import app.runnable.StatusRunnable;
import app.ui.handlers.MultiActionListener;

public final class TimerDialogClickListener implements View.OnClickListener {
    /**
     * Timer position for kind 0, the version number to ignore for kind 1, and the offset added to
     * the wheel index for other kinds.
     */
    public final int index;
    /**
     * Device info for kind 0, the checkbox for kind 1, and the MultiActionListener for other
     * kinds.
     */
    public final Object owner;
    public final int kind;
    /**
     * Timer item views for kind 0, the PositionClickListener for kind 1, and the WheelView for
     * other kinds.
     */
    public final Object holder;
    /**
     * AirTimerPagerAdapter for kind 0, and otherwise the dialog to dismiss.
     */
    public final Object context;

    public TimerDialogClickListener(Object obj, int i, Object obj2, Dialog dialog, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.index = i;
        this.holder = obj2;
        this.context = dialog;
    }

    /**
     * Always builds kind 0, the power toggle of one heater timer page.
     */
    public TimerDialogClickListener(AirTimerPagerAdapter airTimerPagerAdapter, int i, FamilyDeviceInfo familyDeviceInfo, TimerItemViewHolder timerItemViewHolder) {
        this.kind = 0;
        this.context = airTimerPagerAdapter;
        this.index = i;
        this.owner = familyDeviceInfo;
        this.holder = timerItemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AirTimerPagerAdapter airTimerPagerAdapter = (AirTimerPagerAdapter) this.context;
                if (airTimerPagerAdapter.editMode) {
                    int size = ((FamilyDeviceInfo) this.owner).getTimerInfolist().size();
                    int i = this.index;
                    // Same bookkeeping as the page's other edit actions: a saved timer is marked
                    // once in cachedList, and the adapter is flagged dirty.
                    if (i < size && !airTimerPagerAdapter.cachedList.contains(Integer.valueOf(i))) {
                        airTimerPagerAdapter.dirty = true;
                        airTimerPagerAdapter.cachedList.add(Integer.valueOf(i));
                    }
                    AirHeaterInfo airHeaterInfo = AirTimerPagerAdapter.toAirHeaterInfo(airTimerPagerAdapter, i);
                    TimerItemViewHolder timerItemViewHolder = (TimerItemViewHolder) this.holder;
                    // Power "1" becomes "0" and hides the mode and temperature with INVISIBLE (4), so
                    // the layout does not shift. Any other value becomes "1" and shows them.
                    if (airHeaterInfo.getPwr().equals("1")) {
                        airHeaterInfo.setPwr("0");
                        timerItemViewHolder.modeText.setVisibility(View.INVISIBLE);
                        timerItemViewHolder.tempText.setVisibility(View.INVISIBLE);
                    } else {
                        airHeaterInfo.setPwr("1");
                        timerItemViewHolder.modeText.setVisibility(View.VISIBLE);
                        timerItemViewHolder.tempText.setVisibility(View.VISIBLE);
                    }
                    // The changed heater info is passed to the UI thread through StatusRunnable
                    // code 16.
                    airTimerPagerAdapter.activity.runOnUiThread(new StatusRunnable(16, this, airHeaterInfo));
                    return;
                }
                return;
            case 1:
                CheckBox checkBox = (CheckBox) this.owner;
                // If the box is unchecked, nothing is saved, but the listener still receives
                // choice 1 and the dialog still closes.
                if (checkBox.isChecked()) {
                    AppSettings settings = BaseApplication.settings;
                    int ignoreVersion = settings.ignoreVersion = this.index;
                    SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
                    editor.putInt("ignoreVersion", ignoreVersion);
                    // commit writes synchronously, so the ignored version is stored before the
                    // update status changes.
                    editor.commit();
                    BaseApplication.settings.setUpdateStatus("1");
                }
                ((PositionClickListener) this.holder).onClick(1);
                ((Dialog) this.context).dismiss();
                return;
            default:
                // With an index of 1 and the wheel on item 0, the listener receives 1.
                int currentItem = ((WheelView) this.holder).getCurrentItem() + this.index;
                ((MultiActionListener) this.owner).onClick(currentItem);
                ((Dialog) this.context).dismiss();
                return;
        }
    }
}
