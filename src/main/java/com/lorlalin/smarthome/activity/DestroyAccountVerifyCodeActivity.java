/*
 * Second step of removing the account: takes the account id from the intent and, on confirm, hands
 * it with the typed code to a DestroyAccountTask.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.ui.handlers.DestroyAccountTask;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;

/**
 * Takes the verify code sent to the account (extra "INTENT_VALUE") and removes the account with
 * it.
 */
public class DestroyAccountVerifyCodeActivity extends TitleActivity {

    public String accountId;
    public EditText codeEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destroy_account_verify);
        setTitle(R.string.destroy_account);
        initTitleBar();
        accountId = getIntent().getStringExtra("INTENT_VALUE");
        codeEdit = findViewById(R.id.destroy_code_et);
        findViewById(R.id.destroy_confirm_btn).setOnClickListener(view -> {
            // The code is trimmed first, so a code made only of spaces counts as empty and stops
            // here with a toast.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppUtils.showToast(this, R.string.verify_code_error);
                return;
            }
            // The task takes its inputs through fields, so context, target and payload are all set
            // before execute is called.
            DestroyAccountTask task = new DestroyAccountTask(1);
            task.context = this;
            task.target = accountId;
            task.payload = code;
            task.execute();
        });
    }
}
