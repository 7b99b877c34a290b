/*
 * Ties PrivacyActivity's progress bar to page loading in a WebView: the bar is shown when a page
 * starts and hidden when it finishes.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlalin.smarthome.activity.PrivacyActivity;

/**
 * Shows the progress bar while a page is loading.
 */
public final class PrivacyWebViewClient extends WebViewClient {

    /**
     * Both callbacks use the activity's progressBar directly, so it must be set before any page
     * loads.
     */
    public final PrivacyActivity activity;

    public PrivacyWebViewClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
    
}
