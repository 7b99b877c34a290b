/*
 * Handles the three buttons of the crop screen, chosen by mode: close the screen, rotate the crop
 * view by 90 degrees, or save the current crop. Saving compresses the cropped bitmap to PNG in
 * memory, writes it under AppUtils.deviceNameC and returns the file path to the caller under the
 * "data" extra.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lorlalin.smarthome.activity.CropActivity;
import com.lorlalin.smarthome.common.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Click listener for CropActivity:
 *  - mode 0: finish()
 *  - mode 1: cropImageView.rotateImage(90)
 *  - other modes: save the cropped image as PNG and return its path in the result intent
 */
public final class CropClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction; 0 and 1 pick close and rotate, and any other value picks save.
     */
    public final int mode;
    public final CropActivity activity;

    public CropClickHandler(CropActivity activityIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                activity.cropImageView.rotateImage(90);
                break;
            }
            default: {
                try {
                    // The file name is the current millisecond time, so each save usually gets a
                    // new file rather than replacing an earlier crop.
                    String icon = AppUtils.deviceNameC + File.separator + System.currentTimeMillis() + ".png";
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // PNG is lossless, so Bitmap.compress ignores the quality argument of 0 here.
                    activity.cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 0, baos);
                    File file = new File(icon);
                    AppUtils.writeBytesToFile(baos.toByteArray(), file);

                    Intent intent = new Intent();
                    intent.putExtra("data", icon);
                    activity.setResult(Activity.RESULT_OK, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both a successful save and a failed one, so the save button always
                // closes the screen.
                activity.finish();
                break;
            }
        }
    }
}
