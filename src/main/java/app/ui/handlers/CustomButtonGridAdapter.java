/*
 * Feeds the custom remote's button grid from the activity's buttonList and draws each cell from a
 * freshly inflated layout. The last position is always drawn as an add tile, not from its list
 * entry. For type 0 buttons with a gallery drawable name, it looks the button up in the database
 * by sub IR table id and index and checks for stored codes, then picks the drawable through
 * GalleryNames. Buttons without a gallery name load a saved PNG icon instead. onIndexChanged marks
 * one position as selected, and that cell is drawn invisible.
 */
package app.ui.handlers;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmCustom1Actity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import app.model.GalleryNames;
import app.model.IntValueListener;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

public final class CustomButtonGridAdapter extends BaseAdapter implements IntValueListener {
    public final RmCustom1Actity activity;
    /**
     * -1 matches no position, so no cell is hidden until onIndexChanged is called.
     */
    public int selectedIndex = -1;
    public CustomButtonGridAdapter(RmCustom1Actity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        this.selectedIndex = index;
        // Redraws every cell so the newly selected one is hidden and the old one shows again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Includes the add tile, which takes the last position, so the last buttonList entry is
        // never drawn from its own data.
        return activity.buttonList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return activity.buttonList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RmCustom1Actity activity = this.activity;
        // A new view is inflated on every call and convertView is never reused.
        View item = activity.getLayoutInflater().inflate(R.layout.custom_button_item_layout, null);
        ImageView icon = (ImageView) item.findViewById(R.id.btn_icon);
        TextView name = (TextView) item.findViewById(R.id.btn_name);
        // The add tile gets only its icon; its name text stays as the layout sets it.
        if (position == getCount() - 1) {
            icon.setBackgroundResource(R.drawable.btn_add);
        } else {
            ButtonData btnData = activity.buttonList.get(position);
            // Buttons of any other type keep the layout's default icon and name.
            if (btnData.getType() == 0) {
                if (!TextUtils.isEmpty(btnData.getGalleryDrawableName())) {
                    String galleryDrawableName = btnData.getGalleryDrawableName();
                    btnData.getGallerySkinId();
                    // Check if the button has study data
                    boolean hasStudyData = false;
                    try {
                        // The DAO is created once and kept on the activity for later cells.
                        if (activity.buttonDao == null) {
                            activity.buttonDao = new ButtonDataDao(activity.getDatabaseHelper());
                        }
                        // The button's own index identifies its row in the database.
                        int index = btnData.getIndex();
                        ButtonData data = activity.buttonDao.checkButtonExist(activity.subIRTable.getId(), index);
                        if (data != null) {
                            CodeDataDao codeDao = new CodeDataDao(activity.getDatabaseHelper());
                            List<CodeData> codeDatas = codeDao.queryCodeByButtonId(data.getId());
                            hasStudyData = codeDatas != null && !codeDatas.isEmpty();
                        }
                    } catch (SQLException | NumberFormatException e) {
                        hasStudyData = false;
                    }
                    // Select active or inactive drawable based on study status
                    String resolvedName;
                    if (hasStudyData) {
                        resolvedName = GalleryNames.toGalleryKey(galleryDrawableName);
                    } else {
                        resolvedName = GalleryNames.toGalleryKeyOrNull(galleryDrawableName);
                    }
                    icon.setBackgroundResource(GalleryNames.getResourceId(resolvedName));
                } else {
                    // Without a gallery name the icon is read from a file named by the button id,
                    // e.g. id 7 gives deviceNameE/<device MAC>/icon_7.png.
                    activity.bitmapUtils.display(icon, AppUtils.deviceNameE + File.separator + BaseApplication.manageDevice.getDeviceMac() + File.separator + "icon_" + btnData.getId() + ".png", new ImageLoadCallback(1));
                }
                name.setText(btnData.getName());
            }
        }
        if (position == selectedIndex) {
            // INVISIBLE keeps the cell's space, so the other cells do not shift in the grid.
            item.setVisibility(View.INVISIBLE);
        }
        return item;
    }
}
