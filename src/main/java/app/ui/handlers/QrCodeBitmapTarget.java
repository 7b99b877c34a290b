package app.ui.handlers;

import android.graphics.Bitmap;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.CommonQrCodeScanActivity;
import com.lorlalin.smarthome.common.AppUtils;

import barcode.common.PixelBinarizer;
import barcode.result.BarcodeReader;
import barcode.result.BinaryImage;
import barcode.result.ChecksumFailure;
import barcode.result.DecodeHints;
import barcode.result.FormatFailure;
import barcode.result.NotFound;
import barcode.result.PixelSource;
import barcode.result.Result;
import request.ImageRequest;
import target.LoadTarget;
import target.SizeCallback;
import util.Dimensions;

import java.util.Hashtable;

// 二维码扫描页面 - 位图加载完成后解码
public final class QrCodeBitmapTarget extends LoadTarget {

    public final CommonQrCodeScanActivity activity;
    public final int width;
    public final int height;

    public QrCodeBitmapTarget(CommonQrCodeScanActivity activity) {
        super();
        this.activity = activity;
        // Integer.MIN_VALUE is the original-size value the exception below refers to, so the
        // bitmap loads at full size.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;

        // The UTF-8 hint sets how text in the code is decoded.
        Hashtable hints = new Hashtable();
        hints.put(DecodeHints.CHARACTER_SET, "utf-8");

        int bitmapWidth = bitmap.getWidth();
        // The pixel buffer is width times height ARGB ints. A 1000×1000 image uses one million
        // ints.
        int[] pixels = new int[bitmap.getHeight() * bitmapWidth];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        PixelSource source = new PixelSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        BinaryImage binaryImage = new BinaryImage(new PixelBinarizer(source));
        BarcodeReader reader = new BarcodeReader();

        Result result;
        // Not found, checksum failure and format failure all end as null, so every failure shows
        // one invalid-code toast.
        try {
            result = reader.decode(binaryImage, hints);
        } catch (NotFound e) {
            e.printStackTrace();
            result = null;
        } catch (ChecksumFailure e) {
            e.printStackTrace();
            result = null;
        } catch (FormatFailure e) {
            e.printStackTrace();
            result = null;
        }

        CommonQrCodeScanActivity act = this.activity;
        if (result != null) {
            act.handleResult(result.text);
        } else {
            AppUtils.showToast(act, act.getString(R.string.common_device_invalid_qrcode_barcode));
        }
    }

    @Override
    public void getSize(SizeCallback callback) {
        int width = this.width;
        int height = this.height;
        // Sizes must both be positive or both be original size. Otherwise the load fails here
        // before any request is made.
        if (!Dimensions.isValid(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height + ", either provide dimensions in the constructor or call override()");
        }
        ((ImageRequest) callback).onSizeReady(width, height);
    }

    /**
     * Nothing is kept from getSize, so there is nothing to remove.
     */
    @Override
    public void removeCallback(SizeCallback callback) {
        // 无需移除回调 - 本实现为空
    }
}
