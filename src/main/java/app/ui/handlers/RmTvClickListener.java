/*
 * Handles clicks on the TV remote screen by an action fixed at construction: 0 shows the number
 * pad, 1 hides it, 2 hides the custom extra layout, and any other action treats the view as a
 * remote button. For a button, the tag gives its index and the database is asked for codes stored
 * under that index for the current remote. If codes exist they are sent through rmUnit; otherwise
 * the activity is asked to learn the button.
 */
package app.ui.handlers;

import android.view.View;

import app.remote.RemoteSendCallback;
import com.lorlalin.smarthome.activity.RmTvActivity;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.sql.SQLException;
import java.util.List;

public final class RmTvClickListener implements View.OnClickListener
{
    public final int action;
    public final RmTvActivity activity;

    public RmTvClickListener(RmTvActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RmTvActivity self = activity;
        switch (action) {
            case 0:
                self.num_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                self.num_layout.setVisibility(View.GONE);
                break;
            case 2:
                self.custom_more_layout.setVisibility(View.GONE);
                break;
            default:
                String tag = String.valueOf(view.getTag());
                int index = Integer.parseInt(tag);
                // Taps are ignored while the activity's refreshing flag is set.
                if (!self.refreshing) {
                    try {
                        // Both DAOs are created on first use and kept on the activity, so later
                        // clicks reuse them.
                        if(self.codeDataDao == null) {
                            self.codeDataDao = new CodeDataDao(self.getDatabaseHelper());
                        }
                        if(self.buttonDataDao == null) {
                            self.buttonDataDao = new ButtonDataDao(self.getDatabaseHelper());
                        }
                        ButtonData button = self.buttonDataDao.checkButtonExist(self.rmDdata.getId(), index);
                        // A button without stored codes has to be learned first
                        if (button == null) {
                            self.handleStudyRequest(index);
                        }
                        else {
                            List<CodeData> codeData = self.codeDataDao.queryCodeByButtonId(button.getId());
                            // A null or empty code list is handled the same way as a missing
                            // button.
                            if (codeData == null || codeData.isEmpty()) {
                                self.handleStudyRequest(index);
                            }
                            else {
                                // Sending reports back through a RemoteSendCallback built with the
                                // activity and 4.
                                self.rmUnit.sendRmCode(codeData, new RemoteSendCallback(activity, 4));
                            }
                        }
                    } catch (SQLException e) {
                        // A database error only prints the stack trace; nothing is sent or learned
                        // for that tap.
                        e.printStackTrace();
                    }
                }
                break;
        }

    }
}
