/*
 * The work is done in onDebouncedClick, which the DebouncedClickListener base calls. Both kinds
 * end in the scan activity: one directly through handleResult, the other through its activity
 * result.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.CommonQrCodeScanActivity;

import app.model.DebouncedClickListener;

/**
 * Other ways to give the scan screen a code: kind 0 types the code in, kind 1 picks a picture of
 * it from the gallery (request 2, read by the picture helper).
 */
public final class PictureSelectClickListener extends DebouncedClickListener {
    public final CommonQrCodeScanActivity activity;
    public final int kind;

    public PictureSelectClickListener(CommonQrCodeScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (kind == 0) {
            EditText input = new EditText(activity);
            // The typed text is trimmed before handleResult. There is no cancel button, and
            // dismissing the dialog another way sends nothing.
            new AlertDialog.Builder(activity).setView(input)
                    .setPositiveButton(R.string.common_confirm_button,
                            (dialog, which) -> activity.handleResult(input.getText().toString().trim()))
                    .show();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The activity's result handling must match request code 2 to pass the picked image
            // on.
            activity.startActivityForResult(intent, 2);
        }
    }
}
