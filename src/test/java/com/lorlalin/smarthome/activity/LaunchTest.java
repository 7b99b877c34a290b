/*
 * Robolectric tests of LoadingActivity's first-run privacy consent. Agreeing stores "1" under
 * "privacyMark" in the "lorlalin" preferences, starts LoginActivity, finishes the launcher, and
 * copies map.txt into AppUtils.dataDir in the background. Refusing finishes the launcher with no
 * started screen and no stored mark.
 */
package com.lorlalin.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.StandIns;
import com.lorlalin.smarthome.common.AppUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher's privacy consent on first run. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void standIns() {
        // Starts fresh StandIns before each test, so neither test depends on a mark or a file the
        // other one left.
        StandIns.start();
    }

    @Test
    public void agreeingToTheConsentOpensTheLoginScreen() throws InterruptedException {
        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView consent = launcher.findViewById(R.id.privacy_text);
        // The consent panel shows because no mark is stored yet, and its text contains
        // R.string.str_privacy.
        assertTrue(consent.getText().toString().contains(launcher.getString(R.string.str_privacy)));

        launcher.findViewById(R.id.privacy_agree).performClick();

        assertEquals("1", launcher.getSharedPreferences("lorlalin", Context.MODE_PRIVATE).getString("privacyMark", null));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The first run's files are copied out of the assets in the background.
        File map = new File(AppUtils.dataDir, "map.txt");
        // Polls for the copied file for at most 100 rounds of 50 ms, which is 5 seconds, because
        // the copy runs off the main thread after the launcher has finished.
        for (int i = 0; i < 100 && !map.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(map.exists());
    }

    @Test
    public void refusingTheConsentFinishesTheLauncher() {
        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        launcher.findViewById(R.id.privacy_refuse).performClick();

        assertTrue(launcher.isFinishing());
        // Refusing must neither start the next screen nor store the mark.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(launcher.getSharedPreferences("lorlalin", Context.MODE_PRIVATE).getString("privacyMark", null));
    }
}
