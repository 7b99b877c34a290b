/*
 * Handles the choice made in a shortcut's long-press menu. Only index 0 does anything: it hands
 * the shortcut to a BackgroundTask. Every other index is ignored.
 */
package app.ui.handlers;

import com.lorlalin.smarthome.activity.RemoteShortActivity;
import com.lorlalin.smarthome.db.data.ShortcutData;

import app.model.ClickIndexListener;

/**
 * The long-press menu of a shortcut (R.array.shortcut_long_array): item 0 deletes the shortcut in
 * the background and reloads the grid.
 */
public final class ShortcutClickListener implements ClickIndexListener {
    public final RemoteShortActivity activity;
    public final ShortcutData shortcut;
    public final int kind;

    public ShortcutClickListener(RemoteShortActivity activity, ShortcutData shortcut, int kind) {
        this.activity = activity;
        this.shortcut = shortcut;
        this.kind = kind;
    }

    @Override
    public void onClick(int which) {
        if (which == 0) {
            // The shortcut goes to BackgroundTask mode 2 as a one-element array, so the delete
            // does not run on the click itself.
            new BackgroundTask(activity, 2).execute(new ShortcutData[]{shortcut});
        }
    }
}
