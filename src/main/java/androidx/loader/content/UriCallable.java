/*
 * Creates a new file in the activity's cache directory, copies the content stream of uri into it
 * with PermissionUtils.writeStreamToFile, and returns the file's path; any I/O failure comes out
 * of call.
 */
package androidx.loader.content;

import android.net.Uri;

import app.sharing.PermissionUtils;
import com.lorlalin.smarthome.logic.PictureSelectHelper;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Copies a picked picture, which newer systems only give as a content address, into a new file of
 * the app's cache and returns the copy's path: each pick has its own path, so the picture loaded is
 * the one picked.
 */
public final class UriCallable implements Callable<String> {
    public final PictureSelectHelper helper;
    public final Uri uri;

    public UriCallable(PictureSelectHelper helper, Uri uri) {
        this.helper = helper;
        this.uri = uri;
    }

    @Override
    public String call() throws Exception {
        // createTempFile adds a generated part to the prefix so each call gets its own file; the
        // null suffix gives ".tmp".
        File file = File.createTempFile("picked_picture", null, helper.activity.getCacheDir());
        PermissionUtils.writeStreamToFile(file, helper.activity.getContentResolver().openInputStream(uri));
        return file.getPath();
    }
}
