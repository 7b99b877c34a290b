/*
 * Turns a picked or captured picture into a file no larger than a size limit and hands it on
 * through a callback. onPictureSelected finds the picture in one of three ways: outputFile when
 * requestCode is 1, a background RxJava load from the Uri on Android 10 and later, or a path read
 * from the Uri on older releases. Paths pass through loadPicture into processPicture, which
 * measures the source in kilobytes. It then returns the file unchanged or starts JPEG compression
 * on a new thread.
 */
package com.lorlalin.smarthome.logic;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.loader.content.UriCallable;

import compress.CompressCallback;
import compress.ImageCompressTask;

import com.bumptech.glide.FileCallback;
import com.lorlalin.smarthome.BaseApplication;

import app.ui.handlers.QrCodeScanCallback;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import support.ObjectPool;

import app.sharing.PictureFileCallback;
import app.sharing.SharingConfig;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import app.runnable.StatusRunnable;

public class PictureSelectHelper implements LifecycleObserver {

    public File tempFile;
    /**
     * Must be set before onPictureSelected is called with requestCode 1, because that branch reads
     * its path with no null check.
     */
    public File outputFile;
    public Disposable subscription;
    public QrCodeScanCallback listener;

    public AppCompatActivity activity;

    public final void onPictureSelected(Uri imageUri, Uri mPictureUri, int requestCode) {
        // With no listener nothing is loaded, so a result that arrives after the listener is
        // cleared is dropped.
        if (listener == null) {
            return;
        }
        if (requestCode == 1) {
            loadPicture(outputFile.getPath());
        } else if (Build.VERSION.SDK_INT >= 29) {
            UriCallable uriCallable = new UriCallable(this, imageUri);
            ObjectPool consumer = new ObjectPool(7, this);
            // The callable runs on the IO scheduler and its result reaches the consumer on the
            // main thread; the Disposable is kept for onViewRecycle.
            subscription = Single.fromCallable(uriCallable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
        } else {
            String imagePath;
            if ("file".equals(imageUri.getScheme())) {
                imagePath = imageUri.getPath();
            } else {
                Activity context = this.activity;
                imagePath = null;
                try {
                    // For a non-file Uri the path comes from the _data column of the first row; a
                    // failed query or a missing column leaves imagePath null, which loadPicture
                    // ignores.
                    Cursor cursor = context.managedQuery(imageUri, new String[]{"_data"}, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();
                    imagePath = cursor.getString(columnIndex);
                } catch (Exception e) {
                    // 无法解析时路径保持为null
                }
            }

            loadPicture(imagePath);
        }
    }

    public final void loadPicture(String srcPath) {
        if (listener != null && srcPath != null) {
            processPicture(srcPath, 1024, new PictureFileCallback(this, 1));
        }
    }

    public final void processPicture(String srcPath, int maxSize, FileCallback callback) {
        int config = SharingConfig.value;
        // 网络地址取响应头中的长度，本地路径取文件大小
        long len = -1L;
        measure:
        {
            // A URL-like path is sized from the Content-Length of a 200 response, and identity
            // encoding keeps compression from hiding the real size. A non-200 reply breaks out
            // with len still -1, while an IOException falls through to the local-file check.
            if (srcPath.matches("[a-zA-z]+://[^\\s]*")) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(srcPath).openConnection();
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();
                    if (connection.getResponseCode() == 200) {
                        len = connection.getContentLength();
                    }
                    break measure;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            File file = null;
            // A File is built only when the path has a non-whitespace character, so a blank path
            // leaves len at -1.
            for (int i = 0; i < srcPath.length(); i++) {
                if (!Character.isWhitespace(srcPath.charAt(i))) {
                    file = new File(srcPath);
                    break;
                }
            }
            if (file != null && file.exists() && file.isFile()) {
                len = file.length();
            }
        }
        // Sizes are compared in whole kilobytes: 512000 bytes gives 500, below 1024, so the file
        // is passed through; 2097152 bytes gives 2048 and is compressed. An unknown size of -1
        // gives 0 and is always passed through.
        if (len / 1024 < maxSize) {
            callback.onFileReady(new File(srcPath));
        } else {
            File file = new File(srcPath);
            ImageCompressTask task = new ImageCompressTask();
            task.quality = 80;
            task.compressFormat = Bitmap.CompressFormat.JPEG;
            task.bitmapConfig = Bitmap.Config.ARGB_8888;
            task.quality = 90;
            task.compressFormat = Bitmap.CompressFormat.JPEG;
            task.bitmapConfig = Bitmap.Config.RGB_565;
            task.callback = callback;
            task.handler = new Handler(new CompressCallback(0, task));
            new Thread(new StatusRunnable(1, task, file)).start();
        }
    }

    public static String getAppString(PictureSelectHelper helper, int resId) {
        Context context = BaseApplication.instance;
        return context.getString(resId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onViewRecycle() {
        // Disposing keeps the main-thread consumer from running after destruction.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

}
