package app.ui.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import barcode.scan.ScanResultListener;
import cache.DiskCachePolicy;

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
    public void restartPreview() {
        // The handler may be null before decoding is set up, and then no restart is scheduled.
        Handler handler = activity.decodeHandler;
        if (handler != null) {
            // The preview restarts one second later rather than at once.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
    }

    /**
     * Loads the image at path as a Bitmap with disk caching off. QrCodeBitmapTarget decodes it
     * once loaded.
     */
    public void decodeFromPath(String path) {
        // 从图片路径解码二维码 - 使用 Glide 加载位图
        CommonQrCodeScanActivity act = this.activity;
        com.bumptech.glide.n_2 requestManager = com.bumptech.glide.b_2.a(act).e.c(act);
        Context context = requestManager.b;
        com.bumptech.glide.b_2 glide = requestManager.a;
        com.bumptech.glide.l_2 request = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) new com.bumptech.glide.l_2(glide,
                requestManager, Bitmap.class, context).a(com.bumptech.glide.n_2.k).x(new File(path)).o())
                .d(DiskCachePolicy.NONE);
        request.w(new QrCodeBitmapTarget(act), request);
    }
}
