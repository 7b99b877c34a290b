/*
 * Binds a room's smart-home devices into list rows and turns taps on those rows into device
 * commands. getView picks a row kind from the device's type code and reuses a tagged view holder.
 * It then paints the device's parsed state object (conditionInfo, heaterInfo, purifileInfo or
 * uiAcInfo) and attaches a freshly built timer pager plus a click listener that receives this
 * adapter, the device and its position. The static helpers encode a state object and send it
 * through BaseApplication.netUnit or a NetUnit task on BaseApplication.executor, passing a
 * callback that carries the adapter and position. loadModuleNames fills moduleNames, which getView
 * reads to replace device names, and startCloudTimerQuery owns the one shared refreshTimer.
 */
package app.aircon.timer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.datapassthroughtimerparse.ModuleTimerParse;
import com.norvidor.mitsubishidatapasers.MitsubishiDataPasers;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.mitsubishi.airpurifier.AirPurifierDataParse;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RoomActivity;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CommonUtils;
import com.lorlalin.smarthome.common.ErrorCodeUtils;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.dao.FamilyModuleDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;
import com.lorlalin.smarthome.net.NetUnit;
import com.lorlalin.smarthome.view.ChildViewPager;
import com.lorlalin.smarthome.view.FlowIndicator;

import app.sharing.PermissionUtils;
import app.ui.handlers.ThemeSeekListener;

import app.aircon.codec.AcCommandEncoder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public final class DeviceListAdapter extends BaseAdapter {

	/**
	 * Periodic cloud timer query for this adapter; startCloudTimerQuery cancels any existing Timer
	 * before assigning a new one, so a new query replaces the old schedule instead of adding to
	 * it.
	 */
	public Timer refreshTimer;

	/**
	 * Raw list whose elements are cast to FamilyDeviceInfo everywhere; getCount tolerates null,
	 * but getItem, getView and loadModuleNames index it directly.
	 */
	public ArrayList devices;
	public RoomActivity activity;
	public LayoutInflater inflater;

	/**
	 * Encoder used by sendAirCondObserver to turn an AirConditioninfo into the passthrough
	 * payload, so it must be set before any AC command is sent.
	 */
	public MitsubishiDataPasers dataParser;
	/**
	 * Maps a device MAC to the module name found by loadModuleNames; getView shows that name
	 * instead of the device's own when the MAC is present.
	 */
	public HashMap moduleNames;

	public boolean isLoading = false;

	/**
	 * Indexed 0..4 by both the conditionInfo mode field and bindUiAcInfo, so this array and
	 * modeBackgrounds need at least five entries in the same order.
	 */
	public String[] modeNames;
	public int[] modeBackgrounds;
	public boolean isEditMode = false;
	public DeviceUpdateCallback listener;
	/**
	 * Assigned as a side effect of pushTimerList, which stores the ModuleTimerParse singleton here
	 * before reading the timer list.
	 */
	public ModuleTimerParse timerParser;

	@Override
	public int getCount() {
		// An unset list renders as an empty list instead of throwing.
		if (devices == null)
			return 0;
		else
			return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id is not stable when the list changes.
		return position;
	}

	// Three row layouts: AC rows, heater rows and purifier rows are each recycled only as their own kind.
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Both heater codes give type 1 and the purifier code gives 2. Every other type, including
		// 0xaf9d, falls to 0, which matches the two branches that inflate item_condition_layout
		// with an AcViewHolder tag.
		int type = ((FamilyDeviceInfo) devices.get(position)).getType();
		return type == 0xA7BC || type == 0xA743 ? 1 : type == 0x4e84 ? 2 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		AcViewHolder acViewHolder = null;
		final PurifierViewHolder purifierViewHolder;
		final HeaterPanel heaterPanel;
		HeaterClickListener timeClickListener;
		final FamilyDeviceInfo thisDevice = (FamilyDeviceInfo) devices
				.get(position);
		String mac1 = thisDevice.getDid();
		// A stored status of "0" is replaced by the SDK's live device state before binding; the
		// value is written back onto the shared device object as a string.
		if("0".equals(thisDevice.getStatus()) ){
			thisDevice.setStatus(String.valueOf(BLLet.Controller.queryDeviceState(mac1)));
		}

		JSON.toJSONString(thisDevice);

		// ================================AIR CONDITIONER==================================================//
		if (PermissionUtils.isSpecialRequestCode(thisDevice.getType())) {

			LayoutInflater CL_inflater = this.inflater;
			// Holder pattern: inflate and look up each child once, keep the holder as the tag, and
			// on recycle read the tag back. This relies on getItemViewType giving this branch only
			// views built from the condition layout.
			if (convertView == null) {
				convertView = CL_inflater.inflate(R.layout.item_condition_layout, null);

				acViewHolder = new AcViewHolder();
				acViewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
				acViewHolder.modeText = (TextView) convertView.findViewById(R.id.current_mode);
				acViewHolder.errorText = (TextView) convertView.findViewById(R.id.error_hint);
				acViewHolder.addTimerText = (TextView) convertView.findViewById(R.id.add_air_timer);
				acViewHolder.editText = (TextView) convertView.findViewById(R.id.ia_edit_tv);
				acViewHolder.tempText = (TextView) convertView.findViewById(R.id.current_temp);
				acViewHolder.windImage = (ImageView) convertView.findViewById(R.id.current_wind);
				acViewHolder.powerImage = (ImageView) convertView.findViewById(R.id.iv_condition_power);
				acViewHolder.tempUpButton = (ImageButton) convertView.findViewById(R.id.temp_up);
				acViewHolder.tempDownButton = (ImageButton) convertView.findViewById(R.id.temp_down);
				acViewHolder.windUpButton = (ImageButton) convertView.findViewById(R.id.wind_up);
				acViewHolder.windDownButton = (ImageButton) convertView.findViewById(R.id.wind_down);
				acViewHolder.timerPager = (ChildViewPager) convertView.findViewById(R.id.timer_task);
				acViewHolder.pageIndicator = (FlowIndicator) convertView.findViewById(R.id.circlr_point);
				RelativeLayout hintLayout = (RelativeLayout) convertView.findViewById(R.id.timer_layout);
				TextView windHintText = (TextView) convertView.findViewById(R.id.wind_hint);
				LinearLayout controlLayout = (LinearLayout) convertView.findViewById(R.id.condition_control_layout);
				LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item);
				acViewHolder.extendLayout = (FrameLayout) convertView.findViewById(R.id.layout_extend);
				acViewHolder.moreControlLayout = (LinearLayout) convertView.findViewById(R.id.layout_more_control);
				acViewHolder.extendArrow = (ImageView) convertView.findViewById(R.id.layout_extend_arrow);
				acViewHolder.extendTwoLayout = (FrameLayout) convertView.findViewById(R.id.layout_extend_tow);
				convertView.setTag(acViewHolder);

			} else {
				acViewHolder = (AcViewHolder) convertView.getTag();

			}

			FamilyDeviceInfo gd1 = (FamilyDeviceInfo) devices.get(position);
			String name1 = gd1.getName();

			// A module name from loadModuleNames wins over the device's own name; the lookup key
			// is the MAC.
			if (moduleNames.containsKey(gd1.getMac()))
				name1 = (String) moduleNames.get(gd1.getMac());
			// When the resolved name equals the fixed default literal, the localized air_name
			// string is shown instead, so the stock name follows the app language.
			if (name1.equals("三菱重工空调")){
				acViewHolder.nameText.setText(R.string.air_name);
			}else {
				acViewHolder.nameText.setText(name1);
			}


			// Display fields are set only when conditionInfo exists; otherwise a recycled view
			// keeps the previous device's power, temperature, mode and error text.
			if (thisDevice.conditionInfo != null) {

				// Bit 0 of airConditionMode is the power flag: a mode of 0x03 shows the on icon,
				// 0x02 the off icon.
				if ((thisDevice.conditionInfo.airConditionMode & 0x01) == 1) {
					acViewHolder.powerImage.setImageResource(R.drawable.btn_open);
				} else {
					acViewHolder.powerImage.setImageResource(R.drawable.btn_close);
				}
				// The raw tempeture field goes through AppUtils.decodeIndex before the degree sign
				// is appended.
				acViewHolder.tempText.setText(AppUtils.decodeIndex(thisDevice.conditionInfo.tempeture) + "℃");

				// Only the low three bits hold the fan step; e.g. 0x0A & 0x07 = 2 picks the
				// third-speed icon, and any result from 3 to 7 shows auto.
				int windNum = thisDevice.conditionInfo.windSpeed & 0x07;

				if (windNum == 0)// 1档
				{
					acViewHolder.windImage.setImageResource(R.drawable.wind_speed_one);
				} else if (windNum == 1)// 2档
				{
					acViewHolder.windImage.setImageResource(R.drawable.wind_speed_two);
				} else if (windNum == 2)// 3档
				{
					acViewHolder.windImage.setImageResource(R.drawable.wind_speed_three);
				} else// 自动
				{
					acViewHolder.windImage.setImageResource(R.drawable.auto);
				}

				// The mode extracted from airConditionMode indexes modeNames and modeBackgrounds;
				// values outside 0..4 leave the recycled text and background unchanged.
				int acStatus = AppUtils.extractField(thisDevice.conditionInfo.airConditionMode);
				if (acStatus >= 0 && acStatus <= 4) {
					acViewHolder.modeText.setText(modeNames[acStatus]);
					acViewHolder.modeText.setBackgroundResource(modeBackgrounds[acStatus]);
				}

				int errorCode = thisDevice.conditionInfo.errorCode;

				// Bit 0x80 set means no fault: 0x85 shows not_error_statue, while 0x05 goes to
				// ErrorCodeUtils for its message.
				if ((errorCode & 0x80) == 0) {
					acViewHolder.errorText.setText(ErrorCodeUtils.getErrorText(activity, errorCode));
				} else {
					acViewHolder.errorText.setText(activity.getResources().getString(R.string.not_error_statue));
				}
			}

			// 定时任务器
			acViewHolder.timerPager.setOnPageChangeListener(new SeekBarListener(acViewHolder, 1));
			// A new pager adapter is built on every bind, so a recycled row always shows the
			// current device's timers; delete buttons follow RoomActivity.isActive.
			CountListener countListener = new CountListener(acViewHolder);
			FamilyDeviceInfo modeDeviceInfo = (FamilyDeviceInfo) devices.get(position);
			LegacyPeriodPagerAdapter adapter = new LegacyPeriodPagerAdapter(modeDeviceInfo, countListener, this.activity);
			adapter.setDeleteVisible(RoomActivity.isActive);
			acViewHolder.timerPager.setAdapter(adapter);

			// One listener serves every AC control and is given the position, device, holder, this
			// adapter and the timer pager adapter, so each handler can reach the row and its
			// timers.
			AirConditionClickListener airConditionClickListener = new AirConditionClickListener(position, (FamilyDeviceInfo) devices.get(position), acViewHolder, this, adapter);

			// Controls get new listeners only after conditionInfo has been parsed; before the
			// first status the row shows name and timers only.
			if (((FamilyDeviceInfo) devices.get(position)).conditionInfo != null) {

				acViewHolder.modeText.setOnClickListener(airConditionClickListener);
				acViewHolder.addTimerText.setOnClickListener(airConditionClickListener);
				acViewHolder.editText.setOnClickListener(airConditionClickListener);
				acViewHolder.extendLayout.setOnClickListener(airConditionClickListener);
				acViewHolder.powerImage.setOnClickListener(airConditionClickListener);
				acViewHolder.tempUpButton.setOnClickListener(airConditionClickListener);
				acViewHolder.tempDownButton.setOnClickListener(airConditionClickListener);
				acViewHolder.windUpButton.setOnClickListener(airConditionClickListener);
				acViewHolder.windDownButton.setOnClickListener(airConditionClickListener);
				acViewHolder.extendTwoLayout.setOnClickListener(airConditionClickListener);

			}

		}

		// ================================HEATER==================================================//
		if (thisDevice.getType() == 0xA7BC || thisDevice.getType() == 0xA743) {

			// Heater row: same holder pattern with the heater layout and a HeaterPanel tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_heater_layout,
						null);

				heaterPanel = new HeaterPanel();

				heaterPanel.nameText = (TextView) convertView
						.findViewById(R.id.name_tv);
				heaterPanel.powerImage = (ImageView) convertView
						.findViewById(R.id.iv_heater_power);
				heaterPanel.currentTempText = (TextView) convertView
						.findViewById(R.id.tv_curtemp);
				heaterPanel.setTempEdit = (EditText) convertView
						.findViewById(R.id.tv_settemp);
				heaterPanel.tempSeekBar = (SeekBar) convertView
						.findViewById(R.id.seek_temp);
				heaterPanel.standardText = (TextView) convertView
						.findViewById(R.id.tv_standard);
				heaterPanel.ecoText = (TextView) convertView
						.findViewById(R.id.tv_eco);
				heaterPanel.speedText = (TextView) convertView
						.findViewById(R.id.tv_speed);
				heaterPanel.elecText = (TextView) convertView
						.findViewById(R.id.tv_elec);

				heaterPanel.errorText = (TextView) convertView
						.findViewById(R.id.error_hint);

				heaterPanel.extendLayout = (FrameLayout) convertView.findViewById(R.id.layout_extend);

				heaterPanel.moreControlLayout = (LinearLayout) convertView.findViewById(R.id.layout_more_control);

				heaterPanel.timerPager = (ChildViewPager) convertView.findViewById(R.id.timer_task);
				// 定时器下的小圆点
				heaterPanel.pageIndicator = (FlowIndicator) convertView.findViewById(R.id.circlr_point);

				heaterPanel.extendTwoLayout = (FrameLayout)convertView.findViewById(R.id.layout_extend_tow);

				heaterPanel.extendArrow = (ImageView)convertView.findViewById(R.id.layout_extend_arrow);
				heaterPanel.editText = (TextView)convertView.findViewById(R.id.ia_edit_tv);
				heaterPanel.addTimerText = (TextView)convertView.findViewById(R.id.add_air_timer);



				convertView.setTag(heaterPanel);
			} else {
				heaterPanel = (HeaterPanel) convertView.getTag();
			}

			// The order standard, eco, speed, elec is the index order that operation_mode selects
			// below.
			TextView[] modeTvList = {heaterPanel.standardText, heaterPanel.ecoText,
					heaterPanel.speedText, heaterPanel.elecText};

			FamilyDeviceInfo gd = (FamilyDeviceInfo) devices.get(position);
			String name = gd.getName();

			if (moduleNames.containsKey(gd.getMac()))
				name = (String) moduleNames.get(gd.getMac());
			heaterPanel.nameText.setText(name);

			if (thisDevice.heaterInfo != null) {

				// 判断开关状态
				if (thisDevice.heaterInfo.getPwr().equals("1")) {
					// The heater reports power as a string; only exactly "1" shows the on icon.
					heaterPanel.powerImage
							.setImageResource(R.drawable.btn_open);
				} else {
					heaterPanel.powerImage
							.setImageResource(R.drawable.btn_close);
				}

				// 显示当前温度
				heaterPanel.currentTempText
						.setText(""
								+ (Integer.parseInt(thisDevice.heaterInfo
								.getEwh_currtemp()) - 128));

				 // The current temperature above is offset by 128 (a reported "153" shows 25),
				 // while the set temperature is shown as received.
				 heaterPanel.setTempEdit.setText(thisDevice.heaterInfo.getEwh_temp());

				// 设置seekBar
				int temp = Integer.parseInt(thisDevice.heaterInfo
						.getEwh_temp());

				// The seek bar is offset by 35: a set temperature of 50 gives progress 15, and
				// values below 35 are used unchanged.
				if (temp >= 35) {
					temp = temp - 35;
				}

				heaterPanel.tempSeekBar.setProgress(temp);

				// 设置错误提示
				String error = activity.getString(R.string.no_error);

				// Fault codes 1 to 9 each map to their own string; 0 or any other number keeps
				// no_error. A non-numeric fault string throws from parseInt.
				switch (Integer.parseInt(thisDevice.heaterInfo
						.getOperation_fault())) {
					case 1:
						error = activity.getString(R.string.str_error_01);
						break;
					case 2:
						error = activity.getString(R.string.str_error_02);
						break;
					case 3:
						error = activity.getString(R.string.str_error_03);
						break;
					case 4:
						error = activity.getString(R.string.str_error_04);
						break;
					case 5:
						error = activity.getString(R.string.str_error_05);
						break;
					case 6:
						error = activity.getString(R.string.str_error_06);
						break;
					case 7:
						error = activity.getString(R.string.str_error_07);
						break;
					case 8:
						error = activity.getString(R.string.str_error_08);
						break;
					case 9:
						error = activity.getString(R.string.str_error_09);
						break;
				}
				heaterPanel.errorText.setText(error);

				// 设置电采暖模式
				int heaterModeNum = Integer.parseInt(thisDevice.heaterInfo
						.getOperation_mode());

				// All four buttons are reset first because the view may be recycled from a heater
				// in another mode.
				for (int i = 0; i < 4; i++) {
					TextView heaterMode = modeTvList[i];

					heaterMode
							.setBackgroundResource(R.drawable.shape_btn_unselected);
					heaterMode.setTextColor(activity.getResources().getColor(
							R.color.text_half_white));

				}

				// operation_mode must be 0..3; any other number throws
				// ArrayIndexOutOfBoundsException during binding.
				modeTvList[heaterModeNum]
						.setBackgroundResource(R.drawable.shape_btn_selected);
				modeTvList[heaterModeNum].setTextColor(activity.getResources()
						.getColor(R.color.white));

			} else// 电采暖信息为空时显示为关
			{
				// 判断开关状态
				heaterPanel.powerImage.setImageResource(R.drawable.btn_close);
			}

			// 定时器
			heaterPanel.timerPager.setOnPageChangeListener(new ThemeSeekListener(2, heaterPanel));

			// The heater timer pager uses AirTimerPagerAdapter with DispatchCallback code 4 bound
			// to this panel, alongside ThemeSeekListener code 2 for page changes.
			AirTimerPagerAdapter airTimerPagerAdapter = new AirTimerPagerAdapter((FamilyDeviceInfo) devices.get(position), new DispatchCallback(4, heaterPanel), this.activity);
			airTimerPagerAdapter.setDeleteVisible(RoomActivity.isActive);
			heaterPanel.timerPager.setAdapter(airTimerPagerAdapter);

			// Unlike the first AC branch, heater handlers are attached even when heaterInfo is
			// null, so taps reach HeaterClickListener before the first status arrives.
			timeClickListener = new HeaterClickListener(this, (FamilyDeviceInfo) devices.get(position),
					position, airTimerPagerAdapter, heaterPanel);
			heaterPanel.standardText.setOnClickListener(timeClickListener);
			heaterPanel.ecoText.setOnClickListener(timeClickListener);
			heaterPanel.speedText.setOnClickListener(timeClickListener);
			heaterPanel.elecText.setOnClickListener(timeClickListener);
			heaterPanel.powerImage.setOnClickListener(timeClickListener);
			heaterPanel.addTimerText.setOnClickListener(timeClickListener);
			heaterPanel.editText.setOnClickListener(timeClickListener);
			// The name text gets its own FocusToastListener rather than the shared click handler.
			heaterPanel.nameText.setOnClickListener(new FocusToastListener(this,heaterPanel));
			heaterPanel.extendLayout.setOnClickListener(timeClickListener);
			// Dragging the temperature bar goes to TemperatureSeekListener with the device and
			// position, apart from the click listener.
			heaterPanel.tempSeekBar
					.setOnSeekBarChangeListener(new TemperatureSeekListener(
							this, thisDevice, position));
		}

		// ====================PURIFIER================================//
		if (thisDevice.getType() == 0x4e84) {
			// Purifier row: the purifier layout has its own field set and a PurifierViewHolder
			// tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_air_layout, null);

				purifierViewHolder = new PurifierViewHolder();

				FrameLayout itemLayout = (FrameLayout) convertView
						.findViewById(R.id.layout_item);
				FrameLayout deleteLayout = (FrameLayout) convertView
						.findViewById(R.id.layout_room_device_edit);
				ImageView deleteImage = (ImageView) convertView
						.findViewById(R.id.iv_delete);
				purifierViewHolder.powerImage = (ImageView) convertView
						.findViewById(R.id.iv_power);
				purifierViewHolder.autoText = (TextView) convertView
						.findViewById(R.id.tv_auto);
				purifierViewHolder.sleepText = (TextView) convertView
						.findViewById(R.id.tv_sleep);
				purifierViewHolder.standardText = (TextView) convertView
						.findViewById(R.id.tv_standard);
				purifierViewHolder.anionText = (TextView) convertView
						.findViewById(R.id.tv_anion);
				purifierViewHolder.powerfulText = (TextView) convertView
						.findViewById(R.id.tv_powerful);
				purifierViewHolder.pollenText = (TextView) convertView
						.findViewById(R.id.tv_pollen);
				purifierViewHolder.speedImage = (ImageView) convertView
						.findViewById(R.id.iv_speed);
				purifierViewHolder.speedUpText = (TextView) convertView
						.findViewById(R.id.tv_speed_up);
				purifierViewHolder.speedDownText = (TextView) convertView
						.findViewById(R.id.tv_speed_down);
				purifierViewHolder.extendLayout=(FrameLayout)convertView.findViewById(R.id.layout_extend);
				purifierViewHolder.timerPager = (ChildViewPager) convertView
						.findViewById(R.id.timer_task);
				purifierViewHolder.addTimerButton = (Button) convertView
						.findViewById(R.id.add_air_timer);
				purifierViewHolder.pageIndicator = (FlowIndicator) convertView
						.findViewById(R.id.circlr_point);
				purifierViewHolder.moreControlLayout=(LinearLayout)convertView.findViewById(R.id.layout_more_control);
				purifierViewHolder.arrowImage=(ImageView)convertView.findViewById(R.id.ia_arraw);
				purifierViewHolder.editText=(TextView)convertView.findViewById(R.id.ia_edit_tv);
				purifierViewHolder.hintText=(TextView)convertView.findViewById(R.id.ia_hint_tv);
				purifierViewHolder.extendTwoLayout=(FrameLayout)convertView.findViewById(R.id.layout_extend_two);
				purifierViewHolder.nameText=(TextView)convertView.findViewById(R.id.puri_name);

				convertView.setTag(purifierViewHolder);
			} else {
				purifierViewHolder = (PurifierViewHolder) convertView.getTag();
			}

			// This index order (auto, standard, sleep, pollen, powerful) is what purifileInfo.mode
			// selects, so mode must be 0..4.
			TextView[] purifierModeList = { purifierViewHolder.autoText,
					purifierViewHolder.standardText, purifierViewHolder.sleepText,
					purifierViewHolder.pollenText, purifierViewHolder.powerfulText };

			FamilyDeviceInfo gd2 = null;
			gd2 = (FamilyDeviceInfo) devices.get(position);

			String name2 = gd2.getName();

			// As in the other rows, a module name keyed by MAC replaces the device name.
			if (moduleNames.containsKey(gd2.getMac()))
				name2 = (String) moduleNames.get(gd2.getMac());
			purifierViewHolder.nameText.setText(name2);

			if (thisDevice.purifileInfo != null) {

				int mode = thisDevice.purifileInfo.mode;

				// 工作模式
				for (int i = 0; i < 5; i++) {
					TextView textView = purifierModeList[i];

					textView.setBackgroundResource(R.drawable.shape_btn_unselected);
					textView.setTextColor(activity.getResources().getColor(
							R.color.text_half_white));

				}
				// Highlighting happens only after all five were reset; e.g. mode 2 marks the sleep
				// button.
				purifierModeList[mode].setBackgroundResource(R.drawable.shape_btn_selected);
				purifierModeList[mode].setTextColor(activity.getResources()
						.getColor(R.color.white));

				// purifier_hint is a format string filled with purifileTime.
				purifierViewHolder.hintText.setText(String.format(activity.getResources().getString(R.string.purifier_hint), thisDevice.purifileInfo.purifileTime));


				// 风速
				int[] setSpeedList = { R.drawable.fen_zero,
						R.drawable.fen_one, R.drawable.fen_two,
						R.drawable.fen_three, R.drawable.fen_four,
						R.drawable.fen_five };
				// windSpeed indexes six icons, so it must be 0..5; 0 shows fen_zero and 5 shows
				// fen_five.
				int speedIndex = thisDevice.purifileInfo.windSpeed;

				purifierViewHolder.speedImage
						.setImageResource(setSpeedList[speedIndex]);

				// 负离子功能
				if (thisDevice.purifileInfo.anion == 1) {
					// Anion is a separate toggle, highlighted only when anion is 1, independent of
					// the mode buttons.
					purifierViewHolder.anionText
							.setBackgroundResource(R.drawable.shape_btn_selected);
					purifierViewHolder.anionText.setTextColor(activity
							.getResources().getColor(R.color.white));
				} else {
					purifierViewHolder.anionText
							.setBackgroundResource(R.drawable.shape_btn_unselected);
					purifierViewHolder.anionText.setTextColor(activity
							.getResources().getColor(R.color.text_half_white));
				}
				// 电源状态
				if (thisDevice.purifileInfo.switchCode == 1) {
					// switchCode 1 shows power on; any other value shows off.
					purifierViewHolder.powerImage
							.setImageResource(R.drawable.btn_open);
				} else {
					purifierViewHolder.powerImage
							.setImageResource(R.drawable.btn_close);

				}

			}

			// Code 6 tags callbacks from this purifier timer pager, next to ThemeSeekListener code
			// 1 for page changes.
			DispatchCallback dispatchCallback = new DispatchCallback(6, purifierViewHolder);

			purifierViewHolder.timerPager.setOnPageChangeListener(new ThemeSeekListener(1, purifierViewHolder));

			PurifierTimerPagerAdapter adapter1=new PurifierTimerPagerAdapter((FamilyDeviceInfo) devices.get(position),dispatchCallback,this.activity);
			purifierViewHolder.timerPager.setAdapter(adapter1);

			// One PurifierControlListener handles power, extend, edit, add-timer and every mode,
			// anion and speed button; the array order below does not matter because each button
			// gets the same listener.
			final PurifierControlListener mainViewPagerClickListener = new PurifierControlListener(this,(FamilyDeviceInfo) devices.get(position),position,purifierViewHolder,adapter1);
			purifierViewHolder.powerImage.setOnClickListener(mainViewPagerClickListener);
			purifierViewHolder.extendLayout.setOnClickListener(mainViewPagerClickListener);
			purifierViewHolder.editText.setOnClickListener(mainViewPagerClickListener);
			purifierViewHolder.addTimerButton.setOnClickListener(mainViewPagerClickListener);
			purifierViewHolder.extendTwoLayout.setOnClickListener(mainViewPagerClickListener);
			TextView[] purifierViewHolders = {purifierViewHolder.autoText,purifierViewHolder.standardText,
					purifierViewHolder.powerfulText,purifierViewHolder.sleepText,
					purifierViewHolder.pollenText,purifierViewHolder.anionText,
					purifierViewHolder.speedDownText,purifierViewHolder.speedUpText};
			for (TextView textView:purifierViewHolders){
				textView.setOnClickListener(mainViewPagerClickListener);
			}

		}

		// Type 0xaf9d reuses the condition layout and AcViewHolder but is painted from UIAcInfo
		// instead of AirConditioninfo.
		if (thisDevice.getType() == 0xaf9d) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_condition_layout, null);

				acViewHolder = new AcViewHolder();
				acViewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
				LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_item);
				acViewHolder.modeText = (TextView) convertView.findViewById(R.id.current_mode);
				acViewHolder.errorText = (TextView) convertView.findViewById(R.id.error_hint);
				acViewHolder.addTimerText = (TextView) convertView.findViewById(R.id.add_air_timer);
				acViewHolder.editText = (TextView) convertView.findViewById(R.id.ia_edit_tv);
				acViewHolder.tempText = (TextView) convertView.findViewById(R.id.current_temp);
				acViewHolder.windImage = (ImageView) convertView.findViewById(R.id.current_wind);
				acViewHolder.powerImage = (ImageView) convertView.findViewById(R.id.iv_condition_power);
				acViewHolder.tempUpButton = (ImageButton) convertView.findViewById(R.id.temp_up);
				acViewHolder.tempDownButton = (ImageButton) convertView.findViewById(R.id.temp_down);
				acViewHolder.windUpButton = (ImageButton) convertView.findViewById(R.id.wind_up);
				acViewHolder.windDownButton = (ImageButton) convertView.findViewById(R.id.wind_down);
				acViewHolder.timerPager = (ChildViewPager) convertView.findViewById(R.id.timer_task);
				acViewHolder.pageIndicator = (FlowIndicator) convertView.findViewById(R.id.circlr_point);
				RelativeLayout hintLayout = (RelativeLayout) convertView.findViewById(R.id.timer_layout);
				TextView windHintText = (TextView) convertView.findViewById(R.id.wind_hint);
				LinearLayout controlLayout = (LinearLayout) convertView.findViewById(R.id.condition_control_layout);
				acViewHolder.extendLayout=(FrameLayout)convertView.findViewById(R.id.layout_extend);
				acViewHolder.moreControlLayout=(LinearLayout)convertView.findViewById(R.id.layout_more_control);
				acViewHolder.extendTwoLayout=(FrameLayout)convertView.findViewById(R.id.layout_extend_tow);
				acViewHolder.extendArrow = (ImageView)convertView.findViewById(R.id.layout_extend_arrow);

				convertView.setTag(acViewHolder);

			} else {
				acViewHolder = (AcViewHolder) convertView.getTag();

			}

			FamilyDeviceInfo gd1 = (FamilyDeviceInfo) devices.get(position);
			String name1 = gd1.getName();
			if (moduleNames.containsKey(gd1.getMac()))
				name1 = (String) moduleNames.get(gd1.getMac());
			if (name1.equals("三菱重工空调")){
				acViewHolder.nameText.setText(R.string.air_name);
			}else {
				acViewHolder.nameText.setText(name1);
			}

			// bindUiAcInfo leaves the row as it was when uiAcInfo is null.
			bindUiAcInfo(acViewHolder,thisDevice.uiAcInfo);

			// 定时任务器
			acViewHolder.timerPager.setOnPageChangeListener(new SeekBarListener(acViewHolder, 0));
			// The page listener above takes 0 here instead of 1 as in the first AC branch.
			CountListener countListener = new CountListener(acViewHolder);
			FamilyDeviceInfo modeDeviceInfo = (FamilyDeviceInfo) devices.get(position);
			// TimerController replaces the legacy pager adapter; its TimerQueryContext helper is
			// set after setAdapter and receives this adapter, the device, position, pager and
			// holder.
			TimerController adapter = new TimerController(modeDeviceInfo, countListener, this.activity);
			adapter.setDeleteVisible(RoomActivity.isActive);
			acViewHolder.timerPager.setAdapter(adapter);
			adapter.setTaskHelper(new TimerQueryContext(this,(FamilyDeviceInfo) devices.get(position),position,adapter,acViewHolder));

			// Listeners are attached regardless of uiAcInfo, and AirTimerActionListener also
			// receives thisDevice, the same object as devices.get(position).
			AirTimerActionListener airTimerActionListener = new AirTimerActionListener(this, (FamilyDeviceInfo) devices.get(position), position, acViewHolder, adapter, thisDevice);
			acViewHolder.modeText.setOnClickListener(airTimerActionListener);
			acViewHolder.addTimerText.setOnClickListener(airTimerActionListener);
			acViewHolder.editText.setOnClickListener(airTimerActionListener);
			acViewHolder.extendLayout.setOnClickListener(airTimerActionListener);
			acViewHolder.powerImage.setOnClickListener(airTimerActionListener);
			acViewHolder.tempUpButton.setOnClickListener(airTimerActionListener);
			acViewHolder.tempDownButton.setOnClickListener(airTimerActionListener);
			acViewHolder.windUpButton.setOnClickListener(airTimerActionListener);
			acViewHolder.windDownButton.setOnClickListener(airTimerActionListener);
			acViewHolder.extendTwoLayout.setOnClickListener(airTimerActionListener);
		}

		// Each type branch is a separate if; the view returned is whatever the matching branch
		// prepared.
		return convertView;
	}

	// 空调开机且温度已刷新时才可控制，否则提示等待刷新
	public static boolean isAcReady(DeviceListAdapter adapter, AirConditioninfo airConditioninfo) {
		// True only with the power bit set and a nonzero tempeture: mode 0x03 with tempeture 0
		// shows wait_refresh and returns false, while mode 0x02 returns false with no toast.
		if ((airConditioninfo.airConditionMode & 0x01) == 1) {
			if (airConditioninfo.tempeture != 0) {
				return true;
			}
			CommonUtils.showToast(adapter.activity, adapter.activity.getString(R.string.wait_refresh));
		}
		return false;
	}

	public static void sendAirCondObserver(DeviceListAdapter adapter,
										FamilyDeviceInfo deviceInfo, AirConditioninfo airConditioninfo,
										int position) {
		// Sends the encoded AirConditioninfo to the device did through the shared netUnit; the
		// callback gets code 1, while sendUiAcInfo uses 2 and sendPurifierState 0.
		BaseApplication.netUnit.sendData(deviceInfo.getDid(),
				adapter.dataParser.AirConditionStatue(airConditioninfo),
				new PassthroughResultCallback(adapter, deviceInfo, position, 1));
	}

	public static void sendUiAcInfo(DeviceListAdapter adapter,
									FamilyDeviceInfo deviceInfo, UIAcInfo uiAcInfo, int position) {
		String did = deviceInfo.getDid();
		AcCommandEncoder.getInstance();
		// UIAcInfo is encoded by AcCommandEncoder.encodeControl and sent to the device did with
		// callback code 2.
		BaseApplication.netUnit.sendData(did, AcCommandEncoder.encodeControl(uiAcInfo),
				new PassthroughResultCallback(adapter, deviceInfo, position, 2));
	}

	public static void sendDnaControl(DeviceListAdapter adapter,
								   FamilyDeviceInfo thisDevice, String key, String value, int position) {

		// Sets one key/value pair on the device through a DnaControlSetTask on the shared
		// executor; its callback receives this adapter, the position and 7.
		NetUnit.DnaControlSetTask task = new NetUnit.DnaControlSetTask(
				adapter.activity, thisDevice.getDid(), key, value,
				new androidx.appcompat.app.g_2(adapter,
						position, 7));
		task.executeOnExecutor(BaseApplication.executor, new String[0]);
	}

	// 关机状态下只有 force 为 true 时才下发
	public static void sendPurifierState(DeviceListAdapter adapter,
										 FamilyDeviceInfo deviceInfo, boolean force, int position) {
		// purifileInfo must be non-null; with switchCode 0 and force false nothing is sent and no
		// callback runs.
		if (force || deviceInfo.purifileInfo.switchCode != 0) {
			BaseApplication.netUnit.sendData(deviceInfo.getDid(),
					AirPurifierDataParse.setPurifier(deviceInfo.purifileInfo),
					new PassthroughResultCallback(adapter, deviceInfo, position, 0));
		}
	}

	public static boolean isPurifierOn(DeviceListAdapter adapter, PurifileData purifileData) {
		// No data counts as off, and only switchCode 1 counts as on.
		return purifileData != null && purifileData.switchCode == 1;
	}

	// 将本地全部定时任务下发到设备
	public static void pushTimerList(int position, FamilyDeviceInfo deviceInfo,
									 AcViewHolder viewHolder, DeviceListAdapter adapter,
									 LegacyPeriodPagerAdapter pagerAdapter) {
		// Reads every timer from the ModuleTimerParse singleton and has CommonUtils build one JSON
		// payload from them.
		JSON timerJson = CommonUtils.buildTimerTaskJson((adapter.timerParser = ModuleTimerParse.getInstance())
				.queryAllTimerList());
		// The payload is sent to the device did as a DNAControlTask; TimerQueryCallback receives
		// the position, legacy pager adapter and holder.
		NetUnit.DNAControlTask task = new NetUnit.DNAControlTask(adapter.activity,
				deviceInfo.getDid(), timerJson.toJSONString(),
				new TimerQueryCallback(adapter, position, pagerAdapter, viewHolder));
		task.executeOnExecutor(BaseApplication.executor, new String[0]);
	}

	// 查询云端定时，并每 30 秒刷新一次
	public static void startCloudTimerQuery(DeviceListAdapter adapter, FamilyDeviceInfo deviceInfo,
											TimerController pagerAdapter, AcViewHolder viewHolder) {
		// Cancel and drop any running schedule first, so repeated calls keep only one periodic
		// query alive.
		if (adapter.refreshTimer != null) {
			adapter.refreshTimer.cancel();
			adapter.refreshTimer = null;
		}
		adapter.refreshTimer = new Timer();
		// The first DelayedTimerQuery runs after 30000 ms; java.util.Timer runs it on its own
		// background thread, not the UI thread, and the immediate query below covers the wait.
		adapter.refreshTimer.schedule(new DelayedTimerQuery(adapter, deviceInfo, pagerAdapter), 30000, 30000);
		// The query parameter carries the device did and is passed to the task as its single JSON
		// string argument; TimerTaskQueryCallback gets the pager adapter and holder.
		TimerTask.TimerQueryParam param = new TimerTask.TimerQueryParam(deviceInfo.getDid());
		NetUnit.DNACloudTimerTask task = new NetUnit.DNACloudTimerTask(adapter.activity, deviceInfo,
				new TimerTaskQueryCallback(adapter, deviceInfo, pagerAdapter, viewHolder));
		task.executeOnExecutor(BaseApplication.executor, param.toJsonString());
	}

	/**
	 * Rebuilds moduleNames from the database; getView only reads the map, so names shown reflect
	 * the last call.
	 */
	public void loadModuleNames() {

		RoomActivity activity = this.activity;

		// Clearing first drops names of devices no longer in the list.
		this.moduleNames.clear();

		for (int i = 0; i < devices.size(); ++i) {

			FamilyDeviceInfo gd = (FamilyDeviceInfo) devices.get(i);

			String name = null;
			try {

				// Two lookups per device: did to module-device record, then its module id to the
				// module record; both run on the calling thread.
				FamilyModuleDeviceInfo modDev = new FamilyModuleDeviceInfoDao(
						activity).selectModuleDeviceInfoByDId(gd.getDid());

				name = new FamilyModuleInfoDao(activity)
						.getModuleInfoByModuleId(modDev.getModuleId()).getModuleName();

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed lookup, including a missing record that throws on dereference and is caught
			// above, leaves name null, so the device keeps its own name in getView.
			if (name != null) {
				// Stored under the MAC although looked up by did, matching how getView reads the
				// map.
				this.moduleNames.put(gd.getMac(), name);
			}

		}

	}



	/**
	 * Paints a UIAcInfo onto an AC holder; null leaves every view as it was, including content
	 * from a recycled row.
	 */
	public void bindUiAcInfo(AcViewHolder viewHolder,UIAcInfo dnaUIAcInfo){
		if(dnaUIAcInfo != null){

			if(dnaUIAcInfo.power){
				viewHolder.powerImage.setImageResource(R.drawable.btn_open);
			}else{
				viewHolder.powerImage.setImageResource(R.drawable.btn_close);
			}
			// temp is shown as is, unlike the conditionInfo path, which passes it through
			// decodeIndex.
			viewHolder.tempText.setText(dnaUIAcInfo.temp +"℃");


			// low, mid and high map to the three speed icons; any other fan value shows auto.
			switch (dnaUIAcInfo.fan){
				case low : {
					viewHolder.windImage.setImageResource(R.drawable.wind_speed_one);
				}
				break;
				case mid : {
					viewHolder.windImage.setImageResource(R.drawable.wind_speed_two);
				}
				break;
				case high: {
					viewHolder.windImage.setImageResource(R.drawable.wind_speed_three);
				}
				break;
				default : {
					viewHolder.windImage.setImageResource(R.drawable.auto);
				}
				break;
			}

			// The mode order here (auto, dehumi, cold, fan, heat) must match the order of modeNames
			// and modeBackgrounds; other modes leave the text unchanged.
			switch (dnaUIAcInfo.mode){

				case auto: {
					viewHolder.modeText.setText(modeNames[0]);
					viewHolder.modeText.setBackgroundResource(modeBackgrounds[0]);
				}
				break;
				case dehumi: {
					viewHolder.modeText.setText(modeNames[1]);
					viewHolder.modeText.setBackgroundResource(modeBackgrounds[1]);
				}
				break;
				case cold: {
					viewHolder.modeText.setText(modeNames[2]);
					viewHolder.modeText.setBackgroundResource(modeBackgrounds[2]);
				}
				break;
				case fan: {
					viewHolder.modeText.setText(modeNames[3]);
					viewHolder.modeText.setBackgroundResource(modeBackgrounds[3]);
				}
				break;
				case heat: {
					viewHolder.modeText.setText(modeNames[4]);
					viewHolder.modeText.setBackgroundResource(modeBackgrounds[4]);
				}
				break;
			}

			int err_code = dnaUIAcInfo.errcode;

			// Codes not listed fall back to no_error, so 61 shows its own message while 3 shows no
			// error.
			String result = activity.getString(R.string.no_error);

			switch (err_code){
				case 61 : { result = activity.getString(R.string.bleair_error_61);} break;
				case 1 : { result = activity.getString(R.string.bleair_error_1);} break;
				case 2 : { result = activity.getString(R.string.bleair_error_2);} break;
				case 13 : { result = activity.getString(R.string.bleair_error_13);} break;
				case 14 : { result = activity.getString(R.string.bleair_error_14);} break;
				case 16 : { result = activity.getString(R.string.bleair_error_16);} break;
				case 9 : { result = activity.getString(R.string.bleair_error_9);} break;
				case 10 : { result = activity.getString(R.string.bleair_error_10);} break;
				case 11 : { result = activity.getString(R.string.bleair_error_11);} break;
				case 20 : { result = activity.getString(R.string.bleair_error_20);} break;
				case 21 : { result = activity.getString(R.string.bleair_error_21);} break;
				case 33 : { result = activity.getString(R.string.bleair_error_33);} break;
				case 34 : { result = activity.getString(R.string.bleair_error_34);} break;
				case 36 : { result = activity.getString(R.string.bleair_error_36);} break;
				case 38 : { result = activity.getString(R.string.bleair_error_38);} break;
				case 42 : { result = activity.getString(R.string.bleair_error_42);} break;
			}

			viewHolder.errorText.setText(result);

		}
	}

}
