/*
 * Base activity that records each instance in the application's activity stack on create and
 * removes it on destroy, turns on edge-to-edge drawing, and picks light system-bar styling by API
 * level. It also acquires the ORMLite database helper through OpenHelperManager only when first
 * asked and releases it when the activity is destroyed, so each activity acquires it at most once.
 * The permission callbacks are empty for subclasses to override.
 */
package com.lorlalin.smarthome.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import callback.DataCallback;

import com.google.android.material.internal.NavigationBarInsetsListener;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements DataCallback{
	public BaseApplication baseApplication;
	public BaseActivity currentActivity;
	public volatile DatabaseHelper databaseHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		baseApplication = (BaseApplication) this.getApplication();
		currentActivity = this;
		// Added before super.onCreate, so the stack already holds the activity while the framework
		// creates it; onDestroy removes this same instance.
		baseApplication.activityStack.add(this);

		// enable edge to edge
		try {
			// Any exception from enabling edge-to-edge is dropped, so onCreate carries on with the
			// manual bar styling below.
			EdgeToEdge.enable(this);
		} catch (Exception e) {
			e.toString();
		}

		super.onCreate(savedInstanceState);

		// edge to edge
		Window window = getWindow();
		View decorView = window.getDecorView();

		ViewCompat.setOnApplyWindowInsetsListener(decorView, new NavigationBarInsetsListener(14));

		int api_level = android.os.Build.VERSION.SDK_INT;

		// Only one branch runs. API 35 and above uses the compat controller, 30 to 34 uses the
		// platform controller, and anything older falls through to the legacy flags. The returns
		// stop a later branch from overriding an earlier one.
		if(api_level >= 35){
			WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(
					window, decorView);
			insetsController.setAppearanceLightStatusBars(true);
			insetsController.setAppearanceLightNavigationBars(true);

			return;
		}

		if(api_level >= 30){
			WindowInsetsController control = getWindow().getInsetsController();

			if(control != null){
				// The same value is passed as mask and appearance, so only those bits are changed
				// and the other appearance bits are kept.
				control.setSystemBarsAppearance(8, 8);
			}

			return;
		}

		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		// Reads back the flags just set and ORs in more, so this second call adds the light
		// navigation bar without clearing the first call's flags.
		getWindow().getDecorView().setSystemUiVisibility(
				getWindow().getDecorView().getSystemUiVisibility()
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases only when this activity acquired a helper, which keeps OpenHelperManager's
		// acquire and release calls paired.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		baseApplication.activityStack.remove(this);
	}

	/**
	 * Acquires the helper on first use and caches it in the field. Later calls reuse it until
	 * onDestroy releases it.
	 */
	public DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onPermissionsDenied(List list) {

	}

	@Override
	public void onPermissionsGranted(ArrayList list) {

	}
}
