/*
 * Supplies rows for an Android list or grid in one of two modes fixed at construction. Type 0
 * shows the name of each CityInfo in items, and any other type shows an IntPair as text with a
 * background image. The public items and inflater fields must be assigned before the view asks for
 * rows. getView reuses convertView and keeps the looked-up child views in its tag, so recycled
 * rows skip findViewById.
 */
package app.aircon.timer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.IntPair;
import app.model.ItemViewHolder;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.weather.CityInfo;

import java.util.List;

public final class CityAlertAdapter extends BaseAdapter {
    public List items;

    public LayoutInflater inflater;

    /**
     * Set once in the constructor: 0 selects the city layout, and every other value selects the
     * IntPair grid layout.
     */
    public final int type;
    @Override
    public final int getCount() {
        switch(type){
        case 0:{
            return this.items.size();
        }
        default:{
            return this.items.size();
        }
        }
    }

    @Override
    public final Object getItem(int position) {
        switch(type){
        case 0:{
            return this.items.get(position);
        }
        default:{
            return ((IntPair) this.items.get(position));
        }
        }
    }

    @Override
    public final long getItemId(int position) {
        // Only type 0 gives distinct ids, which are the positions themselves; other types give 0
        // for every row.
        switch(type){
        case 0:{
            return position;
        }
        default:{
            return 0;
        }
        }
    }

    public CityAlertAdapter(int type) {
        super();
        this.type = type;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch(type){
        case 0:{
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_layout, null);
                // The tag holds the name TextView itself
                convertView.setTag(convertView.findViewById(R.id.tv_name));
            }
            ((TextView) convertView.getTag()).setText(((CityInfo) items.get(position)).getName());
            return convertView;
        }
        default:{
            ItemViewHolder holder;
            if(convertView == null) {
                holder = new ItemViewHolder();
                convertView = this.inflater.inflate(R.layout.bl_grid_alert_item_layout, null);
                TextView titleText = ((TextView) convertView.findViewById(R.id.item_text));
                holder.titleView = titleText;
                ImageView imageIcon = ((ImageView) convertView.findViewById(R.id.item_img));
                holder.iconView = imageIcon;
                convertView.setTag(holder);
            } else {
                holder = ((ItemViewHolder) convertView.getTag());
            }
            // second is passed to setText and first to setBackgroundResource, so first must be a
            // drawable resource id.
            holder.titleView.setText(((IntPair) items.get(position)).second);
            holder.iconView.setBackgroundResource(((IntPair) items.get(position)).first);
            return convertView;
        }
        }
    }

}
