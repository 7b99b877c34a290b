/*
 * Shows or masks the add-device password field according to a switch: checked shows the
 * characters, unchecked hides them.
 */
package app.ui.handlers;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lorlalin.smarthome.activity.AddDeviceActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final AddDeviceActivity activity;

    public PasswordVisibilityListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton switchButton, boolean checked) {
        AddDeviceActivity activity = this.activity;
        if (checked) {
            activity.pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is placed back at the end of the
        // text, for example at 8 for an eight-character password.
        EditText pwdEt = activity.pwdEt;
        pwdEt.setSelection(pwdEt.getText().length());
    }
}
