/*
 * Feeds an ExpandableListBase with string section headers and rows of String pairs, building every
 * view in code rather than from layout files. groups holds one header String per section, and
 * children holds, at the same index, a list of String[] entries. getGroupCount and getChildCount
 * read those two lists. getHeaderView builds a padded white header the first time and only resets
 * its text afterwards, and getChildView prints each entry as its first element, a space, a plus
 * sign and its second element.
 */
package app.aircon.timer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ExpandableListBase;
import com.lorlalin.smarthome.R;

import java.util.ArrayList;

public final class GroupedStringAdapter extends ExpandableListBase {
    public ArrayList groups;

    public ArrayList children;

    public boolean selectable;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 5 dp gives 7.5
     * + 0.5 = 8 px, and at density 2.0, 16 dp gives 32.5, which truncates to 32 px.
     */
    public static int dpToPx(Context context, int dp) {
        return ((int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }
    @Override
    public final View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            convertView = layout;
            int color = parent.getContext().getResources().getColor(R.color.transparent);
            convertView.setBackgroundColor(color);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView headerText = new TextView(parent.getContext());
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            int textColor = parent.getContext().getResources().getColor(R.color.white);
            headerText.setTextColor(textColor);
            int dp = dpToPx(parent.getContext(), 16);
            int i1 = dpToPx(parent.getContext(), 5);
            headerText.setPadding(i1, dp, i1, dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            headerText.setLayoutParams(params);
            layout.addView(headerText);
        }
        String header = getHeader(groupPosition);
        // A header equal to one fixed single-character string is shown as a fixed two-character
        // label; any other header is shown unchanged.
        String label = header.equals("\u5E38") ? "\u5E38\u7528" : header;
        ((TextView) ((LinearLayout) convertView).getChildAt(0)).setText(label);
        return convertView;
    }

    @Override
    public final String getHeader(int position) {
        if(this.groups.size() != 0) {
            return ((String) this.groups.get(position)).toString();
        }
        return null;
    }

    public final String[] getChildItems(int groupPosition, int childPosition) {
        String[] children = null;
        if(this.children.size() != 0) {
            try {
                children = ((String[]) ((ArrayList) this.children.get(groupPosition)).get(childPosition));
            } catch(ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return children;
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final int getChildCount(int groupPosition) {
        // Expects children to have an entry for every group index, so groups and children must
        // stay the same length.
        return ((ArrayList) this.children.get(groupPosition)).size();
    }

    /**
     * One row per String[] {name, code}: the name followed by the dial code.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, and padding and colour are applied
        // again on every bind.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = dpToPx(parent.getContext(), 12);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        String[] item = getChildItems(groupPosition, childPosition);
        row.setText(item[0] + " +" + item[1]);
        return row;
    }

}
