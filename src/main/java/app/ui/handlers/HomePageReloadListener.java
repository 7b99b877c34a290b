/*
 * Handles a pull-to-refresh by starting the family room info task on the shared BaseApplication
 * executor, then asking the home page to refresh its location.
 */
package app.ui.handlers;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.net.BLFamilyUtils;

// 首页 - 下拉刷新监听器（与 HomePageRefreshListener 逻辑相同）
public final class HomePageReloadListener implements PullToRefreshBase.OnRefreshListener {

    public final HomePageActivity activity;

    public HomePageReloadListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        HomePageActivity act = this.activity;
        // The task is asynchronous and hands its results to a new HomePageLoadCallback for the
        // same activity; the location refresh on the next step does not wait for it.
        new BLFamilyUtils.GetFamilyRoomInfoTask(act.activity, false, new HomePageLoadCallback(act))
                .executeOnExecutor(BaseApplication.executor, new String[0]);
        act.refreshLocation(true);
    }
}
