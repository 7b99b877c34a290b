/*
 * Serves two unrelated clicks through one class. Kind 0 treats target as a RegisterByPhoneFragment
 * and enables Next only when the agreement box is checked and the phone field has text. Any other
 * kind treats target as an InputTextView and clears its text.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import com.lorlalin.smarthome.view.InputTextView;

/**
 * ClickListener
 */
public final class PhoneRegisterClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object because its class depends on kind; a mismatch throws ClassCastException.
     */
    public final Object target;

    public PhoneRegisterClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RegisterByPhoneFragment phoneFragment = (RegisterByPhoneFragment) this.target;
                phoneFragment.nextButton.setEnabled(phoneFragment.agreeCheckBox.isChecked() && !TextUtils.isEmpty(phoneFragment.phoneInput.getText()));
                break;
            default:
                InputTextView textView = (InputTextView) this.target;
                textView.editText.setText((CharSequence)null);
                break;
        }

    }
}
