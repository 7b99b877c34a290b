/*
 * Turns raw touches into remote keys. ACTION_DOWN records the start point and time, starts a timer
 * for the long press and plays the press fade. ACTION_UP cancels the timer and, if released within
 * a second, classifies the movement and sends it. State from the down event is shared with the up
 * event through the fields, so events must arrive as Android delivers them, down first.
 */
package com.lorlalin.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.activity.RmGestureActivity;

import app.model.GestureAnimListener;
import app.model.GestureCallback;
import app.ui.handlers.DelayedTask;
import app.ui.handlers.GestureCallbackImpl;

import java.util.Timer;

/**
 * Touch pad of the gesture remote. A swipe up, down, left or right is gesture 0 to 3, a tap 4, a
 * press held for a second 5 and a two-finger tap 6 (back); each is sent as the key of that index.
 * A tap flashes the center view and a press shows the press view.
 */
public class GestureControlView extends FrameLayout {
    private static final long LONG_PRESS_MS = 1000;

    public final ImageView centerView;
    public final FrameLayout.LayoutParams centerLayoutParams;
    public final View pressView;
    public GestureCallback callback;

    private final int touchSlop;
    private float downX, downY;
    private long downTime;
    private boolean twoFingers;
    private Timer longPressTimer;

    public GestureControlView(Context context) {
        this(context, null);
    }

    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the system slop, so small finger drift still counts as a tap; with a system
        // slop of 8 px a move under 32 px is a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        pressView = new View(context);
        pressView.setVisibility(View.GONE);
        addView(pressView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerView = new ImageView(context);
        centerView.setImageResource(R.drawable.touchpad_fragment_gtr_press_out);
        centerView.setVisibility(View.GONE);
        centerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(centerView, centerLayoutParams);
    }

    public void setOnGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                twoFingers = false;
                // A new Timer per press; its task runs on the timer's own thread one second later
                // unless up or cancel stops it first.
                longPressTimer = new Timer();
                longPressTimer.schedule(new DelayedTask(5, this), LONG_PRESS_MS);
                // Repeat count 1 plays the 300 ms fade twice on the press view.
                animate(1, pressView);
                // Returning true on down is what keeps move, up and pointer events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                twoFingers = true;
                return true;
            case MotionEvent.ACTION_UP:
                // Assumes a down event created the timer; held presses of a second or more send
                // nothing here, as the timer has already fired.
                longPressTimer.cancel();
                if (event.getEventTime() - downTime < LONG_PRESS_MS) {
                    send(readGesture(event.getX() - downX, event.getY() - downY));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                longPressTimer.cancel();
                return true;
            default:
                return true;
        }
    }

    private int readGesture(float dx, float dy) {
        // Both axes within the slop count as a tap; with a second finger down it is the back
        // gesture instead, without the flash.
        if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
            if (twoFingers) {
                return 6;
            }
            animate(0, centerView);
            return 4;
        }
        // Ties go vertical: dx 10, dy -80 gives 0 (up), and dx 40, dy 40 gives 1 (down).
        if (Math.abs(dy) >= Math.abs(dx)) {
            return dy < 0 ? 0 : 1;
        }
        // dx -50 and dy 20 give 2 (left); dx 50 gives 3 (right).
        return dx < 0 ? 2 : 3;
    }

    private void animate(int mode, View view) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        // mode doubles as the repeat count: 0 plays the fade once, 1 twice.
        animation.setRepeatCount(mode);
        animation.setAnimationListener(new GestureAnimListener(this, mode));
        // A gone view does not draw, so its animation would never start.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private void send(int index) {
        // With no callback set the gesture is dropped.
        if (callback != null) {
            // callback must be a GestureCallbackImpl, as the cast requires; its activity and the
            // gesture index go to sendButtonCode.
            RmGestureActivity.sendButtonCode(((GestureCallbackImpl) callback).activity, index);
        }
    }
}
