/*
 * Drives the remote screen for one stored sound-system sub-remote. onCreate reads the sub-remote
 * from the launching intent, builds the menu item lists and calls initViews. initViews inflates
 * the black or white layout chosen by a per-remote stored preference, binds every key to shared
 * click and long-click handlers, then loads the custom keys. Keys are styled from the database: a
 * key whose tag names a stored button with at least one IR code gets the theme's active colors or
 * selectors. onResume re-inflates when the stored theme differs from themeMode, and study, timer
 * and dialog actions are public for the handler classes to call back into.
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.PositionPrefs;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;

import app.model.GalleryNames;
import app.model.IntPair;
import app.ui.handlers.BitmapLoadListener;
import app.ui.handlers.RmSoundClickHandler;
import app.ui.handlers.RmSoundDialogCallback;
import app.ui.handlers.RmSoundLongClickHandler;
import app.ui.handlers.SaveIrCodeCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RmSoundActivity extends RmMenuBaseActivity {

    /**
     * Menu entries for the dialog helper; each item is an IntPair of drawable resource (first) and
     * string resource (second), filled once in onCreate. This list holds edit, study and scene.
     */
    public final ArrayList defaultMenuItems = new ArrayList();
    /**
     * Edit, timer, study and scene, in that order.
     */
    public final ArrayList fullMenuItems = new ArrayList();
    /**
     * Timer and study only.
     */
    public final ArrayList timerMenuItems = new ArrayList();
    /**
     * Study and scene; handleStudyClick shows this list for slots 1, 2, 4 and 200 and up.
     */
    public final ArrayList sceneMenuItems = new ArrayList();

    /**
     * Sub-remote being controlled; its id keys the theme preference and every button lookup, so it
     * must be set before initViews runs.
     */
    public SubIRTableData subIrTable;
    /**
     * Per-remote theme store: readPosition with the sub-remote id as key returns 1 for the black
     * layout, and any other value means white.
     */
    public PositionPrefs modeResolver;
    public LinearLayout moreLayout;
    /**
     * Created in onCreate with the shared device; startStudy uses it to enter learning mode.
     */
    public RmUnit rmUnit;
    public BitmapUtils bitmapUtils;
    /**
     * Created lazily by whichever of loadCustomButtons, hasLearnedCode or openTimerTask runs
     * first, then shared by all of them.
     */
    public ButtonDataDao buttonDataDao;
    /**
     * Only openTimerTask creates and uses this field.
     */
    public CodeDataDao codeDataDao;
    public ManageDevice manageDevice;
    public Button nextButton, preButton, backButton, powerButton, stopButton, loopButton, okButton, muteButton, leftButton, rightButton, upButton, downButton, menuButton, channelButton;
    public Button settingButton, closeButton, moreButton;
    /**
     * Twelve custom key slots; loadCustomButtons binds stored buttons with index 200 to 211 to
     * customText1 through customText12.
     */
    public TextView customText1, customText2, customText3, customText4, customText5, customText6, customText7, customText8, customText9, customText10, customText11, customText12;
    public ProgressBar progressBar;
    /**
     * One instance in mode 1 serves all keys; the close button gets its own mode 0 instance
     * instead.
     */
    public final RmSoundClickHandler buttonClickListener = new RmSoundClickHandler(this, 1);
    /**
     * Mode 0 serves the fixed keys, while the mode 1 instance below serves the custom text keys.
     */
    public final RmSoundLongClickHandler buttonLongClickListener = new RmSoundLongClickHandler(this, 0);
    public final RmSoundLongClickHandler textLongClickListener = new RmSoundLongClickHandler(this, 1);
    public boolean studyInProgress = false;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Theme of the layout currently inflated, 0 white or 1 black; onResume compares it with the
     * stored preference to decide whether to re-inflate.
     */
    public int themeMode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manageDevice = BaseApplication.manageDevice;
        // The launching intent must carry the sub-remote under INTENT_SUB_RM, since its name is
        // read on the next line.
        subIrTable = (SubIRTableData) this.getIntent().getSerializableExtra("INTENT_SUB_RM");
        this.setTitle(subIrTable.getName());
        rmUnit = new RmUnit(manageDevice, this);
        bitmapUtils = AppUtils.getBitmapUtils(this);
        modeResolver = new PositionPrefs(this, 1);

        // Each menu entry pairs a drawable (first) with a string (second).
        IntPair editItem = new IntPair();
        editItem.first = R.drawable.btn_edit_selector;
        editItem.second = R.string.edit;

        IntPair timerItem = new IntPair();
        timerItem.first = R.drawable.btn_timer_selector;
        timerItem.second = R.string.timer_start;

        IntPair studyItem = new IntPair();
        studyItem.first = R.drawable.btn_study_selector;
        studyItem.second = R.string.study_sing_button;

        IntPair sceneItem = new IntPair();
        sceneItem.first = R.drawable.btn_study_selector;
        sceneItem.second = R.string.study_scence_button;

        defaultMenuItems.add(editItem);
        defaultMenuItems.add(studyItem);
        defaultMenuItems.add(sceneItem);

        fullMenuItems.add(editItem);
        fullMenuItems.add(timerItem);
        fullMenuItems.add(studyItem);
        fullMenuItems.add(sceneItem);

        timerMenuItems.add(timerItem);
        timerMenuItems.add(studyItem);

        sceneMenuItems.add(studyItem);
        sceneMenuItems.add(sceneItem);

        // Must run after subIrTable and modeResolver are set, because it reads the theme
        // preference keyed by the remote id.
        initViews();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-inflating only when the stored theme differs keeps the existing views otherwise;
        // custom keys are reloaded either way, so stored button changes show on every return.
        if (themeMode != modeResolver.readPosition(String.valueOf(subIrTable.getId()))) {
            initViews();
        }
        loadCustomButtons();
    }

    @Override
    public final void initLayout() {
        super.initLayout();
        // Rebuilds the whole view tree after the base class layout step.
        initViews();
    }

    public final void initViews() {
        // Example: a stored value of 1 gives the black layout and themeMode 1; 0 or any other
        // value gives the white layout and themeMode 0.
        if (modeResolver.readPosition(String.valueOf(subIrTable.getId())) == 1) {
            setContentView(R.layout.rm_sound_layout_black);
            themeMode = 1;
        } else {
            setContentView(R.layout.rm_sound_layout_white);
            themeMode = 0;
        }
        // setContentView replaced the view tree, so every view field is looked up again and every
        // listener is rebound below; the previous views are no longer attached.
        muteButton = (Button) findViewById(R.id.bt_rm_sound_mute);
        powerButton = (Button) findViewById(R.id.bt_rm_sound_power);

        okButton = (Button) findViewById(R.id.bt_sound_ok);
        leftButton = (Button) findViewById(R.id.bt_sound_left);
        rightButton = (Button) findViewById(R.id.bt_sound_right);
        upButton = (Button) findViewById(R.id.bt_sound_up);
        downButton = (Button) findViewById(R.id.bt_sound_down);

        backButton = (Button) findViewById(R.id.bt_sound_back);
        stopButton = (Button) findViewById(R.id.bt_sound_stop);
        preButton = (Button) findViewById(R.id.bt_sound_pre);
        nextButton = (Button) findViewById(R.id.bt_sound_next);
        menuButton = (Button) findViewById(R.id.bt_sound_menu);
        channelButton = (Button) findViewById(R.id.bt_sound_channel);
        loopButton = (Button) findViewById(R.id.bt_sound_loop);
        settingButton = (Button) findViewById(R.id.bt_sound_setting);
        moreButton = (Button) findViewById(R.id.bt_sound_more);
        closeButton = (Button) findViewById(R.id.btn_custom_close);
        moreLayout = (LinearLayout) findViewById(R.id.custom_more_layout);

        customText1 = (TextView) findViewById(R.id.btn_custom_g1);
        customText2 = (TextView) findViewById(R.id.btn_custom_g2);
        customText3 = (TextView) findViewById(R.id.btn_custom_g3);
        customText4 = (TextView) findViewById(R.id.btn_custom_g4);
        customText5 = (TextView) findViewById(R.id.btn_custom_g5);
        customText6 = (TextView) findViewById(R.id.btn_custom_g6);
        customText7 = (TextView) findViewById(R.id.btn_custom_g7);
        customText8 = (TextView) findViewById(R.id.btn_custom_g8);
        customText9 = (TextView) findViewById(R.id.btn_custom_g9);
        customText10 = (TextView) findViewById(R.id.btn_custom_g10);
        customText11 = (TextView) findViewById(R.id.btn_custom_g11);
        customText12 = (TextView) findViewById(R.id.btn_custom_g12);

        progressBar = (ProgressBar) findViewById(R.id.progress_dialg);

        // The close button uses a separate handler in mode 0 rather than the shared
        // buttonClickListener.
        closeButton.setOnClickListener(new RmSoundClickHandler(this, 0));
        moreButton.setOnClickListener(buttonClickListener);
        muteButton.setOnClickListener(buttonClickListener);
        powerButton.setOnClickListener(buttonClickListener);
        okButton.setOnClickListener(buttonClickListener);
        leftButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);
        upButton.setOnClickListener(buttonClickListener);
        downButton.setOnClickListener(buttonClickListener);
        backButton.setOnClickListener(buttonClickListener);
        stopButton.setOnClickListener(buttonClickListener);
        preButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        menuButton.setOnClickListener(buttonClickListener);
        channelButton.setOnClickListener(buttonClickListener);
        loopButton.setOnClickListener(buttonClickListener);
        settingButton.setOnClickListener(buttonClickListener);

        customText1.setOnClickListener(buttonClickListener);
        customText2.setOnClickListener(buttonClickListener);
        customText3.setOnClickListener(buttonClickListener);
        customText4.setOnClickListener(buttonClickListener);
        customText5.setOnClickListener(buttonClickListener);
        customText6.setOnClickListener(buttonClickListener);
        customText7.setOnClickListener(buttonClickListener);
        customText8.setOnClickListener(buttonClickListener);
        customText9.setOnClickListener(buttonClickListener);
        customText10.setOnClickListener(buttonClickListener);
        customText11.setOnClickListener(buttonClickListener);
        customText12.setOnClickListener(buttonClickListener);

        // The more and close buttons get no long-click listener.
        muteButton.setOnLongClickListener(buttonLongClickListener);
        powerButton.setOnLongClickListener(buttonLongClickListener);
        okButton.setOnLongClickListener(buttonLongClickListener);
        leftButton.setOnLongClickListener(buttonLongClickListener);
        rightButton.setOnLongClickListener(buttonLongClickListener);
        upButton.setOnLongClickListener(buttonLongClickListener);
        downButton.setOnLongClickListener(buttonLongClickListener);
        backButton.setOnLongClickListener(buttonLongClickListener);
        stopButton.setOnLongClickListener(buttonLongClickListener);
        preButton.setOnLongClickListener(buttonLongClickListener);
        nextButton.setOnLongClickListener(buttonLongClickListener);
        menuButton.setOnLongClickListener(buttonLongClickListener);
        channelButton.setOnLongClickListener(buttonLongClickListener);
        loopButton.setOnLongClickListener(buttonLongClickListener);
        settingButton.setOnLongClickListener(buttonLongClickListener);

        // Custom keys use the mode 1 long-click handler, while the fixed keys above use mode 0.
        customText1.setOnLongClickListener(textLongClickListener);
        customText2.setOnLongClickListener(textLongClickListener);
        customText3.setOnLongClickListener(textLongClickListener);
        customText4.setOnLongClickListener(textLongClickListener);
        customText5.setOnLongClickListener(textLongClickListener);
        customText6.setOnLongClickListener(textLongClickListener);
        customText7.setOnLongClickListener(textLongClickListener);
        customText8.setOnLongClickListener(textLongClickListener);
        customText9.setOnLongClickListener(textLongClickListener);
        customText10.setOnLongClickListener(textLongClickListener);
        customText11.setOnLongClickListener(textLongClickListener);
        customText12.setOnLongClickListener(textLongClickListener);
        // Styling needs the new views in place, so custom keys and theme selectors are applied
        // last.
        loadCustomButtons();
    }

    /**
     * Fills the custom key slots from the database, then restyles the whole screen through
     * applyThemeSelectors.
     */
    public final void loadCustomButtons() {
        try {
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            ArrayList list = new ArrayList();
            // Rows come from queryTvCustomButton for this remote with the argument 199; the switch
            // below decides where each one goes.
            list.addAll(buttonDataDao.queryTvCustomButton(subIrTable.getId(), 199));
            for (int i = 0; i < list.size(); i++) {
                // The index maps to a slot by offset 200: index 203 goes to customText4 and 211 to
                // customText12, while any other index is skipped.
                switch (((ButtonData) list.get(i)).getIndex()) {
                    case 200:
                        bindCustomButton(customText1, (ButtonData) list.get(i));
                        break;
                    case 201:
                        bindCustomButton(customText2, (ButtonData) list.get(i));
                        break;
                    case 202:
                        bindCustomButton(customText3, (ButtonData) list.get(i));
                        break;
                    case 203:
                        bindCustomButton(customText4, (ButtonData) list.get(i));
                        break;
                    case 204:
                        bindCustomButton(customText5, (ButtonData) list.get(i));
                        break;
                    case 205:
                        bindCustomButton(customText6, (ButtonData) list.get(i));
                        break;
                    case 206:
                        bindCustomButton(customText7, (ButtonData) list.get(i));
                        break;
                    case 207:
                        bindCustomButton(customText8, (ButtonData) list.get(i));
                        break;
                    case 208:
                        bindCustomButton(customText9, (ButtonData) list.get(i));
                        break;
                    case 209:
                        bindCustomButton(customText10, (ButtonData) list.get(i));
                        break;
                    case 210:
                        bindCustomButton(customText11, (ButtonData) list.get(i));
                        break;
                    case 211:
                        bindCustomButton(customText12, (ButtonData) list.get(i));
                        break;
                    default:
                        break;
                }

            }
        } catch (SQLException e) {
            // On a database error the slots keep their current content, but theme styling still
            // runs because it follows the catch.
            e.printStackTrace();
        }
        applyThemeSelectors();
    }

    /**
     * Recolors learned text keys and swaps in themed selectors for learned fixed keys; keys
     * without a stored code keep whatever the inflated layout gave them.
     */
    public final void applyThemeSelectors() {

        // White active color by default, black active color when themeMode is 1.
        int textColorRes = R.color.rm_tv_white_textcolor_active;
        if (themeMode == 1) {
            textColorRes = R.color.rm_tv_black_textcolor_active;
        }

        ViewGroup contentView = CommonUtils.getContentView(this);
        if (contentView != null) {
            // Walks every view under the content root, so custom keys and fixed buttons alike get
            // the text color when they are learned.
            setTextColorRecursive(contentView, textColorRes);
        }
        if (themeMode == 1) {
            if (hasLearnedCode(muteButton)) {
                muteButton.setBackgroundResource(R.drawable.btn_sound_b_mute_selector);
            }
            if (hasLearnedCode(powerButton)) {
                powerButton.setBackgroundResource(R.drawable.btn_sound_b_power_selector);
            }
            if (hasLearnedCode(backButton)) {
                backButton.setBackgroundResource(R.drawable.btn_sound_b_back_selector);
            }
            if (hasLearnedCode(stopButton)) {
                stopButton.setBackgroundResource(R.drawable.btn_sound_b_stop_selector);
            }
            if (hasLearnedCode(preButton)) {
                preButton.setBackgroundResource(R.drawable.btn_sound_b_pre_selector);
            }
            if (hasLearnedCode(nextButton)) {
                nextButton.setBackgroundResource(R.drawable.btn_sound_b_last_selector);
            }

            // The menu and channel keys get a text color rather than a background selector.
            if (hasLearnedCode(menuButton)) {
                menuButton.setTextColor(getResources().getColor(R.drawable.color_sound_b));
            }
            if (hasLearnedCode(channelButton)) {
                channelButton.setTextColor(getResources().getColor(R.drawable.color_sound_b));
            }

            if (hasLearnedCode(loopButton)) {
                loopButton.setBackgroundResource(R.drawable.btn_sound_b_loop_selector);
            }
            if (hasLearnedCode(settingButton)) {
                settingButton.setBackgroundResource(R.drawable.btn_sound_b_setting_selector);
            }
            if (hasLearnedCode(okButton)) {
                okButton.setBackgroundResource(R.drawable.btn_sound_b_play_selector);
            }
            if (hasLearnedCode(upButton)) {
                upButton.setBackgroundResource(R.drawable.btn_sound_b_up_selector);
            }
            if (hasLearnedCode(downButton)) {
                downButton.setBackgroundResource(R.drawable.btn_sound_b_down_selector);
            }
            if (hasLearnedCode(leftButton)) {
                leftButton.setBackgroundResource(R.drawable.btn_sound_b_left_selector);
            }
            if (hasLearnedCode(rightButton)) {
                rightButton.setBackgroundResource(R.drawable.btn_sound_b_right_selector);
            }
        } else {
            // The white branch mirrors the black one key for key, using the w selectors and color.
            if (hasLearnedCode(muteButton)) {
                muteButton.setBackgroundResource(R.drawable.btn_sound_w_mute_selector);
            }
            if (hasLearnedCode(powerButton)) {
                powerButton.setBackgroundResource(R.drawable.btn_sound_w_power_selector);
            }
            if (hasLearnedCode(backButton)) {
                backButton.setBackgroundResource(R.drawable.btn_sound_w_back_selector);
            }
            if (hasLearnedCode(stopButton)) {
                stopButton.setBackgroundResource(R.drawable.btn_sound_w_stop_selector);
            }
            if (hasLearnedCode(preButton)) {
                preButton.setBackgroundResource(R.drawable.btn_sound_w_pre_selector);
            }
            if (hasLearnedCode(nextButton)) {
                nextButton.setBackgroundResource(R.drawable.btn_sound_w_last_selector);
            }

            if (hasLearnedCode(menuButton)) {
                menuButton.setTextColor(getResources().getColor(R.drawable.color_sound_w));
            }
            if (hasLearnedCode(channelButton)) {
                channelButton.setTextColor(getResources().getColor(R.drawable.color_sound_w));
            }

            if (hasLearnedCode(loopButton)) {
                loopButton.setBackgroundResource(R.drawable.btn_sound_w_loop_selector);
            }
            if (hasLearnedCode(settingButton)) {
                settingButton.setBackgroundResource(R.drawable.btn_sound_w_setting_selector);
            }
            if (hasLearnedCode(okButton)) {
                okButton.setBackgroundResource(R.drawable.btn_sound_w_play_selector);
            }
            if (hasLearnedCode(upButton)) {
                upButton.setBackgroundResource(R.drawable.btn_sound_w_up_selector);
            }
            if (hasLearnedCode(downButton)) {
                downButton.setBackgroundResource(R.drawable.btn_sound_w_down_selector);
            }
            if (hasLearnedCode(leftButton)) {
                leftButton.setBackgroundResource(R.drawable.btn_sound_w_left_selector);
            }
            if (hasLearnedCode(rightButton)) {
                rightButton.setBackgroundResource(R.drawable.btn_sound_w_right_selector);
            }
        }

    }

    /**
     * Depth-first walk: a TextView (Buttons included, as they extend TextView) is recolored only
     * when hasLearnedCode accepts its tag, and any other ViewGroup is descended into. Views that
     * are neither are left untouched.
     */
    public final void setTextColorRecursive(ViewGroup root, int textColorRes) {
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && hasLearnedCode(child)) {
                ((TextView) child).setTextColor(getResources().getColor(textColorRes));
            } else if (child instanceof ViewGroup) {
                setTextColorRecursive((ViewGroup) child, textColorRes);
            }
        }
    }

    // A view counts as learned when its tag names a stored button that has at least one IR code
    public final boolean hasLearnedCode(View view) {
        // Any SQL failure, or a tag that does not parse as an int (a null tag becomes the text
        // null), ends in false.
        try {
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            // Tags hold button indexes as text; for example, tag 203 looks up button 203 of this
            // remote.
            int index = Integer.parseInt(String.valueOf(view.getTag()));
            ButtonData buttonData = buttonDataDao.checkButtonExist(subIrTable.getId(), index);
            if (buttonData != null) {
                // A fresh CodeDataDao is built on each call; the codeDataDao field is not used
                // here.
                CodeDataDao codeDao = new CodeDataDao(getDatabaseHelper());
                List codeList = codeDao.queryCodeByButtonId(buttonData.getId());
                // A stored button whose code list is empty or null still counts as unlearned.
                if (codeList != null && !codeList.isEmpty()) {
                    return true;
                }
            }
        } catch (SQLException e) {
        } catch (NumberFormatException e) {
        }
        return false;
    }

    /**
     * Shows a stored custom button on a slot: a named gallery icon if one is set, otherwise a
     * per-button image file, then the button name as the label.
     */
    public final void bindCustomButton(TextView textView, ButtonData buttonData) {
        if (!TextUtils.isEmpty(buttonData.getGalleryDrawableName())) {
            String drawableName = buttonData.getGalleryDrawableName();
            buttonData.getGallerySkinId();
            // The gallery name maps to a resource through toGalleryKey when the slot has a learned
            // code, and through toGalleryKeyOrNull when it does not.
            if (hasLearnedCode(textView)) {
                Drawable resDrawable = getResources().getDrawable(GalleryNames.getResourceId(GalleryNames.toGalleryKey(drawableName)));
                CommonUtils.setIconDrawable(this, textView, resDrawable);
            } else {
                Drawable resDrawable = getResources().getDrawable(GalleryNames.getResourceId(GalleryNames.toGalleryKeyOrNull(drawableName)));
                CommonUtils.setIconDrawable(this, textView, resDrawable);
            }
        } else {
            // Without a gallery name the icon is loaded from imageDir/<device MAC>/icon_<id>.png
            // (for example icon_17.png for button id 17), with a BitmapLoadListener in mode 1.
            bitmapUtils.display(textView, AppUtils.imageDir + File.separator
                    + BaseApplication.manageDevice.getDeviceMac()
                    + File.separator
                    + "icon_" + buttonData.getId() + ".png", new BitmapLoadListener(this, 1));
        }
        // The label is set in both branches.
        textView.setText(buttonData.getName());
    }

    /**
     * The callback is given the slot index so that the learned code can be tied to that key.
     */
    public final void startStudy(int index) {
        rmUnit.intoRmStudy(new SaveIrCodeCallback(this, index));
    }

    /**
     * Static and taking the activity explicitly, it lazily creates both DAOs on that activity, so
     * later instance calls reuse them.
     */
    public static void openTimerTask(RmSoundActivity activity, int index) {
        try {
            if (activity.codeDataDao == null) {
                activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
            }
            if (activity.buttonDataDao == null) {
                activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
            }
            ButtonData buttonData = activity.buttonDataDao.checkButtonExist(activity.subIrTable.getId(), index);
            // A slot with no stored button, or a stored button with no codes, gives the same
            // unstudied toast.
            if (buttonData == null) {
                CommonUtils.showToast(activity, R.string.button_unstudy);
            } else {
                List codeList = activity.codeDataDao.queryCodeByButtonId(buttonData.getId());
                if (codeList != null && !codeList.isEmpty()) {
                    // At most 15 timer tasks: with 14 stored the add screen opens, and with 15 the
                    // limit toast is shown.
                    if (activity.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(activity, RmAddTimerTaskActivity.class);
                        // The add screen receives the button and the sub-remote as serializable
                        // extras.
                        intent.putExtra("INTENT_EDIT_BUTTON", buttonData);
                        intent.putExtra("INTENT_SUB_RM", activity.subIrTable);
                        activity.startActivity(intent);
                        // The transition is set on the parent activity.
                        activity.getParent().overridePendingTransition(R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(activity, R.string.err_timer_max_size);
                    }
                } else {
                    CommonUtils.showToast(activity, R.string.button_unstudy);
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Slots 1, 2 and 4 and every custom slot (200 and up) first show the study/scene dialog, while
     * other slots start learning at once. For example, index 205 opens the dialog and index 3
     * calls startStudy(3).
     */
    public final void handleStudyClick(int index) {
        if (index == 1 || index == 2 || index == 4 || index >= 200) {
            DialogHelper.createMenuDialog(this, sceneMenuItems, new RmSoundDialogCallback(this, index, 1)).show();
        } else {
            startStudy(index);
        }
    }

}
