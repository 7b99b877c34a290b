/*
 * Lists the shortcuts stored for the currently managed device in a grid, reloading them from the
 * database on create and on every resume. The adapter is given the shortcuts list object itself.
 * loadShortcuts refills that same list in place and notifyDataSetChanged redraws it, so swapping
 * in a new list would leave the adapter showing the old one.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.a_2;
import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ShortcutDataDao;

import app.ui.handlers.ListItemLongClickListener;

import app.aircon.timer.ShortcutAdapter;

import java.sql.SQLException;
import java.util.ArrayList;

public class RemoteShortActivity extends TitleActivity {
	public GridView shortcutGridView;
	public volatile ArrayList shortcuts = new ArrayList();
	public static final int DEFAULT_VALUE = 0;
	public ShortcutAdapter shortcutAdapter;
	/**
	 * The list is cleared before the query, so if the query throws SQLException the grid ends up
	 * empty instead of showing stale entries.
	 */
	public final synchronized  void loadShortcuts(){
		try {
			ShortcutDataDao shortcutDataDao = new ShortcutDataDao(getDatabaseHelper());
			shortcuts.clear();
			// Needs BaseApplication.manageDevice to be set; only its MAC address is used as the
			// query key.
			shortcuts.addAll(shortcutDataDao.queryShortByMac(BaseApplication.manageDevice.getDeviceMac()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_short_layout);
		setTitle(R.string.fantoo);
		initTitleBar();
		loadShortcuts();
		shortcutGridView = findViewById(R.id.shortcut_gridView);
		shortcutAdapter = new ShortcutAdapter(this,shortcuts,getDatabaseHelper());
		shortcutGridView.setAdapter(shortcutAdapter);
		shortcutGridView.setOnItemClickListener(new k0(8, this));
		shortcutGridView.setOnItemLongClickListener(new ListItemLongClickListener
				(RemoteShortActivity.this, 0));
		a_2 rightBtnClickListener = new a_2(15, this);

		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.add);
		rightText.setOnClickListener(rightBtnClickListener);
	}

	@Override
	public final void onResume() {
		super.onResume();
		loadShortcuts();
		shortcutAdapter.notifyDataSetChanged();
	}
}
