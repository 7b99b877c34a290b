/*
 * Form for naming a new room, with Cancel on the left and Save on the right of the title bar. The
 * name field gets two TextInputFilter instances, modes 0 and 1, which apply in array order. Both
 * title-bar buttons get listeners built with this activity, and AddRoomClickListener handles the
 * save click. repeatTipTv is bound here so that code holding the activity can reach it.
 */
package com.lorlalin.smarthome.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.a_2;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.TextInputFilter;
import com.lorlalin.smarthome.view.InputTextView;

import app.ui.handlers.AddRoomClickListener;

public class AddRoomActivity extends TitleActivity {

    public AddRoomActivity self;

    public InputTextView roomNameInput;

    public TextView repeatTipTv;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_room);

        self = this;

        setTitle(R.string.add_room);
        roomNameInput = (InputTextView) findViewById(R.id.room_name_et);
        roomNameInput.getEditText().setFilters(new InputFilter[]{
                new TextInputFilter(0),
                new TextInputFilter(1)
        });
        repeatTipTv = (TextView) findViewById(R.id.room_repeat_tip_tv);


        String cancelString = self.getString(R.string.cancel);
        a_2 cancelListener = new a_2(8, this);
        // The left title-bar text becomes the Cancel button: it is made visible, labelled and
        // given its listener.
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(cancelString);
        leftText.setOnClickListener(cancelListener);

        String saveString = self.getString(R.string.save);
        showRightText(saveString, new AddRoomClickListener(this));


    }

}
