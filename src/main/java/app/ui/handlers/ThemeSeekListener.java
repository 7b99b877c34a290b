/*
 * Reacts to page selection in a ViewPager, based on the constructor's mode. Mode 0 shows the
 * matching theme name on ThemeManageActivity, mode 1 moves the purifier's page indicator, and any
 * other mode moves the heater's. Scroll callbacks are ignored.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.ThemeManageActivity;
import app.aircon.timer.HeaterPanel;
import app.aircon.timer.PurifierViewHolder;
import androidx.viewpager.widget.ViewPager;

// 页面切换监听器 - 更新主题名称或页码指示器
public final class ThemeSeekListener implements ViewPager.OnPageChangeListener {

    public final int mode;
    public final Object target;

    public ThemeSeekListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑动中回调 - 本实现为空
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滑动状态变化回调 - 本实现为空
    }

    @Override
    public void onPageSelected(int position) {
        switch (mode) {
            case 0: {
                ThemeManageActivity act = (ThemeManageActivity) target;
                // The page position indexes themeNames directly, so the array needs at least as
                // many entries as there are pages.
                act.themeNameLabel.setText(act.themeNames[position]);
                break;
            }
            case 1: {
                ((PurifierViewHolder) target).pageIndicator.setSeletion(position);
                break;
            }
            // Every mode other than 0 and 1 is treated as a HeaterPanel, so the target must be
            // one.
            default: {
                ((HeaterPanel) target).pageIndicator.setSeletion(position);
                break;
            }
        }
    }
}
