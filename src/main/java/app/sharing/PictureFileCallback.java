/*
 * Receives the file a picked picture resolved to and hands its path to the picture helper's
 * listener for decoding.
 */
package app.sharing;

import com.bumptech.glide.FileCallback;
import com.lorlalin.smarthome.logic.PictureSelectHelper;

import java.io.File;

/**
 * Kind 1: a picked picture is handed to the helper's listener, which reads a QR code from it.
 */
public final class PictureFileCallback implements FileCallback {
    public final PictureSelectHelper helper;
    public final int kind;

    public PictureFileCallback(PictureSelectHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onFileReady(File file) {
        // With no listener set, the file is dropped and nothing is decoded.
        if (helper.listener != null) {
            helper.listener.decodeFromPath(file.getPath());
        }
    }
}
