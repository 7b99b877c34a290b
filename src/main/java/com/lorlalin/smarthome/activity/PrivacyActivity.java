/*
 * Shows either the privacy policy or the service agreement in a WebView. The integer extra
 * "INTENT_TITLE" picks the page: 0 or a missing extra gives the privacy page, and any other value
 * gives the agreement. The title and the address are built from the static pageHost plus a fixed
 * path.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lorlalin.smarthome.R;

import app.ui.handlers.PrivacyWebChromeClient;
import app.ui.handlers.PrivacyWebViewClient;

public class PrivacyActivity extends TitleActivity {

    /** Where the pages are loaded from; a run points it at its own server. */
    public static String pageHost = "https://app-service.example";

    public String pageUrl = "";
    public String pageTitle = "";

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy);
        Intent intent = getIntent();
        int privacyType = intent.getIntExtra("INTENT_TITLE", 0);
        if (privacyType == 0){
            pageTitle = getString(R.string.str_privacy);
            // pageHost is read when the activity is created, so changing it affects only screens
            // opened afterwards.
            pageUrl = pageHost + "/appfront/v1/webui/privacy/privacy.html";
        } else {
            pageTitle = getString(R.string.str_agreement);
            pageUrl = pageHost + "/appfront/v1/webui/agreement/#/service";
        }
        setTitleText(pageTitle);
        initTitleBar();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.privacy_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new PrivacyWebChromeClient(this));
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        // JavaScript and both clients are set before loadUrl, so they apply to the first page
        // load.
        webView.loadUrl(pageUrl);
    }
}
