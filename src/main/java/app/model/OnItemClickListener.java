/*
 * Callback for a row tap in a GroupListView. It passes the tapped view, the group, and the row's
 * position inside that group.
 */
package app.model;

import android.view.View;

import com.lorlalin.smarthome.view.GroupListView;

/**
 * Click on a row of a grouped list: the group and the row's position inside that group.
 */
public interface OnItemClickListener {
    void onItemClick(GroupListView parent, View view, int group, int position);
}
