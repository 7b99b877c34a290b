/*
 * Maps each touch-down to one of four direction indexes by comparing the press point with the
 * view's centre, and shows that direction's background while the finger is down. The same press
 * starts a Timer that runs a DelayedTask (made with 6 and this view) after HOLD_MS and then every
 * 200 ms until the finger lifts. On release the idle background returns. Only a short tap is
 * reported through indexListener, and only at release.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.model.IndexSelectionListener;
import app.ui.handlers.DelayedTask;

import java.util.Timer;

/**
 * Round direction pad: a press on its upper, right, lower or left part selects direction 0, 1, 2
 * or 3, shows that direction's background and reports it once; held longer than half a second it
 * reports it again every 200 ms until released. Backgrounds are given idle first, then up, right,
 * down and left.
 */
public class MiCyclView extends View {
    private static final long HOLD_MS = 500;

    /**
     * Direction of the latest press (0 up, 1 right, 2 down, 3 left); it keeps its value after
     * release.
     */
    public IndexSelectionListener indexListener;
    public int currentIndex;

    private int[] bgList;
    private Timer repeatTimer;
    private long downTime;

    public MiCyclView(Context context) {
        super(context);
    }

    public MiCyclView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgList(int[] bgList) {
        this.bgList = bgList;
        setBackgroundResource(bgList[0]);
    }

    public void setOnItemLongListener(IndexSelectionListener listener) {
        this.indexListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                // Vertical distance wins ties, and screen y grows downward. For example, dx=10,
                // dy=-10 gives 0 (up), while dx=20, dy=5 gives 1 (right).
                if (Math.abs(dy) >= Math.abs(dx)) {
                    currentIndex = dy < 0 ? 0 : 2;
                } else {
                    currentIndex = dx > 0 ? 1 : 3;
                }
                if (bgList != null) {
                    // Entry 0 is the idle picture, so direction i uses entry i+1; the array needs
                    // at least five entries.
                    setBackgroundResource(bgList[currentIndex + 1]);
                }
                downTime = event.getEventTime();
                // A new Timer is made for each press, since a Timer that has been cancelled cannot
                // schedule again.
                repeatTimer = new Timer();
                repeatTimer.schedule(new DelayedTask(6, this), HOLD_MS, 200);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                repeatTimer.cancel();
                if (bgList != null) {
                    setBackgroundResource(bgList[0]);
                }
                // Counts as a tap only when released under HOLD_MS. Down at 1000 ms and up at 1300
                // ms reports; up at 1600 ms does not. A cancel never reports.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getEventTime() - downTime < HOLD_MS
                        && indexListener != null) {
                    indexListener.onIndexSelected(currentIndex);
                }
                return true;
            default:
                // Moves and other actions are consumed, so the whole gesture stays with this view.
                return true;
        }
    }
}
