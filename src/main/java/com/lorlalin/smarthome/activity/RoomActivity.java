/*
 * Shows one room's devices, or a set of shared devices, as a list with live status rows. onCreate
 * binds the views and reads the intent extras to choose room mode or shared mode. It then builds a
 * DeviceListAdapter and fills the master devices list from loadDeviceList. Each loaded record is
 * swapped for its session-cache entry and filtered by type. Status updates come in through
 * dispatchItemUpdate, which routes by message id to per-type methods that find the on-screen row
 * and redraw its view holder. onResume seeds a default AirConditioninfo and sends message 2 to
 * handler. onPause cancels timer and collapses expanded rows, and onDestroy cancels the adapter's
 * refresh timer.
 */
package com.lorlalin.smarthome.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.d_2;

import cn.com.broadlink.base.BLLoginResult;

import com.norvidor.datapassthroughtimerparse.ModuleTimerParse;
import com.norvidor.mitsubishidatapasers.MitsubishiDataPasers;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.mitsubishi.airpurifier.data.PurifileData;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.ErrorCodeUtils;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.AirHeaterInfo;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.parse.LorlalinParse;
import com.lorlalin.smarthome.view.airquality.AirQuality;
import com.lorlalin.smarthome.weather.WeatherSettingUnit;

import ui.BackgroundHelper;

import app.ui.handlers.RoomKeyboardLayoutListener;
import app.ui.handlers.RoomClickListener;

import app.core.ServiceLocator;

import app.aircon.timer.DeviceListAdapter;
import app.aircon.timer.AcViewHolder;
import app.aircon.timer.PurifierViewHolder;
import app.aircon.timer.HeaterPanel;
import app.aircon.timer.DeviceUpdateCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import app.sharing.DeviceRepository;
import app.sharing.PermissionUtils;

@SuppressLint("NewApi")
public class RoomActivity extends BaseActivity implements DeviceUpdateCallback {
    /**
     * Master list of FamilyDeviceInfo records for this screen, filled in onCreate. The adapter
     * keeps its own separate list, which is refilled from this one after loading and again when
     * edit mode is left.
     */
    public final ArrayList devices = new ArrayList();
    public TextView titleView;
    public TextView tempView;
    public TextView humidifyView;
    public ListView deviceList;
    public ImageView backButton;
    public RelativeLayout mainLayout;
    public FrameLayout autoControlLayout;
    public LinearLayout goControlLayout;
    /**
     * Set only in room mode, and only when the room name resolves to a stored room. loadDeviceList
     * passes it to the DAO query.
     */
    public String roomId;
    /**
     * Taken from the SHARED_DEVICEID extra. When it is non-null, the screen lists shared devices
     * instead of a room, and roomId stays unset.
     */
    public String sharedDeviceId;
    public RoomActivity context;
    public boolean isLoaded = false;
    public ImageButton fantooButton;
    public LinearLayout roomQualityLayout;
    /**
     * Indexed by the "skin" preference at the end of onCreate, so the stored value must lie
     * between 0 and 3.
     */
    public final Integer[] backgroundIds = new Integer[]{R.drawable.bg_common,
            R.drawable.bg_common_yellow_yuan,
            R.drawable.bg_common_green_yuan,
            R.drawable.bg_common_red_yuan};
    public ImageView allSwitch;
    /**
     * These seven colors are copied into the AirQuality view, whose colors array is created with
     * length 7 to match.
     */
    public final int[] colors = new int[]{
            Color.rgb(0x46, 0xa7, 0x38),
            Color.rgb(0xa4, 0xc4, 0x1e),
            Color.rgb(0xdd, 0xea, 0x27),
            Color.rgb(0xf3, 0xd9, 0x24),
            Color.rgb(0xe3, 0x94, 0x19),
            Color.rgb(0xd0, 0x00, 0x06),
            Color.rgb(0xa1, 0xa1, 0xa1)
    };

    public Animation tipAnimation;
    public FrameLayout allSwitchLayout;
    public LinearLayout controlLayout;

    public LinearLayout goAutoLayout;


    public TextView fantooTextView;
    public TextView roomStateView;
    /**
     * Kept in step with the all-switch image by setAutoOn and setAutoOff.
     */
    public boolean autoOn = false;
    public Boolean switchState = false;
    public MitsubishiDataPasers dataParser;
    public AirConditioninfo airConditionInfo;
    public Timer timer;

    /**
     * Static, so one flag is shared by every instance of the screen. onPause clears it.
     */
    public static boolean isActive;
    /**
     * Loaded at the end of onCreate and indexed by AC mode in updateAirConditionItem. It needs at
     * least five entries, because mode can be 0 to 4.
     */
    public String[] acModeNames;

    /**
     * Takes the activity as an argument, so callers outside the class can change the flag and the
     * image together.
     */
    public static void setAutoOff(RoomActivity roomActivity) {
        roomActivity.autoOn = false;
        roomActivity.allSwitch.setImageResource(R.drawable.auto_off);
    }

    public static void setAutoOn(RoomActivity roomActivity) {
        roomActivity.autoOn = true;
        roomActivity.allSwitch.setImageResource(R.drawable.auto_on);
    }

    public boolean pending = false;
    /**
     * Created with the main looper and this activity. onResume sends it message 2.
     */
    public final d_2 handler = new d_2(this, Looper.getMainLooper(), 4);


    /**
     * Converts the adapter position to a child index by subtracting the first visible position.
     * For example, pos 7 with first visible 5 gives child 2. Rows that are off screen return null,
     * and the method returns without doing anything.
     */
    public static void updateHeaterItem(RoomActivity roomActivity, int pos, AirHeaterInfo data) {
        ListView listView = roomActivity.deviceList;
        if (listView == null) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View childAt = roomActivity.deviceList.getChildAt(pos - firstVisiblePosition);
        if (childAt == null) {
            return;
        }
        if (childAt.getTag() instanceof HeaterPanel) {
            HeaterPanel holder = (HeaterPanel) childAt.getTag();
            if (data != null) {
                TextView[] heatTxtArray = new TextView[]{
                        holder.standardText,
                        holder.ecoText,
                        holder.speedText,
                        holder.elecText
                };
                // Only the string "1" shows the open power image. Any other value shows the closed
                // image.
                if (data.getPwr().equals("1")) {
                    holder.powerImage.setImageResource(R.drawable.btn_open);
                } else {
                    holder.powerImage.setImageResource(R.drawable.btn_close);
                }
                // The current temperature is stored offset by 128, so a raw value of "150" is
                // shown as 22.
                holder.currentTempText.setText(Integer.parseInt(data.getEwh_currtemp()) - 128 + "");
                holder.setTempEdit.setText(data.getEwh_temp());
                // The seek bar progress is the setpoint minus 35 when the setpoint is 35 or more,
                // so "50" gives 15. Values below 35 are used unchanged.
                int temp = Integer.parseInt(data.getEwh_temp());
                if (temp >= 35) {
                    temp -= 35;
                }
                holder.tempSeekBar.setProgress(temp);
                // The mode indexes the four mode buttons, so it must be between 0 and 3. All four
                // are reset first, and then only the selected one is highlighted.
                int mode = Integer.parseInt(data.getOperation_mode());
                for (int i = 0; i < 4; i++) {
                    heatTxtArray[i].setBackgroundResource(R.drawable.shape_btn_unselected);
                    heatTxtArray[i].setTextColor(roomActivity.context.getResources().getColor(R.color.text_half_white));
                }
                heatTxtArray[mode].setBackgroundResource(R.drawable.shape_btn_selected);
                heatTxtArray[mode].setTextColor(roomActivity.context.getResources().getColor(R.color.white));

            } else {
                // Null data only switches the power image to closed and leaves the other fields as
                // they were.
                holder.powerImage.setImageResource(R.drawable.btn_close);
            }
        }
    }

    /**
     * Uses the ServiceLocator's second element as the DeviceRepository and queries it with the
     * logged-in user id when sharedDeviceId is set. Otherwise it queries the DAO by roomId. On
     * SQLException the trace is printed and the list built so far is returned, which is empty on
     * the DAO path.
     */
    public final List loadDeviceList() {
        FamilyDeviceInfoDao deviceInfoDao;
        List<FamilyDeviceInfo> deviceList = new ArrayList();
        try {
            if (sharedDeviceId != null) {
                DeviceRepository deviceRepository = (DeviceRepository) ServiceLocator.getInstance(this).second;
                BLLoginResult loginResult = BLAccountUtils.getLoginResult(this);
                List<BLEndpointInfo> endpointList = deviceRepository.getSharedDevices(loginResult.getUserid(), sharedDeviceId);
                for (BLEndpointInfo info : endpointList)
                    deviceList.add(info.endpointInfo2FamilyDeviceInfo());
            } else {
                deviceInfoDao = new FamilyDeviceInfoDao(context);
                deviceList = deviceInfoDao.selectByRoomId(roomId);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deviceList;
    }

    /**
     * 根据消息ID分发子项更新事件
     * @param msgId  消息id 区分不同设备
     * @param data  子项数据
     * @param pos 子项位置
     */
    @Override
    public final void dispatchItemUpdate(int msgId, Object data, int pos) {
        // Id 1 carries an AirConditioninfo, id 2 a PurifileData and id 3 a UIAcInfo. Any other id
        // does nothing. The cast must match the id, or a ClassCastException is thrown.
        switch (msgId) {
            case 1:
                updateAirConditionItem(pos, (AirConditioninfo) data);
                break;
            case 2:
                updatePurifierItem((PurifileData) data, pos);
                break;
            case 3:
                updateUiAcItem(pos, (UIAcInfo) data);
            default:
        }
    }

    /**
     * Finds the visible row the same way updateHeaterItem does. Off-screen rows, rows without an
     * AcViewHolder, and null data leave the screen unchanged.
     */
    public final void updateAirConditionItem(int pos, AirConditioninfo data) {
        int[] acIcons = {
                R.drawable.zero,
                R.drawable.one,
                R.drawable.two,
                R.drawable.three,
                R.drawable.four
        };
        ListView listView = deviceList;
        if (listView == null) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View childAt = deviceList.getChildAt(pos - firstVisiblePosition);
        if (childAt == null) {
            return;
        }
        if (childAt.getTag() instanceof AcViewHolder) {
            AcViewHolder holder = (AcViewHolder) childAt.getTag();
            if (data != null) {
                // Bit 0 of airConditionMode is the power state. For example, 0x81 shows open and
                // 0x80 shows closed.
                boolean switchOn = (data.airConditionMode & 0x01) == 1;
                if (switchOn) {
                    holder.powerImage.setImageResource(R.drawable.btn_open);
                } else {
                    holder.powerImage.setImageResource(R.drawable.btn_close);
                }
                holder.tempText.setText(AppUtils.decodeIndex(data.tempeture) + "\u2103");
                // The low three bits choose the wind icon: 0, 1 and 2 map to the three speed
                // icons, and 3 to 7 show auto. For example, 0x82 & 0x07 is 2, which gives
                // wind_speed_three.
                int windSpeed = data.windSpeed & 0x07;
                if (windSpeed == 0) {
                    holder.windImage.setImageResource(R.drawable.wind_speed_one);
                } else if (windSpeed == 1) {
                    holder.windImage.setImageResource(R.drawable.wind_speed_two);
                } else if (windSpeed == 2) {
                    holder.windImage.setImageResource(R.drawable.wind_speed_three);
                } else {
                    holder.windImage.setImageResource(R.drawable.auto);
                }

                int mode = AppUtils.extractField(data.airConditionMode);
                // Modes above 4 fall back to entry 0. This keeps the index within the five-entry
                // acIcons array and acModeNames.
                if (mode > 4) {
                    holder.modeText.setText(acModeNames[0]);
                    holder.modeText.setBackgroundResource(acIcons[0]);
                } else {
                    holder.modeText.setBackgroundResource(acIcons[mode]);
                    holder.modeText.setText(acModeNames[mode]);
                }


                int errCode = data.errorCode;
                // When bit 0x40 of errorCode is clear, the text comes from ErrorCodeUtils. When it
                // is set, the no-error string is shown. For example, 0x41 shows the no-error
                // string.
                if ((errCode & 0x40) == 0) {
                    holder.errorText.setText(ErrorCodeUtils.getErrorText(context, errCode));
                } else {
                    holder.errorText.setText(getResources().getString(R.string.not_error_statue));
                }
            }

        }
    }
    
    /**
     * The drawing is left to adapter.bindUiAcInfo, so adapter must already be set. onCreate sets
     * it only when the room lookup succeeds or in shared mode.
     */
    public final void updateUiAcItem(int pos, UIAcInfo data) {
        ListView listView = deviceList;
        if (listView == null) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View childAt = deviceList.getChildAt(pos - firstVisiblePosition);
        if (childAt == null) {
            return;
        }

        if (childAt.getTag() instanceof AcViewHolder) {
            AcViewHolder holder = (AcViewHolder) childAt.getTag();
            adapter.bindUiAcInfo(holder, data);
        }
    }

    public final void updatePurifierItem(PurifileData data, int pos) {
        ListView listView = deviceList;
        if (listView == null) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        View childAt = deviceList.getChildAt(pos - firstVisiblePosition);
        if (childAt == null) {
            return;
        }

        if (childAt.getTag() instanceof PurifierViewHolder) {
            PurifierViewHolder holder = (PurifierViewHolder) childAt.getTag();
            // The order of these buttons matches data.mode values 0 to 4. A mode outside that
            // range leaves every button unselected after the reset loop below.
            TextView[] purifierModes = new TextView[]{
                    holder.autoText,
                    holder.standardText,
                    holder.sleepText,
                    holder.pollenText,
                    holder.powerfulText
            };

            for (TextView textView : purifierModes) {
                textView.setBackgroundResource(R.drawable.shape_btn_unselected);
                textView.setTextColor(context.getResources().getColor(R.color.text_half_white));
            }

            if (data.mode >= 0 && data.mode < 5) {
                purifierModes[data.mode].setBackgroundResource(R.drawable.shape_btn_selected);
                purifierModes[data.mode].setTextColor(context.getResources().getColor(R.color.white));
            }

            // Only an anion value of 1 highlights the anion button. Any other value shows it as
            // unselected.
            if (data.anion == 1) {
                holder.anionText.setBackgroundResource(R.drawable.shape_btn_selected);
                holder.anionText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.anionText.setBackgroundResource(R.drawable.shape_btn_unselected);
                holder.anionText.setTextColor(context.getResources().getColor(R.color.text_half_white));
            }

            if (data.switchCode == 1) {
                holder.powerImage.setImageResource(R.drawable.btn_open);

            } else {
                holder.powerImage.setImageResource(R.drawable.btn_close);
            }

            
            // purifileTime is inserted into the purifier_hint format string.
            holder.hintText.setText(String.format(context.getResources().getString(R.string.purifier_hint), Integer.valueOf(data.purifileTime)));

            int[] powerArrays = {
                    R.drawable.fen_zero,
                    R.drawable.fen_one,
                    R.drawable.fen_two,
                    R.drawable.fen_three,
                    R.drawable.fen_four,
                    R.drawable.fen_five,
            };
            // Wind speeds 0 to 5 pick one of the six fan icons. Other values leave whatever image
            // the row already had.
            if (data.windSpeed < 6 && data.windSpeed >= 0) {
                holder.speedImage.setImageResource(powerArrays[data.windSpeed]);
            }

        }
    }

    /**
     * Null when the room name did not resolve, because onCreate then skips building it.
     * onBackPressed, onDestroy and the pause logic check for null for this reason.
     */
    public DeviceListAdapter adapter;

    /**
     * 重写操作回退的方法，当列表处于编辑模式时，按返回键，退出编辑模式;如果不是在编辑模式下，按返回按钮，退出当前activity
     */
    @Override
    public final void onBackPressed() {
        // Leaving edit mode copies the master list back into the adapter and redraws it. If the
        // master list is empty, the adapter's contents are left as they are. Pressing back outside
        // edit mode closes the screen.
        if (null != adapter && adapter.isEditMode) {
            adapter.isEditMode = false;
            ArrayList devices = this.devices;
            if (null != devices && devices.size() > 0) {
                adapter.devices.clear();
                adapter.devices.addAll(devices);
                adapter.loadModuleNames();
                adapter.notifyDataSetChanged();

            }

        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_layout);
        context = this;
        dataParser = MitsubishiDataPasers.getInstance();

        // The stored "skin" index is read here and applied as the background at the end of
        // onCreate.
        SharedPreferences sp = getSharedPreferences("lorlalin", MODE_PRIVATE);
        int backgroundIndex = sp.getInt("skin", 0);
        titleView = findViewById(R.id.title);
        tempView = findViewById(R.id.tv_temp);
        humidifyView = findViewById(R.id.tv_humidify);
        deviceList = findViewById(R.id.lv_device);
        backButton = findViewById(R.id.iv_back);
        mainLayout = findViewById(R.id.main_layout);
        autoControlLayout = findViewById(R.id.auto_control);
        goControlLayout = findViewById(R.id.btn_go_control);
        fantooButton = findViewById(R.id.btn_fantoo);
        roomQualityLayout = findViewById(R.id.room_quality_icon);
        allSwitch = findViewById(R.id.all_switch);
        allSwitchLayout = findViewById(R.id.all_switch_layout);
        controlLayout = findViewById(R.id.control_layout);
        goAutoLayout = findViewById(R.id.btn_go_auto);

        fantooTextView = findViewById(R.id.tv_fantoo);
        roomStateView = findViewById(R.id.room_state);

        BackgroundHelper bgHelper = new BackgroundHelper(mainLayout);
        // If the status bar height is already known, the background helper uses it at once.
        // Otherwise a StatusBarMeasure task is posted to the content view so it runs later on the
        // UI thread.
        Number bgResId = com.bumptech.glide.ScreenMetrics.statusBarHeight;
        if (bgResId != null) {
            bgHelper.applyHeight(bgResId.intValue());
        } else {
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.post(new androidx.emoji2.text.StatusBarMeasure(rootView, this, bgHelper, 1));
        }

        //logic部分
        loadRoom:
        {
            String roomName = getIntent().getStringExtra("ROOM_NAME");
            this.sharedDeviceId = getIntent().getStringExtra("SHARED_DEVICEID");
            // Room mode shows the room name and looks the room up by name. Shared mode shows a
            // fixed title and never sets roomId.
            if (sharedDeviceId == null) {
                titleView.setText(roomName);
                FamilyRoomInfo roomInfo = null;

                try {
                    FamilyRoomInfoDao roomInfoDao = new FamilyRoomInfoDao(context);
                    roomInfo = roomInfoDao.selectByName(roomName);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // an unknown room skips the device list but keeps the rest of the screen working
                if (roomInfo == null) {
                    // Leaves the labelled block, so the adapter, device list, air quality view and
                    // layout listener are never created. The click listeners and background below
                    // are still set up.
                    break loadRoom;
                }
                roomId = roomInfo.getRoomId();
            } else {
                titleView.setText(R.string.home_share_device);
            }
            ArrayList devices = this.devices;

            DeviceListAdapter deviceListAdapter = new DeviceListAdapter();
            deviceListAdapter.devices = new ArrayList<>();
            deviceListAdapter.moduleNames = new HashMap<>();
            deviceListAdapter.activity = this;
            deviceListAdapter.inflater = LayoutInflater.from(this);
            // The master list is still empty on the first onCreate, so this adds nothing. Real
            // contents arrive after loadDeviceList runs further down.
            deviceListAdapter.devices.addAll(devices);
            deviceListAdapter.loadModuleNames();
            deviceListAdapter.listener = this;
            // Creates the LorlalinParse singleton on first use.
            if (LorlalinParse.instance == null) {
                LorlalinParse.instance = new LorlalinParse();
            }
            deviceListAdapter.timerParser = ModuleTimerParse.getInstance();
            deviceListAdapter.dataParser = MitsubishiDataPasers.getInstance();
            deviceListAdapter.modeNames = getResources().getStringArray(R.array.ac_mode_array);
            // These are the same five mode icons that updateAirConditionItem uses, in the same
            // order as ac_mode_array.
            deviceListAdapter.modeBackgrounds = new int[]{R.drawable.zero,
                    R.drawable.one, R.drawable.two,
                    R.drawable.three, R.drawable.four};
            deviceListAdapter.isEditMode = false;
            deviceListAdapter.isLoading = false;

            this.adapter = deviceListAdapter;

            deviceList.setAdapter(this.adapter);

            WeatherSettingUnit weatherSettingUnit = new WeatherSettingUnit(context);
            AirQuality airQuality = new AirQuality(context, null);
            airQuality.strokeWidth = 1;
            airQuality.airLevel = 0;
            airQuality.thresholds = new int[]{0, 50, 100, 150, 200};
            airQuality.colors = new int[7];
            airQuality.qualityNum = 0;
            // The AirQuality colors array was created with seven slots, so all seven screen colors
            // are copied into it.
            System.arraycopy(colors, 0, airQuality.colors, 0, colors.length);
            airQuality.initialize();
            airQuality.initialize();
            roomQualityLayout.addView(airQuality);


            // Each loaded record is replaced by the session-cache entry with the same MAC. Entries
            // missing from the cache, or failing PermissionUtils.isRequestCode, are dropped. If
            // the loaded list is non-empty, the adapter is refreshed even when every record is
            // dropped.
            List list = loadDeviceList();
            if (list != null && !list.isEmpty()) {
                devices.clear();
                for (Object info : list) {

                    FamilyDeviceInfo data = BaseApplication.sessionCache.get(((FamilyDeviceInfo) info).getMac());
                    if (data != null && PermissionUtils.isRequestCode(data.getType())) {
                        devices.add(data);
                    }
                }

                adapter.devices.clear();
                adapter.devices.addAll(devices);
                adapter.loadModuleNames();
                adapter.notifyDataSetChanged();
            }
            roomStateView.setText(R.string.smart_not_open);



            View decorView = getWindow().getDecorView();
            // The listener is attached to the decor view, so it runs on every global layout pass
            // of the window.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener( new RoomKeyboardLayoutListener(this, decorView));
        }


        // These listeners are attached in both modes and even when the room lookup fails. The
        // integer tells RoomClickListener which action to take.
        allSwitchLayout.setOnClickListener(new RoomClickListener(this, 0));

        fantooButton.setOnClickListener(new RoomClickListener(this, 1));
        goControlLayout.setOnClickListener(new RoomClickListener(this, 2));
        goAutoLayout.setOnClickListener(new RoomClickListener(this, 3));

        backButton.setOnClickListener(new RoomClickListener(this, 4));

        tipAnimation = AnimationUtils.loadAnimation(context, R.anim.tip);
        // The linear interpolator makes the tip animation run at a constant rate.
        LinearInterpolator lin = new LinearInterpolator();
        tipAnimation.setInterpolator(lin);

        acModeNames = getResources().getStringArray(R.array.ac_mode_array);

        mainLayout.setBackgroundResource(backgroundIds[backgroundIndex]);


    }



    @Override
    public final void onDestroy() {
        // Cancels the adapter's refresh timer so its tasks stop with the activity, and clears the
        // reference. Both the adapter and the timer may be null.
        DeviceListAdapter adapter = this.adapter;
        if (adapter != null) {
            Timer refreshTimer = adapter.refreshTimer;
            if (refreshTimer != null) {
                refreshTimer.cancel();
                adapter.refreshTimer = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The timer is cancelled and cleared so that a later resume starts without it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        isActive = false;
        if (devices == null) {
            return;
        }

        // Collapses any expanded row, mapping list index i to a child view by subtracting the
        // first visible position. An off-screen row makes the method return, so rows after it are
        // not collapsed in this pass.
        for (int i = 0; i < devices.size(); i++) {
            FamilyDeviceInfo deviceInfo = (FamilyDeviceInfo) devices.get(i);
            if (deviceInfo == null)
                continue;
            if (PermissionUtils.isSpecialRequestCode(deviceInfo.getType())) {
                ListView listView = deviceList;
                if (listView == null) {
                    return;
                }
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                View childAt = deviceList.getChildAt(i - firstVisiblePosition);
                if (childAt == null) {
                    return;
                }
                if (childAt.getTag() instanceof AcViewHolder) {
                    AcViewHolder holder = (AcViewHolder) childAt.getTag();
                    if (holder.moreControlLayout.getVisibility() == View.VISIBLE) {
                        holder.moreControlLayout.setVisibility(View.GONE);
                        holder.extendArrow.setImageResource(R.drawable.expend_open);
                        holder.extendTwoLayout.setVisibility(View.GONE);
                    }

                }

            } else if (deviceInfo.getType() == 20100) {
                ListView listView = deviceList;
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                View childAt = deviceList.getChildAt(i - firstVisiblePosition);
                if (childAt == null) {
                    return;
                }
                if (childAt.getTag() instanceof PurifierViewHolder) {
                    PurifierViewHolder purifierViewHolder = (PurifierViewHolder) childAt.getTag();
                    if (purifierViewHolder.moreControlLayout.getVisibility() == View.VISIBLE) {
                        purifierViewHolder.moreControlLayout.setVisibility(View.GONE);
                        purifierViewHolder.arrowImage.setImageResource(R.drawable.expend_open);
                        purifierViewHolder.extendTwoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Seeds a default state before sending message 2. Mode 0x80 has bit 0 clear, which reads
        // as power off in updateAirConditionItem, and wind 0x80 & 0x07 is 0.
        airConditionInfo = new AirConditioninfo();
        airConditionInfo.airConditionMode = 0X80;
        airConditionInfo.windSpeed = 0x80;
        airConditionInfo.tempeture = 0x00;
        airConditionInfo.tempSensor = 0xff;
        handler.sendEmptyMessage(2);


    }




}
