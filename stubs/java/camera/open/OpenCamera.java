/*
 * Stand-in for the phone's back camera (none can be had here): it "films" one image file, named by
 * the system property standin.camera.image, and gives each preview frame as the camera would, in
 * NV21 (the luminance plane of the image, then neutral colour). Without that property there is no
 * camera and open() fails as a missing camera does.
 */
package camera.open;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class OpenCamera {
    public final int width;
    public final int height;
    private final byte[] frame;
    private boolean previewing;
    private boolean torch;

    private OpenCamera(BufferedImage image) {
        width = image.getWidth();
        height = image.getHeight();
        frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                frame[y * width + x] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
            }
        }
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
    }

    public static OpenCamera open() throws IOException {
        String path = System.getProperty("standin.camera.image");
        BufferedImage image = path == null ? null : ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("no camera");
        }
        return new OpenCamera(image);
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /** Takes the next preview frame, as a phone camera does at about 15 frames a second. */
    public interface FrameCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    /** The next frame goes to callback on the camera's own thread, while the preview runs. */
    public void setOneShotPreviewCallback(FrameCallback callback) {
        TIMER.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                byte[] data;
                synchronized (OpenCamera.this) {
                    data = previewing ? frame.clone() : null;
                }
                if (data != null) {
                    callback.onPreviewFrame(data, width, height);
                }
            }
        }, 66L);
    }

    private static final java.util.Timer TIMER = new java.util.Timer("standin-camera", true);

    public synchronized void setTorch(boolean on) {
        torch = on;
    }

    public synchronized boolean isTorchOn() {
        return torch;
    }

    public void release() {
        stopPreview();
    }
}
