/*
 * Routes the home screen's buttons by mode: open the more-functions screen, pick a country and
 * city for a result, or switch tabs with true for mode 2 and false for any other mode.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.lorlalin.smarthome.activity.HomePageActivity;
import com.lorlalin.smarthome.activity.MoreFuncAcitivity;
import com.lorlalin.smarthome.activity.SelectCountryAndCityActivity;

/**
 * Click listener for HomePageActivity:
 *  - mode 0: open MoreFuncAcitivity
 *  - mode 1: open SelectCountryAndCityActivity for result
 *  - mode 2: switchTab(true)
 *  - other modes: switchTab(false)
 */
public final class HomePageClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction; values above 2 behave like the last branch.
     */
    public final int mode;
    public final HomePageActivity activity;

    public HomePageClickHandler(HomePageActivity activityIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        HomePageActivity activity = this.activity;
        switch (mode) {
            case 0: {
                activity.startActivity(new Intent(activity, MoreFuncAcitivity.class));
                break;
            }
            case 1: {
                Intent intent = new Intent();
                // The intent is built from activity.currentActivity, while the result returns to
                // this activity's onActivityResult under request code 1001.
                intent.setClass(activity.currentActivity, SelectCountryAndCityActivity.class);
                activity.startActivityForResult(intent, 1001);
                break;
            }
            case 2: {
                activity.switchTab(true);
                break;
            }
            default: {
                activity.switchTab(false);
                break;
            }
        }
    }
}
