/*
 * Shows a satellite-dish style remote screen and sends the stored infrared codes for its keys.
 * onCreate binds every key view, then attaches one of three listeners to each: most keys get
 * clickListener, the eight step-style keys (volume, page and seek) get touchListener, and the
 * round pad gets a long-press handler. sendButtonCode turns a key index into a transmission: it
 * finds the ButtonData saved for this sub-remote at that index, loads its CodeData rows and passes
 * them to rmUnit. When the sub-remote has no saved buttons at all, onCreate starts a
 * BackgroundTask for this activity.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.a_2;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;
import com.lorlalin.smarthome.view.MiCyclView;

import app.ui.handlers.BackgroundTask;
import app.ui.handlers.MultiActionListener;
import app.ui.handlers.MultiTypeCallback;
import app.ui.handlers.RepeatTouchListener;
import app.ui.handlers.RmLongClickListener;

import java.sql.SQLException;
import java.util.List;

public class RmDishActivity extends BaseActivity{
	/**
	 * Comes from the launching Intent; its id is the key for every button lookup, so it must be
	 * set before any lookup runs.
	 */
	public SubIRTableData subRmData;
	public ManageDevice manageDevice;
	public RmUnit rmUnit;
	/**
	 * Both DAOs are created lazily behind null checks in onCreate and in sendButtonCode, so
	 * whichever runs first creates them and later calls reuse the same instances.
	 */
	public CodeDataDao codeDataDao;
	public ButtonDataDao buttonDataDao;

	public Button satButton;//卫星
	public Button muteButton;//静音
	public Button openButton;//开/关
	public Button mainMenuButton;//主菜单
	public Button inputSourceButton;//输入源
	public Button pageUpButton;//向上键翻页
	public Button pageDownButton;//向下翻页
	public Button addButton;//加
	public Button reduceButton;//减
	public Button okButton;//确定
	public Button cancelButton;//取消
	public MiCyclView roundView;//圆形按钮
	public Button returnButton;//返回
	public Button informationButton;//信息
	public Button schedulesButton;//时间表
	public Button showSearchButton;//显示搜索
	public Button instantWatchButton;//即刻观看
	public Button redButton;//红色
	public Button greenButton;//绿色
	public Button yellowButton;//黄色
	public Button blueButton;//蓝色
	public Button jumpForwardButton;//快进
	public Button dvrButton;//录像
	public Button jumpBackButton;//快退
	public Button reverseButton;//快倒
	public Button suspendedButton;//暂停
	public Button quickTurnButton;//快转
	public Button stopButton;//结束
	/**
	 * Has no comment of its own, but it is bound to btn_video and uses clickListener like the
	 * other single-press keys.
	 */
	public Button videoButton;
	public Button playButton;//播放
	public Button oneButton;//1
	public Button twoButton;//2
	public Button threeButton;//3
	public Button fourButton;//4
	public Button fiveButton;//5
	public Button sixButton;//6
	public Button sevenButton;//7
	public Button eightButton;//8
	public Button nineButton;//9
	public Button starButton;//*
	public Button zeroButton;//0
	public Button poundButton;//#
	public Button swapButton;//调换
	public Button lashPictureButton;//上一画面

	public Button spriteLocationButton;//子画面位置
	public Button bilingualButton;//双语

	/** 点击事件 **/
	public final a_2 clickListener = new a_2(18, this);

	/**
	 * Attached only to openButton, and only when the device type is 10031.
	 */
	public final RmLongClickListener longClickListener = new RmLongClickListener(this, 3);

	/** touch事件 **/
	public final RepeatTouchListener touchListener = new RepeatTouchListener(this, 0);


	/**
	 * Static helper that the listeners can call with the activity and a key index; it reads
	 * subRmData, the DAOs and rmUnit from the activity rather than from its own state.
	 */
	public static void sendButtonCode(RmDishActivity activity, int index) {

		try {
			if (activity.codeDataDao == null) {
				activity.codeDataDao = new CodeDataDao(activity.getDatabaseHelper());
			}
			if (activity.buttonDataDao == null) {
				activity.buttonDataDao = new ButtonDataDao(activity.getDatabaseHelper());
			}

			// A null result means no button was ever saved at this index for this sub-remote, so
			// the press is ignored.
			ButtonData buttonData = activity.buttonDataDao.checkButtonExist(activity.subRmData.getId(), index);
			if (buttonData == null) {
				return;
			}
			List<CodeData> codeDatas = activity.codeDataDao.queryCodeByButtonId(buttonData.getId());
			// A button with no stored codes is also ignored; codes are sent only when at least one
			// row exists.
			if ((codeDatas != null) && (!codeDatas.isEmpty())) {
				activity.rmUnit.sendRmCode(codeDatas, new MultiTypeCallback(2));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_dish_layout);
		manageDevice = BaseApplication.manageDevice;
		// The Intent must carry "INTENT_SUB_RM", because getId() is called on this value later in
		// onCreate and in sendButtonCode.
		subRmData = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
		rmUnit = new RmUnit(manageDevice, this);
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
		schedulesButton = (Button) findViewById(R.id.btn_schedules);
		showSearchButton = (Button) findViewById(R.id.btn_show_the_search);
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
		spriteLocationButton = (Button)findViewById(R.id.btn_sprite_location);
		bilingualButton=(Button)findViewById(R.id.btn_bilingual);
		roundView = (MiCyclView) findViewById(R.id.btn_round);
		// Five backgrounds, in order: the normal state, then pressed up, right, down and left.
		int[] bgs = {
				R.drawable.keyv_bt_round_normal,
				R.drawable.keyv_bt_round_press_up,
				R.drawable.keyv_bt_round_press_right,
				R.drawable.keyv_bt_round_press_down,
				R.drawable.keyv_bt_round_press_left };
		roundView.setBgList(bgs);
		// Single-press keys all share one clickListener instance, so it must tell the views apart
		// itself.
		satButton.setOnClickListener(clickListener);
		muteButton.setOnClickListener(clickListener);
		openButton.setOnClickListener(clickListener);
		mainMenuButton.setOnClickListener(clickListener);
		inputSourceButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		returnButton.setOnClickListener(clickListener);
		informationButton.setOnClickListener(clickListener);
		schedulesButton.setOnClickListener(clickListener);
		showSearchButton.setOnClickListener(clickListener);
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
		// Add, reduce, page up/down, jump back/forward, reverse and quick turn use touchListener
		// instead of a click listener, and none of them gets both.
		addButton.setOnTouchListener(touchListener);
		reduceButton.setOnTouchListener(touchListener);
		pageUpButton.setOnTouchListener(touchListener);
		pageDownButton.setOnTouchListener(touchListener);
		jumpBackButton.setOnTouchListener(touchListener);
		jumpForwardButton.setOnTouchListener(touchListener);
		reverseButton.setOnTouchListener(touchListener);
		quickTurnButton.setOnTouchListener(touchListener);
		// Long presses on the round pad are handled by a MultiActionListener built with 15 and
		// this activity.
		roundView.setOnItemLongListener(new MultiActionListener(15, this));
		// 仅该设备类型支持长按开关键
		if (manageDevice.getDeviceType() == 10031) {
			openButton.setOnLongClickListener(longClickListener);
		}
		try {
			if (buttonDataDao == null) {
				buttonDataDao = new ButtonDataDao(getDatabaseHelper());
			}
			if (codeDataDao == null) {
				codeDataDao = new CodeDataDao(getDatabaseHelper());
			}
			// An empty list means this sub-remote has no saved buttons yet, so the BackgroundTask
			// is started; if buttons already exist, nothing more happens here.
			List<ButtonData> buttonDataList = buttonDataDao.queryButtonBySubId(subRmData.getId());
			if (buttonDataList.isEmpty()) {
				new BackgroundTask(this, 3).execute();
			}
		} catch (SQLException e) {
			// On a database error the screen still opens with its listeners bound, but the
			// BackgroundTask is not started.
			e.printStackTrace();
		}

	}
}
