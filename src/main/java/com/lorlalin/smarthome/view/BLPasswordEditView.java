/*
 * Builds the row in code: the EditText takes all width left over by weight 1, and the eye icon
 * keeps its natural size. The field starts masked, with the cannot-see icon and tag 1 kept in
 * step, and the click handler set on the icon works from that tag. Text access goes through
 * getText or getEtPwd, which both reach the same EditText.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.j2_2;

import com.lorlalin.smarthome.R;

import app.model.OnTextChangedCallback;
import app.ui.handlers.ViewClickHandler;

/**
 * A password field with an eye button that shows or hides the password (ViewClickHandler; tag 1
 * while hidden).
 */
public class BLPasswordEditView extends LinearLayout {

    public final EditText passwordInput;
    public final ImageView visibilityIcon;

    public BLPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        passwordInput = new EditText(context);
        passwordInput.setSingleLine();
        // TYPE_CLASS_TEXT with the password variation masks the characters from the start.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(passwordInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        visibilityIcon = new ImageView(context);
        visibilityIcon.setImageResource(R.drawable.btn_passwd_cannotsee);
        // Tag 1 matches the masked input type and cannot-see icon set above; changing one without
        // the others puts them out of step.
        visibilityIcon.setTag(1);
        visibilityIcon.setOnClickListener(new ViewClickHandler(this, 8));
        addView(visibilityIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEtPwd() {
        return passwordInput;
    }

    public Editable getText() {
        return passwordInput.getText();
    }

    public void setOnTextChangeListener(OnTextChangedCallback callback) {
        // addTextChangedListener adds rather than replaces, so each call stacks another watcher on
        // the field.
        passwordInput.addTextChangedListener(new j2_2(2, callback));
    }
}
