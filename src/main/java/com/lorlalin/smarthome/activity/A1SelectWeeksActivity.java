/*
 * Lets the user choose which weekdays a timer repeats on, keeping one int flag per day in
 * weekFlags. onCreate takes the array passed under INTENT_ADD_TIMER, or seven zeros when none is
 * passed, then binds the every-day row and the week list. It then calls refreshEveryDayState to
 * sync the every-day marker with the flags. onSaveClicked returns that same array object under the
 * same key with RESULT_OK, as it stands when save is pressed.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.a_2;
import androidx.appcompat.widget.g2_2;
import androidx.appcompat.widget.k0;

import com.lorlalin.smarthome.R;

public class A1SelectWeeksActivity extends TitleActivity {

    public String[] weekNames;

    /**
     * One entry per weekday. In refreshEveryDayState, 0 means the day is not chosen and any other
     * value counts as chosen.
     */
    public int[] weekFlags;

    public g2_2 weekAdapter;

    /**
     * Holds whether every entry of weekFlags was non-zero when refreshEveryDayState last ran.
     */
    public boolean isEveryDay = false;

    public RelativeLayout everyDayLayout;

    public ImageView everyDaySelect;

    public ListView weekList;

    /**
     * 每天选择状态
     */
    public final void refreshEveryDayState(){
        setTitle(R.string.repeat);
        showBackButton();

        boolean isEveryday = true;

        // Stops at the first zero flag. For example, {1,1,1,1,1,0,1} clears isEveryday at index 5,
        // while an array with no zeros leaves it true.
        for (int i = 0; i < weekFlags.length; i++) {
            if (weekFlags[i] == 0){
                isEveryday = false;
                break;
            }
        }

        if (isEveryday){
            isEveryDay = true;
            everyDaySelect.setVisibility(View.VISIBLE);
        }else {
            isEveryDay = false;
            everyDaySelect.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onSaveClicked() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ADD_TIMER", weekFlags);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1_select_weeks_layout);

        // An array passed in is kept at whatever length it has; the seven-day default is used only
        // when the extra is missing.
        int[] temp = getIntent().getIntArrayExtra("INTENT_ADD_TIMER");
        if (temp != null){
            weekFlags = temp;
        }else {
            weekFlags = new int[7];
        }

        weekNames = getResources().getStringArray(R.array.week_array);

        everyDayLayout = (RelativeLayout) findViewById(R.id.every_day_layout);
        everyDaySelect = (ImageView) findViewById(R.id.every_day_select);
        weekList = (ListView) findViewById(R.id.week_lsit);

        //每天选择
        everyDayLayout.setOnClickListener(new a_2(6, this));

        weekAdapter = new g2_2(this,1);

        weekList.setAdapter(weekAdapter);
        weekList.setOnItemClickListener(new k0(3,this));



        refreshEveryDayState();

    }

}
