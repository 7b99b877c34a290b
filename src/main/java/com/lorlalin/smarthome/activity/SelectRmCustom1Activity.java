/*
 * Shows the custom buttons saved for a sub IR entry in a draggable grid. onCreate reads the
 * device, the entry and the edit and timer flags from the intent. It then loads the entry's custom
 * buttons into customButtons and binds a ButtonListAdapter built with this activity. Taps go to a
 * listener that also receives this activity.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;

import androidx.appcompat.widget.k0;

import app.ui.handlers.ButtonListAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.view.DragGridView;

import java.sql.SQLException;
import java.util.ArrayList;

public class SelectRmCustom1Activity extends BaseActivity
{

    public static final int DEFAULT_VALUE;
    public final ArrayList customButtons = new ArrayList();
    public ManageDevice manageDevice;
    public DragGridView gridView;
    public ButtonDataDao buttonDataDao;
    public BitmapUtils bitmapUtils;
    public boolean editMode;
    public SubIRTableData subIrTableData;
    public boolean addTimer;

    public SelectRmCustom1Activity()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.rm_custom_layout);
        manageDevice = (ManageDevice)getIntent().getSerializableExtra("INTENT_DEVICE");
        subIrTableData = (SubIRTableData)getIntent().getSerializableExtra("INTENT_SUB_RM");
        editMode = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        bitmapUtils = AppUtils.getBitmapUtils(this);
        gridView = (DragGridView)findViewById(R.id.custom_griadview);
        gridView.setOnItemClickListener(new k0(16, this));
        // Cleared before loading. If the query throws, the grid shows no buttons.
        customButtons.clear();
        try
        {
            if (buttonDataDao == null)
            {
                // Created lazily, once per activity instance.
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            customButtons.addAll(buttonDataDao.queryCoustomButtonBySubId(subIrTableData.getId()));
        }
        catch (SQLException sqlexception)
        {
            sqlexception.printStackTrace();
        }
        gridView.setAdapter(new ButtonListAdapter(this));
        // The column count is AppUtils.statusCodeB divided by 70 dp in pixels, using integer
        // division. For example, 1080 / 210 (70 dp at 3x density) gives 5 columns, and the
        // remainder is dropped.
        gridView.setNumColumns(AppUtils.statusCodeB / CommonUtils.dpToPx(this, 70F));
    }

    static 
    {
        DEFAULT_VALUE = 0;
    }
}
