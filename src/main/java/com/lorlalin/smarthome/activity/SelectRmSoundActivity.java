/*
 * Shows a sound-device remote whose layout style is stored per sub-remote. initViews inflates the
 * black or white layout from the PositionPrefs value for the sub-remote id, finds the fixed keys
 * and twelve custom labels, wires listeners and calls refreshButtons. onResume inflates again when
 * the stored style no longer matches themeType, then refreshes. refreshButtons fills the custom
 * labels from database buttons, gives learned TextViews the active text colour, and gives learned
 * fixed keys theme-specific selector backgrounds. A key counts as learned when isButtonLearned
 * finds its numeric tag as a button of this sub-remote with at least one stored code.
 */
package com.lorlalin.smarthome.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.a_2;

import app.model.GalleryNames;
import app.ui.handlers.BitmapLoadListener;
import app.ui.handlers.SoundVisibilityListener;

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

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SelectRmSoundActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Its id keys both the style preference and every button lookup, so it must be set before
	 * initViews runs.
	 */
	public SubIRTableData subRm;

	/**
	 * 静音
	 */
	public Button muteButton;

	/**
	 * 电源
	 */
	public Button powerButton;

	/**
	 * 播放
	 */
	public Button playButton;

	/**
	 * 左
	 */
	public Button leftButton;

	/**
	 * 右
	 */
	public Button rightButton;

	/**
	 * 上
	 */
	public Button upButton;

	/**
	 * 下
	 */
	public Button downButton;

	/**
	 * 返回
	 */
	public Button backButton;

	/**
	 * 停止
	 */
	public Button stopButton;

	/**
	 * 上一个
	 */
	public Button preButton;

	/**
	 * 下一个
	 */
	public Button nextButton;

	/**
	 * 菜单
	 */
	public Button menuButton;

	/**
	 * 频道
	 */
	public Button channelButton;

	/**
	 * 循环
	 */
	public Button loopButton;

	/**
	 * 设置
	 */
	public Button settingButton;
	
	/**
	 * 更多
	 */
	public Button moreButton;
	/**
	 * 自定义关闭
	 */
	public Button customCloseButton;

	 /**自定义按键 */
    public TextView customLabel1;

    public TextView customLabel2;

    public TextView customLabel3;

    public TextView customLabel4;

    public TextView customLabel5;

    public TextView customLabel6;

    public TextView customLabel7;

    public TextView customLabel8;

    public TextView customLabel9;

    public TextView customLabel10;

    public TextView customLabel11;

    public TextView customLabel12;

	/**
	 * 更多按键布局
	 */
	public LinearLayout moreLayout;

	/**
	 * 是否由编辑按键界面打开
	 */
	public boolean editButton;

	/**
	 * 是否由定时器界面打开
	 */
	public boolean addTimer;

	/**
	 * Created in onCreate before initViews; loadButtonImage uses it for custom keys that have no
	 * gallery icon.
	 */
	public BitmapUtils bitmapUtils;

	/**
	 * Created lazily by whichever of refreshButtons or isButtonLearned runs first, then reused.
	 */
	public ButtonDataDao buttonDao;

	public CodeDataDao codeDao;

	/**
	 * Set to 1 after the black layout is inflated and to 0 after the white one; onResume compares
	 * it with the stored style.
	 */
	public int themeType = 0;

	/**
	 * Calling readPosition with the sub-remote id as a string gives the stored style; only the
	 * value 1 selects black.
	 */
	public PositionPrefs skinManager;

	/**
	 * One handler is shared by all fixed keys and custom labels. initViews re-attaches it because
	 * each setContentView creates new views.
	 */
	public final a_2 buttonClickListener = new a_2(27, this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ManageDevice manageDevice = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
		bitmapUtils = AppUtils.getBitmapUtils(this);
		subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
		editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
		addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);

		// Built before initViews, which reads the style from it.
		skinManager = new PositionPrefs(this, 1);// 获取UI样式

		initViews();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// 样式变化时重新加载布局
		if (themeType != skinManager.readPosition(String.valueOf(subRm.getId()))) {
			initViews();
		}
		// Runs on every resume so keys learned elsewhere get their active look. After onCreate it
		// runs a second time, because initViews already called it.
		refreshButtons();
	}

	// 初始化界面
	public final void initViews() {
		// 1 根据UI样式加载布局
		if (skinManager.readPosition(String.valueOf(subRm.getId())) == 1) 
		{
			// setContentView replaces the whole view tree, so every lookup and listener below must
			// be redone after it.
			setContentView(R.layout.rm_sound_layout_black);
			themeType = 1;// 布局类型
		} else {
			setContentView(R.layout.rm_sound_layout_white);
			themeType = 0;
		}
		// 2 initViews
		muteButton = (Button) findViewById(R.id.bt_rm_sound_mute);
		powerButton = (Button) findViewById(R.id.bt_rm_sound_power);
		playButton = (Button) findViewById(R.id.bt_sound_ok);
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
		customCloseButton = (Button) findViewById(R.id.btn_custom_close);
		moreLayout = (LinearLayout) findViewById(R.id.custom_more_layout);
		customLabel1 = (TextView) findViewById(R.id.btn_custom_g1);
		customLabel2 = (TextView) findViewById(R.id.btn_custom_g2);
		customLabel3 = (TextView) findViewById(R.id.btn_custom_g3);
		customLabel4 = (TextView) findViewById(R.id.btn_custom_g4);
		customLabel5 = (TextView) findViewById(R.id.btn_custom_g5);
		customLabel6 = (TextView) findViewById(R.id.btn_custom_g6);
		customLabel7 = (TextView) findViewById(R.id.btn_custom_g7);
		customLabel8 = (TextView) findViewById(R.id.btn_custom_g8);
		customLabel9 = (TextView) findViewById(R.id.btn_custom_g9);
		customLabel10 = (TextView) findViewById(R.id.btn_custom_g10);
		customLabel11 = (TextView) findViewById(R.id.btn_custom_g11);
		customLabel12 = (TextView) findViewById(R.id.btn_custom_g12);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_dialg);
		// 3 add listeners
		moreButton.setOnClickListener(new SoundVisibilityListener(this, 0));
		customCloseButton.setOnClickListener(new SoundVisibilityListener(this, 1));
		muteButton.setOnClickListener(buttonClickListener);
		powerButton.setOnClickListener(buttonClickListener);
		playButton.setOnClickListener(buttonClickListener);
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

		customLabel1.setOnClickListener(buttonClickListener);
		customLabel2.setOnClickListener(buttonClickListener);
		customLabel3.setOnClickListener(buttonClickListener);
		customLabel4.setOnClickListener(buttonClickListener);
		customLabel5.setOnClickListener(buttonClickListener);
		customLabel6.setOnClickListener(buttonClickListener);
		customLabel7.setOnClickListener(buttonClickListener);
		customLabel8.setOnClickListener(buttonClickListener);
		customLabel9.setOnClickListener(buttonClickListener);
		customLabel10.setOnClickListener(buttonClickListener);
		customLabel11.setOnClickListener(buttonClickListener);
		customLabel12.setOnClickListener(buttonClickListener);
		// 4 refresh
		refreshButtons();
	}

	// 刷新界面信息
	public final void refreshButtons() {
		// List#ButtonData
		try {
			if (buttonDao == null) {
				buttonDao = new ButtonDataDao(
						getDatabaseHelper());
			}
			List<ButtonData> customs = new ArrayList<ButtonData>();
			// Custom buttons map by index: 200 fills customLabel1, up to 211 for customLabel12, so
			// index 205 goes to customLabel6. Other indices are skipped, and a repeated index is
			// overwritten by the later entry.
			customs.addAll(buttonDao.queryTvCustomButton(
					subRm.getId(), 199));
			for (int i = 0; i < customs.size(); i++) {
				switch (customs.get(i).getIndex()) {
				case 200:
					loadButtonImage(customLabel1, customs.get(i));
					break;
				case 201:
					loadButtonImage(customLabel2, customs.get(i));
					break;
				case 202:
					loadButtonImage(customLabel3, customs.get(i));
					break;
				case 203:
					loadButtonImage(customLabel4, customs.get(i));
					break;
				case 204:
					loadButtonImage(customLabel5, customs.get(i));
					break;
				case 205:
					loadButtonImage(customLabel6, customs.get(i));
					break;
				case 206:
					loadButtonImage(customLabel7, customs.get(i));
					break;
				case 207:
					loadButtonImage(customLabel8, customs.get(i));
					break;
				case 208:
					loadButtonImage(customLabel9, customs.get(i));
					break;
				case 209:
					loadButtonImage(customLabel10, customs.get(i));
					break;
				case 210:
					loadButtonImage(customLabel11, customs.get(i));
					break;
				case 211:
					loadButtonImage(customLabel12, customs.get(i));
					break;
				}
			}
		} catch (SQLException e) {
			// A database error only skips the custom labels; the recolouring below still runs.
			e.printStackTrace();
		}
		// 根据布局的不同，选择不同的激活颜色资源id
		int activeColorResId = (themeType == 1) ? R.color.rm_tv_black_textcolor_active
				: R.color.rm_tv_white_textcolor_active;
		// Every learned TextView in the content tree, Buttons included, takes the theme's active
		// text colour. A null root skips this step.
		ViewGroup rootView = CommonUtils.getContentView(this);
		if (rootView != null) {
			setTextColorRecursive(rootView, activeColorResId);
		}
		// Learned fixed keys switch to the theme's selector background, while unlearned keys keep
		// the layout's default. Menu and channel get a text colour instead, which replaces the one
		// just set by setTextColorRecursive.
		if (themeType == 1) {
			if (isButtonLearned(muteButton)) {
				muteButton
						.setBackgroundResource(R.drawable.btn_sound_b_mute_selector);
			}
			if (isButtonLearned(powerButton)) {
				powerButton
						.setBackgroundResource(R.drawable.btn_sound_b_power_selector);
			}
			if (isButtonLearned(backButton)) {
				backButton
						.setBackgroundResource(R.drawable.btn_sound_b_back_selector);
			}
			if (isButtonLearned(stopButton)) {
				stopButton
						.setBackgroundResource(R.drawable.btn_sound_b_stop_selector);
			}
			if (isButtonLearned(preButton)) {
				preButton
						.setBackgroundResource(R.drawable.btn_sound_b_pre_selector);
			}
			if (isButtonLearned(nextButton)) {
				nextButton
						.setBackgroundResource(R.drawable.btn_sound_b_last_selector);
			}
			if (isButtonLearned(menuButton)) {
				menuButton.setTextColor(getResources().getColor(
						R.drawable.color_sound_b));
			}
			if (isButtonLearned(channelButton)) {
				channelButton.setTextColor(getResources().getColor(
						R.drawable.color_sound_b));
			}
			if (isButtonLearned(loopButton)) {
				loopButton
						.setBackgroundResource(R.drawable.btn_sound_b_loop_selector);
			}
			if (isButtonLearned(settingButton)) {
				settingButton
						.setBackgroundResource(R.drawable.btn_sound_b_setting_selector);
			}
			if (isButtonLearned(playButton)) {
				playButton
						.setBackgroundResource(R.drawable.btn_sound_b_play_selector);
			}
			if (isButtonLearned(upButton)) {
				upButton
						.setBackgroundResource(R.drawable.btn_sound_b_up_selector);
			}
			if (isButtonLearned(downButton)) {
				downButton
						.setBackgroundResource(R.drawable.btn_sound_b_down_selector);
			}
			if (isButtonLearned(leftButton)) {
				leftButton
						.setBackgroundResource(R.drawable.btn_sound_b_left_selector);
			}
			if (isButtonLearned(rightButton)) {
				rightButton
						.setBackgroundResource(R.drawable.btn_sound_b_right_selector);
			}
		} else {
			// Covers the same keys as the black branch, using the white-theme resources.
			if (isButtonLearned(muteButton)) {
				muteButton
						.setBackgroundResource(R.drawable.btn_sound_w_mute_selector);
			}
			if (isButtonLearned(powerButton)) {
				powerButton
						.setBackgroundResource(R.drawable.btn_sound_w_power_selector);
			}
			if (isButtonLearned(backButton)) {
				backButton
						.setBackgroundResource(R.drawable.btn_sound_w_back_selector);
			}
			if (isButtonLearned(stopButton)) {
				stopButton
						.setBackgroundResource(R.drawable.btn_sound_w_stop_selector);
			}
			if (isButtonLearned(preButton)) {
				preButton
						.setBackgroundResource(R.drawable.btn_sound_w_pre_selector);
			}
			if (isButtonLearned(nextButton)) {
				nextButton
						.setBackgroundResource(R.drawable.btn_sound_w_last_selector);
			}
			if (isButtonLearned(menuButton)) {
				menuButton.setTextColor(getResources().getColor(
						R.drawable.color_sound_w));
			}
			if (isButtonLearned(channelButton)) {
				channelButton.setTextColor(getResources().getColor(
						R.drawable.color_sound_w));
			}
			if (isButtonLearned(loopButton)) {
				loopButton
						.setBackgroundResource(R.drawable.btn_sound_w_loop_selector);
			}
			if (isButtonLearned(settingButton)) {
				settingButton
						.setBackgroundResource(R.drawable.btn_sound_w_setting_selector);
			}
			if (isButtonLearned(playButton)) {
				playButton
						.setBackgroundResource(R.drawable.btn_sound_w_play_selector);
			}
			if (isButtonLearned(upButton)) {
				upButton
						.setBackgroundResource(R.drawable.btn_sound_w_up_selector);
			}
			if (isButtonLearned(downButton)) {
				downButton
						.setBackgroundResource(R.drawable.btn_sound_w_down_selector);
			}
			if (isButtonLearned(leftButton)) {
				leftButton
						.setBackgroundResource(R.drawable.btn_sound_w_left_selector);
			}
			if (isButtonLearned(rightButton)) {
				rightButton
						.setBackgroundResource(R.drawable.btn_sound_w_right_selector);
			}
		}
	}

	// 按键是否已有学习到的码
	public final boolean isButtonLearned(View view) {
		// The view's tag holds the key id. A missing tag becomes the string "null", fails parsing
		// and returns false, as does any database error. Each call runs one button lookup and,
		// when the button exists, one code query.
		try {
			if (buttonDao == null) {
				buttonDao = new ButtonDataDao(
						getDatabaseHelper());
			}

			int keyId = Integer.parseInt(String.valueOf(view.getTag()));
			ButtonData buttonData = buttonDao.checkButtonExist(subRm.getId(), keyId);
			if (buttonData != null) {
				// A key with a ButtonData row but no CodeData rows still counts as unlearned.
				CodeDataDao codeDao = new CodeDataDao(getDatabaseHelper());
				List<CodeData> codes = codeDao.queryCodeByButtonId(buttonData.getId());
				if (codes != null && !codes.isEmpty()) {
					return true;
				}
			}
		} catch (SQLException e) {
			// 捕获数据库异常
		} catch (NumberFormatException e) {
			// 捕获转换异常
		}
		return false;
	}
	// 递归设置ViewGroup下所有已学习TextView的字体颜色
	public final void setTextColorRecursive(ViewGroup viewGroup, int colorResId) {
		// Walks the tree depth-first: a TextView is recoloured only if learned, and any other
		// ViewGroup is descended into. Each TextView checked costs database queries through
		// isButtonLearned.
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = viewGroup.getChildAt(i);
			// 如果是已学习的TextView，就设置颜色
			if (child instanceof TextView && isButtonLearned(child)) {
				((TextView) child).setTextColor(getResources().getColor(colorResId));
			} 
			// 如果是ViewGroup，递归遍历其子View
			else if (child instanceof ViewGroup) {
				setTextColorRecursive((ViewGroup) child, colorResId);
			}
		}
	}

	 /**
	  * Sets a custom label's icon and text. A gallery drawable name resolves to a bundled
	  * resource; otherwise the icon is loaded from a file.
	  */
	 public final void loadButtonImage(TextView textView, ButtonData button) {
        if (!TextUtils.isEmpty(button.getGalleryDrawableName())) {
            // gallery button icon
            String drawableName = button.getGalleryDrawableName();
            button.getGallerySkinId();
            // Which GalleryNames key lookup is used depends on whether the label is learned; both
            // results then go through getResourceId and setIconDrawable.
            if (!isButtonLearned(textView)) {
                Drawable icon = getResources().getDrawable(
                        GalleryNames.getResourceId(GalleryNames.toGalleryKeyOrNull(drawableName)));
                CommonUtils.setIconDrawable(this, textView, icon);
            } else {
                Drawable icon = getResources().getDrawable(
                        GalleryNames.getResourceId(GalleryNames.toGalleryKey(drawableName)));
                CommonUtils.setIconDrawable(this, textView, icon);
            }
        } else {
            // The path is deviceNameE/<device MAC>/icon_<button id>.png, taken from the static
            // BaseApplication device rather than the intent's device. For example, button id 42
            // gives ".../icon_42.png", which BitmapUtils loads into the view.
            bitmapUtils.display(textView, AppUtils.deviceNameE + File.separator
                    + BaseApplication.manageDevice.getDeviceMac() + File.separator + "icon_" + button.getId() + ".png",
                    new BitmapLoadListener(this, 3));
        }
        // The button name is shown in both branches, after the icon is set.
        textView.setText(button.getName());
    }
}
