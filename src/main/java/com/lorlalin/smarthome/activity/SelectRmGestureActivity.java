/*
 * Shows eight gesture targets for one sub-remote and swaps in a marked image for each gesture that
 * already has a stored button. onCreate reads the sub-remote and the edit and timer flags, and
 * wires all eight ImageViews to one ViewClickHandler. It then opens both DAOs and walks the
 * sub-remote's buttons, calling showGestureImage with each button's index. The switch in
 * showGestureImage fixes the index order: 0 up, 1 down, 2 left, 3 right, 4 ok, 5 long, 6 back, 7
 * shark.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;

import app.ui.handlers.ViewClickHandler;

import java.sql.SQLException;
import java.util.List;

public class SelectRmGestureActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public SubIRTableData subRm;
    public CodeDataDao codeDao;
    public ButtonDataDao buttonDao;
    public ImageView upImage;
    public ImageView downImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView okImage;
    public ImageView longImage;
    public ImageView backImage;
    public ImageView sharkImage;
    public boolean editButton;
    public boolean addTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_rm_gesture_layout);
        // INTENT_SUB_RM is required, because its id drives the button query below.
        subRm = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");
        ManageDevice device = (ManageDevice) getIntent().getSerializableExtra("INTENT_DEVICE");
        editButton = getIntent().getBooleanExtra("INTENT_EDIT_BUTTON", false);
        addTimer = getIntent().getBooleanExtra("INTENT_ADD_TIMER", false);
        upImage = (ImageView) findViewById(R.id.btn_gesture_up);
        downImage = (ImageView) findViewById(R.id.btn_gesture_down);
        leftImage = (ImageView) findViewById(R.id.btn_gesture_left);
        rightImage = (ImageView) findViewById(R.id.btn_gesture_right);
        okImage = (ImageView) findViewById(R.id.btn_gesture_ok);
        longImage = (ImageView) findViewById(R.id.btn_gesture_long);
        backImage = (ImageView) findViewById(R.id.btn_gesture_back);
        sharkImage = (ImageView) findViewById(R.id.btn_gesture_shark);
        upImage.setOnClickListener(clickListener);
        downImage.setOnClickListener(clickListener);
        leftImage.setOnClickListener(clickListener);
        rightImage.setOnClickListener(clickListener);
        okImage.setOnClickListener(clickListener);
        longImage.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        sharkImage.setOnClickListener(clickListener);
        try {
            // Unlike the other remote screens, both DAOs are created here every time onCreate
            // runs, with no null check.
            buttonDao = new ButtonDataDao(getDatabaseHelper());
            codeDao = new CodeDataDao(getDatabaseHelper());
            List<ButtonData> buttons = buttonDao.queryButtonBySubId(subRm.getId());
            // A null result is skipped, and an empty one leaves every gesture on its first image.
            if (buttons != null) {
                for (int i = 0; i < buttons.size(); i++) {
                    // Only the stored index matters; for example, buttons with indexes 0 and 4
                    // switch the up and ok images and leave the other six as they were.
                    int index = buttons.get(i).getIndex();
                    showGestureImage(index);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * It is built when the instance is constructed, so it exists before onCreate attaches it to
     * the eight images.
     */
    public final ViewClickHandler clickListener = new ViewClickHandler(this, 5);

    // Marks a gesture that already has a learned button
    public final void showGestureImage(int index) {
        // Each index from 0 to 7 switches one view to its "2" drawable, and any other index falls
        // to default and changes nothing. Nothing here switches an image back.
        switch (index) {
            case 0:
                upImage.setImageResource(R.drawable.btn_gesture_up2);
                break;
            case 1:
                downImage.setImageResource(R.drawable.btn_gesture_down2);
                break;
            case 2:
                leftImage.setImageResource(R.drawable.btn_gesture_left2);
                break;
            case 3:
                rightImage.setImageResource(R.drawable.btn_gesture_right2);
                break;
            case 4:
                okImage.setImageResource(R.drawable.btn_gesture_ok2);
                break;
            case 5:
                longImage.setImageResource(R.drawable.btn_gesture_long2);
                break;
            case 6:
                backImage.setImageResource(R.drawable.btn_gesture_back2);
                break;
            case 7:
                sharkImage.setImageResource(R.drawable.btn_gesture_shark2);
                break;
            default:
                break;
        }
    }
}
