/*
 * Shows shortcut records as square tiles, each with an icon and name. The icon and name come from
 * two database lookups: the device found by the shortcut's MAC and the IR table entry found by its
 * action id. The icon is loaded from a path built from AppUtils.deviceNameE, the device MAC and
 * the entry's icon name.
 */
package app.aircon.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.ShortcutData;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.ImageLoadCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

public final class ShortcutAdapter extends ArrayAdapter<ShortcutData> {
    public final BitmapUtils bitmapUtils;
    public ManageDeviceDao deviceDao;
    public final int itemSize;
    public final LayoutInflater inflater;
    public final Context context;
    public SubIRTableDataDao subIrDao;

    public ShortcutAdapter(Context context, ArrayList<ShortcutData> shortcuts, DatabaseHelper helper) {
        super(context, 0, shortcuts);
        this.context = context;
        // Square tile size, with a margin that grows with the width bucket
        int key = AppUtils.statusCodeB;
        // The tile side is a quarter of AppUtils.statusCodeB after a margin that depends on its
        // range. For example, 360 gives (360 - 120) / 4 = 60, and 320 gives 245 / 4 = 61 after
        // integer division.
        if (key <= 320) {
            itemSize = (key - 75) / 4;
        } else if (key <= 480) {
            itemSize = (key - 120) / 4;
        } else {
            itemSize = (key - 180) / 4;
        }
        this.inflater = LayoutInflater.from(context);
        bitmapUtils = AppUtils.getBitmapUtils(context);
        try {
            // If a DAO fails to build, its field stays null and each getView call then lands in
            // the catch below, showing the retrieval-failure toast.
            this.subIrDao = new SubIRTableDataDao(helper);
            this.deviceDao = new ManageDeviceDao(helper);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final long getItemId(int postion) {
        return (long) postion;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup arg2) {
        ShortcutViewHolder vh;
        if (convertView == null) {
            vh = new ShortcutViewHolder();
            convertView = this.inflater.inflate(R.layout.shortcut_list_item_layout, arg2, false);
            vh.nameText = convertView.findViewById(R.id.shortcut_name);
            vh.layout = convertView.findViewById(R.id.shortcut_layout);
            vh.iconView = convertView.findViewById(R.id.shortcut_icon);
            convertView.setTag(vh);
        } else {
            vh = (ShortcutViewHolder) convertView.getTag();
        }
        try {
            // The size is applied on every bind, so a recycled tile is also sized correctly.
            ViewGroup.LayoutParams layoutParams = vh.layout.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            vh.layout.setLayoutParams(layoutParams);
            ManageDevice newdevice = this.deviceDao.getDeviceByMac(getItem(position).getMac());
            SubIRTableData data = this.subIrDao.queryForId(getItem(position).getAction());
            // Icon and name are set only when both lookups find a record; otherwise the tile's
            // views are left as they were.
            if (!(data == null || newdevice == null)) {
                this.bitmapUtils.display(vh.iconView, AppUtils.deviceNameE + File.separator + newdevice.getDeviceMac() + File.separator + data.getIcon(), new ImageLoadCallback(5));
                vh.nameText.setText(data.getName());
            }
        } catch (Exception e) {
            // Any failure while binding, database errors included, shows one toast per row and
            // still returns the row.
            CommonUtils.showToast(this.context, R.string.retrieving_fail);
        }
        return convertView;
    }
}
