/*
 * Builds the email registration screen. It finds its views, filters the email input, and wires
 * listeners: the checkbox controls whether Next is enabled, Next checks the address and requests a
 * code, and the two link texts open privacy pages. The activity field is set in onAttach, which
 * runs before the content view is built, and the listeners use it for toasts and for the send
 * task.
 */
package app.account;

import android.app.Activity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.TextInputFilter;
import com.lorlalin.smarthome.view.InputTextView;

/**
 * Register by Email fragment
 */
public class RegisterByEmailFragment extends BaseFrameFragment {
    public InputTextView emailInput;
    public CheckBox agreeCheckBox;
    public TextView errorTip;
    public Button nextButton;
    public TextView agreementText;
    public TextView privacyText;
    public Activity activity;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        View registerView = inflater.inflate(R.layout.register_by_email_layout, viewGroup, false);
        emailInput = (InputTextView)registerView.findViewById(R.id.register_email_et);
        nextButton = (Button)registerView.findViewById(R.id.next_register_btn);
        errorTip = (TextView)registerView.findViewById(R.id.account_error_tip_tv);
        agreementText = (TextView)registerView.findViewById(R.id.tv_agreement);
        privacyText = (TextView)registerView.findViewById(R.id.tv_privacy);
        agreeCheckBox = (CheckBox)registerView.findViewById(R.id.cb_agree);
        // Each edit of the email text passes through TextInputFilter with kind 0.
        emailInput.getEditText().setFilters(new InputFilter[]{new TextInputFilter(0)});
        emailInput.inputListener = new j2_2(7, this);
        agreementText.setOnClickListener(new PrivacyLinkListener(this, 0));
        privacyText.setOnClickListener(new PrivacyLinkListener(this, 1));
        agreeCheckBox.setOnClickListener(new EmailRegisterClickListener(this, 0));
        nextButton.setOnClickListener(new EmailRegisterClickListener(this, 1));

        return registerView;
    }

    @Override
    public final void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // Kept as a field because the click listeners read it directly when showing toasts and
        // starting the send task.
        this.activity = activity1;
    }
}
