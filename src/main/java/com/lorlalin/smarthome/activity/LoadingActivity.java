/*
 * Start-up screen. If consent was stored on an earlier run it goes on at once; otherwise it shows
 * the consent text with two clickable links and agree and refuse buttons. Every path runs through
 * LoadingCallback: onClick(0) to agree, onClick(1) to refuse. startLoading turns the stored login
 * into the list that onResult takes.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.activity.j_2;

import app.ui.handlers.LoadingCallback;
import app.ui.handlers.PrivacyLinkSpan;

import cn.com.broadlink.base.BLLoginResult;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.net.BLAccountUtils;

import java.util.Collections;

/**
 * The launcher: asks for the privacy consent on first run, then restores a stored login, checks for
 * an update and goes on to the login or home screen.
 */
public class LoadingActivity extends BaseActivity {

    public Context context;
    public PackageInfo packageInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_loading);
        LoadingCallback callback = new LoadingCallback(this);
        // Consent given on an earlier run goes straight on, as agreeing does.
        if ("1".equals(BaseApplication.settings.privacyMark)) {
            callback.onClick(0);
            return;
        }
        String agreement = getString(R.string.str_agreement);
        String privacy = getString(R.string.str_privacy);
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.privacy_consent));
        // start marks where each link text begins, so each span covers exactly the words just
        // appended. For example, a lead text of 20 characters starts the first span at 20.
        int start = text.length();
        text.append(agreement);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the separator, out of the
        // span.
        text.setSpan(new PrivacyLinkSpan(this, 0), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" / ");
        start = text.length();
        text.append(privacy);
        text.setSpan(new PrivacyLinkSpan(this, 1), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView consentText = findViewById(R.id.privacy_text);
        consentText.setText(text);
        // LinkMovementMethod passes taps on the text on to its clickable spans.
        consentText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.privacy_agree).setOnClickListener(view -> callback.onClick(0));
        findViewById(R.id.privacy_refuse).setOnClickListener(view -> callback.onClick(1));
    }

    /**
     * Restores the login stored by an earlier run, so the SDK acts for that user again, and copies
     * the first-run files out of the assets.
     */
    public static void startMainFlow(LoadingActivity activity) {
        BLAccountUtils.localLogin(activity);
        new Thread(new j_2(20, activity)).start();
    }

    /** Goes on to the home screen with a stored login, else to the login screen. */
    public void startLoading() {
        BLLoginResult loginResult = BLAccountUtils.getLoginResult(this);
        // No stored login becomes null, not an empty list, so onResult gets null when nobody is
        // logged in.
        new LoadingCallback(this).onResult(loginResult == null ? null : Collections.singletonList(loginResult));
    }
}
