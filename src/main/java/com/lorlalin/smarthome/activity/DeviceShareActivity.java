/*
 * Lists the users a device is shared with. onCreate links a DeviceShareHelper to the
 * ServiceLocator and to this activity as its view, loads the device and its module name from the
 * local database, and binds a UserInfoAdapter to the devices list. loadShareUsers runs a
 * ShareRequestTask for the device's did on the io scheduler and maps the result with
 * ShareUserInfoMapper. It then hands the outcome to a ShareResultConsumer on the main thread. The
 * task runs once at creation and again each time reload is pressed. onDestroy unlinks the view.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.FamilyDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleDeviceInfoDao;
import com.lorlalin.smarthome.db.dao.FamilyModuleInfoDao;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleDeviceInfo;
import com.lorlalin.smarthome.db.data.FamilyModuleInfo;

import app.ui.handlers.ViewClickHandler;
import app.ui.handlers.DeviceShareCallback;

import app.aircon.timer.UserInfoAdapter;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.util.ArrayList;

import k5.ShareListView;

import app.sharing.ShareUserInfoMapper;
import app.sharing.ShareRequestTask;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import o5.DeviceShareHelper;
import o5.ShareResultConsumer;

import app.core.ServiceLocator;

public class DeviceShareActivity extends TitleActivity implements ShareListView {
    /**
     * Created in the constructor and handed to the adapter by reference, so the adapter shows
     * whatever this list holds.
     */
    public final ArrayList devices;
    public RelativeLayout rootLayout;
    public RecyclerView recyclerView;
    public UserInfoAdapter adapter;
    public TextView emptyTv;
    public LinearLayout errorLayout;
    public Button reloadButton;
    public DeviceShareHelper presenter;
    public FamilyDeviceInfo deviceInfo;
    public String moduleName;

    /**
     * The list exists before onCreate, so the adapter can be bound to it there.
     */
    public DeviceShareActivity() {
        this.devices = new ArrayList();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_share);
        presenter = new DeviceShareHelper();
        presenter.serviceLocator = ServiceLocator.getInstance(this);
        presenter.view = this;
        try {
            String deviceId = this.getIntent().getStringExtra("DEVICE_ID");
            FamilyDeviceInfoDao deviceInfoDao = new FamilyDeviceInfoDao(this);
            deviceInfo = deviceInfoDao.selectByDid(deviceId);
            FamilyModuleDeviceInfoDao moduleDeviceInfoDao = new FamilyModuleDeviceInfoDao(this);
            FamilyModuleInfoDao moduleInfoDao = new FamilyModuleInfoDao(this);
            FamilyModuleDeviceInfo moduleDeviceInfo = moduleDeviceInfoDao.selectModuleDeviceInfoByDId(deviceId);
            String moduleId = moduleDeviceInfo.getModuleId();
            FamilyModuleInfo moduleInfo = moduleInfoDao.getModuleInfoByModuleId(moduleId);
            moduleName = moduleInfo.getModuleName();
        } catch (SQLException throwables) {
            // A database failure is rethrown unchecked, so the screen never opens without
            // deviceInfo and moduleName.
            throw new RuntimeException(throwables);
        }
        this.initTitleBar();
        this.setTitle(R.string.device_share__title);
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.rl_share);
        final TextView shareTitleTv = (TextView) this.findViewById(R.id.tv_share_title);
        final TextView shareHintTv = (TextView) this.findViewById(R.id.tv_share_hint);
        final TextView dataHintTV = (TextView) this.findViewById(R.id.tv_share_data_hint);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_data);
        this.emptyTv = this.findViewById(R.id.tv_empty);
        this.errorLayout = this.findViewById(R.id.ll_error);
        final TextView errorTv = this.findViewById(R.id.tv_error);
        this.reloadButton = this.findViewById(R.id.btn_reload);
        this.adapter = new UserInfoAdapter();
        this.adapter.items = devices;
        // A vertical list that is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // The root layout gets ViewClickHandler code 1, built around this activity.
        this.rootLayout.setOnClickListener(new ViewClickHandler(this, 1));
        // The adapter's airState field receives a DeviceShareCallback built around this activity.
        this.adapter.airState = new DeviceShareCallback(this);
        // Reload runs the share list request again.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareUsers();
            }
        });
        // First load; later loads come only from the reload button.
        loadShareUsers();
    }

    /** Loads the share users of this device off the main thread. */
    public final void loadShareUsers() {
        DeviceShareHelper helper = this.presenter;
        // Relies on deviceInfo having been loaded in onCreate before any load runs.
        String did = deviceInfo.getDid();
        ServiceLocator serviceLocator = helper.serviceLocator;
        ShareRequestTask requestTask = new ShareRequestTask(serviceLocator, did, 0);
        Observable source = Observable.create(requestTask);
        ShareUserInfoMapper mapper = new ShareUserInfoMapper();
        // The task is built from the device did, mapped into user info, run on the io scheduler
        // and observed on the main thread, with the outcome handed to the helper's consumer.
        source.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareResultConsumer(helper, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the helper's reference to this activity, so a reply that arrives after destruction
        // has no view to update.
        presenter.view = null;
    }
}
