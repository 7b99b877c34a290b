/*
 * Abstract RecyclerView adapter over a raw items list. The item count comes straight from that
 * list, and view type 0 inflates the device member row into an ItemViewHolder.
 */
package app.aircon.timer;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlalin.smarthome.R;

import java.util.List;

public abstract class DeviceMemberAdapter extends RecyclerView.Adapter {
    /**
     * Must be assigned before the RecyclerView asks for a count, because getItemCount reads its
     * size directly.
     */
    public List items;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2 = i == 0 ? R.layout.item_device_member : 0;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i2, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        // Each holder gets its own empty cache, which findCachedView fills by view id as views are
        // requested.
        itemViewHolder.viewCache = new SparseArray();
        return itemViewHolder;
    }
}
