/*
 * Receives a bitmap loaded by Glide and decodes a QR code from it with ZXing. When decoding
 * succeeds, the text goes to the scan activity's handleResult; when it fails, a toast is shown
 * instead. Glide first calls getSize, which reports the size fixed in the constructor, and only
 * then delivers the bitmap to onResourceReady. Only one request size is ever reported, so there
 * are no pending size callbacks to track.
 */
package app.ui.handlers;

import android.graphics.Bitmap;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.CommonQrCodeScanActivity;
import com.lorlalin.smarthome.common.AppUtils;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.Hashtable;
import com.bumptech.glide.util.Util;

// 二维码扫描页面 - 位图加载完成后解码
public final class QrCodeBitmapTarget extends BaseTarget<Bitmap> {

    /**
     * The scan page that receives either the decoded text or the invalid-code toast.
     */
    public final CommonQrCodeScanActivity activity;
    public final int width;
    public final int height;

    public QrCodeBitmapTarget(CommonQrCodeScanActivity activity) {
        super();
        this.activity = activity;
        // Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL, so the bitmap is
        // requested at its full size and not scaled down before decoding.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;

        Hashtable hints = new Hashtable();
        // Decodes the QR payload as UTF-8 text.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        int bitmapWidth = bitmap.getWidth();
        // One ARGB int per pixel, laid out row by row with a stride equal to the width. For
        // example, a 200x100 bitmap fills 20000 entries.
        int[] pixels = new int[bitmap.getHeight() * bitmapWidth];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // The luminance source turns the ARGB pixels into grey levels, and HybridBinarizer turns
        // those into black and white for the reader.
        BinaryBitmap binaryImage = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();

        Result result;
        // Each of the three decode failures (no code found, bad checksum, bad format) leaves
        // result null. All of them lead to the same toast below.
        try {
            result = reader.decode(binaryImage, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
            result = null;
        } catch (ChecksumException e) {
            e.printStackTrace();
            result = null;
        } catch (FormatException e) {
            e.printStackTrace();
            result = null;
        }

        CommonQrCodeScanActivity act = this.activity;
        if (result != null) {
            act.handleResult(result.getText());
        } else {
            AppUtils.showToast(act, act.getString(R.string.common_device_invalid_qrcode_barcode));
        }
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        // With both values set to SIZE_ORIGINAL, isValidDimensions accepts them and the size is
        // reported straight to the request.
        int width = this.width;
        int height = this.height;
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height + ", either provide dimensions in the constructor or call override()");
        }
        ((SingleRequest) callback).onSizeReady(width, height);
    }

    /**
     * getSize answers synchronously, so no callback is ever left waiting to be removed.
     */
    @Override
    public void removeCallback(SizeReadyCallback callback) {
        // 无需移除回调 - 本实现为空
    }
}
