/*
 * Caches the child views of one heater row; the class has no logic, and each public field is null
 * until the binding code assigns it.
 */
package app.aircon.timer;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlalin.smarthome.view.ChildViewPager;
import com.lorlalin.smarthome.view.FlowIndicator;

/**
 * The views of one water heater row in the room's device list, as DeviceListAdapter binds them.
 */
public final class HeaterPanel {
    public TextView nameText;
    public ImageView powerImage;
    public TextView currentTempText;
    /**
     * The set temperature has two views, an editable text and a seek bar, which the binding code
     * must set separately.
     */
    public EditText setTempEdit;
    public SeekBar tempSeekBar;
    public TextView standardText;
    public TextView ecoText;
    public TextView speedText;
    public TextView elecText;
    public TextView errorText;
    public FrameLayout extendLayout;
    public LinearLayout moreControlLayout;
    public ChildViewPager timerPager;
    public FlowIndicator pageIndicator;
    public FrameLayout extendTwoLayout;
    public ImageView extendArrow;
    public TextView editText;
    public TextView addTimerText;
}
