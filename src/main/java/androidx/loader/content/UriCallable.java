package androidx.loader.content;

import android.net.Uri;

import app.sharing.PermissionUtils;
import com.lorlalin.smarthome.logic.PictureSelectHelper;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Copies a picked picture, which newer systems only give as a content address, into the app's
 * cache and returns the copy's path.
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
        File file = new File(helper.activity.getCacheDir(), "picked_picture");
        PermissionUtils.writeStreamToFile(file, helper.activity.getContentResolver().openInputStream(uri));
        return file.getPath();
    }
}
