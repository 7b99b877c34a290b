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

import app.aircon.timer.DispatchCallback;

import observer.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import pool.ObjectPool;

import app.sharing.PictureFileCallback;
import app.sharing.SharingConfig;

import schedulers.Schedulers;

import scheduler.Scheduler;

import mainthread.AndroidSchedulers;
import mainthread.MainScheduler;

import checks.Preconditions;

import helpers.DialogHelper;

import operators.ObserveOnOperator;
import operators.ObserveSubscriber;

import disposable.Disposable;

import disposal.Disposables;
import disposal.SubscriberRef;

import runnable.StatusRunnable;

public class PictureSelectHelper implements LifecycleObserver {

    public File tempFile;
    public File outputFile;
    public ResultCallback subscription;
    public QrCodeScanCallback listener;

    public AppCompatActivity activity;

    public final void onPictureSelected(Uri imageUri, Uri mPictureUri, int requestCode) {
        if (listener == null) {
            return;
        }
        if (requestCode == 1) {
            loadPicture(outputFile.getPath());
        } else if (Build.VERSION.SDK_INT >= 29) {
            UriCallable uriCallable = new UriCallable(this, imageUri);
            DispatchCallback source = new DispatchCallback(24, uriCallable);
            Scheduler scheduler = Schedulers.io;
            Preconditions.requireNonNull(scheduler, "scheduler is null");
            MainScheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectPool consumer = new ObjectPool(7, this);
            ResultCallback observer = new ResultCallback(0, consumer);
            try {
                ObserveOnOperator observeOn = new ObserveOnOperator(observer, mainScheduler);
                try {
                    ObserveSubscriber subscribeOn = new ObserveSubscriber(observeOn, source);
                    observeOn.onSubscribe(subscribeOn);
                    Disposable scheduled = scheduler.scheduleDirect(subscribeOn);
                    SubscriberRef ref = subscribeOn.ref;
                    Disposables.replace(ref, scheduled);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    DialogHelper.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                DialogHelper.throwIfFatal(e);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(e);
                throw npe;
            }
            subscription = observer;
        } else {
            String imagePath;
            if ("file".equals(imageUri.getScheme())) {
                imagePath = imageUri.getPath();
            } else {
                Activity context = this.activity;
                imagePath = null;
                try {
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
        if (subscription != null && !subscription.isDisposed()) {
            Disposables.dispose(subscription);
            subscription = null;
        }
    }

}
