/*
 * Lists the custom air-conditioner buttons of one panel and learns, sends or schedules their
 * codes. onResume fetches the panel's buttons into the list the adapter wraps. A click on a
 * position sends the stored codes, or starts learning when there is no row or no code for that
 * position. The first learning request shows a guide instead, tracked by guideStep and the
 * "customAc" preference, while the pending position and button are kept. The first completed
 * learning moves the guide to step three, and later ones open RmCustomAcSaveActivity with the
 * learned bytes.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.c0_2;
import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;

import app.ui.handlers.ListItemLongClickListener;
import app.ui.handlers.MultiActionListener;
import app.ui.handlers.MultiTypeListAdapter;
import app.ui.handlers.RmCustomAcClickListener;
import app.ui.handlers.RmLongClickListener;
import app.model.IntPair;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义空调按钮创建和管理
 */

public class RmCustomAcActivity extends BaseActivity {

    public static final int NO_VALUE = 0;

    /**
     * Holds the study and delete entries; each IntPair holds a drawable id in first and a string
     * id in second.
     */
    public final ArrayList<IntPair> timerMenuItems = new ArrayList<>();

    /**
     * Holds the timer, study and delete entries.
     */
    public final ArrayList<IntPair> normalMenuItems = new ArrayList<>();

    /**
     * Holds the timer and study entries; all three lists share the same IntPair objects.
     */
    public final ArrayList<IntPair> studyMenuItems = new ArrayList<>();

    public ProgressBar progressBar;

    public ManageDevice device;

    public ButtonDataDao buttonDataDao;

    public SubIRTableData subIrTable;

    public CodeDataDao codeDataDao;

    public final ArrayList<ButtonData> buttons = new ArrayList<>();

    /**
     * The adapter wraps the buttons list itself, so that list must be changed in place and
     * notifyDataSetChanged called afterwards.
     */
    public MultiTypeListAdapter listAdapter;

    public RmUnit rmUnit;

    public PositionPrefs preferenceHelper;

    public TextView tempView;

    public ListView listView;

    public Button addButton;

    public Button closeButton;

    public TextView guideHintView;

    public FrameLayout guideBody;

    public Button leftButton;

    public Button rightButton;

    public FrameLayout guideLayout;

    /**
     * Holds the button row waiting for learning while the guide is showing; it is null when the
     * position had no row yet.
     */
    public ButtonData pendingButton;

    public int pendingPosition;

    /**
     * While this is true, onButtonClick does nothing.
     */
    public boolean studying = false;

    /**
     * A value from 1 to 3 selects what updateGuide shows.
     */
    public int guideStep = 1;// 引导步骤

    public final RmCustomAcClickListener clickListener = new RmCustomAcClickListener(
            this, 3);

    /**
     * This relies on buttonDataDao already being set by onResume; only codeDataDao is created on
     * demand here.
     */
    public static void onButtonClick(RmCustomAcActivity activity, int position) {

        try {
            if (!activity.studying) {
                if (activity.codeDataDao == null) {
                    activity.codeDataDao = new CodeDataDao(
                            activity.getDatabaseHelper());
                }

                ButtonData buttonData = activity.buttonDataDao
                        .checkButtonExist(activity.subIrTable.getId(), position);

                // 判断按钮是否保存，然后选择是直接发射，还是先学习
                if (buttonData == null) {
                    // A position with no saved row starts learning with a null pending button.
                    activity.startStudy(position, null);
                } else {
                    List<CodeData> list = activity.codeDataDao
                            .queryCodeByButtonId(buttonData.getId());
                    // A row with no code rows is treated like a missing one, except that its
                    // existing ButtonData is passed along.
                    if (list == null || list.isEmpty()) {
                        activity.startStudy(position, buttonData);
                    } else {
                        // All code rows of the button are sent together in one call through
                        // rmUnit.
                        activity.rmUnit.sendRmCode(list,
                                new MultiActionListener(12, activity));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onButtonClick, this creates both DAOs on demand, and it opens the timer-task editor
     * only for a button that has at least one code row.
     */
    public static void onButtonEdit(RmCustomAcActivity activity, int position) {
        try {
            if (activity.codeDataDao == null) {
                activity.codeDataDao = new CodeDataDao(
                        activity.getDatabaseHelper());
            }

            if (activity.buttonDataDao == null) {
                activity.buttonDataDao = new ButtonDataDao(
                        activity.getDatabaseHelper());
            }

            ButtonData buttonData = activity.buttonDataDao
                    .checkButtonExist(activity.subIrTable.getId(), position);

            if (buttonData == null) {
                CommonUtils.showToast(activity, R.string.button_unstudy);
            } else {
                List<CodeData> list = activity.codeDataDao
                        .queryCodeByButtonId(buttonData.getId());
                if (list == null || list.isEmpty()) {
                    CommonUtils.showToast(activity, R.string.button_unstudy);
                } else {
                    // The limit counts the timer tasks held by the device, not by this panel: with
                    // 14 stored the editor opens, and with 15 the max-size toast shows.
                    if (activity.device.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(activity,
                                RmAddTimerTaskActivity.class);
                        intent.putExtra("INTENT_EDIT_BUTTON",
                                buttonData);
                        intent.putExtra("INTENT_SUB_RM",
                                activity.subIrTable);
                        activity.startActivity(intent);
                        // getParent() must be non-null here, so the activity has to run inside a
                        // parent activity.
                        activity.getParent().overridePendingTransition(
                                R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(activity,
                                R.string.err_timer_max_size);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void onLearnComplete(RmCustomAcActivity activity, int position, ButtonData pendingButton, byte[] codeData) {
        // The "customAcSuccess" preference defaults to true, so the first completed learning takes
        // the guide branch and clears the flag, and every later one opens the save screen.
        if (activity.preferenceHelper.prefs.getBoolean("customAcSuccess", true)) {
            SharedPreferences.Editor editor = activity.preferenceHelper.prefs.edit();
            editor.putBoolean("customAcSuccess", false);
            // commit writes synchronously, so the flag is stored before the guide advances.
            editor.commit();
            activity.guideStep = 3;
            activity.updateGuide();
            // The learned bytes ride on the right guide button's tag for the guide's final step.
            activity.rightButton.setTag(codeData);
        } else {
            // The save screen receives the position, the panel, the learned bytes and the pending
            // button, which may be null.
            Intent intent = new Intent();
            intent.setClass(activity,
                    RmCustomAcSaveActivity.class);
            intent.putExtra("INTENT_POSITION",
                    position);
            intent.putExtra("INTENT_SUB_RM",
                    activity.subIrTable);
            intent.putExtra("INTENT_CODE_DATA",
                    codeData);
            intent.putExtra(
                    "INTENT_EDIT_BUTTON",
                    pendingButton);
            activity.startActivity(intent);
            activity.getParent().overridePendingTransition(
                    R.anim.roll_up, R.anim.roll);
        }
    }

    /**
     * This always makes the guide visible; a guideStep outside 1 to 3 leaves the buttons, hint and
     * image as they were.
     */
    public final void updateGuide() {
        guideLayout.setVisibility(View.VISIBLE);
        if (guideStep == 1) {// 第一步引导
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.cancel);
            rightButton.setText(R.string.next);
            guideHintView.setText(R.string.ac_guide_1_hint);
            guideBody.setBackgroundResource(R.drawable.ac_guide_01);
        } else if (guideStep == 2) {// 第二步引导
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(R.string.last_step);
            rightButton.setText(R.string.next);
            guideHintView.setText(R.string.ac_guide_2_hint);
            guideBody.setBackgroundResource(R.drawable.ac_guide_02);
        } else if (guideStep == 3) {// 第三步引导
            // The last step hides the left button, leaving only the right one to answer.
            leftButton.setVisibility(View.GONE);
            rightButton.setText(R.string.yes);
            guideHintView.setText(R.string.ac_guide_3_hint);
            guideBody.setBackgroundResource(R.drawable.ac_guide_04);
        }
    }

    public final void startStudy(int position, ButtonData pendingButton) {
        // The first request, while "customAc" is absent or true, only records the position and
        // button and shows the guide without learning. The flag is cleared at once, so every later
        // request goes straight to rmUnit.intoRmStudy with the position and button.
        if (preferenceHelper.prefs.getBoolean("customAc", true)) {
            this.pendingPosition = position;
            this.pendingButton = pendingButton;
            SharedPreferences.Editor editor = preferenceHelper.prefs.edit();
            editor.putBoolean("customAc", false);
            editor.commit();
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            rmUnit.intoRmStudy(new c0_2(this, position, pendingButton, 2));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_custom_ac_layout);
        device = BaseApplication.manageDevice;
        subIrTable = (SubIRTableData) getIntent().getSerializableExtra(
                "INTENT_SUB_RM");
        preferenceHelper = new PositionPrefs(this, 0);
        rmUnit = new RmUnit(device, this);

        progressBar = (ProgressBar) findViewById(R.id.progress_dialg);
        listView = (ListView) findViewById(R.id.list_view);
        guideHintView = (TextView) findViewById(R.id.guide_hint_view);
        tempView = (TextView) findViewById(R.id.show_ac_tem_view);
        addButton = (Button) findViewById(R.id.btn_add_button);
        closeButton = (Button) findViewById(R.id.btn_close);
        guideLayout = (FrameLayout) findViewById(R.id.guide_layout);
        guideBody = (FrameLayout) findViewById(R.id.guide_body);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);

        // The shared clickListener serves only the close button; the add, left and right buttons
        // each get their own listener instance.
        closeButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(new RmCustomAcClickListener(this, 0));
        closeButton.setOnLongClickListener(new RmLongClickListener(this, 2));
        listView.setOnItemClickListener(new k0(10, this));
        listView.setOnItemLongClickListener(new ListItemLongClickListener(this, 1));
        leftButton.setOnClickListener(new RmCustomAcClickListener(this, 1));
        rightButton.setOnClickListener(new RmCustomAcClickListener(this, 2));

        listAdapter = new MultiTypeListAdapter(this, buttons);
        listView.setAdapter(listAdapter);

        // 设置空调温度
        tempView.setText(String.valueOf(device.getTemp()));

        IntPair timer = new IntPair();
        timer.first = R.drawable.btn_timer_selector;
        timer.second = R.string.timer_start;

        IntPair study = new IntPair();
        study.first = R.drawable.btn_study_selector;
        study.second = R.string.study_sing_button;

        IntPair del = new IntPair();
        del.first = R.drawable.btn_delete_selector;
        del.second = R.string.delete;

        timerMenuItems.add(study);
        timerMenuItems.add(del);

        normalMenuItems.add(timer);
        normalMenuItems.add(study);
        normalMenuItems.add(del);

        studyMenuItems.add(timer);
        studyMenuItems.add(study);
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }

            if (codeDataDao == null) {
                codeDataDao = new CodeDataDao(getDatabaseHelper());
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // If a DAO cannot be created, onResume ends early and leaves the list as it was.
            return;
        }

        try {
            buttons.clear();
            // The rows are refilled into the same list object the adapter holds, and the notify
            // call that follows makes the list view show them.
            buttons.addAll(buttonDataDao.queryButtonByAcCustom(subIrTable.getId(),
                    100));
            listAdapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
