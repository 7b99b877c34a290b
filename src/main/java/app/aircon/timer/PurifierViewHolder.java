/*
 * Caches the child views of one purifier row; no logic, and every public field is null until the
 * binding code assigns it.
 */
package app.aircon.timer;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlalin.smarthome.view.ChildViewPager;
import com.lorlalin.smarthome.view.FlowIndicator;

/**
 * The views of one air purifier row in the room's device list, as DeviceListAdapter binds them.
 */
public final class PurifierViewHolder {
    public TextView nameText;
    public ImageView powerImage;
    public TextView autoText;
    public TextView sleepText;
    public TextView standardText;
    public TextView anionText;
    public TextView powerfulText;
    public TextView pollenText;
    public ImageView speedImage;
    public TextView speedUpText;
    public TextView speedDownText;
    public FrameLayout extendLayout;
    public ChildViewPager timerPager;
    /**
     * Unlike the air conditioner and heater holders, whose add-timer control is a TextView, this
     * one holds a Button.
     */
    public Button addTimerButton;
    public FlowIndicator pageIndicator;
    public LinearLayout moreControlLayout;
    /**
     * The expand arrow is named arrowImage here rather than extendArrow.
     */
    public ImageView arrowImage;
    public TextView editText;
    public TextView hintText;
    public FrameLayout extendTwoLayout;
}
