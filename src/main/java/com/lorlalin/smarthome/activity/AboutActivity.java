/*
 * Shows the about page: the version name that BaseApplication read into AppGlobals at start-up,
 * plus two document links.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.handlers.AboutPrivacyClickListener;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppGlobals;

/**
 * The app's name and version, with the links to the privacy policy and the user agreement.
 */
public class AboutActivity extends TitleActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about);
        initTitleBar();
        ((TextView) findViewById(R.id.about_version_tv)).setText(getString(R.string.about_version, AppGlobals.versionName));
        // One listener class serves both links; its second argument picks which page opens.
        findViewById(R.id.about_privacy_tv).setOnClickListener(new AboutPrivacyClickListener(this, 0));
        findViewById(R.id.about_agreement_tv).setOnClickListener(new AboutPrivacyClickListener(this, 1));
    }
}
