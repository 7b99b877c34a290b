/*
 * Handles a click on one of three controls of the AC save screen, chosen by mode: 0 opens a list
 * of AC modes, 1 a number dialog, and any other value saves the button. The two dialogs report
 * back through MultiActionListener ids 13 and 14, which write the choice into the activity and
 * redraw it.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustomAcSaveActivity;
import app.dialog.DialogUtils;

public final class RmAcSaveClickListener implements View.OnClickListener {
  public final int mode;
  public final RmCustomAcSaveActivity activity;

  public RmAcSaveClickListener(RmCustomAcSaveActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (mode) {
      case 0:
        RmCustomAcSaveActivity saveActivity = activity;
        String[] acModeArray = saveActivity.getResources().getStringArray(R.array.ac_mode_array);
        DialogUtils.showListDialog(saveActivity, saveActivity.getString(R.string.select_ac_mode), acModeArray, null,
                new MultiActionListener(13, this));
        break;

      case 1:
        saveActivity = activity;
        int currentTemp = saveActivity.temperature;
        // Starts from the stored temperature; the chosen number returns through id 14.
        DialogUtils.showNumberDialog(saveActivity, R.string.select_tem, currentTemp, 1, 33,
                new MultiActionListener(14, this));
        break;

      default:
        // Any mode other than 0 and 1 saves through SaveCustomButtonTask.
        SaveCustomButtonTask task = new SaveCustomButtonTask(activity);
        task.execute(new Void[0]);
        break;
    }
  }
}
