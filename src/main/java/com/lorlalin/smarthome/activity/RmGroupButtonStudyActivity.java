/*
 * Holds the codes of one group key in codeList, loaded in onCreate from the key's button row and
 * shown by a MultiTypeListAdapter given that same list. Any change to the list therefore needs
 * notifyDataSetChanged. The static helpers are called from row and dialog handlers: pickCount
 * offers learning or picking, startStudy runs learning on the managed device through RmUnit, and
 * pickDelay edits one row's delay. Picked codes arrive through onNewIntent at pendingIndex, so
 * that field must be set before the picker is opened.
 */
package com.lorlalin.smarthome.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.TwoDigitNumbers;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;
import com.lorlalin.smarthome.view.WheelView;

import app.dialog.DialogUtils;
import app.model.ButtonClickHandler;
import app.model.DialogCloseListener;
import app.ui.handlers.GroupButtonClickListener;
import app.ui.handlers.IrStudyCallBack;
import app.ui.handlers.MultiTypeListAdapter;
import app.ui.handlers.RmGroupButtonListener;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Editor of a group key: the key of a remote ("INTENT_SUB_RM", "INTENT_INDEX") sends a list of
 * codes one after another, each after its delay. Codes are learned on the RM or picked from a key
 * already learned on another remote; picking comes back here as a new intent carrying the code
 * ("INTENT_CODE_DATA"). Saving replaces the key's codes with the list.
 */
public class RmGroupButtonStudyActivity extends TitleActivity {
    public SubIRTableData subRm;
    public int buttonIndex;
    /** The key's codes (CodeData), in the order they are sent. */
    public final ArrayList codeList = new ArrayList();
    public MultiTypeListAdapter adapter;
    public RmUnit studyHelper;
    /** Where a picked code goes. */
    public int pendingIndex;
    /** When set, a code learned for a row goes in before it instead of replacing its code. */
    public boolean studyMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_group_button_study_layout);
        setTitle(R.string.study_scence_button);
        initTitleBar();
        subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        buttonIndex = getIntent().getIntExtra("INTENT_INDEX", 0);
        // RmUnit is bound to the device that BaseApplication.manageDevice holds at creation, and
        // learning goes to that device.
        studyHelper = new RmUnit(BaseApplication.manageDevice, this);
        try {
            // A key with no button row starts with an empty list. A database error is only logged
            // and also leaves the list empty.
            ButtonData button = new ButtonDataDao(getDatabaseHelper()).checkButtonExist(subRm.getId(), buttonIndex);
            if (button != null) {
                codeList.addAll(new CodeDataDao(getDatabaseHelper()).queryCodeByButtonId(button.getId()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // codeList is handed to the adapter; onNewIntent changes the list and then calls
        // notifyDataSetChanged.
        adapter = new MultiTypeListAdapter(this, this, codeList, 1);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // Add and Save share GroupButtonClickListener, told apart by its second argument: 1 for
        // the add button and 0 for Save.
        findViewById(R.id.btn_add_button).setOnClickListener(new GroupButtonClickListener(this, 1));
        showRightText(getString(R.string.save), new GroupButtonClickListener(this, 0));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without this extra changes nothing.
        CodeData picked = (CodeData) intent.getSerializableExtra("INTENT_CODE_DATA");
        if (picked != null) {
            // A copy, so that saving does not take the code away from the key it was picked from.
            CodeData code = new CodeData();
            // A picked code with no name gets a numbered default taken from its position, e.g.
            // pendingIndex 2 gives format_button filled with 3.
            code.setName(picked.getName() != null ? picked.getName() : getString(R.string.format_button, pendingIndex + 1));
            code.setIrCode(picked.getIrCode());
            // The index is clamped so that a pendingIndex past the end appends, e.g. with 3 codes
            // and pendingIndex 7 the code goes in at 3.
            codeList.add(Math.min(pendingIndex, codeList.size()), code);
            adapter.notifyDataSetChanged();
        }
    }

    /** Learns a code on the RM for the row at the index (a new row past the end). */
    public static void startStudy(RmGroupButtonStudyActivity activity, int index) {
        // Learning runs through the RmUnit made in onCreate; the callback carries the activity and
        // the row index.
        activity.studyHelper.intoRmStudy(new IrStudyCallBack(activity, index));
    }

    /** Asks how the code at the index (the next one when it is the count) is to be had. */
    public static void pickCount(RmGroupButtonStudyActivity activity, int index) {
        // The choices come from group_button_add_array, and the pick is handled by an
        // IrStudyCallBack that holds the same index.
        DialogUtils.showListDialog(activity, activity.getString(R.string.add),
                activity.getResources().getStringArray(R.array.group_button_add_array), null,
                new IrStudyCallBack(activity, index));
    }

    /** Picks the delay, in whole seconds, before the code at the position is sent. */
    public static void pickDelay(RmGroupButtonStudyActivity activity, int position) {
        Dialog dialog = new Dialog(activity, R.style.BLTheme_Dialog);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new TwoDigitNumbers(0, 10, 4));
        wheel.setLabel(activity.getString(R.string.second_unit));
        // The delay is stored in milliseconds and shown as whole seconds capped at 10, e.g. 2500
        // ms shows 2 and 15000 ms shows 10.
        wheel.setCurrentItem(Math.min(((CodeData) activity.codeList.get(position)).getDelay() / 1000, 10));
        layout.addView(wheel);
        Button ok = new Button(activity);
        ok.setText(R.string.determine);
        // The OK handler is given the wheel, the dialog and a RmGroupButtonListener tied to the
        // adapter and this row's position.
        ok.setOnClickListener(new ButtonClickHandler(new RmGroupButtonListener(activity.adapter, position), wheel, dialog, 3));
        layout.addView(ok);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        // Cancel's listener gets only the dialog, with no reference to the row.
        cancel.setOnClickListener(new DialogCloseListener(dialog, 2));
        layout.addView(cancel);
        dialog.setContentView(layout);
        dialog.show();
    }
}
