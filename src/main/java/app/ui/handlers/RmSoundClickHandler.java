/*
 * Handles taps on the sound remote screen by mode. Mode 0 hides the more layout. Other modes read
 * the button index from the view's String tag, look the button up by sub IR table id and index,
 * and send its stored codes, or hand the index to handleStudyClick when the button or its codes
 * are missing.
 */
package app.ui.handlers;

import android.view.View;

import app.remote.RemoteSendCallback;
import com.lorlalin.smarthome.activity.RmSoundActivity;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.sql.SQLException;
import java.util.List;

/**
 * Click listener for RmSoundActivity:
 *  - mode 0: hides the more layout
 *  - other modes: sends the stored code of the tapped button, or hands the button to the activity when it has none
 */
public final class RmSoundClickHandler implements View.OnClickListener {
    public final int mode;
    public final RmSoundActivity activity;

    public RmSoundClickHandler(RmSoundActivity activityIn, int modeIn) {
        this.mode = modeIn;
        this.activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.moreLayout.setVisibility(View.GONE);
                break;
            }
            default: {
                // The tag must be a String holding an integer; it is parsed before the study
                // check, and a NumberFormatException is not caught here.
                int index = Integer.parseInt((String) v.getTag());
                // While studyInProgress is set, the tap is ignored entirely: no lookup, no send and no
                // study.
                if (activity.studyInProgress)
                    break;

                try {
                    if (activity.buttonDataDao == null)
                        activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
                    ButtonData btn = activity.buttonDataDao.checkButtonExist(
                            activity.subIrTable.getId(), index);
                    // A button with no database row and one with no codes both go to
                    // handleStudyClick.
                    if (btn == null) {
                        activity.handleStudyClick(index);
                    } else {
                        if (activity.codeDataDao == null)
                            activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
                        List<CodeData> codes = activity.codeDataDao.queryCodeByButtonId(btn.getId());
                        if (codes != null && !codes.isEmpty()) {
                            // The sound screen's send callback is used with mode 3.
                            activity.rmUnit.sendRmCode(codes,
                                    new RemoteSendCallback(activity, 3));
                        } else {
                            activity.handleStudyClick(index);
                        }
                    }
                } catch (SQLException e) {
                    // On a database error the tap does nothing beyond logging.
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
