/*
 * A plain holder stored as a row view's tag so recycled rows reuse their views. It also carries
 * the editor, so row actions can reach the editor's code list and adapter.
 */
package app.ui.handlers;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;

/**
 * The views of one code row of the group key editor, and the editor they belong to.
 */
public final class GroupButtonHolder {
    public final Object activity;
    public final TextView nameView;
    public final TextView delayView;
    public final ImageView deleteView;

    public GroupButtonHolder(Object activity, TextView nameView, TextView delayView, ImageView deleteView) {
        this.activity = activity;
        this.nameView = nameView;
        this.delayView = delayView;
        this.deleteView = deleteView;
    }

    /** Takes the code at the position out of the group key. */
    public static void removeButton(GroupButtonHolder holder, int position) {
        RmGroupButtonStudyActivity activity = (RmGroupButtonStudyActivity) holder.activity;
        // The position must still be valid in codeList. The refresh that follows redraws the rows,
        // so later rows get listeners with their new positions.
        activity.codeList.remove(position);
        activity.adapter.notifyDataSetChanged();
    }
}
