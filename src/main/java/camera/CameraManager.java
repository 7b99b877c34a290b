/*
 * Wraps one OpenCamera behind synchronized methods, so every thread sees the same camera and
 * previewing flag. The calls go in order: openCamera, startPreview, then one requestPreviewFrame
 * per wanted frame, with the frame delivered to a Handler. stopPreview and closeCamera undo the
 * first two. A call made in the wrong state does nothing, so repeated calls are harmless.
 */
package camera;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import camera.open.OpenCamera;

import java.io.IOException;

/**
 * The scan screen's camera: opens and closes it, runs its preview, hands single preview frames to
 * the decoder and tells where on the screen the scan frame is.
 */
public final class CameraManager {
    public final Context context;
    /**
     * Null while closed; openCamera sets it and closeCamera clears it.
     */
    public OpenCamera camera;
    /**
     * Makes start and stop act once per change, so a second startPreview while previewing does
     * nothing.
     */
    public boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = OpenCamera.open();
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            camera.release();
            // Clearing previewing together with the camera keeps a newly opened camera from being
            // treated as already previewing.
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what, with width and height as args. */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // One-shot: only the next frame is delivered, so the decoder must ask again for each
            // further frame.
            camera.setOneShotPreviewCallback((data, width, height) ->
                    handler.obtainMessage(what, width, height, data).sendToTarget());
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            camera.setTorch(on);
        }
    }

    /** The square in the middle of the screen, five eighths of its shorter side, to put a code in. */
    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 screen gives size 675, left 202 and top 622.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        int left = (metrics.widthPixels - size) / 2;
        int top = (metrics.heightPixels - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }
}
