/*
 * Bridges the scanner's result listener to the scan activity. On confirm, onConfirm schedules a
 * camera preview restart. decodeFromPath loads an image file as a bitmap through Glide and hands
 * it to QrCodeBitmapTarget for decoding.
 */
package app.ui.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import barcode.scan.ScanResultListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.CommonQrCodeScanActivity;

import java.io.File;

// 二维码扫描回调 - 重新开启预览 / 从图片路径解码
public final class QrCodeScanCallback implements ScanResultListener {

    public final CommonQrCodeScanActivity activity;

    public QrCodeScanCallback(CommonQrCodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The handler may be null. In that case the preview is not restarted.
        Handler handler = activity.decodeHandler;
        if (handler != null) {
            // The restart_preview message is delivered after one second.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
    }

    public void decodeFromPath(String path) {
        // 从图片路径解码二维码 - 使用 Glide 加载位图
        CommonQrCodeScanActivity act = this.activity;
        // Disk caching is turned off, so the file at the path is read and decoded again on each
        // call rather than served from Glide's cache.
        RequestBuilder<Bitmap> request = Glide.with(act).asBitmap().load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(new QrCodeBitmapTarget(act));
    }
}
