package app.model;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lorlalin.smarthome.R;

/**
 * Wrapper around Android ProgressDialog-like class
 */
public final class ProgressDialog extends Dialog {

    // instance — kept for static setter compatibility
    public static ProgressDialog instance;

    /**
     * The style decides the dialog look; showProgress passes the custom progress style.
     */
    public ProgressDialog(Context context, int style) {
        super(context, style);
    }

    /** Overridden to do nothing. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Creates the progress dialog and stores it as the shared instance.
     *
     * @param context context
     * @return the ProgressDialog instance
     */
    public static ProgressDialog showProgress(Context context) {
        // Each call replaces the shared instance, so the setters only change the dialog created
        // most recently.
        instance = new ProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.my_progress_layout);
        // Keeps the dialog centered in its window.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Touches outside the dialog do not close it.
        instance.setCanceledOnTouchOutside(false);
        return instance;
    }

    /**
     * Sets the progress message from a string resource.
     *
     * @param messageResId string resource id
     */
    public static void setMessageResId(int messageResId) {
        // Looks up the message view with another module's id; if the layout has no such view, the
        // text is not set. Calling before showProgress throws NullPointerException.
        TextView label = instance.findViewById(cn.com.broadlink.bleconfig.R.id.message);
        if (label != null) {
            label.setText(messageResId);
        }
    }

    /**
     * Sets the progress message from a string.
     *
     * @param messageText message text
     */
    public static void setMessageText(String messageText) {
        // Same lookup as setMessageResId; nothing changes when the label is missing.
        TextView label = instance.findViewById(cn.com.broadlink.bleconfig.R.id.message);
        if (label != null) {
            label.setText(messageText);
        }
    }
}
