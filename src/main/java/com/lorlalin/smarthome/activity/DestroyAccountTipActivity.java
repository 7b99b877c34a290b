/*
 * First step of removing the account. It reads the stored login and offers a send-code button for
 * each contact the account has, phone or e-mail. Each button gets its own
 * DestroyAccountClickHandler, told apart by the number passed.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import account.AccountView;

import app.ui.handlers.DestroyAccountClickHandler;

import cn.com.broadlink.base.BLLoginResult;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.net.BLAccountUtils;

/**
 * Tells what removing the account means and sends the verify code to the account's phone or
 * e-mail, whichever it has.
 */
public class DestroyAccountTipActivity extends TitleActivity implements AccountView {

    public BLLoginResult loginResult;
    public String accountId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destroy_account_tip);
        setTitle(R.string.destroy_account);
        initTitleBar();
        // The stored login supplies the phone and e-mail. The button for an empty one is hidden,
        // so an account with only an e-mail sees a single button.
        loginResult = BLAccountUtils.getLoginResult(this);
        View phoneButton = findViewById(R.id.destroy_by_phone_btn);
        View emailButton = findViewById(R.id.destroy_by_email_btn);
        phoneButton.setOnClickListener(new DestroyAccountClickHandler(this, 0));
        emailButton.setOnClickListener(new DestroyAccountClickHandler(this, 1));
        phoneButton.setVisibility(TextUtils.isEmpty(loginResult.getPhone()) ? View.GONE : View.VISIBLE);
        emailButton.setVisibility(TextUtils.isEmpty(loginResult.getEmail()) ? View.GONE : View.VISIBLE);
    }
}
