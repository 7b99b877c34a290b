/*
 * Flips the enable flag of one purifier timer when its switch is tapped in edit mode, marks the
 * adapter as changed, and redraws the pages.
 */
package app.aircon.timer;

import android.view.View;

import com.mitsubishi.airpurifier.data.PurifileTimer;

import java.util.List;

public final class PurifierTimerToggleListener implements View.OnClickListener {
    public final int position;
    public final PurifierTimerPagerAdapter adapter;

    public PurifierTimerToggleListener(PurifierTimerPagerAdapter purifierTimerPagerAdapter, int i) {
        this.adapter = purifierTimerPagerAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PurifierTimerPagerAdapter purifierTimerPagerAdapter = this.adapter;
        if (purifierTimerPagerAdapter.editable) {
            purifierTimerPagerAdapter.changed = true;
            List<PurifileTimer> timerList = purifierTimerPagerAdapter.device.purifileTimerList.timerList;
            // A value of 1 becomes 0, and any other value becomes 1, so an unexpected value turns
            // the timer on.
            if (timerList.get(this.position).enable == 1) {
                purifierTimerPagerAdapter.device.purifileTimerList.timerList.get(this.position).enable = 0;
            } else {
                purifierTimerPagerAdapter.device.purifileTimerList.timerList.get(this.position).enable = 1;
            }
            // Every page is rebuilt through the cachedCount countdown, so the switch image shows
            // the new flag.
            purifierTimerPagerAdapter.notifyDataSetChanged();
        }
    }
}
