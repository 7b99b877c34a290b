/*
 * Shows the stored shortcuts of the current device, found by its MAC, in a grid, after reading the
 * edit, timer and air-mode flags from the intent. The list is filled once in onCreate, and the
 * same list object is handed to the adapter.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ShortcutDataDao;

import app.aircon.timer.ShortcutAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

public class SelectSubRmListActivity extends TitleActivity {
	public GridView gridView;
	public final ArrayList shortcutList = new ArrayList();
	public boolean editButtonMode, addTimerMode, fromEairMode;

	@SuppressWarnings("unchecked")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_short_layout);
		editButtonMode = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);// 标记是编辑按钮
		addTimerMode = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);// 标记是计时器跳转过来
		fromEairMode = getIntent().getBooleanExtra("INTENT_FROM_EAIR", false);
		setTitle(R.string.timer);
		initTitleBar();

		// The list is cleared before it is refilled. On a database error it stays empty and the
		// adapter is given an empty list.
		synchronized (this) {
			try {
				ShortcutDataDao shortcutDataDao = new ShortcutDataDao(getDatabaseHelper());
				shortcutList.clear();
				shortcutList.addAll(shortcutDataDao.queryShortByMac(BaseApplication.manageDevice.getDeviceMac()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		gridView = (GridView) findViewById(R.id.shortcut_gridView);
		ShortcutAdapter adapter = new ShortcutAdapter(this, shortcutList, getDatabaseHelper());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new k0(18, this));
	}
}
