/*
 * Shows one sub-remote inside a shared frame. onCreate reads the sub-remote and the edit and timer
 * flags from the launching intent, paints the skin background chosen in preferences, and styles
 * the title and home button. It then copies the caller's extras into a new intent, picks the child
 * activity class from the sub-remote's type, and hands it to startSubActivity. That method runs
 * the child through the local activity manager and shows the child's window as the only view of
 * the body ViewFlipper. A type with no case, such as 2, leaves the body empty.
 */
package com.lorlalin.smarthome.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.ui.handlers.MenuCloseClickListener;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.SubIRTableData;

public class SelectRmMenuActivity extends RmMenuBaseActivity {

    /**
     * Read from INTENT_SUB_RM. When it is null, only the frame, background and listeners are set
     * up and no child is started.
     */
    public SubIRTableData subRm;

    public ViewFlipper rmBodyFlipper;

    /**
     * Holds the last type passed to startSubActivity, which is also the id of the embedded
     * activity. It stays 0 until a child is started.
     */
    public int currentType;

    public Button homeButton;

    public TextView titleView;

    public BaseApplication app;

    /**
     * Receives the skin background. The stored "skin" preference indexes skinBackground directly,
     * so only 0 to 3 select an entry, and the default 0 gives bg_common.
     */
    public FrameLayout baseLayout;

    public RelativeLayout titleLayout;

    /**
     * 是否由编辑按键界面打开
     */
    public boolean editButton;

    /**
     * 是否由定时器界面打开
     */
    public boolean addTimer;

    // 屏幕背景切换
    public final Integer[] skinBackground = { R.drawable.bg_common, R.drawable.bg_common_yellow_yuan,
            R.drawable.bg_common_green_yuan, R.drawable.bg_common_red_yuan };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_rm_menu_layout);

        // Both flags are read once here and passed on unchanged in the intent for the child.
        editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        app = (BaseApplication) getApplication();
        rmBodyFlipper = (ViewFlipper) findViewById(R.id.rm_body);
        titleView = (TextView) findViewById(R.id.title);
        homeButton = (Button) findViewById(R.id.btn_home);
        ImageButton generalButton = (ImageButton) findViewById(R.id.btn_general);
        generalButton.setVisibility(View.GONE);

        // 背景
        baseLayout = (FrameLayout) findViewById(R.id.base_layout);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);

        titleView.setOnClickListener(new MenuCloseClickListener(this, 0));
        homeButton.setOnClickListener(new MenuCloseClickListener(this, 1));

        // 根据皮肤id选择对应的背景资源id
        int skinId = app.preferences.getInt("skin", 0);
        // 设置当前皮肤背景
        baseLayout.setBackgroundResource(skinBackground[skinId]);
 
        subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        if (subRm != null) {
            int type = subRm.getType();

            // White title text and the white back icon are the default; cases 0 and 1 below
            // replace them with dark text and the btn_return icon.
            titleView.setText(subRm.getName());
            homeButton.setTextColor(Color.WHITE);
            homeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_back, 0, 0, 0);
            titleView.setTextColor(Color.WHITE);

            Intent intent = new Intent();
            intent.putExtra("INTENT_SUB_RM", subRm);
            // Device and scene are forwarded as they came, or as null if the caller gave none;
            // INTENT_SENSOR falls back to 10031 when absent.
            intent.putExtra("INTENT_DEVICE", getIntent().getSerializableExtra("INTENT_DEVICE"));
            intent.putExtra("INTENT_SCENE", getIntent().getSerializableExtra("INTENT_SCENE"));
            intent.putExtra("INTENT_FROM_EAIR", getIntent().getBooleanExtra("INTENT_FROM_EAIR", false));
            intent.putExtra("INTENT_SENSOR", getIntent().getIntExtra("INTENT_SENSOR", 10031));
            intent.putExtra("INTENT_EDIT_BUTTON", editButton);
            intent.putExtra("INTENT_ADD_TIMER", addTimer);
            // The type selects the child screen. Every listed case ends in startSubActivity, and a
            // type without a case starts nothing.
            switch (type) {
            case 0:
                titleView.setTextColor(getResources().getColor(R.color.eair_text_black));
                homeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_return, 0, 0, 0);
                homeButton.setTextColor(getResources().getColorStateList(R.color.title_btn_text_selector));
                intent.setClass(this, SelectAcActivity.class);
                startSubActivity(type, intent);
                break;
            case 1:
                titleView.setTextColor(getResources().getColor(R.color.eair_text_black));
                homeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_return, 0, 0, 0);
                homeButton.setTextColor(getResources().getColorStateList(R.color.title_btn_text_selector));
                intent.setClass(this, SelectRmGestureActivity.class);
                startSubActivity(type, intent);
                break;
            case 3:
                intent.setClass(this, SelectRmTvActivity.class);
                startSubActivity(type, intent);
                break;
            case 4:
                intent.setClass(this, SelectRmSoundActivity.class);
                startSubActivity(type, intent);
                break;
            case 5:
                // Only type 5 clears the title bar background.
                titleLayout.setBackgroundDrawable(null);
                intent.setClass(this, SelectRmCustomAcActivity.class);
                startSubActivity(type, intent);
                break;
            case 6:
                intent.setClass(this, SelectRmCustom1Activity.class);

                startSubActivity(type, intent);
                break;
            case 7:
                intent.setClass(this, SelectRmCustom2Activity.class);

                startSubActivity(type, intent);
                break;
            case 8:
                intent.setClass(this, SelectRmMiAcvivity.class);
                startSubActivity(type, intent);
                break;
            case 9:
            	intent.setClass(this, SelectRmAppTvActivity.class);
            	startSubActivity(type, intent);
            	break;
            case 10:
            	intent.setClass(this, SelectRmDishActivity.class);
            	startSubActivity(type, intent);
            	break;
            }
            
        }
    }

    /**
     * Starts the child under the type's string id (type 3 gives id "3") and swaps the child's
     * decor view into the flipper.
     */
    public final void startSubActivity(int type, Intent intent) {
        // Either way currentType ends equal to type, so the activity id always matches the
        // requested type.
        if (currentType != type) {
            currentType = type;
        }
        Window window = getLocalActivityManager().startActivity(String.valueOf(currentType), intent);
        View view = window.getDecorView();
        // Removing the old views first keeps a single child, so showNext wraps back onto the new
        // view.
        rmBodyFlipper.removeAllViews();
        rmBodyFlipper.addView(view);
        rmBodyFlipper.showNext();
        // 隐藏软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to hide any soft keyboard tied to this activity's window.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
