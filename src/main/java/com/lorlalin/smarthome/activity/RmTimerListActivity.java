/*
 * Lists the timer tasks stored on the shared managed device and lets the user add or long-press
 * them. onCreate copies the device's RM2 timer task list into timerTasks, adds a disabled
 * placeholder when that list is empty, and attaches a MultiModeAdapter. Pull-from-top refresh is
 * handled by TimerListRefreshListener, and a new intent triggers the same refresh.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.a_2;

import cn.com.broadlink.blnetworkdataparse.BLNetworkDataParse;
import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskInfo;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.net.NewModuleNetUnit;

import app.ui.handlers.ListItemLongClickListener;
import app.ui.handlers.MultiModeAdapter;
import app.ui.handlers.TimerListRefreshListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class RmTimerListActivity extends TitleActivity {

    public final ArrayList timerTasks = new ArrayList();
    public ManageDevice manageDevice;
    public NewModuleNetUnit moduleNetUnit;
    public BLNetworkDataParse dataParser;
    public PullToRefreshScrollView refreshView;
    public MultiModeAdapter timerAdapter;
    public ListView timerListView;
    /**
     * True only when the placeholder entry was added because the device had no tasks.
     */
    public boolean addedDefaultTask = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_timer_list_layout);
        initTitleBar();
        setTitle(R.string.date_task);
        manageDevice = BaseApplication.manageDevice;
        moduleNetUnit = new NewModuleNetUnit();
        dataParser = BLNetworkDataParse.getInstance();
        timerListView = (ListView) findViewById(R.id.timer_listview);
        refreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Refresh is offered only by pulling down from the top.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.add);
        refreshView.setOnRefreshListener(new TimerListRefreshListener(this));
        rightText.setOnClickListener(new a_2(21, this));
        timerListView.setOnItemLongClickListener(new ListItemLongClickListener(this, 2));
        ArrayList list = timerTasks;
        // Takes the device's task objects as they are when the screen is created.
        list.addAll(manageDevice.getRm2TimerTaskInfoList());
        // With no stored tasks, a disabled placeholder entry is listed instead
        if (list.isEmpty()) {
            addedDefaultTask = true;
            BLRM2TimerTaskInfo taskInfo = new BLRM2TimerTaskInfo();
            // The placeholder is disabled, has index 0, uses the screen title as its name and has
            // a zeroed seven-day week array.
            taskInfo.enable = 0;
            taskInfo.hour = 30;
            taskInfo.minute = 62;
            taskInfo.index = 0;
            try {
                // The name is stored as UTF-8 bytes; if the encoding failed, the name would stay
                // unset.
                taskInfo.name = getString(R.string.date_task).getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            taskInfo.weeks = new int[7];
            list.add(taskInfo);
        }
        timerAdapter = new MultiModeAdapter(this);
        timerListView.setAdapter(timerAdapter);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening with a new intent starts the pull-to-refresh state, which runs the refresh
        // listener set in onCreate.
        refreshView.setRefreshing();
    }

}
