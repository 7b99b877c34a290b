/*
 * Handles the custom remote screen's taps by mode. Mode 0 hides the first-use layout and stores
 * false under the sub IR table id. Other modes take the tapped ButtonData from the view tag, save
 * it as the last key pressed, and highlight its name. Unless the guide is showing, the button then
 * sends its stored IR codes, or enters study mode when it has none so RmCustom2SaveCallback can
 * store the learned code.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustom2Activity;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.LastKeyDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.LastKey;

import java.sql.SQLException;
import java.util.List;

/**
 * Click listener for RmCustom2Activity:
 *  - mode 0: hide the first-in layout and store a false flag for the sub IR table
 *  - other modes: select the tapped button, update last-key, send its code or start study
 */
public final class RmCustom2ClickHandler implements View.OnClickListener {
    public final int mode;
    public final RmCustom2Activity activity;

    public RmCustom2ClickHandler(RmCustom2Activity activityIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        RmCustom2Activity activity = this.activity;

        switch (mode) {
            case 0: {
                activity.firstInLayout.setVisibility(View.GONE);
                PositionPrefs preferenceHelper = activity.preferenceHelper;
                long subIrTableId = activity.subIrTable.getId();
                // The preference key is the table id as a string, e.g. id 12 stores false under
                // "12"; commit writes it synchronously.
                SharedPreferences.Editor editor = preferenceHelper.prefs.edit();
                editor.putBoolean(String.valueOf(subIrTableId), false);
                editor.commit();
                break;
            }
            default: {
                // Each button view must carry its ButtonData as its tag, or this cast fails.
                ButtonData btnData = (ButtonData) v.getTag();

                TextView n = (TextView) v.findViewById(R.id.btn_name);

                try {
                    // update last-key to database
                    if (activity.lastKeyDao == null) {
                        activity.lastKeyDao = new LastKeyDao(activity.getDatabaseHelper());
                    }

                    // The LastKey row is created once per activity for the current table; later
                    // taps only change its button index.
                    if (activity.lastKey == null) {
                        activity.lastKey = new LastKey();
                        activity.lastKey.setSubIrId(activity.subIrTable.getId());
                    }
                    activity.lastKey.setButtonIndex(btnData.getIndex());
                    activity.lastKeyDao.createOrUpdate(activity.lastKey);

                    // change color
                    if (activity.selectedNameView != null) {
                        activity.selectedNameView.setTextColor(Color.WHITE);
                    }
                    n.setTextColor(Color.GREEN);
                    activity.selectedNameView = n;
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }

                // send the stored ir code, or enter study mode when there is none
                try {
                    // While the guide is showing, taps neither send codes nor start study.
                    if (!activity.guideShown) {
                        if (activity.codeDataDao == null) {
                            activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
                        }
                        List<CodeData> codeDatas = activity.codeDataDao.queryCodeByButtonId(btnData.getId());

                        if (null == codeDatas || codeDatas.isEmpty()) {
                            // The callback stores whatever code is learned against this button.
                            activity.rmUnit.intoRmStudy(new RmCustom2SaveCallback(activity, btnData));
                        } else {
                            // Every stored code of the button is passed to sendRmCode.
                            activity.rmUnit.sendRmCode(codeDatas,
                                    new MultiActionListener(11, activity));
                        }
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }
}
