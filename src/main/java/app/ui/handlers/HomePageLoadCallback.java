/*
 * Serves two home-screen callbacks: a load result that either refreshes the screen data or, on
 * failure, ends both list refreshes and shows a network error toast, and a position click where
 * only position 0 opens the app store.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.net.LoadingTaskCallBack;
import app.model.PositionClickListener;

/**
 * Callbacks for HomePageActivity:
 *   LoadingTaskCallBack: on success → refreshData(); on failure → stop refreshing and show network error
 *   PositionClickListener: position 0 → open app store
 */
public final class HomePageLoadCallback implements LoadingTaskCallBack, PositionClickListener {
    public final HomePageActivity activity;

    public HomePageLoadCallback(HomePageActivity activityIn) {
        this.activity = activityIn;
    }

    @Override
    public void onClick(int position) {
        // Any other position is ignored.
        if (position == 0) {
            CommonUtils.openAppStore(activity);
        }
    }

    @Override
    public void onResult(Object list) {
        HomePageActivity activity = this.activity;
        // Any non-null result counts as success; its contents are not read here.
        if (list != null) {
            activity.refreshData();
        } else {
            // Both pull-to-refresh lists are stopped so their indicators do not stay on after a
            // failed load.
            activity.roomListView.onRefreshComplete();
            activity.shareListView.onRefreshComplete();
            AppUtils.showToast(activity.activity, R.string.err_network);
        }
    }
}
