/*
 * Stand-in for the image library's loader (can't be had here): loads a local image file with
 * BitmapFactory into a view (an ImageView's image, else the background) or hands it to the
 * callback, at once on the calling thread, and keeps loaded images in memory by path until the
 * path's cache is cleared.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {
    private final Context context;
    private final Map<String, Bitmap> cache = new HashMap<>();

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void display(View container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        Bitmap bitmap = cache.get(uri);
        BitmapLoadFrom from = BitmapLoadFrom.MEMORY_CACHE;
        // Only a path to an existing local file loads; an http URL fails here, whereas xUtils
        // would download it.
        if (bitmap == null && uri != null && new File(uri).isFile()) {
            bitmap = BitmapFactory.decodeFile(uri);
            from = BitmapLoadFrom.FILE;
            if (bitmap != null) {
                cache.put(uri, bitmap);
            }
        }
        if (callBack != null) {
            if (bitmap == null) {
                callBack.onLoadFailed(container, uri, null);
            } else {
                callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), from);
            }
        } else if (bitmap != null && container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else if (bitmap != null) {
            container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    public void clearCache(String uri) {
        cache.remove(uri);
    }

    public void clearMemoryCache(String uri) {
        cache.remove(uri);
    }
}
