/*
 * Login form wired to small listener classes. One LoginListener watches both text fields.
 * LoginClickListener and PrivacyClickListener instances, told apart by number, serve the checkbox,
 * the login button, the register, forgot-password and region links, and the two document links.
 * The region screen returns its choice as extra chosen_region, which regionText then shows.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.j2_2;

import app.ui.handlers.DelayedTask;
import app.ui.handlers.LoginClickListener;
import app.ui.handlers.LoginListener;
import app.ui.handlers.PrivacyClickListener;

import com.lorlalin.smarthome.R;

import java.util.Timer;

/**
 * The login screen: account and password, the agreement box, links to register, recover the
 * password, pick the region and read the agreement and privacy pages.
 */
public class LoginActivity extends TitleActivity {

    public Context context;
    public EditText userNameEdit;
    public EditText passwordEdit;
    public CheckBox agreeCheckBox;
    public Button loginButton;
    public TextView regionText;
    /**
     * Set by the first back press; while it is true, the next back press finishes the screen.
     */
    public boolean loginPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        userNameEdit = findViewById(R.id.login_account_et);
        passwordEdit = findViewById(R.id.login_password_et);
        agreeCheckBox = findViewById(R.id.login_agree_cb);
        loginButton = findViewById(R.id.login_btn);
        regionText = findViewById(R.id.login_region_tv);

        LoginListener formListener = new LoginListener(this);
        // Both fields feed the same LoginListener through j2_2 wrappers, so editing either one
        // runs the same listener.
        userNameEdit.addTextChangedListener(new j2_2(2, formListener));
        passwordEdit.addTextChangedListener(new j2_2(2, formListener));
        agreeCheckBox.setOnClickListener(new LoginClickListener(this, 0));
        loginButton.setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.login_register_tv).setOnClickListener(new LoginClickListener(this, 2));
        findViewById(R.id.login_forget_tv).setOnClickListener(new LoginClickListener(this, 3));
        regionText.setOnClickListener(new LoginClickListener(this, 4));
        findViewById(R.id.login_privacy_tv).setOnClickListener(new PrivacyClickListener(this, 0));
        findViewById(R.id.login_agreement_tv).setOnClickListener(new PrivacyClickListener(this, 1));
        // Run once by hand at start, before any text has changed, so the listener's first pass
        // does not wait for typing.
        formListener.onTextChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the region picker; a cancelled pick or missing data leaves the shown
        // region as it was.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            regionText.setText(data.getStringExtra("chosen_region"));
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within two seconds leaves the app.
        if (loginPending) {
            finish();
        } else {
            loginPending = true;
            Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT).show();
            // Each first press starts a new Timer whose task runs once after 2000 ms and is handed
            // this screen.
            new Timer().schedule(new DelayedTask(2, this), 2000);
        }
    }
}
