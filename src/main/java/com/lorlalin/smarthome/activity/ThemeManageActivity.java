/*
 * Lets the user page through four colour backgrounds and then preview or submit one. themeNames
 * and the drawable array are parallel: page i shows data[i] and is named themeNames[i], so both
 * must keep the same length and order. Page changes go to ThemeSeekListener. The two buttons go to
 * ThemeSkinClickListener, with 0 for the preview button and 1 for submit.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;

import app.ui.handlers.ThemeSeekListener;
import app.ui.handlers.ThemeSkinClickListener;
import app.ui.handlers.ViewPagerAdapter;

import java.util.ArrayList;

public class ThemeManageActivity extends TitleActivity {
	public ViewPager viewPager;
	public Button previewButton, submitButton;
	public TextView themeNameLabel;
	public String[] themeNames;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindowManager();

		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();

		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();
		setContentView(R.layout.layout_gallery);
		setTitleText(getString(R.string.more_theme_manage));
		initTitleBar();

		themeNames = new String[] { getString(R.string.blue), getString(R.string.orange), getString(R.string.green),
				getString(R.string.pink) };

		final Integer[] data = { R.drawable.bg_common_blue, R.drawable.bg_common_yellow, R.drawable.bg_common_green,
				R.drawable.bg_common_red };
		viewPager = (ViewPager) findViewById(R.id.vp_image);
		previewButton = (Button) findViewById(R.id.yulan);
		submitButton = (Button) findViewById(R.id.login_submit_btn);
		themeNameLabel = (TextView) findViewById(R.id.theme_name_tv);
		BaseApplication application = ((BaseApplication) getApplication());
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		ArrayList<View> views = new ArrayList<View>(data.length);
		// One ImageView is made per drawable, in array order, so page indexes line up with
		// themeNames.
		for (int i = 0; i < data.length; i++) { // viewpager每个item里只有一个iamgeview
			ImageView view = new ImageView(this);
			view.setImageResource(data[i]);
			views.add(view);
		}

		// The views are placed on the adapter before it is attached to the pager.
		adapter.views = views;
		viewPager.setAdapter(adapter);
		previewButton.setOnClickListener(new ThemeSkinClickListener(this, 0));
		submitButton.setOnClickListener(new ThemeSkinClickListener(this, 1));
		viewPager.addOnPageChangeListener(new ThemeSeekListener(0, this));
		// A ViewPager starts on page 0, so the label starts with the first name; later changes
		// come through the page listener.
		themeNameLabel.setText(themeNames[0]);

	}
}
