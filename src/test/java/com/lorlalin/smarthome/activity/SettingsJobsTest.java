/*
 * Robolectric tests for the settings jobs: navigation from the more-functions menu, saving a
 * theme, the update offer, the push switches and the crash handler. Each test starts StandIns
 * first and uses AccountJobsTest's loggedIn, next and open helpers together with Screens.waitFor.
 * StandInServer.publish sets the version and notes the server reports for the update check.
 * BaseApplication.settings is static state that the tests both preset and assert on.
 */
package com.lorlalin.smarthome.activity;

import static com.lorlalin.smarthome.activity.Screens.waitFor;
import static com.lorlalin.smarthome.activity.AccountJobsTest.loggedIn;
import static com.lorlalin.smarthome.activity.AccountJobsTest.next;
import static com.lorlalin.smarthome.activity.AccountJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.StandIns;
import com.lorlalin.smarthome.common.AppGlobals;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.common.CrashLogHandler;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import standin.StandInServer;

/** The settings jobs: the more-functions menu, theme, update check, push settings and crashes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private Application app;
    private String host;

    @Before
    public void standIns() {
        // The host the expected page URLs are built from.
        host = StandIns.start().host();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void offerNoUpdate() {
        // Publishes the installed version with empty notes, so a later test that publishes nothing
        // is not offered an update.
        StandInServer.publish(AppGlobals.versionCode, AppGlobals.versionName, "");
    }

    private static void assertBackground(int drawable, View view) {
        // Checks which drawable resource the background was created from, not how it looks.
        assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    private static String loadedUrl(Intent intent) {
        // Opens the privacy screen with the given intent and reads the URL its webView loaded
        // last.
        PrivacyActivity page = open(PrivacyActivity.class, intent);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    // 10. The more-functions menu.

    @Test
    public void theMenuOpensItsScreensAndAboutOpensThePagesFromTheStandIn() {
        loggedIn(app, "secret1");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Each click is followed by its own next before the next click, so the intent taken is the
        // one that click started.
        home.menuIcon.performClick();
        MoreFuncAcitivity menu = open(MoreFuncAcitivity.class, next(home, MoreFuncAcitivity.class));
        assertEquals(AppGlobals.versionName, menu.versionTextView.getText().toString());

        menu.manageButton.performClick();
        next(menu, AccountManageActivity.class);
        menu.deviceListButton.performClick();
        next(menu, DeviceListActivity.class);
        menu.roomManageButton.performClick();
        next(menu, RoomManageActivity.class);
        menu.themeManageButton.performClick();
        next(menu, ThemeManageActivity.class);
        menu.aboutButton.performClick();
        AboutActivity about = open(AboutActivity.class, next(menu, AboutActivity.class));

        about.findViewById(R.id.about_privacy_tv).performClick();
        assertEquals("https://" + host + "/appfront/v1/webui/privacy/privacy.html",
                loadedUrl(next(about, PrivacyActivity.class)));
        about.findViewById(R.id.about_agreement_tv).performClick();
        assertEquals("https://" + host + "/appfront/v1/webui/agreement/#/service",
                loadedUrl(next(about, PrivacyActivity.class)));
    }

    // 11. The theme.

    @Test
    public void aSavedSkinShowsOnTheTitleBarHomeAndRoomScreens() {
        loggedIn(app, "secret1");
        ThemeManageActivity theme = Robolectric.buildActivity(ThemeManageActivity.class).setup().get();

        // Page 2 is the green skin, as the label check confirms. Preview only changes this screen.
        // Submit saves the skin and finishes, and only after that do newly built screens pick it
        // up.
        theme.viewPager.setCurrentItem(2);
        assertEquals(theme.getString(R.string.green), theme.themeNameLabel.getText().toString());
        theme.previewButton.performClick();
        assertBackground(R.drawable.bg_common_green_yuan, theme.bodyBackground);
        theme.submitButton.performClick();

        assertTrue(theme.isFinishing());
        assertBackground(R.drawable.bg_common_green_yuan,
                Robolectric.buildActivity(AboutActivity.class).setup().get().bodyBackground);
        assertBackground(R.drawable.bg_common_green_yuan,
                Robolectric.buildActivity(HomePageActivity.class).setup().get().backgroundLayout);
        // RoomActivity reads the room name from the ROOM_NAME extra.
        Intent room = new Intent(app, RoomActivity.class).putExtra("ROOM_NAME", "Hall");
        assertBackground(R.drawable.bg_common_green_yuan, open(RoomActivity.class, room).mainLayout);
    }

    // 12. The update check.

    private LoadingActivity launchWithStoredLogin() {
        loggedIn(app, "secret1");
        // privacyMark is set both in the preferences file and in BaseApplication.settings, so the
        // launcher sees "1" whichever it reads.
        app.getSharedPreferences("lorlalin", Context.MODE_PRIVATE).edit().putString("privacyMark", "1").commit();
        BaseApplication.settings.privacyMark = "1";
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    @Test
    public void aNewerVersionIsOfferedOnceByTheHomePage() {
        // One above the installed versionCode, so the server reports a newer version.
        StandInServer.publish(AppGlobals.versionCode + 1, "9.9", "Faster rooms");

        Intent home = next(launchWithStoredLogin(), HomePageActivity.class);
        // Waits until the background check has stored status "0" (an offer pending) before the
        // home page opens. Showing the dialog then moves it to "1", so the offer appears once.
        waitFor(() -> "0".equals(BaseApplication.settings.updateStatus));
        open(HomePageActivity.class, home);

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.str_update_title) + "9.9", shadowOf(offer).getTitle().toString());
        assertEquals("Faster rooms", shadowOf(offer).getMessage().toString());
        assertEquals("1", BaseApplication.settings.updateStatus);
    }

    @Test
    public void theInstalledVersionWithdrawsAPendingOffer() {
        // Starts with an offer already pending; the check finds the installed version current and
        // sets the status back to "1".
        BaseApplication.settings.setUpdateStatus("0");
        StandInServer.publish(AppGlobals.versionCode, AppGlobals.versionName, "");

        Intent home = next(launchWithStoredLogin(), HomePageActivity.class);
        waitFor(() -> "1".equals(BaseApplication.settings.updateStatus));
        open(HomePageActivity.class, home);

        // No dialog was shown, so the withdrawn offer is never displayed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // 13. Push settings.

    @Test
    public void thePushSettingsOpenFromTheMenuAndTheirSwitchesToggle() {
        MoreFuncAcitivity menu = Robolectric.buildActivity(MoreFuncAcitivity.class).setup().get();
        menu.findViewById(R.id.btn_push_set).performClick();
        MorePushSetActivity push = open(MorePushSetActivity.class, next(menu, MorePushSetActivity.class));
        // As asserted, sound starts enabled with the btn_close background. Each click flips the
        // flag and swaps the drawable, and vibrate stays on.
        assertBackground(R.drawable.btn_close, push.pushSoundButton);

        push.pushSoundButton.performClick();
        assertFalse(push.pushSoundEnabled);
        assertBackground(R.drawable.btn_open, push.pushSoundButton);
        assertTrue(push.pushVibrateEnabled);

        push.pushSoundButton.performClick();
        assertTrue(push.pushSoundEnabled);
        assertBackground(R.drawable.btn_close, push.pushSoundButton);
    }

    // 14. Crashes.

    @Test
    public void aCrashIsLoggedAndTheLauncherRestarts() throws Exception {
        // The app installs CrashLogHandler as the default handler when it starts.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashLogHandler);

        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("lost the remote"));

        // The first crash writes exactly one file under dataDir/crash, and that file holds the
        // exception message.
        File[] logs = new File(AppUtils.dataDir, "crash").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("lost the remote"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        // ShadowProcess records the kill of the app's own pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A second crash soon after still restarts, and is counted.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
        // A second crash soon after still starts LoadingActivity. The CRASH_INFO JSON in the
        // preferences then holds retryCount 2.
        assertEquals(LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String record = app.getSharedPreferences("lorlalin", Context.MODE_PRIVATE).getString("CRASH_INFO", null);
        assertEquals(2, JSON.parseObject(record).getIntValue("retryCount"));
    }
}
