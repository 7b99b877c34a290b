/*
 * Collects a name, mode and temperature for a learned air-conditioner code before saving. The
 * button, panel, position and code bytes arrive as intent extras. Mode, temperature and save each
 * get their own click listener, and refreshModeAndTemp draws the current mode and temperature on
 * their buttons.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.RmAcSaveClickListener;

public class RmCustomAcSaveActivity extends TitleActivity {
	/**
	 * 空调名称
	 */
	public EditText nameEdit;
	
	public SubIRTableData subIrTable;
	
	/**
	 * Falls back to 1 when the "INTENT_POSITION" extra is absent.
	 */
	public int position;
	
	/**
	 * This is null when the "INTENT_CODE_DATA" extra is absent.
	 */
	public byte[] codeData;
	
	/**
	 * 空调工作模式，默认为制冷
	 */
	public int mode = 1;
	
	/**
	 * 空调温度，默认为 28 ℃
	 */
	public int temperature = 28;
	
	/**
	 * 空调工作模式选择按钮
	 */
	public Button modeButton;
	
	/**
	 * 空调工作温度选择按钮
	 */
	public Button tempButton;
	
	/**
	 * This is null when the "INTENT_EDIT_BUTTON" extra is absent.
	 */
	public ButtonData buttonData;
	
	/**
	 * Refreshes the displays of all of AC mode and temperature selectors.
	 */
	public final void refreshModeAndTemp() {
		// Mode 1 maps to ac_mode_cool, 0 to ac_mode_hot, 4 to ac_mode_auto, 2 to
		// ac_mode_arefaction and 3 to ac_mode_ventilate; any other value leaves the mode button's
		// text and icons unchanged.
		switch (mode) {
		case 1:
			modeButton.setText(R.string.ac_mode_cool);
			modeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ac_mode_cold2, 0,
					R.drawable.right_arrow, 0);
			break;
		case 0:
			modeButton.setText(R.string.ac_mode_hot);
			modeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ac_mode_sun2, 0,
					R.drawable.right_arrow, 0);
			break;
		case 4:
			modeButton.setText(R.string.ac_mode_auto);
			modeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ac_mode_auto2, 0,
					R.drawable.right_arrow, 0);
			break;
		case 2:
			modeButton.setText(R.string.ac_mode_arefaction);
			modeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ac_mode_rain2, 0,
					R.drawable.right_arrow, 0);
			break;
		case 3:
			modeButton.setText(R.string.ac_mode_ventilate);
			modeButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ac_mode_wind2, 0,
					R.drawable.right_arrow, 0);
			break;
		}

		// The number is formatted with a leading space into format_tem_unit, so the default 28
		// becomes " 28".
		tempButton.setText(getString(R.string.format_tem_unit,
				String.format(" %d", temperature)));
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_custom_button_save_layout);
		initTitleBar();
		this.setTitle(R.string.naming_pattern);
		
		buttonData = (ButtonData) getIntent().getSerializableExtra("INTENT_EDIT_BUTTON");
		subIrTable = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
		position = getIntent().getIntExtra("INTENT_POSITION", 1);
		codeData = getIntent().getByteArrayExtra("INTENT_CODE_DATA");
		nameEdit = (EditText) findViewById(R.id.item_name);
		modeButton = (Button) findViewById(R.id.btn_select_mode);
		tempButton = (Button) findViewById(R.id.btn_select_tem);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.save);
		modeButton.setOnClickListener(new RmAcSaveClickListener(this, 0));
		tempButton.setOnClickListener(new RmAcSaveClickListener(this, 1));
		rightText.setOnClickListener(new RmAcSaveClickListener(this, 2));
		// Draws the defaults, mode 1 and 28, before any selection is made.
		refreshModeAndTemp();
	}
}
