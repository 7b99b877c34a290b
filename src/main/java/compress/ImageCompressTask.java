/*
 * compress decodes the source with bitmapConfig and writes it with compressFormat at quality to a
 * new file in the same folder. It then posts the chosen file to handler as message 0. It runs on
 * the caller's thread, and every field must be set before the first call.
 */
package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.bumptech.glide.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller copy of a picture that is too large to read as it is: decoded with bitmapConfig
 * and written with compressFormat at quality next to it. The file to use (the original when the copy
 * fails) goes to handler, whose CompressCallback hands it to callback.
 */
public final class ImageCompressTask {
    public int quality;
    public Bitmap.CompressFormat compressFormat;
    public Bitmap.Config bitmapConfig;
    public FileCallback callback;
    public Handler handler;

    public void compress(File source) {
        // Starts as the source, so a failed decode, open or compress still delivers a readable
        // file.
        File result = source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap != null) {
            // For example, /pics/a.jpg is written to /pics/compressed_a.jpg, replacing any earlier
            // copy of that name.
            File target = new File(source.getParentFile(), "compressed_" + source.getName());
            try (FileOutputStream out = new FileOutputStream(target)) {
                // Quality runs from 0 to 100 and is ignored for PNG; a false return keeps the
                // original as the result.
                if (bitmap.compress(compressFormat, quality, out)) {
                    result = target;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        handler.sendMessage(handler.obtainMessage(0, result));
    }
}
