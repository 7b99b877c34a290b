/*
 * Thin wrapper over AlertDialog.Builder. The setters configure the builder and show builds and
 * displays the dialog, so the setters must be called before show to take effect. The confirm
 * button calls the ScanResultListener's onConfirm. The cancel button only closes the dialog.
 */
package app.prompt;

import android.app.AlertDialog;
import android.content.Context;

import barcode.scan.ScanResultListener;

/**
 * A prompt with a message, a confirm button that runs a listener and a cancel button.
 */
public final class PermissionDialog {
    public final AlertDialog.Builder builder;

    public PermissionDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static PermissionDialog create(Context context) {
        return new PermissionDialog(context);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, ScanResultListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onConfirm());
    }

    public void setNegativeButton(String text) {
        builder.setNegativeButton(text, null);
    }

    public AlertDialog show() {
        return builder.show();
    }
}
