/*
 * Shows a gesture remote: swipes on a GestureControlView and device shakes both go to
 * GestureCallbackImpl instances, and sendButtonCode sends the stored codes for a gesture index.
 * Eight gesture icons mark which indexes already have saved buttons, and the study panel appears
 * when none do. The accelerometer listener is registered in onCreate and again in onResume, and
 * removed in onPause and onDestroy, so shakes act only while the screen is in front. While the
 * study panel is open, back presses and outside touches close it first.
 */
package com.lorlalin.smarthome.activity;

import app.dialog.DialogHelper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.a_2;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.ManageDevice;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.RmUnit;
import com.lorlalin.smarthome.view.GestureControlView;

import app.ui.handlers.GestureCallbackImpl;
import app.ui.handlers.MultiTypeCallback;
import app.ui.handlers.RmGestureClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.model.IntPair;
import app.model.ShakeSensorListener;

public class RmGestureActivity extends RmMenuBaseActivity {

    public LinearLayout gestureStudyView;
    public GestureControlView gestureControlView;

    public RmUnit rmUnit;
    public ManageDevice manageDevice;
    /**
     * Holds the sensor manager and sensor taken in onCreate; sensor stays null when there is no
     * SensorManager or no accelerometer, and every registration and unregistration below is
     * skipped in that case.
     */
    public ShakeSensorListener sensorListener;
    public CodeDataDao codeDataDao;
    public ButtonDataDao buttonDataDao;
    public SubIRTableData subRmData=null;


    public ImageView upImage;
    public  ImageView downImage;
    public  ImageView leftImage;
    public ImageView rightImage;
    public  ImageView okImage;
    public  ImageView longImage;
    public  ImageView backImage;
    public  ImageView sharkImage;
    /**
     * Defaults to false and is not changed anywhere in this class.
     */
    public boolean studying = false;
    public static final int DEFAULT_INDEX = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_gesture_layout);
        manageDevice = BaseApplication.manageDevice;
        rmUnit = new RmUnit(manageDevice, this);

        // The Intent must carry this extra, because its id is used for the button query below and
        // in sendButtonCode.
        subRmData = (SubIRTableData) getIntent().getSerializableExtra("INTENT_SUB_RM");

        sensorListener = new ShakeSensorListener();
        // 注册加速度传感器
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener.sensorManager = sensorManager;
        if (sensorManager != null) {
            sensorListener.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        Sensor sensor = sensorListener.sensor;
        if (sensor != null) {
            sensorListener.sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        gestureControlView = (GestureControlView) findViewById(R.id.gesture_control_view);
        gestureStudyView = (LinearLayout) findViewById(R.id.gesture_study_view);
         upImage = (ImageView) findViewById(R.id.btn_gesture_up);
         downImage = (ImageView) findViewById(R.id.btn_gesture_down);
         leftImage = (ImageView) findViewById(R.id.btn_gesture_left);
        rightImage = (ImageView) findViewById(R.id.btn_gesture_right);
         okImage = (ImageView) findViewById(R.id.btn_gesture_ok);
         longImage = (ImageView) findViewById(R.id.btn_gesture_long);
         backImage = (ImageView) findViewById(R.id.btn_gesture_back);
         sharkImage = (ImageView) findViewById(R.id.btn_gesture_shark);

        upImage.setOnClickListener(gestureClickListener);
        downImage.setOnClickListener(gestureClickListener);
        leftImage.setOnClickListener(gestureClickListener);
        rightImage.setOnClickListener(gestureClickListener);
        okImage.setOnClickListener(gestureClickListener);
        longImage.setOnClickListener(gestureClickListener);
        backImage.setOnClickListener(gestureClickListener);
        sharkImage.setOnClickListener(gestureClickListener);
        // The shake listener and the gesture view each get their own GestureCallbackImpl, both
        // built on this activity.
        sensorListener.gestureController = new GestureCallbackImpl(this);
        gestureControlView.setOnGestureListener(new GestureCallbackImpl(this));
        try {
            // Unlike the dish screen, these DAOs are created only here, so sendButtonCode relies
            // on onCreate having run without a database error.
            buttonDataDao = new ButtonDataDao(getDatabaseHelper());
            codeDataDao = new CodeDataDao(getDatabaseHelper());
            List<ButtonData> buttonDataList = buttonDataDao.queryButtonBySubId(subRmData.getId());
            if ((buttonDataList != null) && (!buttonDataList.isEmpty())) {
                // Each saved button's index selects the icon to switch to its "2" drawable, which
                // marks that gesture as already learned.
                for (int i = 0; i < buttonDataList.size(); i++) {
                    updateGestureIcon(buttonDataList.get(i).getIndex());
                }

            }else {
               // With no saved buttons at all, the study panel opens right away.
               gestureStudyView.setVisibility(View.VISIBLE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shakes must stop sending once the screen is gone.
        if (sensorListener.sensor != null) {
            sensorListener.sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shake listening starts again when the screen returns to the foreground.
        if (sensorListener.sensor != null) {
            sensorListener.sensorManager.registerListener(sensorListener, sensorListener.sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Shakes must not send codes while the screen is in the background.
        if (sensorListener.sensor != null) {
            sensorListener.sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open study panel takes the back press, and the screen closes only when the panel is
        // already gone.
        if (gestureStudyView.getVisibility() == View.VISIBLE) {
            gestureStudyView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void toggleStudyView() {
        super.toggleStudyView();
        // Only GONE turns into VISIBLE; a panel that is INVISIBLE becomes GONE.
        if(gestureStudyView.getVisibility()==View.GONE)
        	gestureStudyView.setVisibility(View.VISIBLE);
        else 
        	gestureStudyView.setVisibility(View.GONE);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureStudyView.getVisibility() == View.VISIBLE) {
            // Example: a panel at (100, 200) that is 300×400 covers x 100–400 and y 200–600; a
            // touch at x=50 closes it and returns true, so no other view receives that touch.
            int[] location = new int[2];
            gestureStudyView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            if (event.getX() < x || event.getX() > (x + gestureStudyView.getWidth()) || event.getY() < y || event.getY() > (y + gestureStudyView.getHeight())) {
                gestureStudyView.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * A missing button or an empty code list sends nothing, and database errors are only printed.
     */
    public static void sendButtonCode(RmGestureActivity activity, int index) {
        try {
            ButtonData buttonData = activity.buttonDataDao.checkButtonExist(activity.subRmData.getId(), index);
            if (buttonData != null) {
                List<CodeData> currentCodeDatas = activity.codeDataDao.queryCodeByButtonId(buttonData.getId());
                if ((currentCodeDatas != null) && (!currentCodeDatas.isEmpty())) {
                    activity.rmUnit.sendRmCode(currentCodeDatas, new MultiTypeCallback(3));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a two-entry list in display order, timer start then study single button, where each
     * IntPair holds a drawable in first and a string in second; the listener receives the gesture
     * index.
     */
    public static void showActionDialog(RmGestureActivity activity, int index) {
        List<IntPair> itemList = new ArrayList();
        IntPair pair1 = new IntPair();
        pair1.first = R.drawable.btn_timer_selector;
        pair1.second = R.string.timer_start;

        IntPair pair2 = new IntPair();
        pair2.first = R.drawable.btn_study_selector;
        pair2.second = R.string.study_sing_button;
        itemList.add(pair1);
        itemList.add(pair2);
        DialogHelper.createListDialog(activity, itemList, new RmGestureClickListener(activity,index, 0)).show();
    }

    public final a_2 gestureClickListener = new a_2(19, this);

    /**
     * Indexes 0–7 map in order to up, down, left, right, ok, long, back and sharkImage; any other
     * index leaves every icon unchanged.
     */
    public final void updateGestureIcon(int index) {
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
        }
    }
}
