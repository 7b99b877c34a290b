/*
 * Click handler for the custom air-conditioner remote screen, where the action code chooses
 * between starting a new learn, stepping the guide back, stepping it forward or pressing a remote
 * button. The guide runs through steps 1 to 3. Step 2 closes the guide and starts learning. Step 3
 * closes it and, when a position is pending, completes the learn with the code stored as the right
 * button's tag.
 */
package app.ui.handlers;

import android.view.View;

import com.lorlalin.smarthome.activity.RmCustomAcActivity;
import com.lorlalin.smarthome.db.data.ButtonData;

public final class RmCustomAcClickListener implements View.OnClickListener {
    public final int action;
    public final RmCustomAcActivity activity;

    public RmCustomAcClickListener(RmCustomAcActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RmCustomAcActivity activity;
        switch (action){
            case 0:
                activity = RmCustomAcClickListener.this.activity;
                if (activity.buttons.isEmpty()) {
                    // With no buttons the first custom index is 100; otherwise a last index of 5
                    // gives 5 + 101 = 106.
                    activity.startStudy(100, null);
                } else {
                    // next index after the last stored button
                    activity.startStudy(activity.buttons.get(activity.buttons.size() - 1).getIndex() + 101,
                            null);
                }
                break;
            case 1:
                activity = RmCustomAcClickListener.this.activity;
                // Going back from step 1 hides the guide instead of dropping below 1.
                if (activity.guideStep == 1) {
                    activity.guideLayout.setVisibility(View.GONE);
                } else {
                    activity.guideStep = activity.guideStep - 1;
                    activity.updateGuide();
                }
                break;
            case 2:
                activity = RmCustomAcClickListener.this.activity;
                if (activity.guideStep == 3) {
                    activity.guideLayout.setVisibility(View.GONE);
                    if (activity.pendingPosition != 0) {
                        RmCustomAcActivity.onLearnComplete(activity, activity.pendingPosition, activity.pendingButton, (byte[]) activity.rightButton.getTag());
                    }
                } else if (activity.guideStep == 2) {
                    // The step moves to 3 before learning starts, so the next forward click takes
                    // the completion branch.
                    activity.guideStep++;
                    activity.guideLayout.setVisibility(View.GONE);
                    activity.startStudy(activity.pendingPosition, activity.pendingButton);
                } else {
                    activity.guideStep++;
                    activity.updateGuide();
                }
                break;
            default:
                // Other controls carry their button number in the view tag; a tag that is not an
                // integer makes parseInt throw.
                RmCustomAcActivity.onButtonClick(this.activity, Integer.parseInt(String.valueOf(view.getTag())));
                break;
        }
    }
}
