/*
 * Saves a custom button and its code for the custom-save screen on a worker thread, showing a
 * saving dialog meanwhile and closing the screen when done. The button row is created when the
 * activity has none, then updated with a name and type. The button's old codes are replaced with
 * the activity's code bytes.
 */
package app.ui.handlers;

import android.os.AsyncTask;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustomAcSaveActivity;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import app.model.ProgressDialog;

import java.sql.SQLException;
import java.util.List;

public final class SaveCustomButtonTask extends AsyncTask {

    public ProgressDialog progressDialog;

    public SaveCustomButtonTask(RmCustomAcSaveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        RmCustomAcSaveActivity activity = this.activity;
        try {
            BaseDaoImpl<ButtonData, Long> buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
            // Only a new button gets an id, index and sub-remote id; a button already on the
            // activity keeps its own. New ids are the last listed id plus one, or 0 when the list
            // is empty.
            if (activity.buttonData == null) {
                activity.buttonData = new ButtonData();
                List<ButtonData> list = buttonDataDao.queryForAll();
                if (list == null || list.isEmpty()) {
                    activity.buttonData.setId(0L);
                } else {
                    activity.buttonData.setId(list.get(list.size() - 1).getId() + 1L);
                }
                activity.buttonData.setIndex(activity.position);
                activity.buttonData.setSubIRId(activity.subIrTable.getId());
            }
            // The stored name joins the name field and the temp button text with no separator, so
            // "Fan" and "Power" give "FanPower".
            activity.buttonData.setName(activity.nameEdit.getText().toString() + activity.tempButton.getText().toString());
            activity.buttonData.setType(activity.mode);
            buttonDataDao.createOrUpdate(activity.buttonData);
            CodeDataDao codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
            // Deleting first leaves exactly one code for the button once the new one is written.
            codeDataDao.deleteCodeByButtonId(activity.buttonData.getId());
            CodeData codeData = new CodeData();
            codeData.setButtonId(activity.buttonData.getId());
            codeData.setIrCode(activity.codeData);
            codeDataDao.createOrUpdate(codeData);
            return null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final RmCustomAcSaveActivity activity;

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        this.progressDialog.dismiss();
        // The screen closes whether or not saving worked, because a SQLException also returns
        // null.
        this.activity.finish();
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = ProgressDialog.showProgress(this.activity);
        ProgressDialog.setMessageResId(R.string.saving);
        this.progressDialog.show();
    }
}
