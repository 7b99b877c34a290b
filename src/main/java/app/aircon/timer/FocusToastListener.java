/*
 * Debounced click handler that shows a long toast saying whether the heater panel's
 * set-temperature field has focus, using the list adapter's activity as the toast context.
 */
package app.aircon.timer;

import android.view.View;
import android.widget.Toast;

import app.model.DebouncedClickListener;

public final class FocusToastListener extends DebouncedClickListener {
    public final DeviceListAdapter controller;
    public final HeaterPanel panel;

    public FocusToastListener(DeviceListAdapter controller, HeaterPanel panel) {
        this.controller = controller;
        this.panel = panel;
    }

    @Override
    public final void onDebouncedClick(View v) {
        Toast.makeText(controller.activity, "focus: " + this.panel.setTempEdit.isFocused(), Toast.LENGTH_LONG).show();
    }
}
