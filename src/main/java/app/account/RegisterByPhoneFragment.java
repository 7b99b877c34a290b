/*
 * Builds the phone registration screen and handles its own clicks and text changes.
 * createContentView reads the smssdk_country string array to map dial codes to local names, then
 * wires the views. onClick either opens country selection or sends a registration code request
 * with the current dial code. onActivityResult stores the chosen code and relabels the button, and
 * onTextChanged hides the error tip. activity is set in onAttach, before createContentView reads
 * resources through it.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.n0_2;
import androidx.appcompat.widget.j2_2;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.SelectCountrysActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.net.BLAccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Phone register Fragment
 */
public class RegisterByPhoneFragment extends BaseFrameFragment implements View.OnClickListener, TextWatcher {
    public Button countryCodeButton;
    public Button nextButton;
    public CheckBox agreeCheckBox;
    public EditText phoneInput;
    /**
     * Maps a dial code (field 1 of an array entry) to a local name (field 4); it is filled each
     * time the content view is built.
     */
    public final HashMap countryNames;
    public TextView errorTip;
    /**
     * Default dial code, used until a country is picked and sent with the phone number when Next
     * is pressed.
     */
    public String countryCode = "86";
    public Activity activity;
    public TextView agreementText;
    public TextView privacyText;

    public RegisterByPhoneFragment() {
        new ArrayList<>();
        countryNames = new HashMap<>();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        View registerView = inflater.inflate(R.layout.register_by_phone_layout, viewGroup, false);
        Context context = this.activity;
        ArrayList countryArray = new ArrayList();
        // The array is looked up by name at runtime; a missing array gives 0, and the name map
        // then stays empty.
        int idInt = context.getResources().getIdentifier("smssdk_country", "array", context.getPackageName());
        if (idInt > 0) {
            String[] countries = context.getResources().getStringArray(idInt);
            for (String ary : countries) {
                countryArray.add(ary.split(","));
            }
        }

        // Map dial code to the local country name where one is given
        Iterator countryIter = countryArray.iterator();
        while(countryIter.hasNext()) {
            String[] country = (String[])countryIter.next();
            // Only entries with five fields and a non-empty fifth field are kept. split drops
            // trailing empty strings, so an entry like "x,86,y,z," yields 4 fields and is skipped.
            if (country.length == 5 && !TextUtils.isEmpty(country[4])) {
                // If a dial code appears more than once, the name from the last entry wins.
                countryNames.put(country[1], country[4]);
            }
        }

        countryCodeButton = (Button)registerView.findViewById(R.id.country_code_btn);
        Drawable arrow = getResources().getDrawable(R.drawable.btn_right);
        // setCompoundDrawables draws only within the bounds set here, unlike the
        // WithIntrinsicBounds variant, so the arrow is sized to 7 by 13 dp converted to pixels.
        arrow.setBounds(0, 0, CommonUtils.dpToPx(this.activity, 7.0F), CommonUtils.dpToPx(this.activity, 13.0F));
        countryCodeButton.setCompoundDrawables( null,null, arrow, (Drawable)null);
        nextButton = (Button)registerView.findViewById(R.id.next_register_btn);
        phoneInput = (EditText)registerView.findViewById(R.id.phone_register_et);
        errorTip = (TextView)registerView.findViewById(R.id.account_error_tip_tv);
        agreementText = (TextView)registerView.findViewById(R.id.tv_agreement);
        privacyText = (TextView)registerView.findViewById(R.id.tv_privacy);
        agreeCheckBox = (CheckBox)registerView.findViewById(R.id.cb_agree);
        // Two text watchers are registered, this one and the fragment itself added below, and both
        // run on every change.
        phoneInput.addTextChangedListener(new j2_2(8, this));
        agreementText.setOnClickListener(new PhonePrivacyLinkListener(this, 0));
        privacyText.setOnClickListener(new PhonePrivacyLinkListener(this, 1));
        agreeCheckBox.setOnClickListener(new PhoneRegisterClickListener(0, this));
        // The fragment handles both the country and Next clicks and tells them apart by view id in
        // onClick.
        countryCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);

        return registerView;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.country_code_btn) {
            Intent indent = new Intent();
            indent.setClass(this.getActivity(), SelectCountrysActivity.class);
            // Request code 1 is the one matched in onActivityResult.
            this.startActivityForResult(indent, 1);
        }  else if (view.getId() == R.id.next_register_btn) {
            String telPhone = this.phoneInput.getText().toString();
            String countryCode = this.countryCode;
            // The number is sent as typed, together with whatever dial code is current at the
            // moment of the click.
            BLAccountUtils.SendRegVerifyCodeTask sendTask = new BLAccountUtils.SendRegVerifyCodeTask(this.activity, telPhone, countryCode, new n0_2(this, telPhone, countryCode, 11, false));
            sendTask.execute(new String[0]);
        }

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Any edit hides the error tip but keeps its space, since INVISIBLE does not remove it
        // from layout.
        this.errorTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves both the code and the button label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String country = data.getStringExtra("country_name");
                // countryCode is replaced before the lookup, so the label uses the new code. If
                // the map holds name N for "44", the label becomes "N +44"; otherwise the
                // country_name extra is shown as is.
                this.countryCode = data.getStringExtra("country_code");
                String localName = null;
                if (!TextUtils.isEmpty((CharSequence)this.countryNames.get(this.countryCode))) {
                    localName = (String)this.countryNames.get(this.countryCode);
                }
                if (localName != null) {
                    StringBuilder builder = new StringBuilder();
                    if (!TextUtils.isEmpty((CharSequence)this.countryNames.get(this.countryCode))) {
                        localName = (String)this.countryNames.get(this.countryCode);
                    }
                    country = builder.append(localName).append(" +").append(this.countryCode).toString();
                }
                // An empty label leaves the previous button text in place.
                if (!TextUtils.isEmpty(country)) {
                    this.countryCodeButton.setText(country);
                }
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Only onTextChanged does any work; this callback and beforeTextChanged do nothing.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }


}
