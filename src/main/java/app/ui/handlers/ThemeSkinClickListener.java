package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.ThemeManageActivity;
import com.lorlalin.smarthome.common.CommonUtils;

// 主题设置页面 - 皮肤按钮统一点击监听器
public final class ThemeSkinClickListener implements View.OnClickListener {

    public final int mode;
    public final ThemeManageActivity activity;

    /**
     * Mode 0 previews the skin on the current page. Any other value saves it and closes the
     * screen.
     */
    public ThemeSkinClickListener(ThemeManageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: { // 预览按钮 - 显示当前选中的主题
                int selected = activity.viewPager.getCurrentItem();
                // The pager position indexes backgrounds directly, so the pager needs exactly
                // one page per background.
                int resId = activity.backgrounds[selected];
                activity.bodyBackground.setBackgroundResource(resId);
                break;
            }
            default: { // 确定按钮 - 保存主题并返回
                SharedPreferences prefs = activity.getSharedPreferences("lorlalin", Context.MODE_PRIVATE);
                int selectedItem = activity.viewPager.getCurrentItem();
                // The page index is what gets saved as "skin", not a resource id. Reordering
                // backgrounds changes what saved values mean. commit() writes synchronously
                // before the activity finishes.
                prefs.edit().putInt("skin", selectedItem).commit();
                CommonUtils.showToast(activity, activity.getString(R.string.modify_success));
                activity.finish();
                break;
            }
        }
    }
}
