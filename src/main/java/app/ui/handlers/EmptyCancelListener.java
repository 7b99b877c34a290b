/*
 * Dialog cancel listener with an empty body, so cancelling triggers no extra action.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Nothing to do when the dialog is cancelled.
    }
}
