/*
 * Handles SelectAcActivity's controls with debounced clicks, with the flag choosing the action.
 * Flag 0 shows a mode list and flag 1 a temperature picker; both answer through a
 * MultiActionListener that wraps this listener. Any other flag builds an infrared code from the
 * stored cloud code file and the chosen state, then passes it on. It goes to
 * RmAddTimerTaskActivity when addTimer is set, or as a CodeData to RmGroupButtonStudyActivity when
 * editButton is set.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.broadlink.blirdaconlib.BLIrdaConState;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmAddTimerTaskActivity;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.activity.SelectAcActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.CodeData;

import java.io.File;
import java.util.Date;

import app.model.DebouncedClickListener;
import app.dialog.DialogUtils;

/**
 * A new listener for click on button on activity.
 */
public final class SelectAcClickListener extends DebouncedClickListener {
    public final int flag;
    public final SelectAcActivity activity;
    public SelectAcClickListener(SelectAcActivity act, int flag) {
        this.flag = flag;
        this.activity = act;
    }
    @Override
    public void onDebouncedClick(View view) {
        SelectAcActivity act = activity;
        switch (flag) {
            case 0:
                DialogUtils.showListDialog(act, act.getString(R.string.select_mode),
	             act.modeNames, null, new MultiActionListener(22, this));
                break;

            case 1:
                // The upper bound passed is max_temperature plus one, so a maximum of 30 is passed
                // as 31.
                DialogUtils.showNumberDialog(act,
                           R.string.select_ac_mode_tem, act.cloudCodeData.getTem(),
                           act.irdaProduct.min_temperature,
                           act.irdaProduct.max_temperature + 1, new MultiActionListener(23, this));
                break;

            default:
                // The code file is at sessionToken followed by the code name; if the file is
                // missing, only a toast is shown.
                String fileDir = AppUtils.sessionToken
                        + File.separator + act.cloudCodeData.getCodeName();
                File file = new File(fileDir);
                if (file.exists()) {
                    BLIrdaConState state = new BLIrdaConState();
                    state.status = act.cloudCodeData.getStatus();
                    state.temperature = act.cloudCodeData.getTem();
                    // Hour and minute come from the current local time through Date's deprecated
                    // getters.
                    state.hour = new Date(System.currentTimeMillis()).getHours();
                    state.minute = new Date(System.currentTimeMillis()).getMinutes();
                    state.mode = act.cloudCodeData.getMode();
                    state.wind_speed = act.cloudCodeData.getWindSpeed();
                    byte[] irCode = act.irdaLib.irda_low_data_output(
                	    fileDir, 0, 38, state);
                    Intent intent = new Intent();
                    // addTimer is checked first, so when both flags are set only the timer screen
                    // opens; when neither is set, no screen starts.
                    if (act.addTimer) {
                        intent.putExtra("INTENT_CODE_DATA", irCode);
                        intent.putExtra("INTENT_SUB_RM", act.subIrTableData);
                        intent.putExtra("INTENT_ADD_TIMER", act.addTimer);
                        intent.setClass(act, RmAddTimerTaskActivity.class);
                        act.startActivity(intent);
                    } else if (act.editButton) {
                        CodeData data = new CodeData();
                        data.setIrCode(irCode);
                        data.setName(act.getString(
                        	        R.string.cloud_ac));
                        intent.putExtra("INTENT_CODE_DATA", data);
                        intent.setClass(act, RmGroupButtonStudyActivity.class);
                        act.startActivity(intent);
                    }
                } else {
                    Toast.makeText(act, R.string.lose_cloud_code, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
