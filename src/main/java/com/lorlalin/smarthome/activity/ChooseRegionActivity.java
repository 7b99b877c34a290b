/*
 * Region picker with two choices, the mainland view and the other-region view, one of which is
 * marked from the chosen_region intent extra when the screen opens. toggleSelected flips a view
 * between selected and plain by storing 1 in its tag: selected means orange text with a tick
 * drawable, plain means white text with no drawable. The cancel text, the confirm text and both
 * region views get ChooseRegionClickListener instances that differ only by the index passed.
 */
package com.lorlalin.smarthome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.common.CommonUtils;

import app.ui.handlers.ChooseRegionClickListener;

public class ChooseRegionActivity extends TitleActivity implements AdapterView.OnItemClickListener {

    public static String defaultRegion = "";
    public TextView mainRegionView;
    public TextView otherRegionView;
    public ChooseRegionActivity activity;
    public String chosenRegion;

    /**
     * A null tag means unselected. Selecting sets the tag to 1 and a tag of 1 is cleared back to
     * null, so two calls return the view to its starting state.
     */
    public final void toggleSelected(TextView textView) {
        if (textView.getTag() == null) {
            textView.setTag(1);
            textView.setTextColor(getResources().getColor(R.color.button_orange));
            Drawable drawable = getResources().getDrawable(R.drawable.selected);
            // setCompoundDrawables needs explicit bounds, here 19 by 13 dp converted to pixels for
            // this screen's density.
            drawable.setBounds(0, 0, CommonUtils.dpToPx(activity, 19f), CommonUtils.dpToPx(activity, 13f));
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            int value = (int) textView.getTag();
            if (value == 1) {
                textView.setTag(null);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_region);
        activity = this;
        setTitle(R.string.choose_using_region);

        String title = getResources().getString(R.string.cancel);
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(title);
        leftText.setOnClickListener(new ChooseRegionClickListener(this, 0));

        int color = getResources().getColor(R.color.button_orange);
        rightText.setTextColor(color);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        showRightText(getString(R.string.determine), new ChooseRegionClickListener(this, 1));
        mainRegionView = (TextView) findViewById(R.id.select_main_ctv);
        otherRegionView = (TextView) findViewById(R.id.select_other_ctv);
        Intent intent = getIntent();
        this.chosenRegion = intent.getStringExtra("chosen_region");
        // Any value other than the mainland string, including another region's name, selects the
        // other-region view.
        if (chosenRegion.equals(getResources().getString(R.string.china_mainland))) {
            toggleSelected(mainRegionView);
        } else {
            toggleSelected(otherRegionView);
        }

        // Index 0 is attached to cancel, 1 to confirm, and 2 and 3 to the two region views, so one
        // listener class serves all four.
        mainRegionView.setOnClickListener(new ChooseRegionClickListener(this, 2));
        otherRegionView.setOnClickListener(new ChooseRegionClickListener(this, 3));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
