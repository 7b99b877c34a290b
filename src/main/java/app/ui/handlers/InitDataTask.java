/*
 * Runs the seeding on a background thread. A progress dialog is shown on the UI thread before it
 * starts and dismissed after it ends. Buttons and their codes are built in memory first, then
 * inserted through the activity's DAOs in two batches, buttons first.
 */
package app.ui.handlers;

import android.os.AsyncTask;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.SelectRmDishActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import app.model.ProgressDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Seeds a dish remote opened in the key picker before it has keys: 49 buttons, index 0 to 48,
 * each with the code AppUtils.buildModeCommand gives for its index, ids following the last
 * stored button. A progress dialog that can't be cancelled shows meanwhile.
 */
public final class InitDataTask extends AsyncTask<Void, Void, Void> {
    public final SelectRmDishActivity activity;
    public ProgressDialog progressDialog;

    public InitDataTask(SelectRmDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        progressDialog = ProgressDialog.showProgress(activity);
        ProgressDialog.setMessageResId(R.string.init_data);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public Void doInBackground(Void... params) {
        AppUtils.initSymbols();
        try {
            List<ButtonData> all = activity.buttonDao.queryForAll();
            // The next id is one past the last row returned. If the rows end at id 120, the
            // buttons get ids 121 to 169; with no rows they get 0 to 48.
            long id = all == null || all.isEmpty() ? 0 : all.get(all.size() - 1).getId() + 1;
            List<ButtonData> buttons = new ArrayList<>();
            List<CodeData> codes = new ArrayList<>();
            for (int i = 0; i < 49; i++) {
                ButtonData button = new ButtonData();
                button.setId(id + i);
                button.setSubIRId(activity.subRm.getId());
                button.setIndex(i);
                buttons.add(button);
                String hex = AppUtils.buildModeCommand(i);
                // Each pair of hex digits becomes one byte: "0a1bff" gives the 3 bytes 0x0a, 0x1b,
                // 0xff. With an odd length, the last digit is not used.
                byte[] irCode = new byte[hex.length() / 2];
                for (int b = 0; b < irCode.length; b++) {
                    irCode[b] = (byte) Integer.parseInt(hex.substring(2 * b, 2 * b + 2), 16);
                }
                CodeData code = new CodeData();
                // The code is tied to its button through the id set above, before either is
                // stored.
                code.setButtonId(button.getId());
                code.setIrCode(irCode);
                codes.add(code);
            }
            activity.buttonDao.insertData(buttons);
            activity.codeDao.insertData(codes);
        } catch (SQLException e) {
            // A database error is only logged, and onPostExecute still closes the dialog.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        progressDialog.dismiss();
    }
}
