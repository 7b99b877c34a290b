/*
 * Builds a host screen for one remote. The stored skin index picks the background, and the
 * controls get RmMenuClickListener with codes 0 to 4. The remote's type chooses a child activity,
 * which runs inside this ActivityGroup through the local activity manager. The child's decor view
 * is placed in the ViewFlipper, and the child receives the sub remote and the managed device as
 * extras. The edit screen's result updates subRmDevice and the title.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.RmMenuClickListener;
import app.ui.handlers.ViewClickHandler;

/**
 * Shows one remote ("INTENT_SUB_RM") by its type inside the body, under a title bar whose title
 * opens a menu: edit the remote, the remote's own action (skin, layout editor, gesture learning;
 * only for the remotes that have one) and the device's timer list.
 */
public class RmMenuActivity extends RmMenuBaseActivity {
    public SubIRTableData subRmDevice;
    public LinearLayout menuLayout;
    public TextView titleView;
    public ViewFlipper rmBody;

    /**
     * Indexed by the stored "skin" value, which defaults to 0 and then gives bg_common.
     */
    public final Integer[] skinBackground = { R.drawable.bg_common, R.drawable.bg_common_yellow_yuan,
            R.drawable.bg_common_green_yuan, R.drawable.bg_common_red_yuan };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_menu_layout);
        subRmDevice = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        rmBody = (ViewFlipper) findViewById(R.id.rm_body);
        titleView = (TextView) findViewById(R.id.title);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        Button actionButton = (Button) findViewById(R.id.btn_menu_action);
        ((FrameLayout) findViewById(R.id.base_layout)).setBackgroundResource(
                skinBackground[((BaseApplication) getApplication()).preferences.getInt("skin", 0)]);
        titleView.setText(subRmDevice.getName());

        // One listener class serves every control, told apart by its code; the title and the menu
        // layout both use 3, but with different handler classes.
        findViewById(R.id.btn_edit).setOnClickListener(new RmMenuClickListener(this, 0));
        findViewById(R.id.btn_home).setOnClickListener(new RmMenuClickListener(this, 1));
        actionButton.setOnClickListener(new RmMenuClickListener(this, 2));
        titleView.setOnClickListener(new RmMenuClickListener(this, 3));
        findViewById(R.id.btn_timer).setOnClickListener(new RmMenuClickListener(this, 4));
        menuLayout.setOnClickListener(new ViewClickHandler(this, 3));

        // One intent carries the same extras to whichever child the type picks.
        Intent intent = new Intent();
        intent.putExtra("INTENT_SUB_RM", subRmDevice);
        intent.putExtra("INTENT_DEVICE", BaseApplication.manageDevice);
        // Zero means the type has no menu action; only types 1, 3, 4 and 7 set a label.
        int actionText = 0;
        switch (subRmDevice.getType()) {
            case 0:
                intent.setClass(this, RmAcActivity.class);
                break;
            case 1:
                intent.setClass(this, RmGestureActivity.class);
                actionText = R.string.rm_menu_study;
                break;
            case 3:
                intent.setClass(this, RmTvActivity.class);
                actionText = R.string.rm_menu_skin;
                break;
            case 4:
                intent.setClass(this, RmSoundActivity.class);
                actionText = R.string.rm_menu_skin;
                break;
            case 5:
                intent.setClass(this, RmCustomAcActivity.class);
                break;
            case 6:
                intent.setClass(this, RmCustom1Actity.class);
                break;
            case 7:
                intent.setClass(this, RmCustom2Activity.class);
                actionText = R.string.rm_menu_edit_layout;
                break;
            case 8:
                intent.setClass(this, RmMiActivity.class);
                break;
            case 9:
                intent.setClass(this, RmAppleTvActivity.class);
                break;
            case 10:
                intent.setClass(this, RmDishActivity.class);
                break;
            default:
                // No remote screen for this type: only the title bar shows.
                actionButton.setVisibility(View.GONE);
                return;
        }
        if (actionText == 0) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setText(actionText);
        }
        // The type number is used as the child's id in the local activity manager, and the child's
        // window decor becomes the body.
        rmBody.addView(getLocalActivityManager().startActivity(String.valueOf(subRmDevice.getType()), intent)
                .getDecorView());
    }

    /** The edit screen (request 1) hands back the remote with its new name and icon. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancelled results and results without data keep the current remote and
        // title.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            subRmDevice = (SubIRTableData) data.getSerializableExtra("INTENT_SUB_RM_DEVICE");
            titleView.setText(subRmDevice.getName());
        }
    }

}
