/*
 * Drives a satellite-dish style remote screen whose keys and round direction pad map to the
 * learned infrared buttons of one sub-remote. Most keys share one click listener. The add, reduce,
 * page, jump, reverse and quick-turn keys get a touch listener instead, and the round pad reports
 * long presses through a MultiActionListener. onCreate reads the sub-remote and the edit and timer
 * flags, wires every view, and opens the two DAOs. If the sub-remote has no stored buttons yet, it
 * starts an InitDataTask to fill in defaults. The static handleButtonClick turns a key index into
 * a stored button and its codes, then launches code editing or timer setup depending on the flags.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.a_2;
import androidx.emoji2.text.NoOpUiTask;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.view.MiCyclView;

import app.ui.handlers.InitDataTask;
import app.ui.handlers.MultiActionListener;
import app.ui.handlers.RepeatTouchListener;

import java.sql.SQLException;
import java.util.List;

public class SelectRmDishActivity extends BaseActivity {

    /**
     * Each key on the layout has one field, and each is looked up in onCreate before any listener
     * is attached, so none of them may be used earlier.
     */
    public Button satButton, muteButton, openButton, mainMenuButton, inputSourceButton, pageUpButton, pageDownButton, addButton, reduceButton, okButton, cancelButton, returnButton, informationButton, scheduleButton, searchButton, instantWatchButton, redButton, greenButton, yellowButton, blueButton, jumpForwardButton, dvrButton, jumpBackButton, reverseButton,
            suspendedButton, quickTurnButton, stopButton, videoButton, playButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, starButton, zeroButton, poundButton, swapButton, lashPictureButton, spriteLocationButton, bilingualButton;
    public MiCyclView roundPad;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_dish_layout);
        ManageDevice device = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
        editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        // INTENT_SUB_RM is required, because its id drives the default-data check below and every
        // lookup in handleButtonClick.
        subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        satButton = (Button) findViewById(R.id.btn_sat);
        muteButton = (Button) findViewById(R.id.btn_mute);
        openButton = (Button) findViewById(R.id.btn_open);
        mainMenuButton = (Button) findViewById(R.id.btn_main_menu);
        inputSourceButton = (Button) findViewById(R.id.btn_input_source);
        pageUpButton = (Button) findViewById(R.id.btn_page_up);
        pageDownButton = (Button) findViewById(R.id.btn_page_down);
        addButton = (Button) findViewById(R.id.btn_add);
        reduceButton = (Button) findViewById(R.id.btn_reduce);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        returnButton = (Button) findViewById(R.id.btn_return);
        informationButton = (Button) findViewById(R.id.btn_information);
        scheduleButton = (Button) findViewById(R.id.btn_schedules);
        searchButton = (Button) findViewById(R.id.btn_show_the_search);
        instantWatchButton = (Button) findViewById(R.id.btn_instant_watch);
        redButton = (Button) findViewById(R.id.btn_red);
        greenButton = (Button) findViewById(R.id.btn_green);
        yellowButton = (Button) findViewById(R.id.btn_yellow);
        blueButton = (Button) findViewById(R.id.btn_bule);
        jumpForwardButton = (Button) findViewById(R.id.btn_jump_forward);
        dvrButton = (Button) findViewById(R.id.btn_dvr);
        jumpBackButton = (Button) findViewById(R.id.btn_jump_back);
        reverseButton = (Button) findViewById(R.id.btn_reverse);
        suspendedButton = (Button) findViewById(R.id.btn_suspended);
        quickTurnButton = (Button) findViewById(R.id.btn_quick_turn);
        stopButton = (Button) findViewById(R.id.btn_stop);
        videoButton = (Button) findViewById(R.id.btn_video);
        playButton = (Button) findViewById(R.id.btn_play);
        oneButton = (Button) findViewById(R.id.btn_one);
        twoButton = (Button) findViewById(R.id.btn_two);
        threeButton = (Button) findViewById(R.id.btn_three);
        fourButton = (Button) findViewById(R.id.btn_four);
        fiveButton = (Button) findViewById(R.id.btn_five);
        sixButton = (Button) findViewById(R.id.btn_six);
        sevenButton = (Button) findViewById(R.id.btn_senven);
        eightButton = (Button) findViewById(R.id.btn_eight);
        nineButton = (Button) findViewById(R.id.btn_nine);
        starButton = (Button) findViewById(R.id.btn_star);
        zeroButton = (Button) findViewById(R.id.btn_zero);
        poundButton = (Button) findViewById(R.id.btn_pound);
        swapButton = (Button) findViewById(R.id.btn_swap);
        lashPictureButton = (Button) findViewById(R.id.btn_lash_picture);
        spriteLocationButton = (Button) findViewById(R.id.btn_sprite_location);
        bilingualButton = (Button) findViewById(R.id.btn_bilingual);
        roundPad = (MiCyclView) findViewById(R.id.btn_round);
        // Five backgrounds are passed, in the order normal, press up, press right, press down,
        // press left, as their resource names show.
        roundPad.setBgList(new int[]{R.drawable.keyv_bt_round_normal, R.drawable.keyv_bt_round_press_up, R.drawable.keyv_bt_round_press_right, R.drawable.keyv_bt_round_press_down, R.drawable.keyv_bt_round_press_left});
        // Keys that act once per tap share the click listener; the touch-driven keys further down
        // are left out of this list on purpose.
        satButton.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        mainMenuButton.setOnClickListener(clickListener);
        inputSourceButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        returnButton.setOnClickListener(clickListener);
        informationButton.setOnClickListener(clickListener);
        scheduleButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        instantWatchButton.setOnClickListener(clickListener);
        redButton.setOnClickListener(clickListener);
        greenButton.setOnClickListener(clickListener);
        yellowButton.setOnClickListener(clickListener);
        blueButton.setOnClickListener(clickListener);
        dvrButton.setOnClickListener(clickListener);
        suspendedButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        videoButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        oneButton.setOnClickListener(clickListener);
        twoButton.setOnClickListener(clickListener);
        threeButton.setOnClickListener(clickListener);
        fourButton.setOnClickListener(clickListener);
        fiveButton.setOnClickListener(clickListener);
        sixButton.setOnClickListener(clickListener);
        sevenButton.setOnClickListener(clickListener);
        eightButton.setOnClickListener(clickListener);
        nineButton.setOnClickListener(clickListener);
        starButton.setOnClickListener(clickListener);
        zeroButton.setOnClickListener(clickListener);
        poundButton.setOnClickListener(clickListener);
        swapButton.setOnClickListener(clickListener);
        lashPictureButton.setOnClickListener(clickListener);
        spriteLocationButton.setOnClickListener(clickListener);
        bilingualButton.setOnClickListener(clickListener);
        // These eight keys get the touch listener instead of the click listener, so moving a key
        // from one list to the other changes which handler receives it.
        addButton.setOnTouchListener(touchListener);
        reduceButton.setOnTouchListener(touchListener);
        pageUpButton.setOnTouchListener(touchListener);
        pageDownButton.setOnTouchListener(touchListener);
        jumpBackButton.setOnTouchListener(touchListener);
        jumpForwardButton.setOnTouchListener(touchListener);
        reverseButton.setOnTouchListener(touchListener);
        quickTurnButton.setOnTouchListener(touchListener);

        // The round pad reports long presses through its own listener rather than the shared click
        // listener.
        roundPad.setOnItemLongListener(new MultiActionListener(25, this));

        try {
            // Each DAO is created only if it is still null, and handleButtonClick makes the same
            // check, so either place may create them first.
            if (buttonDao == null) {
                buttonDao = new ButtonDataDao(getDatabaseHelper());
            }

            if (codeDao == null) {
                codeDao = new CodeDataDao(getDatabaseHelper());
            }
            // Fill in the default buttons when this remote has none yet
            List<ButtonData> buttons = buttonDao.queryButtonBySubId(subRm.getId());
            // Only an empty result starts the default-data task, so a remote with any stored
            // buttons is never refilled here.
            if (buttons.isEmpty()) {
                InitDataTask dataTask = new InitDataTask(this);
                dataTask.execute();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run when the instance is constructed, before onCreate, so this listener
     * already exists when onCreate attaches it even though it is declared below.
     */
    public final a_2 clickListener = new a_2(26, this);
    public SubIRTableData subRm;
    public boolean editButton;
    public boolean addTimer;
    public ButtonDataDao buttonDao;
    public CodeDataDao codeDao;

    /**
     * Turns a key index into its stored button through checkButtonExist. Unlike the
     * air-conditioner screen, a missing button returns silently with no toast, and a button with
     * no codes also does nothing. In edit mode, a button with more than one code is refused with a
     * toast, and a single-code button has its CodeData sent to RmGroupButtonStudyActivity. In
     * timer mode, the button, sub-remote and flag go to RmAddTimerTaskActivity. Edit mode is
     * checked first, so when both flags are set the timer path is not taken.
     */
    public static void handleButtonClick(SelectRmDishActivity activity, int index) {
        try {
            if (activity.codeDao == null) {
                activity.codeDao = new CodeDataDao(activity.getDatabaseHelper());
            }
            // Both DAOs are opened here if missing, so a failure while opening them in onCreate
            // does not leave them null at this point.
            if (activity.buttonDao == null) {
                activity.buttonDao = new ButtonDataDao(activity.getDatabaseHelper());
            }
            ButtonData button = activity.buttonDao.checkButtonExist(activity.subRm.getId(), index);
            if (button == null) {
                return;
            }
            List<CodeData> codes = activity.codeDao.queryCodeByButtonId(button.getId());
            if (codes != null && !codes.isEmpty()) {
                Intent intent = new Intent();
                if (activity.editButton) {
                    int size = codes.size();
                    // For example, a button holding two codes gives a size of 2, shows the toast
                    // and stops, so only a single-code button reaches the study screen.
                    if (size > 1) {
                        CommonUtils.showToast(activity, R.string.not_select_group_button);
                        return;
                    }
                    // Only the one code is passed on; the study screen gets no button or
                    // sub-remote extras.
                    intent.putExtra("INTENT_CODE_DATA", codes.get(0));
                    if (activity.editButton) {
                        activity.startActivity(intent.setClass(activity, RmGroupButtonStudyActivity.class));
                        // The transition is applied on the parent activity, so this screen has to
                        // run inside a host that provides getParent().
                        activity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                    } else {
                        activity.runOnUiThread(new NoOpUiTask(4));
                    }
                } else if (activity.addTimer) {
                    // The ButtonData object travels under the INTENT_EDIT_BUTTON key here, whereas
                    // this screen reads that same key as a boolean from its own Intent.
                    intent.putExtra("INTENT_EDIT_BUTTON", button);
                    intent.putExtra("INTENT_SUB_RM", activity.subRm);
                    intent.putExtra("INTENT_ADD_TIMER", activity.addTimer);
                    activity.startActivity(intent.setClass(activity, RmAddTimerTaskActivity.class));
                    activity.getParent().overridePendingTransition(R.anim.roll, R.anim.roll_down);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like clickListener, this is built with the activity when the instance is constructed, so it
     * exists before onCreate wires the eight touch keys.
     */
    public final RepeatTouchListener touchListener = new RepeatTouchListener(this, 1);
}
