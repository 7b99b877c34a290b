/*
 * Links a scan screen to a BatteryReceiver. The receiver's onBattery and onCharging calls start or
 * stop that screen's inactivity timer.
 */
package com.bumptech.glide.manager;

import androidx.appcompat.app.BatteryReceiver;

import com.lorlalin.smarthome.activity.CaptureBaseActivity;

/**
 * The scan screen's battery watch: while the phone runs on its battery the screen's inactivity
 * timer counts (onBattery), while it is charging the timer stops (onCharging). registered is
 * whether the battery receiver is registered with the screen.
 */
public final class BatteryWatch {
    public boolean registered;
    /**
     * Stored as Object and cast back in each callback; the constructor only accepts a
     * CaptureBaseActivity, so the cast holds.
     */
    public final Object screen;
    public final BatteryReceiver receiver;

    public BatteryWatch(CaptureBaseActivity activity) {
        this.screen = activity;
        this.receiver = new BatteryReceiver(this);
    }

    public void onBattery() {
        ((CaptureBaseActivity) screen).inactivityTimer.start();
    }

    public void onCharging() {
        ((CaptureBaseActivity) screen).inactivityTimer.close();
    }
}
