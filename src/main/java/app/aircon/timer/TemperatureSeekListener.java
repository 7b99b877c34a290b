/*
 * Sends the heater's water temperature target only when the user releases the seek bar; progress
 * changes made while dragging send nothing.
 */
package app.aircon.timer;

import android.widget.SeekBar;

import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

public final class TemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DeviceListAdapter controller;
    public final FamilyDeviceInfo device;
    public final int position;

    public TemperatureSeekListener(DeviceListAdapter controller, FamilyDeviceInfo device, int position) {
        this.controller = controller;
        this.device = device;
        this.position = position;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Seek bar starts at 35 degrees
        String str = "" + (seekBar.getProgress() + 35);
        // For example, progress 25 gives "60", which is sent as ewh_temp for this device and row
        // position.
        DeviceListAdapter.sendDnaControl(this.controller, this.device, "ewh_temp", str, this.position);
    }
}
