/*
 * Maps a dialog choice to a template type on AddRMTempActivity and then starts AddTempSaveTask.
 * With flag 0, choices 0 and 1 set selectedIndex to 6 and 7. With any other flag, choices 0, 1 and
 * 2 set it to 8, 9 and 10. Other choices leave selectedIndex unchanged, but the task still runs.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.AddRMTempActivity;

import app.model.ClickIndexListener;

/**
 * Handles the option chosen in AddRMTempActivity.
 */
public final class AddRmTempListener implements ClickIndexListener {
    /**
     * Chooses which mapping onClick uses: 0 for the two-entry one, any other value for the
     * three-entry one.
     */
    public final int flag;
    public final AddRMTempActivity activity;

    public AddRmTempListener(AddRMTempActivity activity, int flag) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        switch (flag) {
            case 0:
                AddRMTempActivity act = activity;
                switch (which) {
                    case 0:
                        act.selectedIndex = 6;
                        break;

                    case 1:
                        act.selectedIndex = 7;
                        break;

                    default:
                        break;
                }
                // The raw choice goes to the task as params[0], where it indexes the name and icon
                // arrays.
                new AddTempSaveTask(act).execute(which);
                break;

            default:
                AddRMTempActivity act2 = activity;
                switch (which) {
                    case 0:
                        act2.selectedIndex = 8;
                        break;

                    case 1:
                        act2.selectedIndex = 9;
                        break;

                    case 2:
                        act2.selectedIndex = 10;
                        break;

                    default:
                        break;
                }
                new AddTempSaveTask(act2).execute(which);
                break;
        }
    }

}
