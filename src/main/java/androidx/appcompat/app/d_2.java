/*
 * Posts to the main looper unless a looper is given. Only kind 4 reacts, and it shares its timer
 * and pending flag with the room screen it controls.
 */
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorlalin.smarthome.activity.RoomActivity;

import app.ui.handlers.AirConditionPollTask;

import java.util.Timer;

/**
 * A screen's message handler; kind picks the screen:
 * 2: the add-device screen's Wi-Fi handler; no message is ever sent to it, so it does nothing.
 * 4: the room screen's device poll. Message 1 stops the poll while a command or the keyboard is
 * busy; message 2 (re)starts it, polling the room's devices at once and then every 10 s, and lets
 * the next reply set the smart-mode switch.
 */
public final class d_2 extends Handler {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    public d_2(int kind, Object owner) {
        this(owner, Looper.getMainLooper(), kind);
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind != 4) {
            return;
        }
        RoomActivity activity = (RoomActivity) owner;
        // Every kind 4 message first cancels the running timer, so at most one poll timer ever
        // runs.
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        // pending is true only for message 2. Any other message clears it and leaves polling
        // stopped.
        activity.pending = msg.what == 2;
        // A screen that is finishing gets no new timer. The first poll runs at once, then one
        // every 10000 ms.
        if (msg.what == 2 && !activity.isFinishing()) {
            activity.timer = new Timer();
            activity.timer.schedule(new AirConditionPollTask(activity), 0L, 10000L);
        }
    }
}
