/*
 * Lets the user edit one name and save it, either the account nickname or a device name. The mode
 * is fixed in onCreate by whether a "module_id" extra is present. save() reads that same field to
 * choose between a family module rename task and an account nickname task. Both paths report to a
 * MultiActionListener built with this activity.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import app.ui.handlers.MultiActionListener;

import cn.com.broadlink.base.BLLoginResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;

/**
 * Renames the account (extra "nick_name") or a device (extras "module_id" and "device_name"); the
 * screen closes once the new name is saved.
 */
public class ModifyNameActivity extends TitleActivity {

    public Context context;
    public EditText nameEdit;
    /**
     * Null means the account nickname is edited, and any value means the device of that module is
     * renamed. It is set once in onCreate and read by save().
     */
    public String moduleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_modify_name);
        initTitleBar();
        nameEdit = findViewById(R.id.modify_name_et);
        moduleId = getIntent().getStringExtra("module_id");
        if (moduleId == null) {
            setTitle(R.string.modify_nickname);
            // Only the nickname is trimmed before it is shown; the device name is shown as
            // received.
            nameEdit.setText(getIntent().getStringExtra("nick_name").trim());
        } else {
            setTitle(R.string.modify_device_name);
            nameEdit.setText(getIntent().getStringExtra("device_name"));
        }
        showRightText(getString(R.string.save), view -> save());
    }

    public final void save() {
        // The name is trimmed first, so a name of only spaces counts as empty. It is then refused
        // with a toast and no task starts.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(context, R.string.name_cannot_empty);
        } else if (moduleId != null) {
            new BLFamilyUtils.ModifyModuleNameTask(context, moduleId, name, new MultiActionListener(8, this)).execute();
        } else {
            new BLAccountUtils.ModifyNickNameTask(context, name, result -> {
                // The stored login keeps the nickname that the account screen shows.
                BLLoginResult login = BLAccountUtils.getLoginResult(context);
                // The stored login changes only when the call succeeded and a login is stored; the
                // listener is told about the result in every case.
                if (result != null && result.succeed() && login != null) {
                    login.setNickname(name);
                    BLAccountUtils.saveLoginResult(context, login);
                }
                new MultiActionListener(8, this).onResult(result);
            }).execute();
        }
    }
}
