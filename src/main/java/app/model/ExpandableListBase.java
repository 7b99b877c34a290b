/*
 * Subclasses describe the groups and their rows, and this base maps flat list positions onto them.
 * It walks the groups from the start on every call, so each lookup takes time linear in the group
 * count. The first slot of each group is its header and the rest are child rows. getView, getItem
 * and getItemViewType all route through locate.
 */
package app.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a grouped list shown flat: each group is a header row followed by its rows.
 */
public abstract class ExpandableListBase extends BaseAdapter {

    public abstract String getHeader(int group);

    public abstract View getHeaderView(int group, View convertView, ViewGroup parent);

    public abstract int getGroupCount();

    public abstract int getChildCount(int group);

    public abstract View getChildView(int group, int position, View convertView, ViewGroup parent);

    /** The group of a flat position and the row inside it, -1 for the group's header. */
    public final int[] locate(int flatPosition) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            // Each group takes its rows plus one slot for the header.
            int size = getChildCount(group) + 1;
            if (flatPosition < start + size) {
                // For example, with groups of 2 and 3 rows: position 0 is {0,-1}, 2 is {0,1}, 3 is
                // {1,-1} and 4 is {1,0}.
                return new int[]{group, flatPosition - start - 1};
            }
            start += size;
        }
        // A position at or past getCount gives {-1, -1}.
        return new int[]{-1, -1};
    }

    /** The flat position of a group's header. */
    public final int getGroupPosition(int group) {
        int position = 0;
        // Passing getGroupCount sums every group, which getCount uses as the total. For example,
        // groups of 2 and 3 rows give 3 + 4 = 7.
        for (int i = 0; i < group && i < getGroupCount(); i++) {
            position += getChildCount(i) + 1;
        }
        return position;
    }

    @Override
    public int getCount() {
        return getGroupPosition(getGroupCount());
    }

    @Override
    public Object getItem(int position) {
        return locate(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a header and type 1 a child row, so the list hands each builder only recycled
        // views of its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        return place[1] < 0 ? getHeaderView(place[0], convertView, parent)
                : getChildView(place[0], place[1], convertView, parent);
    }
}
