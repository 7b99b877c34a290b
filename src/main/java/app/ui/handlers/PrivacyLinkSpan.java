/*
 * Makes a stretch of text on the loading screen clickable to open the privacy screen. The text is
 * drawn in the orange button color with no underline.
 */
package app.ui.handlers;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.LoadingActivity;
import com.lorlalin.smarthome.activity.PrivacyActivity;

public final class PrivacyLinkSpan extends ClickableSpan {

    /**
     * Mode 0 opens the privacy screen with INTENT_TITLE 1, and any other mode with 0. Drawing is
     * the same for both modes.
     */
    public final int mode;
    public final LoadingActivity activity;

    public PrivacyLinkSpan(LoadingActivity loadingActivity, int i) {
        this.mode = i;
        this.activity = loadingActivity;
    }

    /**
     * Sets the text view's highlight color from a fixed resource id before starting the screen,
     * and sends INTENT_TITLE 1.
     */
    private void processClick(LoadingActivity loadingActivity, View view) {
        // A view that is not a TextView skips the highlight change but still opens the screen.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(loadingActivity.getResources().getColor(17170445));
        }
        Intent intent = new Intent();
        intent.setClass(loadingActivity, PrivacyActivity.class);
        intent.putExtra("INTENT_TITLE", 1);
        loadingActivity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.mode) {
            case 0:
                textPaint.setColor(this.activity.getResources().getColor(R.color.button_orange));
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.setColor(this.activity.getResources().getColor(R.color.button_orange));
                textPaint.setUnderlineText(false);
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                processClick(this.activity, view);
                return;
            default:
                processClick(view);
                return;
        }
    }

    /**
     * Works like the two-argument form but uses the stored activity and sends INTENT_TITLE 0.
     */
    private void processClick(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(this.activity.getResources().getColor(17170445));
        }
        Intent intent = new Intent();
        intent.setClass(this.activity, PrivacyActivity.class);
        intent.putExtra("INTENT_TITLE", 0);
        this.activity.startActivity(intent);
    }
}
