/*
 * Shows the custom buttons stored for a sub-remote in a draggable grid. onCreate builds three
 * lists of drawable/string pairs from five shared pairs and sets the grid's column count. onResume
 * reloads the button list each time the screen returns and tells the adapter to redraw. Item taps
 * go to the listener given to the grid. startEditButton opens the button editor for one index.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.widget.k0;

import app.model.IntPair;
import app.ui.handlers.CustomButtonGridAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.LastKeyDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.LastKey;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;
import com.lorlalin.smarthome.view.DragGridView;

import java.sql.SQLException;
import java.util.ArrayList;

public class RmCustom1Actity extends BaseActivity {

    public DragGridView gridView;
    public CustomButtonGridAdapter gridAdapter;

    /**
     * Each pair holds a drawable in first and a string in second. The three lists share the same
     * five pair objects, so changing one pair changes it in every list.
     */
    public final ArrayList<IntPair> defaultItems = new ArrayList<IntPair>();
    public final ArrayList<IntPair> editItems = new ArrayList<IntPair>();
    public final ArrayList<IntPair> studyItems = new ArrayList<IntPair>();
    public final ArrayList<ButtonData> buttonList = new ArrayList<ButtonData>();

    public SubIRTableData subIRTable;
    public ManageDevice manageDevice;
    public RmUnit rmUnit;
    public CodeDataDao codeDao;
    public ButtonDataDao buttonDao;

    public ProgressBar progressBar;
    public BitmapUtils bitmapUtils;
    public boolean hasData = false;
    public LastKey lastKey;
    public LastKeyDao lastKeyDao;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_custom_layout);
        manageDevice = BaseApplication.manageDevice;
        subIRTable = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        rmUnit = new RmUnit(manageDevice, RmCustom1Actity.this);
        bitmapUtils = AppUtils.getBitmapUtils(RmCustom1Actity.this);
        gridView = (DragGridView) findViewById(R.id.custom_griadview);
        progressBar = (ProgressBar) findViewById(R.id.progress_dialg);
        gridView.setOnItemClickListener(new k0(9, this));
        final IntPair pair1 = new IntPair();
        pair1.first = R.drawable.btn_edit_selector;
        pair1.second = R.string.edit;
        final IntPair pair2 = new IntPair();
        pair2.first = R.drawable.btn_delete_selector;
        pair2.second = R.string.delete;
        final IntPair pair3 = new IntPair();
        pair3.first = R.drawable.btn_timer_selector;
        pair3.second = R.string.timer_start;
        final IntPair pair4 = new IntPair();
        pair4.first = R.drawable.btn_study_selector;
        pair4.second = R.string.study_sing_button;
        final IntPair pair5 = new IntPair();
        pair5.first = R.drawable.btn_study_selector;
        pair5.second = R.string.study_scence_button;
        // defaultItems holds edit, study single, study scene and delete. editItems adds the timer
        // entry after edit, and studyItems holds only study single.
        defaultItems.add(pair1);
        defaultItems.add(pair4);
        defaultItems.add(pair5);
        defaultItems.add(pair2);
        editItems.add(pair1);
        editItems.add(pair3);
        editItems.add(pair4);
        editItems.add(pair5);
        editItems.add(pair2);
        studyItems.add(pair4);
        gridAdapter = new CustomButtonGridAdapter(RmCustom1Actity.this);
        gridView.setAdapter(gridAdapter);
        // Integer division of AppUtils.statusCodeB by 70 dp in pixels: at three pixels per dp,
        // 1080 / 210 gives 5. A value under one cell width gives 0 columns.
        gridView.setNumColumns(AppUtils.statusCodeB / CommonUtils.dpToPx(RmCustom1Actity.this, 70.0F));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (lastKeyDao == null) {
                lastKeyDao = new LastKeyDao(getDatabaseHelper());
            }
            // Loaded once per activity. A null result leaves lastKey null, so the lookup is tried
            // again on the next resume.
            if (lastKey == null) {
                lastKey = lastKeyDao.queryForId(subIRTable.getId());
            }
        } catch (final SQLException e) {
            e.printStackTrace();
        }
        // Cleared first so each resume rebuilds the list instead of appending to it.
        buttonList.clear();
        try {
            if (buttonDao == null) {
                buttonDao = new ButtonDataDao(getDatabaseHelper());
            }
            buttonList.addAll(buttonDao.queryCoustomButtonBySubId(subIRTable.getId()));
            // Trailing empty entry for the "add" cell
            buttonList.add(new ButtonData());
        } catch (final SQLException e) {
            // If the query throws, the trailing entry is never added, leaving the list empty.
            e.printStackTrace();
        }
        // Called even after a failure, so the grid reflects the cleared list.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the index, the sub-remote and an action flag of true. The transition is applied
     * through getParent(), so the activity must be hosted in a parent activity or this call throws
     * NullPointerException.
     */
    public static void startEditButton(final RmCustom1Actity activity, final int index) {
        final Intent intent = new Intent(activity, RmEditCoustomButtonActivity.class);
        intent.putExtra("INTENT_INDEX", index);
        intent.putExtra("INTENT_SUB_RM", activity.subIRTable);
        intent.putExtra("INTENT_ACTION", true);
        activity.startActivity(intent);
        activity.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
    }
}
