/*
 * Sets up the mi-box style remote for one sub-remote. onCreate reads the sub-remote and the edit
 * and timer flags from the intent, finds nine buttons and the direction image, and attaches shared
 * listeners. The four direction buttons get both directionTouchListener and buttonClickListener;
 * ok, home, menu, power and back get only the click handler.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.DirectionKeyTouchListener;

import app.ui.handlers.ViewClickHandler;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

public class SelectRmMiAcvivity extends BaseActivity {

	/**
	 * Read from INTENT_SUB_RM; it is null if the extra is missing.
	 */
	public SubIRTableData subRm;

	public Button okButton;
	public Button leftButton;
	public Button rightButton;
	public Button upButton;
	public Button downButton;

	public Button menuButton;
	public Button homeButton;
	public Button backButton;
	public Button powerButton;

	public ImageView directionImage;

	/**
	 * 是否由编辑按键界面打开
	 */
	public boolean editButton;

	/**
	 * 是否由定时器界面打开
	 */
	public boolean addTimer;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_mibox_layout);

		ManageDevice manageDevice = (ManageDevice) getIntent()
				.getSerializableExtra("INTENT_DEVICE");
		subRm = (SubIRTableData) getIntent().getSerializableExtra(
				"INTENT_SUB_RM");
		// These are the same flags the menu activity forwards to this screen; each is false when
		// absent.
		editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
		addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);

		okButton = (Button) findViewById(R.id.bt_mibox_ok);
		leftButton = (Button) findViewById(R.id.bt_mibox_left);
		rightButton = (Button) findViewById(R.id.bt_mibox_right);
		upButton = (Button) findViewById(R.id.bt_mibox_up);
		downButton = (Button) findViewById(R.id.bt_mibox_down);

		menuButton = (Button) findViewById(R.id.bt_mibox_menu);
		homeButton = (Button) findViewById(R.id.bt_mibox_home);
		powerButton = (Button) findViewById(R.id.bt_mibox_power);
		backButton = (Button) findViewById(R.id.bt_mibox_back);

		directionImage = (ImageView) findViewById(R.id.iv_mibox_direction);

		// Android passes touches to an OnTouchListener before click handling, and a touch listener
		// that returns true consumes the event, so onClick is then not delivered for these four
		// keys.
		leftButton.setOnTouchListener(directionTouchListener);
		rightButton.setOnTouchListener(directionTouchListener);
		upButton.setOnTouchListener(directionTouchListener);
		downButton.setOnTouchListener(directionTouchListener);

		homeButton.setOnClickListener(buttonClickListener);
		menuButton.setOnClickListener(buttonClickListener);
		powerButton.setOnClickListener(buttonClickListener);
		backButton.setOnClickListener(buttonClickListener);
		okButton.setOnClickListener(buttonClickListener);
		leftButton.setOnClickListener(buttonClickListener);
		rightButton.setOnClickListener(buttonClickListener);
		upButton.setOnClickListener(buttonClickListener);
		downButton.setOnClickListener(buttonClickListener);

	}

	public final static int DEFAULT_VALUE = 0;

	/**
	 * Field initializers run before onCreate, so both listeners exist when the buttons are wired.
	 * One instance of each is shared by all the buttons it is attached to.
	 */
	public final DirectionKeyTouchListener directionTouchListener = new DirectionKeyTouchListener (4, this);

	public final ViewClickHandler buttonClickListener = new ViewClickHandler(this, 6);
}
