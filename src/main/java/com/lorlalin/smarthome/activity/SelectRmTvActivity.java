/*
 * Shows a TV remote for one sub-remote record passed in the intent, in a black or white layout
 * chosen from a skin value stored for that remote. onCreate inflates the layout, finds every key
 * and attaches the shared listeners. onResume then reads the database to label the custom keys
 * 200..211 and to swap in active artwork and colours for keys that have codes. hasBoundCodes is
 * the one test behind every such visual change: a view counts as bound when its numeric tag maps
 * to a button row of this sub-remote that owns at least one code row. skinMode is set in onCreate
 * and must be known before onResume picks any drawable or colour.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.a_2;

import com.lidroid.xutils.BitmapUtils;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.BitmapLoadListener;
import app.ui.handlers.RemoteTouchListener;
import app.ui.handlers.TvVisibilityListener;

import app.model.GalleryNames;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SelectRmTvActivity extends BaseActivity {
	/**
	 * Skin value 0 is the white layout, the same value onCreate falls back to when no skin is
	 * stored for the remote.
	 */
	public static final int DEFAULT_SKIN;
	public Button powerButton, okButton, muteButton, switchButton, returnButton, volumeUpButton, volumeDownButton,
			channelUpButton, channelDownButton, menuButton, exitButton, num0Button, num1Button, num2Button, num3Button,
			num4Button, num5Button, num6Button, num7Button, num8Button, num9Button, asteriskButton, poundButton;
	public ImageView upButton, leftButton, downButton, rightButton;
	public LinearLayout numLayout, customMoreLayout, volumeLayout, channelLayout;
	public RelativeLayout directionLayout;
	public TextView volumeLabel, channelLabel;
	public Button moreButton, customCloseButton, button9, cancelButton;
	public TextView customLabel1, customLabel2, customLabel3, customLabel4, customLabel5, customLabel6, customLabel7,
			customLabel8, customLabel9, customLabel10, customLabel11, customLabel12;
	public SubIRTableData subRmData;
	public BitmapUtils bitmapUtils;
	public ButtonDataDao buttonDataDao;
	public CodeDataDao codeDataDao;
	/**
	 * Both flags are read from the intent in onCreate and default to false when the extras are
	 * absent.
	 */
	public boolean editButtonMode, addTimerMode;
	/**
	 * One instance is shared by the volume, channel and arrow keys, which keep their click
	 * listener as well.
	 */
	public final RemoteTouchListener touchListener = new RemoteTouchListener(this, 1);
	/**
	 * 1 means the black skin and anything else white; set in onCreate and read by onResume for
	 * every drawable and colour choice.
	 */
	public int skinMode = 0;
	/**
	 * One instance is shared by every remote key and custom label attached in onCreate.
	 */
	public final a_2 clickListener = new a_2(28, this);

	static {
		DEFAULT_SKIN = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ManageDevice manageDevice = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
		bitmapUtils = AppUtils.getBitmapUtils(this);
		// Must be present: its getId() is used as the skin key just below and in every database
		// lookup, so an intent without INTENT_SUB_RM fails here.
		subRmData = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
		editButtonMode = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);// 标记是编辑按钮
		addTimerMode = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);// 标记是计时器跳转过来
		SharedPreferences sprfs = getSharedPreferences("tc_skin_file", Context.MODE_PRIVATE);
		// Skins are stored per sub-remote under its id as a string, default 0, and only 1 selects
		// black. For example, id 7 with a stored 1 loads rm_tv_layout_black, while a stored 2 or a
		// missing key loads the white layout.
		int skinId = sprfs.getInt(String.valueOf(subRmData.getId()), 0);
		if (skinId == 1) {
			setContentView(R.layout.rm_tv_layout_black);
			skinMode = 1;
		} else {
			setContentView(R.layout.rm_tv_layout_white);
			skinMode = 0;
		}

		// The same ids are looked up whichever layout was inflated, so each must exist in that
		// layout with the declared view type.
		powerButton = findViewById(R.id.btn_tv_power);
		okButton = findViewById(R.id.btn_tv_ok);
		muteButton = findViewById(R.id.btn_mute);
		switchButton = findViewById(R.id.btn_switch);
		returnButton = findViewById(R.id.btn_return);
		leftButton = findViewById(R.id.btn_tv_left);
		rightButton = findViewById(R.id.btn_tv_right);
		upButton = findViewById(R.id.btn_tv_up);
		downButton = findViewById(R.id.btn_tv_down);
		volumeUpButton = findViewById(R.id.btn_vol_add);
		volumeDownButton = findViewById(R.id.btn_vol_reduce);
		channelUpButton = findViewById(R.id.btn_channel_add);
		channelDownButton = findViewById(R.id.btn_channel_reduce);
		menuButton = findViewById(R.id.btn_tv_menu);
		exitButton = findViewById(R.id.btn_exit);

		numLayout = findViewById(R.id.num_layout);
		customMoreLayout = findViewById(R.id.custom_more_layout);
		button9 = findViewById(R.id.btn_9);
		cancelButton = findViewById(R.id.btn_cancel);
		num0Button = findViewById(R.id.btn_num_0);
		num1Button = findViewById(R.id.btn_num_1);
		num2Button = findViewById(R.id.btn_num_2);
		num3Button = findViewById(R.id.btn_num_3);
		num4Button = findViewById(R.id.btn_num_4);
		num5Button = findViewById(R.id.btn_num_5);
		num6Button = findViewById(R.id.btn_num_6);
		num7Button = findViewById(R.id.btn_num_7);
		num8Button = findViewById(R.id.btn_num_8);
		num9Button = findViewById(R.id.btn_num_9);
		asteriskButton = findViewById(R.id.btn_num_asterisk);
		poundButton = findViewById(R.id.btn_num_pound);
		moreButton = findViewById(R.id.btn_more);
		customCloseButton = findViewById(R.id.btn_custom_close);
		customLabel1 = findViewById(R.id.btn_custom_g1);
		customLabel2 = findViewById(R.id.btn_custom_g2);
		customLabel3 = findViewById(R.id.btn_custom_g3);
		customLabel4 = findViewById(R.id.btn_custom_g4);
		customLabel5 = findViewById(R.id.btn_custom_g5);
		customLabel6 = findViewById(R.id.btn_custom_g6);
		customLabel7 = findViewById(R.id.btn_custom_g7);
		customLabel8 = findViewById(R.id.btn_custom_g8);
		customLabel9 = findViewById(R.id.btn_custom_g9);
		customLabel10 = findViewById(R.id.btn_custom_g10);
		customLabel11 = findViewById(R.id.btn_custom_g11);
		customLabel12 = findViewById(R.id.btn_custom_g12);
		ProgressBar progressDiag = findViewById(R.id.progress_dialg);
		volumeLayout = findViewById(R.id.ll_vol);
		channelLayout = findViewById(R.id.ll_channel);
		directionLayout = findViewById(R.id.rl_rm_tv_direction);
		volumeLabel = findViewById(R.id.tv_tv_vol);
		channelLabel = findViewById(R.id.tv_tv_channel);

		// The four panel toggles share one listener class and are told apart by the second
		// argument, 0 to 3.
		button9.setOnClickListener(new TvVisibilityListener(this, 0));
		cancelButton.setOnClickListener(new TvVisibilityListener(this, 1));
		moreButton.setOnClickListener(new TvVisibilityListener(this, 2));
		customCloseButton.setOnClickListener(new TvVisibilityListener(this, 3));
		// Every remote key and custom label goes through the one shared click listener, which
		// receives the tapped view.
		volumeUpButton.setOnClickListener(clickListener);
		volumeDownButton.setOnClickListener(clickListener);
		powerButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		muteButton.setOnClickListener(clickListener);
		switchButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		upButton.setOnClickListener(clickListener);
		downButton.setOnClickListener(clickListener);
		exitButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);
		channelUpButton.setOnClickListener(clickListener);
		channelDownButton.setOnClickListener(clickListener);
		num0Button.setOnClickListener(clickListener);
		num1Button.setOnClickListener(clickListener);
		num2Button.setOnClickListener(clickListener);
		num3Button.setOnClickListener(clickListener);
		num4Button.setOnClickListener(clickListener);
		num5Button.setOnClickListener(clickListener);
		num6Button.setOnClickListener(clickListener);
		num7Button.setOnClickListener(clickListener);
		num8Button.setOnClickListener(clickListener);
		num9Button.setOnClickListener(clickListener);
		asteriskButton.setOnClickListener(clickListener);
		poundButton.setOnClickListener(clickListener);
		customLabel1.setOnClickListener(clickListener);
		customLabel2.setOnClickListener(clickListener);
		customLabel3.setOnClickListener(clickListener);
		customLabel4.setOnClickListener(clickListener);
		customLabel5.setOnClickListener(clickListener);
		customLabel6.setOnClickListener(clickListener);
		customLabel7.setOnClickListener(clickListener);
		customLabel8.setOnClickListener(clickListener);
		customLabel9.setOnClickListener(clickListener);
		customLabel10.setOnClickListener(clickListener);
		customLabel11.setOnClickListener(clickListener);
		customLabel12.setOnClickListener(clickListener);

		// The volume, channel and arrow keys also get the shared touch listener, on top of the
		// click listener set above.
		volumeUpButton.setOnTouchListener(touchListener);
		volumeDownButton.setOnTouchListener(touchListener);
		channelUpButton.setOnTouchListener(touchListener);
		channelDownButton.setOnTouchListener(touchListener);
		upButton.setOnTouchListener(touchListener);
		downButton.setOnTouchListener(touchListener);
		leftButton.setOnTouchListener(touchListener);
		rightButton.setOnTouchListener(touchListener);
	}

	@Override
	public final void onResume() {
		super.onResume();
		try {
			// Created lazily here and in hasBoundCodes, so either one may run first.
			if (buttonDataDao == null) {
				buttonDataDao = new ButtonDataDao(getDatabaseHelper());
			}

			// custom buttons use the indexes 200..211
			List<ButtonData> customButtonDataList = new ArrayList<>();
			// Rows are placed by their own index rather than list order. Indexes outside 200..211
			// match no case and are skipped, and if two rows share an index the later one's icon
			// and name stay on the label.
			customButtonDataList.addAll(buttonDataDao.queryTvCustomButton(subRmData.getId(), 199));
			for (int index = 0; index < customButtonDataList.size(); index++) {
				// Index 200 fills customLabel1 and each following index fills the next label, up
				// to 211 for customLabel12.
				switch (customButtonDataList.get(index).getIndex()) {
				case 200:
					updateButtonView(customLabel1, customButtonDataList.get(index));
					break;
				case 201:
					updateButtonView(customLabel2, customButtonDataList.get(index));
					break;
				case 202:
					updateButtonView(customLabel3, customButtonDataList.get(index));
					break;
				case 203:
					updateButtonView(customLabel4, customButtonDataList.get(index));
					break;
				case 204:
					updateButtonView(customLabel5, customButtonDataList.get(index));
					break;
				case 205:
					updateButtonView(customLabel6, customButtonDataList.get(index));
					break;
				case 206:
					updateButtonView(customLabel7, customButtonDataList.get(index));
					break;
				case 207:
					updateButtonView(customLabel8, customButtonDataList.get(index));
					break;
				case 208:
					updateButtonView(customLabel9, customButtonDataList.get(index));
					break;
				case 209:
					updateButtonView(customLabel10, customButtonDataList.get(index));
					break;
				case 210:
					updateButtonView(customLabel11, customButtonDataList.get(index));
					break;
				case 211:
					updateButtonView(customLabel12, customButtonDataList.get(index));
					break;

				}
			}

		} catch (SQLException e) {
			// On a database error the custom labels keep the layout's defaults, and the key
			// artwork below is still worked out.
			e.printStackTrace();
		}
		int channelLayoutDrawable, volumeLayoutDrawable;
		// Four states: neither key bound gives the inactive art, both bound gives the full art,
		// only up gives the up variant, and the final else is the only-down case. For example,
		// volume up with codes and volume down without selects the activation_up drawable for the
		// current skin.
		if (!hasBoundCodes(volumeUpButton) && !hasBoundCodes(volumeDownButton)) {
			volumeLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_volume_inactive : R.drawable.tv_white_volume_inactive;
		} else if (hasBoundCodes(volumeUpButton) && hasBoundCodes(volumeDownButton)) {
			volumeLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_volume : R.drawable.tv_white_volume;
		} else if (hasBoundCodes(volumeUpButton) && !hasBoundCodes(volumeDownButton)) {
			volumeLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_volume_activation_up : R.drawable.tv_white_volume_active_up;
		} else {
			volumeLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_volume_activation_down : R.drawable.tv_white_volume_active_down;
		}

		// Same four-way choice for the channel pair, using the channel drawables.
		if (!hasBoundCodes(channelUpButton) && !hasBoundCodes(channelDownButton)) {
			channelLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_channel_inactive
					: R.drawable.tv_white_channel_inactive;
		} else if (hasBoundCodes(channelUpButton) && hasBoundCodes(channelDownButton)) {
			channelLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_channel : R.drawable.tv_white_channel;
		} else if (hasBoundCodes(channelUpButton) && !hasBoundCodes(channelDownButton)) {
			channelLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_channel_activation_up
					: R.drawable.tv_white_channelactive_up;
		} else {
			channelLayoutDrawable = skinMode == 1 ? R.drawable.tv_black_channel_activation_down
					: R.drawable.tv_white_channelactive_down;
		}

		// Colour applied to every bound text key found in the content tree.
		int resId = skinMode == 1 ? R.color.rm_tv_black_textcolor_active : R.color.rm_tv_white_textcolor_active;
		// If no content view is found, the recolouring step is skipped and only the explicit key
		// changes below apply.
		ViewGroup contentView = CommonUtils.getContentView(this);
		if (contentView != null) {
			setBoundTextColors(contentView, resId);
		}

		// Each key keeps whatever the inflated layout set unless it is bound; only bound keys get
		// their active selector, image or colour.
		if (skinMode == 1) {
			if (hasBoundCodes(powerButton)) {
				powerButton.setBackgroundResource(R.drawable.btn_tv_power_black_selector);
			}

			if (hasBoundCodes(muteButton)) {
				muteButton.setBackgroundResource(R.drawable.btn_tv_mute_black_selector);
			}

			// The pair's background and label colour change only when at least one of the two keys
			// is bound.
			if (hasBoundCodes(volumeUpButton) || hasBoundCodes(volumeDownButton)) {
				volumeLayout.setBackgroundResource(volumeLayoutDrawable);
				volumeLabel.setTextColor(getResources().getColor(R.color.rm_tv_black_textcolor_active));
			}

			if (hasBoundCodes(channelUpButton) || hasBoundCodes(channelDownButton)) {
				channelLayout.setBackgroundResource(channelLayoutDrawable);
				channelLabel.setTextColor(getResources().getColor(R.color.rm_tv_black_textcolor_active));
			}

			if (hasBoundCodes(upButton)) {
				upButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_up));
			}

			if (hasBoundCodes(downButton)) {
				downButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_down));
			}

			if (hasBoundCodes(leftButton)) {
				leftButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_left));
			}

			if (hasBoundCodes(rightButton)) {
				rightButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_black_active_right));
			}
		} else {
			// White skin: the same checks as the black branch, using the white drawables and
			// colours.
			if (hasBoundCodes(powerButton)) {
				powerButton.setBackgroundResource(R.drawable.btn_tv_power_white_selector);
			}

			if (hasBoundCodes(muteButton)) {
				muteButton.setBackgroundResource(R.drawable.btn_tv_mute_white_selector);
			}

			if (hasBoundCodes(volumeUpButton) || hasBoundCodes(volumeDownButton)) {
				volumeLayout.setBackgroundResource(volumeLayoutDrawable);
				volumeLabel.setTextColor(getResources().getColor(R.color.rm_tv_white_textcolor_active));
			}

			if (hasBoundCodes(channelUpButton) || hasBoundCodes(channelDownButton)) {
				channelLayout.setBackgroundResource(channelLayoutDrawable);
				channelLabel.setTextColor(getResources().getColor(R.color.rm_tv_white_textcolor_active));
			}

			if (hasBoundCodes(upButton)) {
				upButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_up));
			}

			if (hasBoundCodes(downButton)) {
				downButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_down));
			}

			if (hasBoundCodes(leftButton)) {
				leftButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_left));
			}

			if (hasBoundCodes(rightButton)) {
				rightButton.setImageDrawable(getResources().getDrawable(R.drawable.tv_white_active_right));
			}
		}
	}

	/**
	 * Depth-first walk of the view tree. A child that is a TextView, Buttons included since Button
	 * extends TextView, is recoloured only when bound, and any other ViewGroup is searched
	 * recursively. Each test calls hasBoundCodes, so every TextView costs database queries.
	 */
	public final void setBoundTextColors(ViewGroup contentView, int colorId) {
		int count = contentView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = contentView.getChildAt(i);
			if (child instanceof TextView && hasBoundCodes(child)) {
				((TextView) child).setTextColor(getResources().getColor(colorId));
			} else if (child instanceof ViewGroup) {
				setBoundTextColors((ViewGroup) child, colorId);
			} 
		}
	}

	/**
	 * True only when the view's tag parses as an int button index, a button row exists for this
	 * sub-remote and that index, and that row has at least one code. A null tag becomes the text
	 * "null" and fails to parse, so it returns false, as does any other non-numeric tag or any
	 * database error. For example, tag "3" with an existing row but no codes still returns false.
	 */
	public final boolean hasBoundCodes(View view) {
		try {
			if (buttonDataDao == null) {
				buttonDataDao = new ButtonDataDao(getDatabaseHelper());
			}
			int buttonIndex = Integer.parseInt(String.valueOf(view.getTag()));
			ButtonData buttonData = buttonDataDao.checkButtonExist(subRmData.getId(), buttonIndex);
			if (buttonData != null) {
				// A new CodeDataDao is made on each call; a null or empty list means the button
				// exists but has no codes.
				List<CodeData> codeDataList = new CodeDataDao(getDatabaseHelper()).queryCodeByButtonId(buttonData.getId());
				if (codeDataList != null && !codeDataList.isEmpty()) {
					return true;
				}
			}
		} catch (SQLException | NumberFormatException e) {
			// views without a numeric tag or a readable record count as unbound
		}
		return false;
	}

	/**
	 * Sets a custom label's icon and caption. With no gallery name the icon is loaded from a file
	 * path for the current device; otherwise a packaged gallery drawable is used. The caption
	 * comes from the row in both cases.
	 */
	public final void updateButtonView(TextView view, ButtonData buttonData) {
		if (TextUtils.isEmpty(buttonData.getGalleryDrawableName())) {
			// Path is AppUtils.deviceNameE, the current device's MAC and icon_<button id>.png
			// joined with the platform separator, so button id 42 loads icon_42.png. This relies
			// on BaseApplication.manageDevice being set.
			bitmapUtils.display(view,
					AppUtils.deviceNameE + File.separator + BaseApplication.manageDevice.getDeviceMac()
							+ File.separator + "icon_" + buttonData.getId() + ".png",
					new BitmapLoadListener(this, 4));
		} else {
			String drawableName = buttonData.getGalleryDrawableName();
			buttonData.getGallerySkinId();
			// Bound labels resolve the name with toGalleryKey and unbound ones with
			// toGalleryKeyOrNull; both results then go through GalleryNames.getResourceId.
			if (hasBoundCodes(view)) {
				CommonUtils.setIconDrawable(this, view, getResources().getDrawable(GalleryNames.getResourceId(GalleryNames.toGalleryKey(drawableName))));
			} else {
				CommonUtils.setIconDrawable(this, view, getResources().getDrawable(GalleryNames.getResourceId(GalleryNames.toGalleryKeyOrNull(drawableName))));
			}
		}
		view.setText(buttonData.getName());
	}

}
