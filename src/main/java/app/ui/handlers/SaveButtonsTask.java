/*
 * Writes on a background thread, then on the UI thread shows a toast and closes the editor only
 * when everything was saved. The key is looked up by the remote's id and activity.buttonIndex.
 */
package app.ui.handlers;

import android.os.AsyncTask;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.sql.SQLException;
import java.util.List;

/**
 * Saves the edited group key: the key's button row (created with the next free id when the key
 * has none yet) and, in place of its old codes, the edited codes in their order.
 */
public final class SaveButtonsTask extends AsyncTask<Void, Void, Boolean> {
    public final RmGroupButtonStudyActivity activity;

    public SaveButtonsTask(RmGroupButtonStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            ButtonDataDao buttonDao = new ButtonDataDao(activity.getDatabaseHelper());
            CodeDataDao codeDao = new CodeDataDao(activity.getDatabaseHelper());
            ButtonData button = buttonDao.checkButtonExist(activity.subRm.getId(), activity.buttonIndex);
            if (button == null) {
                button = new ButtonData();
                List<ButtonData> all = buttonDao.queryForAll();
                // If the last stored button has id 57, the new one gets 58; an empty table gives
                // 0.
                button.setId(all == null || all.isEmpty() ? 0 : all.get(all.size() - 1).getId() + 1);
                button.setSubIRId(activity.subRm.getId());
                button.setIndex(activity.buttonIndex);
                button.setName(activity.getString(R.string.custom));
                buttonDao.createOrUpdate(button);
            }
            // All old codes are deleted first, so removed codes don't survive and reordered ones
            // aren't stored twice.
            codeDao.deleteCodeByButtonId(button.getId());
            for (int i = 0; i < activity.codeList.size(); i++) {
                CodeData code = (CodeData) activity.codeList.get(i);
                code.setButtonId(button.getId());
                // The order follows list position: the first code gets 0, the next 1.
                code.setOrder(i);
                codeDao.create(code);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean saved) {
        CommonUtils.showToast(activity, saved ? R.string.save_success : R.string.save_fail);
        if (saved) {
            activity.finish();
        }
    }
}
