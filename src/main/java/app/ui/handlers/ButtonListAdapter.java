/*
 * Lists the activity's customButtons, inflating custom_button_item_layout for each position. Only
 * buttons of type 0 get their icon and name filled in; rows for other types stay empty. Icons load
 * through the activity's bitmapUtils from the device folder. ImageLoadCallback flag 3 draws each
 * icon as a rounded background.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.SelectRmCustom1Activity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.data.ButtonData;

import java.io.File;

import app.model.IntValueListener;

/**
 * Adapter listing the custom buttons of a device.
 */
public final class ButtonListAdapter extends BaseAdapter implements IntValueListener {
    public final String basePath;
    public final SelectRmCustom1Activity activity;

    public ButtonListAdapter(SelectRmCustom1Activity a) {
	this.activity = a;
	// Ends with a separator so that a button's background file name can be appended directly.
	basePath = AppUtils.deviceNameE + File.separator + a.manageDevice.getDeviceMac() + File.separator;
    }

    @Override
    public int getCount() {
	return activity.customButtons.size();
    }

    @Override
    public Object getItem(int position) {
	return activity.customButtons.get(position);
    }

    @Override
    public long getItemId(int arg0) {
	// The position itself serves as the id.
	return arg0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
	SelectRmCustom1Activity act = activity;
	// A fresh view is inflated on every call; convertView is not reused.
	View view = act.getLayoutInflater().inflate(
                        R.layout.custom_button_item_layout, null);
	ImageView buttonIcon = (ImageView) view.findViewById(R.id.btn_icon);
	TextView buttonName = (TextView) view.findViewById(R.id.btn_name);
	ButtonData buttonData = (ButtonData) act.customButtons.get(index);
	if (buttonData.getType() == 0) {
	    act.bitmapUtils.display(buttonIcon, basePath + buttonData.getBackground(), new ImageLoadCallback(3));
	    buttonName.setText(buttonData.getName());
	}
	return view;
    }

    @Override
    public void onIndexChanged(int index) {
    }
}
