/*
 * Runs the TV remote screen for one infrared sub-remote: it picks a black or white layout from a
 * stored per-remote skin value, wires the keys to shared click, long-click and touch listeners,
 * and styles each key by whether a learned code for it exists in the database. onCreate gathers
 * the device, the RmUnit, the preferences, the bitmap loader and the sub-remote from the intent,
 * then builds the menu item lists and calls initViews. initViews inflates the layout and finds the
 * views, then calls loadCustomButtons, which binds custom keys g1–g12 from stored rows and then
 * calls refreshButtonStyles. isButtonStudied is the shared test: it maps a view's tag to a button
 * row and then to its codes. onResume re-inflates when the skin value has changed.
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;

import app.ui.handlers.BitmapLoadListener;
import app.ui.handlers.LearnedCodeCallback;
import app.ui.handlers.RemoteTouchListener;
import app.ui.handlers.RmTvClickListener;
import app.ui.handlers.RmTvLongClickListener;
import app.ui.handlers.TvRemoteClickListener;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.model.GalleryNames;
import app.model.IntPair;

/**
 * TV遥控主界面
 * 
 */
public class RmTvActivity extends RmMenuBaseActivity {
    /**
     * Starting value of mode; onCreate replaces it with 0 or 1 through initViews.
     */
    public static final int NO_MODE        = 0;
    /**
     * Main remote keys; initViews assigns them again each time it inflates a layout, so references
     * from an earlier inflation are dropped.
     */
    public Button          btn_tv_power;
    public Button          btn_tv_ok;
    public Button          btn_mute;
    public Button          btn_switch;
    public Button          btn_return;
    public Button          btn_vol_add;
    public Button          btn_vol_reduce;
    public Button          btn_channel_add;
    public Button          btn_channel_reduce;
    public Button          btn_tv_menu;
    public Button          btn_exit;
    /**
     * The direction keys are ImageViews, so refreshButtonStyles swaps their image instead of their
     * background.
     */
    public ImageView       btn_tv_left;
    public ImageView       btn_tv_right;
    public ImageView       btn_tv_up;
    public ImageView       btn_tv_down;
    // 进入数字键盘中
    public LinearLayout    num_layout;
    // numeric keyboard
    public Button          btn_9;
    /**
     * Gets its own listener instance in initViews rather than the shared one.
     */
    public Button          btn_cancel;
    public Button          btn_num_0;
    public Button          btn_num_1;
    public Button          btn_num_2;
    public Button          btn_num_3;
    public Button          btn_num_4;
    public Button          btn_num_5;
    public Button          btn_num_6;
    public Button          btn_num_7;
    public Button          btn_num_8;
    public Button          btn_num_9;
    public Button          btn_num_asterisk;
    public Button          btn_num_pound;

    // custom more layout
    public LinearLayout    custom_more_layout;
    /**
     * Shares mRmTvClickListener with the main keys but gets no long-click or touch listener.
     */
    public Button          btn_more;
    public Button          btn_custom_close;
    /**
     * Custom key views; loadCustomButtons binds stored rows with index 200 to g1 through 211 to
     * g12.
     */
    public TextView        g1;
    public TextView        g2;
    public TextView        g3;
    public TextView        g4;
    public TextView        g5;
    public TextView        g6;
    public TextView        g7;
    public TextView        g8;
    public TextView        g9;
    public TextView        g10;
    public TextView        g11;
    public TextView        g12;
    /**
     * Labels inside ll_vol and ll_channel; they turn to the active text color once either key of
     * their pair has a learned code.
     */
    public TextView        tv_vol;
    public TextView        tv_channel;
    public ProgressBar     progressBar;
    /**
     * Containers whose backgrounds are set from the volume and channel drawable chosen in
     * refreshButtonStyles.
     */
    public LinearLayout    ll_vol;
    public LinearLayout    ll_channel;
    public RelativeLayout  rl_rm_tv_direction;
    /**
     * Menu entries as drawable/string IntPairs, filled once in onCreate; the lists are final, so
     * only their contents can change.
     */
    public final ArrayList<IntPair> studyMenuList = new ArrayList<>();
    public final ArrayList<IntPair> delMenuList   = new ArrayList<>();
    public final ArrayList<IntPair> timerMenuList = new ArrayList<>();
    public final ArrayList<IntPair> codeMenuList  = new ArrayList<>();

    /**
     * Sub-remote read from the intent; its id is the key for both the stored skin value and the
     * button rows.
     */
    public SubIRTableData   rmDdata;
    /**
     * Built in onCreate from the device and this activity; startStudy goes through it to start
     * learning.
     */
    public RmUnit           rmUnit;
    public ManageDevice     manageDevice;
    public BitmapUtils      bitmapUtils;
    /**
     * Created lazily by the first method that needs them, since no constructor sets them.
     */
    public CodeDataDao      codeDataDao;
    public ButtonDataDao    buttonDataDao;
    /**
     * Holds the skin value per sub-remote, keyed by the id as a string; 1 selects the black
     * layout.
     */
    public PositionPrefs    sp;
    public boolean          isCustomButtonClicked = false;
    /** Set while the codes of a key are being sent; clicks on keys are ignored meanwhile. */
    public boolean          refreshing;
    /**
     * 皮肤模式：1 为黑色布局，0 为白色布局
     */
    public int              mode            = NO_MODE;

    /**
     * Opens the timer task page for a learned button.
     *
     * @param activity    TV remote screen
     * @param buttonIndex button index
     */
    public static void openTimerTask(RmTvActivity activity, int buttonIndex) {
        // Static and given the activity, so outside listeners can call it. Both DAOs are created
        // on demand because neither is set up front.
        try {
            if (activity.codeDataDao == null) {
                activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
            }
            if (activity.buttonDataDao == null) {
                activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
            }
            // Looks the button up by sub-remote id and key index; null means no row was ever
            // stored, which is reported the same way as a row with no codes.
            ButtonData data = activity.buttonDataDao.checkButtonExist(activity.rmDdata.getId(), buttonIndex);
            if (data == null) {
                CommonUtils.showToast(activity, R.string.button_unstudy);
            } else {
                List<CodeData> codeDatas = activity.codeDataDao.queryCodeByButtonId(data.getId());
                // A row with a null or empty code list counts as not learned, so the timer page
                // opens only for keys that have a code to send.
                if (codeDatas != null && !codeDatas.isEmpty()) {
                    // Caps timer tasks at 15: with 14 existing tasks the page opens, with 15 the
                    // err_timer_max_size toast is shown instead.
                    if (activity.manageDevice.getRm2TimerTaskInfoList().size() < 15) {
                        Intent intent = new Intent(activity, RmAddTimerTaskActivity.class);
                        // The button row and the sub-remote are passed under these keys; the same
                        // "INTENT_SUB_RM" key is what onCreate reads back.
                        intent.putExtra("INTENT_EDIT_BUTTON", data);
                        intent.putExtra("INTENT_SUB_RM", activity.rmDdata);
                        activity.startActivity(intent);
                        // The slide animation is set on the parent activity rather than on this
                        // one.
                        activity.getParent().overridePendingTransition(
                                R.anim.roll_up, R.anim.roll);
                    } else {
                        CommonUtils.showToast(activity, R.string.err_timer_max_size);
                    }
                } else {
                    CommonUtils.showToast(activity, R.string.button_unstudy);
                }
            }
        } catch (SQLException e) {
            // A database failure is only printed; the user sees no toast in this case.
            e.printStackTrace();
        }
    }

    @Override
    public final void initLayout() {
        // Runs the base layout step first and then rebuilds this screen; because initViews calls
        // setContentView, every view field and listener is replaced.
        super.initLayout();
        initViews();
    }

    public final void initViews() {
        // The stored value decides the skin: 1 inflates rm_tv_layout_black and sets mode 1; any
        // other value, 0 included, inflates the white layout and sets mode 0. onResume compares
        // mode against this value later.
        if (sp.readPosition(String.valueOf(rmDdata.getId())) == 1) {
            setContentView(R.layout.rm_tv_layout_black);
            mode = 1;
        } else {
            setContentView(R.layout.rm_tv_layout_white);
            mode = 0;
        }
        // 电视主界面配置
        // 电源键
        btn_tv_power = (Button) findViewById(R.id.btn_tv_power);
        // OK键
        btn_tv_ok = (Button) findViewById(R.id.btn_tv_ok);
        // 静音
        btn_mute = (Button) findViewById(R.id.btn_mute);
        // 信号源
        btn_switch = (Button) findViewById(R.id.btn_switch);
        // 返回
        btn_return = (Button) findViewById(R.id.btn_return);
        // 左
        btn_tv_left = (ImageView) findViewById(R.id.btn_tv_left);
        // 右
        btn_tv_right = (ImageView) findViewById(R.id.btn_tv_right);
        // 上
        btn_tv_up = (ImageView) findViewById(R.id.btn_tv_up);
        // 下
        btn_tv_down = (ImageView) findViewById(R.id.btn_tv_down);
        // 音量加
        btn_vol_add = (Button) findViewById(R.id.btn_vol_add);
        // 音量减
        btn_vol_reduce = (Button) findViewById(R.id.btn_vol_reduce);
        // 频道加
        btn_channel_add = (Button) findViewById(R.id.btn_channel_add);
        // 频道减
        btn_channel_reduce = (Button) findViewById(R.id.btn_channel_reduce);
        // 菜单
        btn_tv_menu = (Button) findViewById(R.id.btn_tv_menu);
        // 退出
        btn_exit = (Button) findViewById(R.id.btn_exit);
        // numeric keyboard
        num_layout = (LinearLayout) findViewById(R.id.num_layout);
         // custom more layout
        custom_more_layout = (LinearLayout) findViewById(R.id.custom_more_layout);
        // These lookups must come after setContentView, because each call searches the layout that
        // was just inflated.
        btn_9 = (Button) findViewById(R.id.btn_9);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_num_0 = (Button) findViewById(R.id.btn_num_0);
        btn_num_1 = (Button) findViewById(R.id.btn_num_1);
        btn_num_2 = (Button) findViewById(R.id.btn_num_2);
        btn_num_3 = (Button) findViewById(R.id.btn_num_3);
        btn_num_4 = (Button) findViewById(R.id.btn_num_4);
        btn_num_5 = (Button) findViewById(R.id.btn_num_5);
        btn_num_6 = (Button) findViewById(R.id.btn_num_6);
        btn_num_7 = (Button) findViewById(R.id.btn_num_7);
        btn_num_8 = (Button) findViewById(R.id.btn_num_8);
        btn_num_9 = (Button) findViewById(R.id.btn_num_9);
        btn_num_asterisk = (Button) findViewById(R.id.btn_num_asterisk);
        btn_num_pound = (Button) findViewById(R.id.btn_num_pound);
        btn_more = (Button) findViewById(R.id.btn_more);
        btn_custom_close = (Button) findViewById(R.id.btn_custom_close);
        g1 = (TextView) findViewById(R.id.btn_custom_g1);
        g2 = (TextView) findViewById(R.id.btn_custom_g2);
        g3 = (TextView) findViewById(R.id.btn_custom_g3);
        g4 = (TextView) findViewById(R.id.btn_custom_g4);
        g5 = (TextView) findViewById(R.id.btn_custom_g5);
        g6 = (TextView) findViewById(R.id.btn_custom_g6);
        g7 = (TextView) findViewById(R.id.btn_custom_g7);
        g8 = (TextView) findViewById(R.id.btn_custom_g8);
        g9 = (TextView) findViewById(R.id.btn_custom_g9);
        g10 = (TextView) findViewById(R.id.btn_custom_g10);
        g11 = (TextView) findViewById(R.id.btn_custom_g11);
        g12 = (TextView) findViewById(R.id.btn_custom_g12);
        
        progressBar = (ProgressBar) findViewById(R.id.progress_dialg);
        
        ll_vol = (LinearLayout) findViewById(R.id.ll_vol);
        ll_channel = (LinearLayout) findViewById(R.id.ll_channel);
        rl_rm_tv_direction = (RelativeLayout) findViewById(R.id.rl_rm_tv_direction);
        tv_vol = (TextView) findViewById(R.id.tv_tv_vol);
        tv_channel = (TextView) findViewById(R.id.tv_tv_channel);
        
        // 数字键盘与自定义面板按键点击事件
        btn_9.setOnClickListener(new RmTvClickListener(this, 0));
        // btn_9, btn_cancel and btn_custom_close each get a separate listener built with its own
        // integer argument, unlike the single shared instance used below.
        btn_cancel.setOnClickListener(new RmTvClickListener(this, 1));
        btn_custom_close.setOnClickListener(new RmTvClickListener(this, 2));
        // 按键点击事件
        btn_vol_add.setOnClickListener(mRmTvClickListener);
        // One shared mRmTvClickListener instance serves the main keys, the numeric keys, btn_more
        // and g1–g12. The field initializers create it with the activity, so it is not null when
        // onCreate reaches initViews.
        btn_vol_reduce.setOnClickListener(mRmTvClickListener);
        btn_tv_power.setOnClickListener(mRmTvClickListener);
        btn_tv_ok.setOnClickListener(mRmTvClickListener);
        btn_mute.setOnClickListener(mRmTvClickListener);
        btn_switch.setOnClickListener(mRmTvClickListener);
        btn_return.setOnClickListener(mRmTvClickListener);
        btn_tv_left.setOnClickListener(mRmTvClickListener);
        btn_tv_right.setOnClickListener(mRmTvClickListener);
        btn_tv_up.setOnClickListener(mRmTvClickListener);
        btn_tv_down.setOnClickListener(mRmTvClickListener);
        btn_exit.setOnClickListener(mRmTvClickListener);
        btn_tv_menu.setOnClickListener(mRmTvClickListener);
        btn_channel_add.setOnClickListener(mRmTvClickListener);
        btn_channel_reduce.setOnClickListener(mRmTvClickListener);
        btn_num_0.setOnClickListener(mRmTvClickListener);
        btn_num_1.setOnClickListener(mRmTvClickListener);
        btn_num_2.setOnClickListener(mRmTvClickListener);
        btn_num_3.setOnClickListener(mRmTvClickListener);
        btn_num_4.setOnClickListener(mRmTvClickListener);
        btn_num_5.setOnClickListener(mRmTvClickListener);
        btn_num_6.setOnClickListener(mRmTvClickListener);
        btn_num_7.setOnClickListener(mRmTvClickListener);
        btn_num_8.setOnClickListener(mRmTvClickListener);
        btn_num_9.setOnClickListener(mRmTvClickListener);
        btn_more.setOnClickListener(mRmTvClickListener);
        btn_num_asterisk.setOnClickListener(mRmTvClickListener);
        btn_num_pound.setOnClickListener(mRmTvClickListener);
        
        g1.setOnClickListener(mRmTvClickListener);
        g2.setOnClickListener(mRmTvClickListener);
        g3.setOnClickListener(mRmTvClickListener);
        g4.setOnClickListener(mRmTvClickListener);
        g5.setOnClickListener(mRmTvClickListener);
        g6.setOnClickListener(mRmTvClickListener);
        g7.setOnClickListener(mRmTvClickListener);
        g8.setOnClickListener(mRmTvClickListener);
        g9.setOnClickListener(mRmTvClickListener);
        g10.setOnClickListener(mRmTvClickListener);
        g11.setOnClickListener(mRmTvClickListener);
        g12.setOnClickListener(mRmTvClickListener);
        
        // 点击长按事件
        btn_tv_ok.setOnLongClickListener(mRmTvLongClickListener);
        // The main and numeric keys share mRmTvLongClickListener; g1–g12 use
        // customLongClickListener below, which is built with a different argument.
        btn_vol_add.setOnLongClickListener(mRmTvLongClickListener);
        btn_vol_reduce.setOnLongClickListener(mRmTvLongClickListener);
        btn_tv_power.setOnLongClickListener(mRmTvLongClickListener);
        btn_mute.setOnLongClickListener(mRmTvLongClickListener);
        btn_switch.setOnLongClickListener(mRmTvLongClickListener);
        btn_return.setOnLongClickListener(mRmTvLongClickListener);
        btn_tv_left.setOnLongClickListener(mRmTvLongClickListener);
        btn_tv_right.setOnLongClickListener(mRmTvLongClickListener);
        btn_tv_up.setOnLongClickListener(mRmTvLongClickListener);
        btn_exit.setOnLongClickListener(mRmTvLongClickListener);
        btn_tv_menu.setOnLongClickListener(mRmTvLongClickListener);
        btn_channel_add.setOnLongClickListener(mRmTvLongClickListener);
        btn_channel_reduce.setOnLongClickListener(mRmTvLongClickListener);
        btn_tv_down.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_0.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_1.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_2.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_3.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_4.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_5.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_6.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_7.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_8.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_9.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_asterisk.setOnLongClickListener(mRmTvLongClickListener);
        btn_num_pound.setOnLongClickListener(mRmTvLongClickListener);
        
        g1.setOnLongClickListener(customLongClickListener);
        g2.setOnLongClickListener(customLongClickListener);
        g3.setOnLongClickListener(customLongClickListener);
        g4.setOnLongClickListener(customLongClickListener);
        g5.setOnLongClickListener(customLongClickListener);
        g6.setOnLongClickListener(customLongClickListener);
        g7.setOnLongClickListener(customLongClickListener);
        g8.setOnLongClickListener(customLongClickListener);
        g9.setOnLongClickListener(customLongClickListener);
        g10.setOnLongClickListener(customLongClickListener);
        g11.setOnLongClickListener(customLongClickListener);
        g12.setOnLongClickListener(customLongClickListener);
        // 控件长按触摸事件
        btn_vol_add.setOnTouchListener(mRemoteTouchListener);
        // Only volume, channel and the four direction keys get the touch listener.
        btn_vol_reduce.setOnTouchListener(mRemoteTouchListener);
        btn_channel_add.setOnTouchListener(mRemoteTouchListener);
        btn_channel_reduce.setOnTouchListener(mRemoteTouchListener);
        btn_tv_up.setOnTouchListener(mRemoteTouchListener);
        btn_tv_down.setOnTouchListener(mRemoteTouchListener);
        btn_tv_left.setOnTouchListener(mRemoteTouchListener);
        btn_tv_right.setOnTouchListener(mRemoteTouchListener);

        // Runs last because it writes into g1–g12 and then restyles keys through the view fields
        // assigned above.
        loadCustomButtons();
    }

    /**
     * Initialize the custom buttons
     */
    public final void loadCustomButtons() {
        // Reloads rows on each call; a duplicate index would bind the same view twice, and the
        // later row wins. On SQLException the custom views keep their earlier state, but
        // refreshButtonStyles still runs afterwards.
        try {
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            ArrayList<ButtonData> buttonDatas = new ArrayList<ButtonData>();
            // Copies the DAO result into a fresh list, which is then read only by the index switch
            // below.
            buttonDatas.addAll(buttonDataDao.queryTvCustomButton(rmDdata.getId(), 199));
            for (int i = 0; i < buttonDatas.size(); i++) {
                // Maps index to view by offset from 200, for example index 205 goes to g6; rows
                // whose index is outside 200–211 bind nothing.
                switch (buttonDatas.get(i).getIndex()) {
                    case 200:
                        bindCustomButton(g1, buttonDatas.get(i));
                        break;
                    case 201:
                        bindCustomButton(g2, buttonDatas.get(i));
                        break;
                    case 202:
                        bindCustomButton(g3, buttonDatas.get(i));
                        break;
                    case 203:
                        bindCustomButton(g4, buttonDatas.get(i));
                        break;
                    case 204:
                        bindCustomButton(g5, buttonDatas.get(i));
                        break;
                    case 205:
                        bindCustomButton(g6, buttonDatas.get(i));
                        break;
                    case 206:
                        bindCustomButton(g7, buttonDatas.get(i));
                        break;
                    case 207:
                        bindCustomButton(g8, buttonDatas.get(i));
                        break;
                    case 208:
                        bindCustomButton(g9, buttonDatas.get(i));
                        break;
                    case 209:
                        bindCustomButton(g10, buttonDatas.get(i));
                        break;
                    case 210:
                        bindCustomButton(g11, buttonDatas.get(i));
                        break;
                    case 211:
                        bindCustomButton(g12, buttonDatas.get(i));
                        break;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Modify the volume/channel/up and down background and text color
        refreshButtonStyles();
    }

    /**
     * Configure the custom button image and text
     *
     * @param target custom button view
     * @param data button data
     */
    public final void bindCustomButton(TextView target, ButtonData data) {
        // Load the file according to the gallery configuration image
        if (!TextUtils.isEmpty(data.getGalleryDrawableName())) {
            // A non-empty gallery name selects a bundled icon; an empty or null name falls through
            // to the per-device image file.
            String iconName = data.getGalleryDrawableName();
            data.getGallerySkinId();
            // isButtonStudied reads the target's tag, so the g views need numeric tags. The
            // learned state decides whether toGalleryKey or toGalleryKeyOrNull resolves the icon
            // name.
            if (isButtonStudied(target)) {
                CommonUtils.setIconDrawable(this, target, 
                        getResources().getDrawable(GalleryNames.getResourceId(GalleryNames.toGalleryKey(iconName))));
            }else {
                CommonUtils.setIconDrawable(this, target, 
                        getResources().getDrawable(GalleryNames.getResourceId(GalleryNames.toGalleryKeyOrNull(iconName))));
            }
        }
        // Load custom backgrounds
        else {
            // Loads the image at deviceNameE/<device MAC>/icon_<row id>.png, so a row with id 7
            // loads ".../icon_7.png"; BitmapLoadListener with argument 2 handles the result.
            bitmapUtils.display(target,
                    AppUtils.deviceNameE + File.separator + manageDevice.getDeviceMac()
                    + File.separator + "icon_" + data.getId() + ".png",
                    new BitmapLoadListener(this, 2));
        }

        // The label is set on both paths, after the icon.
        target.setText(data.getName());

    }

    /**
     * start study
     * 
     * @param index
     *            自定义按键index
     */
    public final void startStudy(int index) {
        // Hands the key index and this activity to LearnedCodeCallback and starts learning through
        // rmUnit.
        rmUnit.intoRmStudy(new LearnedCodeCallback(this, index));
    }

    /**
     * check button status
     *
     * @param button to detect button
     * @return true if a learned code exists for the button
     */
    public final boolean isButtonStudied(View button) {
        // Each call queries the database, and refreshButtonStyles and tintTextViews call it many
        // times per refresh.
        try {
            if (buttonDataDao == null) {
                buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            }
            // The tag is parsed as the key index. A view with no tag becomes the string "null",
            // and parseInt then throws NumberFormatException, so untagged views count as not
            // learned.
            int buttonIndex = Integer.parseInt(String.valueOf(button.getTag()));
            ButtonData data = buttonDataDao.checkButtonExist(rmDdata.getId(), buttonIndex);


            if (data != null) {   // Judgment, whether there is the corresponding button code in the database.
                // Uses a local CodeDataDao instead of the codeDataDao field.
                CodeDataDao codeDataDao = new CodeDataDao(getDatabaseHelper());
                List<CodeData> codeDatas = codeDataDao.queryCodeByButtonId(data.getId());
                if (codeDatas != null && !codeDatas.isEmpty()) {
                    return true;
                }
            }
        } catch (SQLException e) {
        } catch (NumberFormatException e) {
        }
        // Reached when there is no row, the code list is null or empty, or either exception was
        // caught.
        return false;
    }

    /**
     * 修改音量、频道以及上下左右的背景和字体颜色
     */
    public final void refreshButtonStyles() {


        // The zero defaults are only placeholders: each pair of branches below assigns a value,
        // and the backgrounds are applied only when at least one key of the pair is learned.
        int vol_bt_id = 0;
        int channel_bt_id = 0;
        int color_tv_id = 0;

        if (isButtonStudied(btn_vol_add) && isButtonStudied(btn_vol_reduce)) {
            // 已学习，非激活
            if (mode == 1) {
                vol_bt_id = R.drawable.tv_black_volume;
            } else {
                vol_bt_id = R.drawable.tv_white_volume;
            }
        } else if (isButtonStudied(btn_vol_add)
                && !isButtonStudied(btn_vol_reduce)) {
            // 音量加学习过，音量减未学习，选中音量加
            if (mode == 1) {
                vol_bt_id = R.drawable.tv_black_volume_activation_up;
            } else {
                vol_bt_id = R.drawable.tv_white_volume_active_up;
            }
        } else if (!isButtonStudied(btn_vol_add)
                && isButtonStudied(btn_vol_reduce)) {
            // 选中音量减
            if (mode == 1) {
                vol_bt_id = R.drawable.tv_black_volume_activation_down;
            } else {
                vol_bt_id = R.drawable.tv_white_volume_active_down;
            }
        } else {

            if (mode == 1) {
                vol_bt_id = R.drawable.tv_black_volume_inactive;
            } else {
                vol_bt_id = R.drawable.tv_white_volume_inactive;
            }
        }
        // Same four-way choice for the channel pair, using the channel drawables for the current
        // skin.
        if (isButtonStudied(btn_channel_add)
                && isButtonStudied(btn_channel_reduce)) {
            // 已学习，非激活
            if (mode == 1) {
                channel_bt_id = R.drawable.tv_black_channel;
            } else {
                channel_bt_id = R.drawable.tv_white_channel;
            }
        } else if (isButtonStudied(btn_channel_add)
                && !isButtonStudied(btn_channel_reduce)) {
            // 频道加学习过，频道减未学习，选中频道加
            if (mode == 1) {
                channel_bt_id = R.drawable.tv_black_channel_activation_up;
            } else {
                channel_bt_id = R.drawable.tv_white_channelactive_up;
            }
        } else if (!isButtonStudied(btn_channel_add)
                && isButtonStudied(btn_channel_reduce)) {
            // 选中频道减
            if (mode == 1) {
                channel_bt_id = R.drawable.tv_black_channel_activation_down;
            } else {
                channel_bt_id = R.drawable.tv_white_channelactive_down;
            }
        } else {

            if (mode == 1) {
                channel_bt_id = R.drawable.tv_black_channel_inactive;
            } else {
                channel_bt_id = R.drawable.tv_white_channel_inactive;
            }

        }
        // 修改颜色
        if (mode == 1) {
            // The skin decides the text color used for every learned label in the layout.
            color_tv_id = R.color.rm_tv_black_textcolor_active;
        } else {
            color_tv_id = R.color.rm_tv_white_textcolor_active;
        }
        // Recolors from the content root, so Buttons, which are TextViews, are tinted too when
        // their tag maps to a learned key.
        View view = CommonUtils.getContentView(this);
        if (null != view) {
            tintTextViews((ViewGroup) view, color_tv_id);
        }
        //修改之前的控件背景
        if (mode == 1) // black skin
        {
            // Only learned keys get the skin's selector; unlearned keys keep whatever the inflated
            // layout gave them.
            if (isButtonStudied(btn_tv_power)) {
                btn_tv_power.setBackgroundResource(R.drawable.btn_tv_power_black_selector);
            }
            if (isButtonStudied(btn_mute)) {
                btn_mute.setBackgroundResource(R.drawable.btn_tv_mute_black_selector);
            }
            // A learned key on either side of the pair is enough to switch the combined volume
            // background and label color.
            if (isButtonStudied(btn_vol_add) || isButtonStudied(btn_vol_reduce)) {
                ll_vol.setBackgroundResource(vol_bt_id);
                tv_vol.setTextColor(getResources().getColor(R.color.rm_tv_black_textcolor_active));
            }
            if (isButtonStudied(btn_channel_add) || isButtonStudied(btn_channel_reduce)) {
                ll_channel.setBackgroundResource(channel_bt_id);
                tv_channel.setTextColor(getResources().getColor(R.color.rm_tv_black_textcolor_active));
            }
            if (isButtonStudied(btn_tv_up)) {
                btn_tv_up.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_up));
            }
            if (isButtonStudied(btn_tv_down)) {
                btn_tv_down.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_down));
            }
            if (isButtonStudied(btn_tv_left)) {
                btn_tv_left.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_left));
            }
            if (isButtonStudied(btn_tv_right)) {
                btn_tv_right.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_right));
            }
        } else// white skin
        {
            // White-skin branch for every mode other than 1; it mirrors the black branch with
            // white drawables and color.
            if (isButtonStudied(btn_tv_power)) {
                btn_tv_power.setBackgroundResource(R.drawable.btn_tv_power_white_selector);
            }
            if (isButtonStudied(btn_mute)) {
                btn_mute.setBackgroundResource(R.drawable.btn_tv_mute_white_selector);
            }
            if (isButtonStudied(btn_vol_add) || isButtonStudied(btn_vol_reduce)) {
                ll_vol.setBackgroundResource(vol_bt_id);
                tv_vol.setTextColor(getResources().getColor(R.color.rm_tv_white_textcolor_active));
            }
            if (isButtonStudied(btn_channel_add) || isButtonStudied(btn_channel_reduce)) {
                ll_channel.setBackgroundResource(channel_bt_id);
                tv_channel.setTextColor(getResources().getColor(R.color.rm_tv_white_textcolor_active));
            }
            if (isButtonStudied(btn_tv_up)) {
                btn_tv_up.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_up));
            }
            if (isButtonStudied(btn_tv_down)) {
                btn_tv_down.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_down));
            }
            if (isButtonStudied(btn_tv_left)) {
                btn_tv_left.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_left));
            }
            if (isButtonStudied(btn_tv_right)) {
                btn_tv_right.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_right));
            }
        }
    }
    /**
     * click listener method
     */
    public final RmTvClickListener mRmTvClickListener = new RmTvClickListener(this, 3);
    /**
     * long click method
     */
    public final RmTvLongClickListener mRmTvLongClickListener = new RmTvLongClickListener(this, 0);

    /**
     * Long-click handler for g1–g12 only, built with argument 1.
     */
    public final RmTvLongClickListener customLongClickListener = new RmTvLongClickListener(this, 1);

    /**
     * touch listener method
     */
    public final RemoteTouchListener mRemoteTouchListener = new RemoteTouchListener(this, 0);

    /**
     * 遍历修改textview标题字体颜色
     * 
     * @param viewGroup
     * @param ResId
     */
    public final void tintTextViews(ViewGroup viewGroup, int ResId) {
        // Walks the tree depth-first. A child is tinted only if it is a TextView with a learned
        // key; a TextView that fails this test is not a ViewGroup, so it is neither tinted nor
        // searched.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView && isButtonStudied(child)) {
                ((TextView) child).setTextColor(getResources().getColor(ResId));
            } else if (child instanceof ViewGroup) {
                tintTextViews((ViewGroup) child, ResId);
            }
        }
    }

    /**
     * Starts learning directly for ordinary keys; keys 2, 3, 4 and custom
     * keys (index 200 and up) show the study menu first.
     *
     * @param buttonId button index
     */
    public final void handleStudyRequest(int buttonId) {
        // Examples: buttonId 5 or 199 starts learning at once, while 2, 3, 4, or 200 and above,
        // open the menu built from codeMenuList, with a TvRemoteClickListener holding the id.
        if (buttonId != 2 && buttonId != 3 && buttonId != 4 && buttonId < 200) {
            startStudy(buttonId);
        } else {
            DialogHelper.createMenuDialog(
                        this,
                        codeMenuList,
                        new TvRemoteClickListener(this,
                                buttonId, 1)).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Takes the device from the application-wide field; both rmUnit and the image path in
        // bindCustomButton depend on it.
        manageDevice = BaseApplication.manageDevice;
        rmUnit = new RmUnit(manageDevice, this);
        sp = new PositionPrefs(this, 1);
        bitmapUtils = AppUtils.getBitmapUtils(this);
        // Must be read before initViews, which needs rmDdata.getId() for the skin value and the
        // button queries.
        rmDdata = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        // first holds a drawable id and second a string id for one menu row.
        IntPair editItem = new IntPair();
        editItem.first = R.drawable.btn_edit_selector;
        editItem.second = R.string.edit;
        IntPair timerItem = new IntPair();
        timerItem.first = R.drawable.btn_timer_selector;
        timerItem.second = R.string.timer_start;
        IntPair studySingleItem = new IntPair();
        studySingleItem.first = R.drawable.btn_study_selector;
        studySingleItem.second = R.string.study_sing_button;
        IntPair studySceneItem = new IntPair();
        studySceneItem.first = R.drawable.btn_study_selector;
        studySceneItem.second = R.string.study_scence_button;
        // The same IntPair objects are shared across lists: study menu is edit, single, scene; del
        // menu is edit, timer, single, scene; timer menu is timer, single; code menu is single,
        // scene.
        studyMenuList.add(editItem);
        studyMenuList.add(studySingleItem);
        studyMenuList.add(studySceneItem);
        delMenuList.add(editItem);
        delMenuList.add(timerItem);
        delMenuList.add(studySingleItem);
        delMenuList.add(studySceneItem);
        timerMenuList.add(timerItem);
        timerMenuList.add(studySingleItem);
        codeMenuList.add(studySingleItem);
        codeMenuList.add(studySceneItem);
        // Called last because initViews and the loaders it calls use sp, rmDdata, bitmapUtils and
        // manageDevice set above.
        initViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload the layout when the skin setting has changed
        if (mode != sp.readPosition(String.valueOf(rmDdata.getId()))) {
            initViews();
        }
        // Always reloads custom keys and styles, so rows changed while paused show up; after a
        // re-inflate it runs a second time, since initViews already called it.
        loadCustomButtons();
    }

}
