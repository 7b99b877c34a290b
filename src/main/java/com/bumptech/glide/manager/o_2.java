package com.bumptech.glide.manager;

import androidx.appcompat.app.a0_2;

import com.lorlalin.smarthome.activity.CaptureBaseActivity;

/**
 * The scan screen's battery watch: while the phone runs on its battery the screen's inactivity
 * timer counts (e), while it is charging the timer stops (b). a is whether the battery receiver c_2
 * is registered with the screen b.
 */
public final class o_2 {
    public boolean a;
    public final Object b;
    public final a0_2 c_2;

    public o_2(CaptureBaseActivity activity) {
        this.b = activity;
        this.c_2 = new a0_2(this);
    }

    public void e() {
        ((CaptureBaseActivity) b).inactivityTimer.start();
    }

    public void b() {
        ((CaptureBaseActivity) b).inactivityTimer.close();
    }
}
