/*
 * Collects the settings for a timed IR send: the codes to replay, a start time from two wheels,
 * and a set of repeat days. The code list comes from a single code passed in the launching intent.
 * When none is passed, it comes from the codes stored for the edited button. Repeat days are kept
 * in two mirrored forms, the bit mask selectedWeekMask and the array weekStates, which onClick
 * keeps in step. The weekday picker reads weekStates and writes its answer back through
 * onActivityResult by replaying taps. Saving is handed to the listener set on the title bar's
 * right text.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.a_2;
import androidx.recyclerview.widget.TwoDigitNumbers;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import cn.com.broadlink.blnetworkdataparse.BLRM2Irda;
import cn.com.broadlink.blnetworkdataparse.BLRM2IrdaTask;
import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskData;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.NewModuleNetUnit;
import com.lorlalin.smarthome.view.WheelView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RmAddTimerTaskActivity extends TitleActivity implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public TextView timeText;
    public EditText timerNameEdit;
    public ButtonData editButton;
    public SubIRTableData subIRTable;
    public BLRM2TimerTaskData timerTask;
    public BLNetworkDataParse networkDataParser;
    public NewModuleNetUnit moduleNetUnit;
    public CodeDataDao codeDao;
    public TextView sundayView, mondayView, thursdayView, wednesdayView, tuesdayView, fridayView, saturdayView;
    /**
     * One entry per day index, 1 when that day repeats and 0 otherwise. It is rebuilt from
     * selectedWeekMask after each toggle and sent to the picker as a copy.
     */
    public final int[] weekStates = new int[7];
    public boolean addTimerFlag;
    /**
     * Bit i is set when day index i repeats. Index 0 is the monday_tv view and index 6 the
     * sundat_tv view, so a mask of 0 means the task runs once.
     */
    public int selectedWeekMask = 0;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Stays -1 for any view that is not a day label, and the tap is then ignored.
        int weekIndex = -1;
        if (id == R.id.sundat_tv) weekIndex = 6;
        else if (id == R.id.monday_tv) weekIndex = 0;
        else if (id == R.id.thursday_tv) weekIndex = 1;
        else if (id == R.id.wendesday_tv) weekIndex = 2;
        else if (id == R.id.fouthday_tv) weekIndex = 3;
        else if (id == R.id.firthday_tv) weekIndex = 4;
        else if (id == R.id.saturday_tv) weekIndex = 5;

        if (weekIndex != -1) {
            // The colour is chosen from the state before the toggle: a set bit is about to clear,
            // so the label goes gray; otherwise it turns blue.
            if ((selectedWeekMask & (1 << weekIndex)) != 0) {
                v.setBackgroundColor(Color.GRAY);
            } else {
                v.setBackgroundColor(Color.rgb(0x33, 0xb5, 0xe5));
            }

            selectedWeekMask ^= 1 << weekIndex;
            final TextView tv = timeText;
            final String[] arr = getResources().getStringArray(R.array.week_array);
            final StringBuilder sb = new StringBuilder();

            // Each set bit adds a space and that day's name from week_array. For example, mask
            // 0b0000101 gives " " + arr[0] + " " + arr[2] and weekStates {1,0,1,0,0,0,0}. The
            // array must hold at least seven names.
            for (int i = 0, mask = selectedWeekMask; i < 7; i++) {
                if ((mask & (1 << i)) != 0) {
                    sb.append(" ").append(arr[i]);
                    weekStates[i] = 1;
                } else {
                    weekStates[i] = 0;
                }
            }

            final String ret = sb.toString();
            // An empty mask yields an empty string, which is shown as the run-once text instead.
            tv.setText(ret.equals("") ? getString(R.string.run_one_time) : ret);
        }
    }

    /** The weekday picker's days: each day that differs is toggled as a tap on it would be. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int[] weeks = data == null ? null : data.getIntArrayExtra("INTENT_ADD_TIMER");
        if (resultCode == RESULT_OK && weeks != null) {
            // Ordered so that weekViews[i] is the view onClick maps to index i, which makes each
            // simulated tap flip exactly bit i.
            TextView[] weekViews = {mondayView, thursdayView, wednesdayView, tuesdayView, fridayView, saturdayView, sundayView};
            for (int i = 0; i < 7; i++) {
                // Only days whose state differs are tapped, since each onClick call flips a bit.
                // The weeks array needs at least seven entries.
                if ((weeks[i] != 0) != (weekStates[i] != 0)) {
                    onClick(weekViews[i]);
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_add_timer_task_layout);
        initTitleBar();
        setTitle(R.string.add_timer);
        // Created before the code list is filled in, because both branches below store into its
        // taskList.
        timerTask = new BLRM2TimerTaskData();
        editButton = (ButtonData) getIntent().getSerializableExtra("INTENT_EDIT_BUTTON");
        subIRTable = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        addTimerFlag = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        final byte[] irCode = getIntent().getByteArrayExtra("INTENT_CODE_DATA");

        // No code came in the intent, so every stored code of the edited button is replayed, each
        // keeping its own delay.
        if (irCode == null) {
            try {
                if (codeDao == null) {
                    codeDao = new CodeDataDao(getDatabaseHelper());
                }
                final List<CodeData> irList = codeDao.queryCodeByButtonId(this.editButton.getId());
                if (irList != null && !irList.isEmpty()) {
                    final ArrayList<BLRM2IrdaTask> taskList = new ArrayList<>();
                    for (CodeData cd : irList) {
                        final BLRM2IrdaTask task = new BLRM2IrdaTask();
                        task.delay = cd.getDelay();
                        BLRM2Irda irData = new BLRM2Irda();
                        irData.irda = cd.getIrCode();
                        task.irda = irData;
                        taskList.add(task);
                    }
                    timerTask.taskList = taskList;
                } else {
                    // With no stored codes a toast is shown and taskList is not assigned here.
                    CommonUtils.showToast(this, R.string.button_unstudy);
                }
            } catch (final SQLException e) {
                // A database failure is only logged; the screen still opens.
                e.printStackTrace();
            }
        } else {
            // A passed code becomes a one-step list with no delay.
            final ArrayList<BLRM2IrdaTask> taskList = new ArrayList<>();
            final BLRM2IrdaTask task = new BLRM2IrdaTask();
            task.delay = 0;
            BLRM2Irda irData = new BLRM2Irda();
            irData.irda = irCode;
            task.irda = irData;
            taskList.add(task);
            timerTask.taskList = taskList;
        }

        networkDataParser = BLNetworkDataParse.getInstance();
        moduleNetUnit = new NewModuleNetUnit();
        hourWheel = (WheelView) findViewById(R.id.wheel_hour);
        minuteWheel = (WheelView) findViewById(R.id.wheel_min);
        timeText = (TextView) findViewById(R.id.time);
        timerNameEdit = (EditText) findViewById(R.id.timer_name);
        LinearLayout weekLayout = (LinearLayout) findViewById(R.id.set_weeks_layout);
        // The repeat row opens the weekday picker, which answers in onActivityResult.
        weekLayout.setOnClickListener(v -> startActivityForResult(new Intent(this, A1SelectWeeksActivity.class)
                .putExtra("INTENT_ADD_TIMER", weekStates.clone()), 0));
        sundayView = (TextView) findViewById(R.id.sundat_tv);
        mondayView = (TextView) findViewById(R.id.monday_tv);
        thursdayView = (TextView) findViewById(R.id.thursday_tv);
        wednesdayView = (TextView) findViewById(R.id.wendesday_tv);
        tuesdayView = (TextView) findViewById(R.id.fouthday_tv);
        fridayView = (TextView) findViewById(R.id.firthday_tv);
        saturdayView = (TextView) findViewById(R.id.saturday_tv);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);
        rightText.setOnClickListener(new a_2(16, this));

        mondayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);
        hourWheel.setAdapter(new TwoDigitNumbers(0, 23, 4));
        minuteWheel.setAdapter(new TwoDigitNumbers(0, 59, 4));
        hourWheel.setCyclic(true);
        minuteWheel.setCyclic(true);
        hourWheel.setVisibleItems(5);
        minuteWheel.setVisibleItems(5);
        // Preselect a time ten minutes from now
        final Date date = new Date(System.currentTimeMillis());
        // Ten minutes ahead with carry: at 14:20 this gives 14:30. At 23:55 the minutes wrap to 5
        // and the hour becomes 24, which is folded to 0 below.
        final int currentHour = date.getHours() + (date.getMinutes() + 10 >= 60 ? 1 : 0);
        int currentMinute = date.getMinutes();
        currentMinute = currentMinute + 10 >= 60 ? currentMinute - 50 : currentMinute + 10;
        hourWheel.setCurrentItem(currentHour >= 24 ? currentHour - 24 : currentHour);
        minuteWheel.setCurrentItem(currentMinute);
        
        if (subIRTable != null) {
            timerNameEdit.setText(subIRTable.getName());
        }
        
        // All days start gray, matching the empty mask, and the array order matches onClick's
        // indexes.
        final TextView[] weekViews = { mondayView, thursdayView, wednesdayView, tuesdayView, fridayView, saturdayView, sundayView };
        for (int i = 0; i < 7; i++) {
            weekViews[i].setBackgroundColor(Color.GRAY);
        }
    }
}
