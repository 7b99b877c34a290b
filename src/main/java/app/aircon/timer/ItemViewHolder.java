/*
 * RecyclerView holder that remembers findViewById results for each view id in viewCache.
 */
package app.aircon.timer;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter that creates the holder. findCachedView fails if this is still null.
     */
    public SparseArray viewCache;

    public final View findCachedView(int i) {
        SparseArray sparseArray = this.viewCache;
        View view = (View) sparseArray.get(i);
        // A null entry triggers a lookup, and because a missing view is stored as null, it is
        // looked up again on each call.
        if (view == null) {
            View findViewById = this.itemView.findViewById(i);
            sparseArray.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
