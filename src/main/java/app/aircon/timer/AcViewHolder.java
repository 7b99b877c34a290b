/*
 * Holds references to the child views of one list row and has no logic of its own. All fields are
 * public and mutable and start null, so each stays null until the binding code assigns it after
 * inflating the row.
 */
package app.aircon.timer;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlalin.smarthome.view.ChildViewPager;
import com.lorlalin.smarthome.view.FlowIndicator;

/**
 * The views of one air conditioner row in the room's device list, as DeviceListAdapter binds them.
 */
public final class AcViewHolder {
    public TextView nameText;
    public TextView modeText;
    public TextView errorText;
    public TextView addTimerText;
    public TextView editText;
    public TextView tempText;
    public ImageView windImage;
    public ImageView powerImage;
    public ImageButton tempUpButton;
    public ImageButton tempDownButton;
    public ImageButton windUpButton;
    public ImageButton windDownButton;
    public ChildViewPager timerPager;
    public FlowIndicator pageIndicator;
    public FrameLayout extendLayout;
    public LinearLayout moreControlLayout;
    public ImageView extendArrow;
    public FrameLayout extendTwoLayout;
}
