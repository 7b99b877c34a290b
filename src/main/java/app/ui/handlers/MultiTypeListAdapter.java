/*
 * getView branches once on kind. Kind 1 builds a custom row with a holder; every other kind reuses
 * a single text row and only picks which getter supplies the text. The list is kept as passed in,
 * so changes the owner makes to it show after notifyDataSetChanged. The two-argument constructor
 * means kind 0, with the context also as source.
 */
package app.ui.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGroupButtonStudyActivity;
import com.lorlalin.smarthome.data.CityInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;

import java.util.List;

/**
 * One row per list item; the kind picks the row: 0 the name of a custom AC button, 1 a code of a
 * group key (name, delay in seconds, delete icon; tapping the row opens its edit menu, tapping the
 * delay picks a new one), 2 a city name, 3 a province name. The source is the screen or fragment
 * that owns the list.
 */
public final class MultiTypeListAdapter extends BaseAdapter {
    public final Object source;
    public final Context context;
    public final List list;
    public final int kind;

    public MultiTypeListAdapter(Context context, List list) {
        this(context, context, list, 0);
    }

    public MultiTypeListAdapter(Object source, Context context, List list, int kind) {
        this.source = source;
        this.context = context;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (kind == 1) {
            return codeRow(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Each cast follows the kind, so the list must hold only items of the matching type, or
        // drawing the row throws ClassCastException.
        Object item = list.get(position);
        String text;
        if (kind == 2) {
            text = ((CityInfo) item).getCity();
        } else if (kind == 3) {
            text = ((ProvincesInfo) item).getProvince();
        } else {
            // Kind 0 and any kind not handled above are read as ButtonData.
            text = ((ButtonData) item).getName();
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }

    private View codeRow(int position, View convertView, ViewGroup parent) {
        GroupButtonHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_button_item_layout, parent, false);
            // Only a freshly inflated row builds a holder; recycled rows take theirs from the tag
            // set here.
            holder = new GroupButtonHolder(source, (TextView) convertView.findViewById(R.id.item_text),
                    (TextView) convertView.findViewById(R.id.tv_delay),
                    (ImageView) convertView.findViewById(R.id.btn_delete));
            convertView.setTag(holder);
        } else {
            holder = (GroupButtonHolder) convertView.getTag();
        }
        CodeData code = (CodeData) list.get(position);
        holder.nameView.setText(code.getName());
        // The delay is stored in milliseconds, so 1500 is formatted as 1.5.
        holder.delayView.setText(context.getString(R.string.format_delay, code.getDelay() / 1000f));
        // Listeners are set on every bind, not just on inflate, because a recycled row may now
        // show a different position. The row and its delete icon get the same listener class, with
        // 0 and 1.
        convertView.setOnClickListener(new GroupButtonEditClickListener(holder, position, 0));
        holder.deleteView.setOnClickListener(new GroupButtonEditClickListener(holder, position, 1));
        // The lambda captures this position, and source must be the group key editor for the cast
        // to hold.
        holder.delayView.setOnClickListener(v -> RmGroupButtonStudyActivity.pickDelay((RmGroupButtonStudyActivity) source, position));
        return convertView;
    }
}
