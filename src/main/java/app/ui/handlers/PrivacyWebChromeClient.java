/*
 * Copies the loading progress of the privacy page's WebView, from 0 to 100, onto the activity's
 * progress bar. The base WebChromeClient then handles the event as usual.
 */
package app.ui.handlers;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorlalin.smarthome.activity.PrivacyActivity;

public final class PrivacyWebChromeClient extends WebChromeClient {
    public final PrivacyActivity activity;

    public PrivacyWebChromeClient(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
