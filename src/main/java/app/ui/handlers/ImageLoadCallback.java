/*
 * Applies a loaded bitmap to a view, or a fallback when loading fails, with the flag choosing how.
 * Flags 0 to 2 set the bitmap as the view's background. Flag 3 sets a rounded copy as the
 * background, and flag 4 sets a rounded copy as an ImageView's image. Any other value sets the
 * bitmap unchanged as an ImageView's image. On failure, flags 0 to 4 fall back to btn_rm_selector
 * as the background, and other values show err_no_device in the ImageView.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;

/**
 * Call back class to load images.
 */
public final class ImageLoadCallback extends BitmapLoadCallBack {
    /**
     * Values other than 0 to 4 cast the container to ImageView, so for those values the container
     * must be one or a ClassCastException follows.
     */
    public final int flag;

    public ImageLoadCallback(int flag) {
        this.flag = flag;
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
            BitmapDisplayConfig config, BitmapLoadFrom from) {
        switch (flag) {
            case 0:
                container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                break;

            case 1:
                container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                break;

            case 2:
                container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                break;

            case 3:
                // toRoundBitmap rounds the image before it is wrapped, so ButtonListAdapter's
                // icons appear rounded.
                container.setBackgroundDrawable(new BitmapDrawable(
                		AppUtils.toRoundBitmap(bitmap)));
                break;

            case 4:
                ((ImageView) container).setImageBitmap(
                		AppUtils.toRoundBitmap(bitmap));
                break;

            default:
                ((ImageView) container).setImageBitmap(bitmap);
                break;
        }
    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {
        switch (flag) {
            case 0:
                container.setBackgroundResource(R.drawable.btn_rm_selector);
                break;

            case 1:
                container.setBackgroundResource(R.drawable.btn_rm_selector);
                break;

            case 2:
                container.setBackgroundResource(R.drawable.btn_rm_selector);
                break;

            case 3:
                container.setBackgroundResource(R.drawable.btn_rm_selector);
                break;

            case 4:
                container.setBackgroundResource(R.drawable.btn_rm_selector);
                break;

            default:
                ((ImageView) container).setImageResource(R.drawable.err_no_device);
                break;
        }
    }
}
