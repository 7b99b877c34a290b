/*
 * Gives host and child screens an ORMLite helper that is opened on first use and released in
 * onDestroy. It also dispatches the menu action by the remote type read from the intent. Types 3
 * and 4 toggle the stored skin. Every other type calls both openEditActivity and toggleStudyView,
 * which do nothing here, so whichever of the two a subclass overrides gets the call.
 */
package com.lorlalin.smarthome.activity;

import android.app.ActivityGroup;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.data.SubIRTableData;

/**
 * Base of the remote host screens and of the remotes they show. A host (an ActivityGroup) runs
 * the remote of its "INTENT_SUB_RM" extra as a child and forwards its menu to it: the menu's
 * action (onMenuAction) switches the skin of a TV or sound remote (initLayout), opens the layout
 * editor of a free custom panel (openEditActivity) and opens the gesture remote's learning panel
 * (toggleStudyView); each remote overrides the hook it has.
 */
public class RmMenuBaseActivity extends ActivityGroup {
    /**
     * Null until getDatabaseHelper first runs. onDestroy releases it only in that case, so each
     * getHelper is matched by one releaseHelper.
     */
    public volatile DatabaseHelper databaseHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /** The action of the host's menu for the remote shown. */
    public void onMenuAction() {
        // The type comes from the intent of the activity this runs on, so that intent must carry
        // "INTENT_SUB_RM".
        int type = ((SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM")).getType();
        if (type == 3 || type == 4) {
            initLayout();
        } else {
            openEditActivity();
            toggleStudyView();
        }
    }

    /**
     * Switches the remote between its white (0) and black (1) skin, stored by remote id; the TV
     * and sound remotes then rebuild their views.
     */
    public void initLayout() {
        String key = String.valueOf(((SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM")).getId());
        PositionPrefs skin = new PositionPrefs(this, 1);
        // A stored 1 becomes 0 and any other value becomes 1. commit writes before it returns, so
        // a rebuild right after reads the new skin.
        skin.prefs.edit().putInt(key, skin.readPosition(key) == 1 ? 0 : 1).commit();
    }

    public void openEditActivity() {
    }

    public void toggleStudyView() {
    }

    /** Told when the host's menu closes. */
    public void onMenuClosed() {
    }
}
