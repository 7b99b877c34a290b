/*
 * Wraps a ListView so callers can work in groups instead of flat positions. setAdapter keeps the
 * ExpandableListBase for later lookups. Each click is passed through its locate into a group and a
 * row within that group. setSelection turns a group number into the flat position of that group's
 * header.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.widget.ListView;

import app.model.ExpandableListBase;

/**
 * A list of groups, each a header followed by its rows (an ExpandableListBase). A click on a row
 * reports its group and its position in the group; a selection jumps to a group.
 */
public class GroupListView extends ListView {

    public ExpandableListBase groupAdapter;

    public GroupListView(Context context) {
        super(context);
    }

    public void setAdapter(ExpandableListBase adapter) {
        groupAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(app.model.OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> {
            int[] place = groupAdapter.locate(position);
            // A negative second index means the flat position is not a row of any group, so the
            // listener is not called.
            if (place[1] >= 0) {
                listener.onItemClick(this, view, place[0], place[1]);
            }
        });
    }

    /** Scrolls to the header of the given group. */
    @Override
    public void setSelection(int group) {
        // Before any adapter is set, the number is used directly as a flat list position.
        super.setSelection(groupAdapter == null ? group : groupAdapter.getGroupPosition(group));
    }
}
