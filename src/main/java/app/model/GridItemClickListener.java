/*
 * Forwards a tapped grid cell's position to a listener, then closes the dialog and gives focus
 * back to the grid.
 */
package app.model;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * GridView item click handler:
 * Straightforward: listener.onClick(position) -> dialog.dismiss() -> gridView.requestFocus()
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {

    public final SimpleIndexListener listener;
    public final Dialog dialog;
    public final GridView gridView;

    public GridItemClickListener(
            SimpleIndexListener listener, Dialog dialog, GridView gridView) {
        this.listener = listener;
        this.dialog = dialog;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position goes through unchanged, as the adapter numbers it from zero, and the
        // callback runs while the dialog is still showing.
        listener.onClick(position);
        dialog.dismiss();
        gridView.requestFocus();
    }
}
