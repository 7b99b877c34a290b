/*
 * On a pull-to-refresh gesture, reloads the family's room data through a background task whose
 * result goes to HomePageLoadCallback, then asks the home page to refresh its location.
 */
package app.ui.handlers;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.net.BLFamilyUtils;

// 家居房间/情景页面 - 下拉刷新监听器
public final class HomePageRefreshListener implements PullToRefreshBase.OnRefreshListener {

    public final HomePageActivity activity;

    public HomePageRefreshListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        HomePageActivity act = this.activity;
        // executeOnExecutor returns at once, so refreshLocation below runs while the room task may
        // still be loading; the task receives an empty parameter array.
        new BLFamilyUtils.GetFamilyRoomInfoTask(act.activity, false, new HomePageLoadCallback(act))
                .executeOnExecutor(BaseApplication.executor, new String[0]);
        act.refreshLocation(true);
    }
}
