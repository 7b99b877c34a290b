/*
 * Handles EditRmCustom2Activity's buttons, with the flag given at construction choosing the
 * action. Flag 0 stores that the edit hint for the current subRm was dismissed and hides it. Flag
 * 1 closes the screen. Flag 2 shows the save guide when editRf is set and closes otherwise. Any
 * other flag opens RmEditCoustomButtonActivity to add a button.
 */
package app.ui.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.EditRmCustom2Activity;
import com.lorlalin.smarthome.activity.RmEditCoustomButtonActivity;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.data.ButtonData;

/**
 * A new listener for click on button on activity.
 */
public final class EditRmCustom2ClickListener implements View.OnClickListener {
    public final int flag;
    public final EditRmCustom2Activity activity;
    public EditRmCustom2ClickListener(EditRmCustom2Activity act, int flag) {
        this.flag = flag;
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        EditRmCustom2Activity act = activity;
        switch (flag) {
            case 0:
                PositionPrefs prefs = act.hintPrefs;
                long id = act.subRm.getId();
                SharedPreferences.Editor editor = prefs.prefs.edit();
                // The key is per remote, so id 12 gives edit_12; writing false persists the hidden
                // hint.
                editor.putBoolean("edit_" + id, false);
                editor.commit();
                act.hintImage.setVisibility(View.GONE);
                break;

            case 1:
                act.finish();
                break;

            case 2:
                if (act.editRf) {
                    act.saveGuideLayout.setVisibility(View.VISIBLE);
                    act.contentLayout.setVisibility(View.GONE);
                } else {
                    act.finish();
                }
                break;

            default:
                Intent intent = new Intent(act, RmEditCoustomButtonActivity.class);
                // The new button's index is one past the last listed button's index, so a last
                // index of 4 gives 5, and an empty list gives 0.
                if (act.buttonList.isEmpty()) {
                    intent.putExtra("INTENT_INDEX", 0);
                } else {
                    intent.putExtra("INTENT_INDEX",
                                    ((ButtonData) act.buttonList.get(act.buttonList.size() - 1)).getIndex() + 1);
                }
                intent.putExtra("INTENT_EDIT_RF", act.editRf);
                // The editRf flag and the current remote travel with the intent so the editor
                // works on the same remote.
                intent.putExtra("INTENT_SUB_RM", act.subRm);
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.roll_up, R.anim.roll);
                break;
        }
    }
}
