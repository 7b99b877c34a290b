/*
 * A remote-control screen for the sub IR entry passed in the intent, with direction keys and OK,
 * menu and play buttons. The edit-mode and add-timer flags are read from extras. The four
 * direction buttons get both the shared touch listener and the shared click listener, while OK,
 * menu and play get only the click listener. Both listeners are built once per instance with this
 * activity.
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

public class SelectRmAppTvActivity extends BaseActivity
{

    public static final int DEFAULT_VALUE;
    public Button upButton;
    public Button downButton;
    public Button leftButton;
    public Button rightButton;
    public Button okButton;
    public Button playButton;
    public Button menuButton;
    public ImageView directionImage;
    public boolean editMode;
    public SubIRTableData subIrTableData;
    public boolean addTimer;
    /**
     * Field initializers run before onCreate, so both listeners exist before any button is bound.
     * One instance of each serves every button it is set on.
     */
    public final DirectionKeyTouchListener directionTouchListener = new DirectionKeyTouchListener(3, this);
    public final ViewClickHandler buttonClickListener = new ViewClickHandler(this, 4);

    public SelectRmAppTvActivity()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.rm_ibox_layout);
        ManageDevice manageDevice = (ManageDevice)getIntent().getSerializableExtra("INTENT_DEVICE");
        subIrTableData = (SubIRTableData)getIntent().getSerializableExtra("INTENT_SUB_RM");
        // Both flags default to false when the caller omits the extra.
        editMode = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        okButton = (Button)findViewById(R.id.bt_ibox_ok);
        leftButton = (Button)findViewById(R.id.bt_ibox_left);
        rightButton = (Button)findViewById(R.id.bt_ibox_right);
        upButton = (Button)findViewById(R.id.bt_ibox_up);
        downButton = (Button)findViewById(R.id.bt_ibox_down);
        menuButton = (Button)findViewById(R.id.bt_ibox_menu);
        playButton = (Button)findViewById(R.id.bt_ibox_play);
        directionImage = (ImageView)findViewById(R.id.iv_ibox_direction);
        // Each direction key gets the touch listener here and the click listener below, so each
        // key carries both.
        leftButton.setOnTouchListener(directionTouchListener);
        rightButton.setOnTouchListener(directionTouchListener);
        upButton.setOnTouchListener(directionTouchListener);
        downButton.setOnTouchListener(directionTouchListener);
        menuButton.setOnClickListener(buttonClickListener);
        playButton.setOnClickListener(buttonClickListener);
        okButton.setOnClickListener(buttonClickListener);
        leftButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);
        upButton.setOnClickListener(buttonClickListener);
        downButton.setOnClickListener(buttonClickListener);
    }

    static 
    {
        DEFAULT_VALUE = 0;
    }
}
