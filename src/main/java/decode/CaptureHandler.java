/*
 * Main-thread handler that drives a scan loop. restartPreviewAndDecode asks cameraManager for one
 * preview frame, which goes to decodeHandler and is decoded on the decode thread. The decode
 * thread posts back either decode_succeeded or DECODE_FAILED. A failure asks for the next frame
 * only while scanning is true, so at most one frame is being handled at a time. A success stops
 * the loop until restart_preview arrives, and quitSynchronously ends the thread and drops any
 * queued replies.
 */
package decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import camera.CameraManager;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.CaptureBaseActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan of the capture screen: preview frames are decoded on a thread of their own, one at
 * a time, until a code of the wanted formats is read; its text then goes to the screen
 * (decode_succeeded). restart_preview scans again.
 */
public final class CaptureHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    public final CaptureBaseActivity activity;
    public final CameraManager cameraManager;
    /**
     * Used only from decode, which runs on the single decode thread, one message at a time.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    public final HandlerThread decodeThread = new HandlerThread("decode");
    public final Handler decodeHandler;
    public boolean scanning;

    public CaptureHandler(CaptureBaseActivity activity, Collection<BarcodeFormat> formats, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting the reader to these formats makes each attempt faster and keeps it from
        // reporting codes of other types.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        decodeThread.start();
        // The decode method is the callback, and it returns true, so this Handler needs no
        // subclass.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        // Preview is started before the first frame is requested.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            scanning = false;
            activity.handleResult(((Result) message.obj).getText());
        } else if (message.what == DECODE_FAILED && scanning) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void restartPreviewAndDecode() {
        scanning = true;
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
    }

    /** On the decode thread: reads one frame, its luminance plane first in NV21. */
    private boolean decode(Message message) {
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        try {
            // Only the first width × height bytes, the Y plane, are read. A 640×480 NV21 frame has
            // 307200 luminance bytes before its colour data.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            obtainMessage(R.id.decode_succeeded, result).sendToTarget();
        } catch (ReaderException e) {
            sendEmptyMessage(DECODE_FAILED);
        } finally {
            // Clears the reader's state after every frame, whether or not it decoded, so the next
            // attempt starts fresh.
            reader.reset();
        }
        return true;
    }

    public void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for a decode in progress. Anything it posted is then removed
            // from the queue by the two calls below.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(DECODE_FAILED);
    }
}
