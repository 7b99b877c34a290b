/*
 * One class serves four buttons, told apart by mode. Modes 2 and 3 update the activity's
 * chosenRegion, which mode 1 later hands back to the caller.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorlalin.smarthome.activity.ChooseRegionActivity;

/**
 * Region picker clicks: 0 cancels, 1 returns the chosen region as "chosen_region", 2 and 3 select
 * the mainland or the other region.
 */
public final class ChooseRegionClickListener implements View.OnClickListener {
    public final ChooseRegionActivity activity;
    public final int mode;

    public ChooseRegionClickListener(ChooseRegionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ChooseRegionActivity act = activity;
        switch (mode) {
            case 0:
                act.finish();
                break;
            case 1:
                // The caller reads the region under the key chosen_region. If no region was ever
                // tapped, whatever chosenRegion already held is returned.
                act.setResult(Activity.RESULT_OK, new Intent().putExtra("chosen_region", act.chosenRegion));
                act.finish();
                break;
            default:
                // Every mode from 2 upward lands here, and any mode other than 2 acts on the other
                // region view.
                TextView chosen = mode == 2 ? act.mainRegionView : act.otherRegionView;
                // Only an unselected view changes anything; the other one is then deselected.
                if (chosen.getTag() == null) {
                    // Toggling both views keeps exactly one selected, but only if one of them was
                    // selected beforehand.
                    act.toggleSelected(act.mainRegionView);
                    act.toggleSelected(act.otherRegionView);
                    act.chosenRegion = chosen.getText().toString();
                }
                break;
        }
    }
}
