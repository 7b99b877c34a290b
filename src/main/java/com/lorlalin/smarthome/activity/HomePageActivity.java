/*
 * Drives the home screen. It shows location and weather from a WeatherSettingUnit, lists family
 * rooms with their device totals and online counts on one tab, and lists the endpoints shared with
 * the logged-in user on a second tab. onCreate wires views, adapters and listeners, then calls
 * refreshData and refreshLocation. refreshData first registers every local and shared device with
 * the BLLet controller, so that device state can be queried before room counts are built. onResume
 * applies the skin background and starts a Timer that runs a DeviceStatusPollTask every 10
 * seconds, and onPause cancels it. roomList and deviceList are shared by reference with the two
 * adapters.
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.emoji2.text.StatusBarMeasure;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.alibaba.fastjson.JSON;
import com.norvidor.mitsubishidatapasers.MitsubishiDataPasers;
import com.norvidor.mitsubishidatapasers.data.AirConditioninfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.data.BLEndpointInfo;
import com.lorlalin.smarthome.data.CityInfo;
import com.lorlalin.smarthome.data.CountryInfo;
import com.lorlalin.smarthome.data.MatchCountryProvinceInfo;
import com.lorlalin.smarthome.data.ProvincesInfo;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyRoomInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyRoomInfo;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.weather.WeatherSettingUnit;

import ui.BackgroundHelper;

import app.ui.handlers.DelayedTask;
import app.ui.handlers.DeviceStatusPollTask;
import app.ui.handlers.HomePageClickHandler;
import app.ui.handlers.HomePageItemClickListener;
import app.ui.handlers.HomePageLoadCallback;
import app.ui.handlers.HomePageRefreshListener;
import app.ui.handlers.HomePageReloadListener;
import app.ui.handlers.WeatherQueryTask;

import app.core.ServiceLocator;

import app.aircon.timer.MixedItemAdapter;
import app.aircon.timer.DeviceCommand;
import app.aircon.timer.RoomDeviceAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import annotation.OnPermissionGranted;

public class HomePageActivity extends BaseActivity {
    public ImageView menuIcon;

    public TextView locationText;

    public TextView roomTab;

    public TextView shareTab;

    /**
     * Starts true to match onCreate, which hides the share list; switchTab compares against it to
     * skip calls that would change nothing.
     */
    public boolean roomTabSelected = true;

    public TextView tempText;

    public TextView qualityText;

    public TextView humidityText;

    public TextView weatherText;

    public LinearLayout tabLayout;

    public LinearLayout backgroundLayout;

    public FrameLayout headLayout;

    public PullToRefreshListView roomListView;

    public PullToRefreshListView shareListView;

    /**
     * Final and passed to roomAdapter.items in onCreate, so refreshData refills this same object
     * in place instead of replacing it.
     */
    public final ArrayList<DeviceCommand> roomList = new ArrayList<>();

    /**
     * Replaced by a new list on every refreshData, with deviceAdapter.devices pointed at that same
     * new list. Its size before replacement is compared with the new shared endpoints to decide
     * whether the tab bar is shown.
     */
    public ArrayList<FamilyDeviceInfo> deviceList = new ArrayList<>();

    public MixedItemAdapter roomAdapter;

    public RoomDeviceAdapter deviceAdapter;

    public WeatherSettingUnit weatherUnit;

    /**
     * Set by the first back press; a press while it is true finishes the activity.
     */
    public boolean exitPending;

    /**
     * Created in onResume and cancelled and nulled in onPause, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    public Timer refreshTimer;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Indexed by the "skin" preference in onResume, so that stored value must be 0 to 3 or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    public final Integer[] skinBackgrounds = new Integer[]{
            R.drawable.bg_common,
            R.drawable.bg_common_yellow_yuan,
            R.drawable.bg_common_green_yuan,
            R.drawable.bg_common_red_yuan
    };

    public AirConditioninfo airConditionInfo;
    
    public MitsubishiDataPasers dataParser;

    public HomePageActivity activity;

    /**
     * Prefers the city name and falls back to the province name, showing "---" when neither is
     * set. For example, a null city with a province set shows the province. It returns without
     * touching the views when no location is stored. Cached weather is always shown; only reSignIn
     * true starts a WeatherQueryTask for the location on the shared executor.
     */
    public final void refreshLocation(boolean reSignIn) {
        final MatchCountryProvinceInfo match = weatherUnit.getLocation();
        if (match == null) {
            return;
        }
        String cityName = null;
        CityInfo gpsCity = weatherUnit.getLocation().getCityInfo();
        if (gpsCity != null) {
            cityName = gpsCity.getCity();
        }

        ProvincesInfo province = weatherUnit.getLocation().getProvincesInfo();
        if (cityName == null && province != null) {
            cityName = province.getProvince();
        }
        locationText.setText(TextUtils.isEmpty(cityName) ? "---" : cityName);
        showWeather();
        if (reSignIn) {
            new WeatherQueryTask(this).executeOnExecutor(BaseApplication.executor, match);
        }
    }


    /**
     * TextUtils.isEmpty covers both null and "", so each field shows "---" until a value exists;
     * humidity gets a percent sign, e.g. "45" becomes "45%".
     */
    public final void showWeather() {
         final String temp = weatherUnit.getTemp();
         final String quality = weatherUnit.getQuality();
         final String humidify = weatherUnit.getHumidify();
         final String weather = weatherUnit.getWeather();
        tempText.setText(TextUtils.isEmpty(temp) ? "---" : temp);
        qualityText.setText(TextUtils.isEmpty(quality) ? "---" : quality);
        humidityText.setText(TextUtils.isEmpty(humidify) ? "---" : (humidify + "%"));
        weatherText.setText(TextUtils.isEmpty(weather) ? "---" : weather);
    }

    /**
     * Loads local family devices and the user's shared endpoints into the SDK controller.
     */
    public final void registerDevices() {
        // Starts empty so that a failing query leaves the loop with nothing to do, while shared
        // endpoints below are still registered.
        List<FamilyDeviceInfo> familyDevices = new ArrayList<>();
        try {
            FamilyDeviceInfoDao familyDeviceInfoDao = new FamilyDeviceInfoDao(activity);
            familyDevices = familyDeviceInfoDao.selectAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    
        for (FamilyDeviceInfo info : familyDevices) {
            BLDNADevice device = new BLDNADevice();
            device.setDid(info.getDid());
            device.setMac(info.getMac());
            device.setPid(info.getPid());
            device.setName(info.getName());
            device.setType(info.getType());
            device.setLock(info.isLock());
            device.setPassword(info.getPassword());
            device.setId(info.getTerminalId());
            device.setKey(info.getAesKey());
            
            // Each did is removed before being added, so calling this again re-registers every
            // device with the values just read from the database.
            BLLet.Controller.removeDevice(device.getDid());
            BLLet.Controller.addDevice(device);
        }
        
        BLLoginResult loginResult = BLAccountUtils.getLoginResult(this);
        // A null or empty result skips registration. Shared endpoints are registered after local
        // devices, so when both use the same did, the shared endpoint's device is the one left
        // registered.
        List<BLEndpointInfo> sharedDevices = ServiceLocator.getInstance(this).queryEndpoints(loginResult.getUserid());
        if (sharedDevices != null && !sharedDevices.isEmpty()) {

            for (BLEndpointInfo o : sharedDevices) {
                BLDNADevice device = o.getBLDNADevice();
                BLLet.Controller.removeDevice(device.getDid());
                BLLet.Controller.addDevice(device);
            }
        }
    }

    public final void refreshData() {
        final ArrayList<DeviceCommand> dataList = roomList;

        try {
            // Runs first so that queryDeviceState below can answer for the devices just
            // registered.
            registerDevices();
            final FamilyRoomInfoDao roomDao = new FamilyRoomInfoDao(activity);
            final FamilyDeviceInfoDao deviceDao = new FamilyDeviceInfoDao(activity);

            final List<FamilyRoomInfo> rooms = roomDao.selectAll();

            // With no rooms the old room list is left unchanged; the share list is still rebuilt.
            if (!rooms.isEmpty()) {
                // The list is cleared in place because roomAdapter.items refers to the same
                // object as roomList.
                dataList.clear();
            }


            // For each room, total is its device count and online counts statuses "1" or "2",
            // after any "0" is replaced by the controller's state. Example: statuses "1", "0"
            // (queried as 2) and "3" give total 3 and online 2. These go into maxValue and
            // minValue.
            for (FamilyRoomInfo info : rooms) {
                final List<FamilyDeviceInfo> devices = deviceDao.selectByRoomId(info.getRoomId());

                int total = 0;
                int online = 0;
                if (devices != null && !devices.isEmpty()) {
                    total = devices.size();
                    for (FamilyDeviceInfo device : devices) {
                        if ("0".equals(device.getStatus())) {
                            // The queried state is only set on the object read for this pass;
                            // nothing here writes it back to the database.
                            device.setStatus(String.valueOf(BLLet.Controller.queryDeviceState(device.getDid())));
                        }
                        if ("1".equals(device.getStatus()) || "2".equals(device.getStatus())) {
                            online++;
                        }
                    }
                }

                final String name = info.getRoomName();
                final DeviceCommand data = new DeviceCommand();
                data.title = name;
                data.maxValue = total;
                data.minValue = online;
                dataList.add(data);
            }
        } catch (SQLException e) {
            // Rooms added before the failure stay in dataList, so the room list can be shown
            // partly rebuilt.
            e.printStackTrace();
            roomListView.onRefreshComplete();
            shareListView.onRefreshComplete();
        }

        // An empty result, such as after an SQLException before any room was added, leaves
        // roomAdapter.items as it is; the adapter is still notified because the list may have
        // been cleared in place.
        if (!dataList.isEmpty()) {
            roomAdapter.items = dataList;
        }
        roomAdapter.notifyDataSetChanged();
        roomListView.onRefreshComplete();
        shareListView.onRefreshComplete();

        BLLoginResult loginResult = BLAccountUtils.getLoginResult(this);
        List<BLEndpointInfo> sharedDevices = ServiceLocator.getInstance(this).queryEndpoints(loginResult.getUserid());
        // Read again after registration; these endpoints become the share tab's items below.
        int count =  sharedDevices.size();
        // Visibility changes only on a transition. If shares vanished while the old list had
        // items, the tab bar is hidden and the room tab forced. If shares appeared while the old
        // list was empty, the bar is shown. Both empty, as on a first load with no shares, leaves
        // the layout's own visibility.
        if ( sharedDevices.isEmpty() && !deviceList.isEmpty() ){
            tabLayout.setVisibility(View.GONE);
            switchTab(true);
        } else if( !sharedDevices.isEmpty() && deviceList.isEmpty()){
            tabLayout.setVisibility(View.VISIBLE);
        }
        ArrayList<FamilyDeviceInfo> sharedDeviceInfos = new ArrayList<> (count);
        for (BLEndpointInfo o : sharedDevices){
            FamilyDeviceInfo deviceInfo = o.endpointInfo2FamilyDeviceInfo();
            sharedDeviceInfos.add(deviceInfo);
        }
            // Field and adapter end up pointing at the same new list, which keeps the emptiness
            // check above correct on the next refresh.
            deviceList = sharedDeviceInfos;
         deviceAdapter.devices = sharedDeviceInfos;
         deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Returns when the requested tab is already selected. Otherwise it moves the highlight
     * drawable (resource 0 clears a background) and swaps which list is visible.
     */
    public final void switchTab(boolean forRoom) {
        if (forRoom == roomTabSelected) {
            return;
        }
        roomTabSelected = forRoom;
        if (forRoom) {
            roomTab.setBackgroundResource(R.drawable.bg_home_tab_left_selected);
            shareTab.setBackgroundResource(0);
            roomListView.setVisibility(View.VISIBLE);
            shareListView.setVisibility(View.GONE);
        } else {
            roomTab.setBackgroundResource(0);
            shareTab.setBackgroundResource(R.drawable.bg_home_tab_right_selected);
            roomListView.setVisibility(View.GONE);
            shareListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_layout);
        activity = this;
        dataParser = MitsubishiDataPasers.getInstance();
        airConditionInfo= new AirConditioninfo();
        airConditionInfo.airConditionMode = 128;
        airConditionInfo.windSpeed = 128;
        airConditionInfo.tempeture = 0;
        airConditionInfo.tempSensor = 255;

        headLayout = findViewById(R.id.head_layout);
        menuIcon = findViewById(R.id.iv_menu);
        locationText = findViewById(R.id.tv_location);
        tempText = findViewById(R.id.tv_temp);
        qualityText = findViewById(R.id.tv_value_point);
        humidityText = findViewById(R.id.tv_value_humidify);
        weatherText = findViewById(R.id.tv_value_weather);
        backgroundLayout = findViewById(R.id.home_bg);
        roomTab = findViewById(R.id.tv_home_room);
        shareTab = findViewById(R.id.tv_home_share);
        tabLayout = findViewById(R.id.layout_tab);
        shareListView = findViewById(R.id.home_share_list_lv);
        roomListView = findViewById(R.id.home_room_list_lv);

        weatherUnit = new WeatherSettingUnit(currentActivity);

        BackgroundHelper insetHelper = new BackgroundHelper(headLayout);
        // use the cached value if known, otherwise wait until the content view is laid out
        Number cachedValue = com.bumptech.glide.ScreenMetrics.statusBarHeight;
        if (cachedValue != null) {
            insetHelper.applyHeight(cachedValue.intValue());
        } else {
            View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            contentView.post(new StatusBarMeasure(contentView, this, insetHelper, 1));
        }


        final Context context = activity;
        final ArrayList<DeviceCommand> dataList = roomList;

        // Given roomList itself, so the clear-and-refill in refreshData is what this adapter
        // displays.
        roomAdapter = new MixedItemAdapter(3);
        roomAdapter.context = context;
        roomAdapter.items = dataList;
        roomAdapter.extra = context.getString(R.string.home_room_devices_status);

        roomListView.setVerticalScrollBarEnabled(false);
        roomListView.setAdapter(roomAdapter);

        deviceAdapter = new RoomDeviceAdapter();
        // Starts each screen with an empty state map.
        deviceAdapter.stateCache = new HashMap<>();
        deviceAdapter.context = activity;
        deviceAdapter.devices = deviceList;
        shareListView.setVerticalScrollBarEnabled(false);
        shareListView.setAdapter(deviceAdapter);
        shareListView.setVisibility(View.GONE);

        // One handler class serves four views and one item-listener class serves both lists, told
        // apart by the int passed with this activity.
        menuIcon.setOnClickListener(new HomePageClickHandler(this, 0));
        locationText.setOnClickListener(new HomePageClickHandler(this, 1));
        roomTab.setOnClickListener(new HomePageClickHandler(this, 2));
        shareTab.setOnClickListener(new HomePageClickHandler(this, 3));
        roomListView.setOnItemClickListener(new HomePageItemClickListener(this, 0));
        shareListView.setOnItemClickListener(new HomePageItemClickListener(this, 1));
        roomListView.setOnRefreshListener(new HomePageRefreshListener(this));
        shareListView.setOnRefreshListener(new HomePageReloadListener(this));

        // Lists are loaded first; refreshLocation(false) only shows cached weather and starts no
        // query at creation.
        refreshData();
        refreshLocation(false);

        // Posted on a Handler for the main thread's looper, so it runs once, 1000 ms after
        // onCreate.
        new Handler().postDelayed(new j_2(19,this), 1000);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onCreate already loaded the lists; this reloads them when the activity comes back after
        // being stopped.
        refreshData();
    }

    @Override
    public final void onResume() {
        super.onResume();
        final int skin = baseApplication.preferences.getInt("skin", DEFAULT_INDEX);
        backgroundLayout.setBackgroundResource(skinBackgrounds[skin]);
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        // Starts polling at once and repeats every 10000 ms; because onPause nulls the timer, each
        // resume creates a new Timer.
        refreshTimer.schedule(new DeviceStatusPollTask(this), 0, 10000L);

        // updateStatus must be non-null here since equals is called on it. Setting it to "1"
        // before the dialog is shown stops later resumes from showing the dialog again.
        if (BaseApplication.settings.updateStatus.equals("0")) {
            final String version = BaseApplication.settings.updateVersionName;
            final int type = BaseApplication.settings.updateVersion;
            BaseApplication.settings.setUpdateStatus("1");
            final SpannableString content = new SpannableString(BaseApplication.settings.updateMsg);
            DialogHelper.showDialog(this,
                    getString(R.string.str_update_title) + version, content, getString(R.string.str_update_confirm), getString(R.string.str_update_cancel), type, new HomePageLoadCallback(this));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling stops the polling task while the screen is not in the foreground; nulling
        // lets onResume create a new Timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK is handled. Any of the three extras may be absent and
        // then null, which refreshLocation tolerates for city and province.
        if (requestCode != 1001 || resultCode != RESULT_OK) {
            return;
        }
        CountryInfo countryInfo = data.getParcelableExtra("INTENT_COUNTRY");
        ProvincesInfo provincesInfo = data.getParcelableExtra("INTENT_PROVINCES");
        CityInfo cityInfo = data.getParcelableExtra("INTENT_CITY");

        MatchCountryProvinceInfo newLocation = new MatchCountryProvinceInfo();
        newLocation.setCountryInfo(countryInfo);
        newLocation.setProvincesInfo(provincesInfo);
        newLocation.setCityInfo(cityInfo);
        weatherUnit.putLocation(newLocation);
        // True here, so the newly stored location also triggers a weather query.
        refreshLocation(true);
    }

    @Override
    public final void onBackPressed() {
        // A second press while exitPending is true finishes the activity and shuts down the SDK.
        // The first press only sets the flag, shows a toast and schedules a DelayedTask for 2000
        // ms later.
        if (exitPending) {
            finish();
            baseApplication.shutdownSdk();
        } else {
            exitPending = true;
            Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT).show();
            new Timer().schedule(new DelayedTask(1, this), 2000);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //把申请权限的回调交由DialogHelper处理
        DialogHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 申请SD卡权限
     */
    @OnPermissionGranted(1101)
    private void checkPermission() {
        // Both storage permissions are asked for together, while the request message names both
        // storage and location.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!DialogHelper.hasPermissions(this, perms)) {
            //没有权限就申请
            DialogHelper.requestPermissions(this,
                    String.format(getString(R.string.permission_request), getString(R.string.permission_storage) + "," + getString(R.string.permission_location)),
                    perms);
        }
    }

    @Override
    public final void onPermissionsGranted(ArrayList list) {
        String.format("onPermissionsGranted：%s", list.toArray());
    }

    @Override
    public final void onPermissionsDenied(List perms) {
        JSON.toJSONString(perms);
    }


}
