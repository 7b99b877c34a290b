package app.model;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Dialog list item click: pass the index to the callback (one less when filter is set and that
 * index is not negative) -> dismiss the dialog -> ListView gets focus
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * When non-empty, the list has one leading row, so positions are shifted down by one.
     */
    public final String filter;

    public final ClickIndexListener listener;

    public final Dialog dialog;

    public final ListView listView;

    public ListItemClickListener(
            String filter, ClickIndexListener listener, Dialog dialog, ListView listView) {
        this.filter = filter;
        this.listener = listener;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String filter = this.filter;
        ClickIndexListener listener = this.listener;
        Dialog dialog = this.dialog;
        ListView listView = this.listView;
        // A null or empty filter means there is no leading row and the position is passed
        // unchanged.
        if (filter != null && !filter.equals("")) {
            int indexWithoutSign = position - 1;
            // The leading row itself (position 0) falls through and is reported as 0, not -1.
            if (indexWithoutSign >= 0) {
                listener.onClick(indexWithoutSign);
                dialog.dismiss();
                listView.requestFocus();
                return;
            }
        }
        listener.onClick(position);
        dialog.dismiss();
        listView.requestFocus();
    }
}
