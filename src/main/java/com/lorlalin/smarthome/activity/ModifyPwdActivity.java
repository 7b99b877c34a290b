/*
 * Collects the old and new password and hands the checking and the Done click to handler objects
 * that are given this activity. One watcher, wrapped once for each field, keeps the state of Done
 * in step with the text of both fields. The saved flag decides what leaving the screen does. Once
 * it is set, leaving clears the stored login and restarts at the login screen in a fresh task.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.j2_2;

import app.ui.handlers.ModifyPwdClickListener;
import app.ui.handlers.ModifyPwdWatcher;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;

/**
 * Changes the account's password: old and new password, Done enabled once both are typed. After
 * the change the success note shows and leaving the screen goes back to the login.
 */
public class ModifyPwdActivity extends TitleActivity {

    public Context context;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public Button doneButton;
    public View progressView;
    /**
     * Read by goBack: when true, leaving the screen logs out instead of just closing.
     */
    public boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_modify_pwd);
        setTitle(R.string.modify_pwd);
        initTitleBar();
        oldPasswordEdit = findViewById(R.id.old_pwd_et);
        newPasswordEdit = findViewById(R.id.new_pwd_et);
        doneButton = findViewById(R.id.modify_pwd_done_btn);
        progressView = findViewById(R.id.modify_pwd_success_tv);
        ModifyPwdWatcher watcher = new ModifyPwdWatcher(this, 0);
        oldPasswordEdit.addTextChangedListener(new j2_2(2, watcher));
        newPasswordEdit.addTextChangedListener(new j2_2(2, watcher));
        doneButton.setOnClickListener(new ModifyPwdClickListener(this));
        // Run once by hand, so Done starts in the state that matches the empty fields before
        // anything is typed.
        watcher.onTextChanged();
    }

    @Override
    public void goBack() {
        if (saved) {
            // The login prefs are cleared before the login screen starts, so that screen does not
            // find the old ones.
            AppUtils.clearLoginPrefs(this);
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every screen behind the login, so going back
            // from it cannot return to this session's screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
