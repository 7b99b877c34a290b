/*
 * Builds the launcher activity once under Robolectric after StandIns.start has pointed the app at
 * local servers, then prints its class name and every visible, non-empty text in its window. print
 * walks the view tree depth first. An invisible or gone view is skipped together with all of its
 * children. Buttons and edit fields are TextViews, so their labels and contents are printed too.
 */
package com.lorlalin.smarthome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlalin.smarthome.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the host's part only. Robolectric creates the Application from the
 * manifest; this starts the stand-in servers, starts the launcher and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    public void start() {
        StandIns.start();
        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        System.out.println("=== " + launcher.getClass().getSimpleName());
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
