/*
 * Screen for starting password recovery from an account name. onCreate marks the window secure,
 * sets the title and back button, and inflates the layout. initView then binds the account field
 * and submit button before initData uses them, so that order matters. The field is prefilled from
 * the user_name extra, and FindPwdClickListener receives this activity for the submit click.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.j2_2;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.TextInputFilter;

import app.ui.handlers.FindPwdClickListener;

public class AccountFindPwdActivity extends TitleActivity {

    /**
     * 标识
     */
    public static final int DEFAULT_FLAG = 0;


    public EditText accountEt;

    public Button submitButton;

    public AccountFindPwdActivity self;


    public String userName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and keeps the window content out of non-secure displays
        // such as recent-apps thumbnails.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setTitleText(getString(R.string.forget_password));
        showBackButton();

        setContentView(R.layout.find_pwd_layout);
        self = this;
        initView();
        initData();
    }

    private void initView() {
        accountEt = (EditText) findViewById(R.id.account_et);
        submitButton = (Button) findViewById(R.id.submit_findPwd);
    }


    private void initData() {
        userName = getIntent().getStringExtra("user_name");
        accountEt.setText(userName);

        // TextUtils.isEmpty treats null and zero-length text alike, so a missing extra also leaves
        // submit disabled until the text watcher changes it.
        if (TextUtils.isEmpty(userName)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
        accountEt.setFilters(new InputFilter[]{new TextInputFilter(0)});
        accountEt.addTextChangedListener(new j2_2(2, this));

        submitButton.setOnClickListener(new FindPwdClickListener(this));
    }

    @Override
    public final void onPause(){
        super.onPause();
        // Hides the soft keyboard each time the screen leaves the foreground, using the decor
        // view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

}
