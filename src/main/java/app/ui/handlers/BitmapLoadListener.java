/*
 * Receives the outcome of xUtils bitmap loads for several remote-control screens, with the branch
 * chosen by a mode fixed at construction. On success, mode 0 sets the loaded bitmap as the
 * container's background. The other modes pass it to CommonUtils.setIconDrawable as the icon of a
 * TextView on RmSoundActivity, RmTvActivity, SelectRmSoundActivity or SelectRmTvActivity. On
 * failure, each mode falls back to a packaged selector chosen from the hosting activity's skin or
 * theme field: 0 picks the white variant and any other value the black one. The activity passed in
 * must match the mode, because each branch casts it to one concrete type.
 */
package app.ui.handlers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmEditCoustomButtonActivity;
import com.lorlalin.smarthome.activity.RmSoundActivity;
import com.lorlalin.smarthome.activity.RmTvActivity;
import com.lorlalin.smarthome.activity.SelectRmSoundActivity;
import com.lorlalin.smarthome.activity.SelectRmTvActivity;
import com.lorlalin.smarthome.common.CommonUtils;

public final class BitmapLoadListener extends BitmapLoadCallBack<View>
{
    /**
     * Chooses both the activity type expected and how the view is dressed. If it does not match
     * the activity given, the first callback fails with ClassCastException.
     */
    public final int mode;
    public final Activity activity;

    public BitmapLoadListener(Activity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        Drawable drawable;
        switch (mode) {
            case 0:
                // The single-argument BitmapDrawable constructor is deprecated, which is why the
                // warning is suppressed. It builds the drawable without Resources, so no target
                // density is taken from the screen.
                container.setBackgroundDrawable(new BitmapDrawable(bitmap));
                break;
            case 1: {
                drawable = new BitmapDrawable(bitmap);
                RmSoundActivity activity2 = (RmSoundActivity) activity;
                TextView translFuncView = (TextView) container;
                CommonUtils.setIconDrawable(activity2, translFuncView, drawable);
                break;
            }
            case 2: {
                drawable = new BitmapDrawable(bitmap);
                RmTvActivity activity2 = (RmTvActivity) activity;
                TextView translFuncView = (TextView) container;
                CommonUtils.setIconDrawable(activity2, translFuncView, drawable);
                break;
            }
            case 3: {
                drawable = new BitmapDrawable(bitmap);
                SelectRmSoundActivity activity2 = (SelectRmSoundActivity) activity;
                TextView translFuncView = (TextView) container;
                CommonUtils.setIconDrawable(activity2, translFuncView, drawable);
                break;
            }
            // The default branch covers 4 and any other unlisted value, and treats them all as the
            // SelectRmTvActivity screen.
            default: {
                drawable = new BitmapDrawable(bitmap);
                SelectRmTvActivity activity2 = (SelectRmTvActivity) activity;
                TextView dummyView = (TextView) container;
                CommonUtils.setIconDrawable(activity2, dummyView, drawable);
                break;
            }
        }

    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onLoadFailed(View view, String uri, Drawable drawable) {
        Drawable drawable1;
        switch (mode) {
            case 0: {
                // Like the success path for mode 0, the failure path replaces the view's
                // background rather than setting an icon.
                RmEditCoustomButtonActivity activity2 = (RmEditCoustomButtonActivity) activity;
                // Types 3 and 4 use the TV button skin
                if (activity2.subRmData.getType() == 3 || activity2.subRmData.getType() == 4) {
                    // Example: type 3 with tvSkin 0 gets the white TV selector, and type 4 with
                    // tvSkin 2 gets the black one. Type 1 gets btn_rm_selector whatever the skin.
                    int skin = activity2.tvSkin;
                    if (skin == 0)
                    {
                        view.setBackgroundResource(R.drawable.btn_tv_common_white_selector);
                        break;
                    }
                    else {
                        view.setBackgroundResource(R.drawable.btn_tv_common_black_selector);
                        break;
                    }
                }
                else {
                    view.setBackgroundResource(R.drawable.btn_rm_selector);
                    break;
                }
            }

            case 1: {
                RmSoundActivity activity2 = (RmSoundActivity) activity;
                // Each screen keeps its theme in a field with a different name (themeMode, mode,
                // themeType, skinMode). All of them are read the same way: 0 means white, anything
                // else means black.
                int themeMode = activity2.themeMode;
                TextView textView = (TextView) view;
                if (themeMode == 0) {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_white_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
                else {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_black_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
            }



            case 2: {
                RmTvActivity activity2 = (RmTvActivity) activity;
                // This is RmTvActivity's own mode field, separate from this listener's mode, which
                // chose the branch.
                int themeIndex = activity2.mode;
                TextView textView = (TextView) view;
                if (themeIndex == 0) {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_white_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
                else {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_black_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
            }



            case 3: {
                SelectRmSoundActivity activity2 = (SelectRmSoundActivity) activity;
                int themeType = activity2.themeType;
                TextView textView = (TextView) view;
                if (themeType == 0) {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_white_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
                else {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_black_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
            }



            // As on the success path, every mode above 3 lands here and expects a
            // SelectRmTvActivity.
            default: {
                SelectRmTvActivity activity2 = (SelectRmTvActivity) activity;
                int skinMode = activity2.skinMode;
                TextView textView = (TextView) view;
                if (skinMode == 0) {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_white_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
                else {
                    drawable1 = activity2.getResources().getDrawable(R.drawable.btn_tv_common_black_selector);
                    CommonUtils.setIconDrawable(activity2, textView, drawable1);
                    break;
                }
            }

        }
    }
}
