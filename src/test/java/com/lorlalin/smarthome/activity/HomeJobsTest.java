/*
 * Robolectric tests of the home screen a logged-in user reaches, built on a family seeded with the
 * Families helpers, devices simulated by SimDevices and weather observations published through
 * Weather. Each test seeds that state, starts a screen with Screens.start, then often pulls the
 * room list to refresh and polls with waitFor until the rows or texts reach the expected values,
 * because the screen loads its data off the main thread. Expected room rows are the room name, a
 * space, and R.string.home_room_devices_status formatted with the device count and then the online
 * count. Screens.begin and Screens.end bracket every test, so no screen or simulated state carries
 * over from one test to the next.
 */
package com.lorlalin.smarthome.activity;

import static com.lorlalin.smarthome.activity.Screens.click;
import static com.lorlalin.smarthome.activity.Screens.rows;
import static com.lorlalin.smarthome.activity.Screens.start;
import static com.lorlalin.smarthome.activity.Screens.waitFor;
import static com.lorlalin.smarthome.activity.Screens.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.broadlink.sdk.BLLet;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.SimDevices;
import standin.Weather;

/** Home after login: rooms with their counts, refresh, weather, location, status poll, leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The application context is shared with the Families helpers and used to format the expected
     * strings, so the expectations follow the app's own resource formats and not hard-coded text.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void standIns() {
        // Clears the observations too, so a test that publishes no weather sees none left by an
        // earlier test.
        Screens.begin();
        Weather.clear();
    }

    @After
    public void stop() {
        // Runs after every test, even a failed one, so the next test starts from Screens.begin on
        // fresh state.
        Screens.end();
    }

    @Test
    public void loggingInShowsTheRoomsOfTheFamilyWithTheirCounts() {
        // Of the two devices, the first is created with its last flag true and the second with it
        // false, and the expected row is formatted with 2 and 1. So the flag is the online state,
        // and the status counts all devices first and the online ones second.
        Families.User user = Families.user(app);
        Families.room(app, "Kitchen");
        Families.device(app, "Kitchen", "did-k1", 42940, "Heater", true);
        Families.device(app, "Kitchen", "did-k2", 20100, "Purifier", false);
        Families.forget(app);

        // Types the seeded user's credentials, ticks the agreement, and logs in. waitForStart
        // returns the intent the login screen started once there is one, and that same intent then
        // starts the home screen, the way the system would pass it.
        LoginActivity login = start(LoginActivity.class, null).get();
        login.userNameEdit.setText(user.phone);
        login.passwordEdit.setText(user.password);
        login.agreeCheckBox.performClick();
        login.loginButton.performClick();
        Intent next = waitForStart(login);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());

        HomePageActivity home = start(HomePageActivity.class, next).get();
        assertEquals(Arrays.asList("Kitchen " + app.getString(R.string.home_room_devices_status, 2, 1)),
                rows(home.roomListView.getRefreshableView()));
    }

    @Test
    public void theTabOfDevicesSharedWithMeShowsThemAndTheTabsSwitch() {
        // A user with no room and no device of his own.
        Families.user(app);
        // The shared device belongs to the user's share list and not to any room, so it can only
        // show up in the share tab.
        Families.sharedWithMe(app, "did-s", 42940, "Neighbour heater");
        HomePageActivity home = start(HomePageActivity.class, null).get();
        // The tab bar stays hidden on a fresh start and appears only after a refresh has found
        // shared devices.
        assertEquals(View.GONE, home.tabLayout.getVisibility());

        // setRefreshing starts the reload that fetches the shared devices. The test has to poll
        // afterwards because that reload finishes in the background.
        home.roomListView.setRefreshing();
        waitFor(() -> home.tabLayout.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Neighbour heater " + app.getString(R.string.online)),
                rows(home.shareListView.getRefreshableView()));
        // Each tab shows its own list and hides the other one. The assertions after each click
        // check both lists, so a switch that shows both would fail.
        home.shareTab.performClick();
        assertEquals(View.VISIBLE, home.shareListView.getVisibility());
        assertEquals(View.GONE, home.roomListView.getVisibility());
        // Clicking the shared row starts a screen whose extra "SHARED_DEVICEID" carries the
        // device's did, here "did-s".
        click(home.shareListView.getRefreshableView(), "Neighbour heater");
        assertEquals("did-s", waitForStart(home).getStringExtra("SHARED_DEVICEID"));
        home.roomTab.performClick();
        assertEquals(View.VISIBLE, home.roomListView.getVisibility());
        assertEquals(View.GONE, home.shareListView.getVisibility());
    }

    @Test
    public void pullingHomeReloadsTheFamilyRoomsAndDevices() {
        Families.user(app);
        Families.room(app, "Kitchen");
        // Syncs before the screen starts so the first render already has the one Kitchen row. The
        // Bedroom added afterwards can only appear through the pull.
        Families.sync(app);
        HomePageActivity home = start(HomePageActivity.class, null).get();
        assertEquals(1, rows(home.roomListView.getRefreshableView()).size());

        Families.room(app, "Bedroom");
        Families.device(app, "Bedroom", "did-b1", 42940, "Heater", true);
        home.roomListView.setRefreshing();

        // The reload runs in the background, so the test polls until the list has two rows before
        // it checks the new Bedroom row, which shows 1 device and 1 online.
        waitFor(() -> rows(home.roomListView.getRefreshableView()).size() == 2);
        assertTrue(rows(home.roomListView.getRefreshableView())
                .contains("Bedroom " + app.getString(R.string.home_room_devices_status, 1, 1)));
    }

    @Test
    public void homeShowsTheWeatherOfTheChosenPlaceAndDashesForAnEmptyValue() {
        // The observation is in place before the screen starts, yet the temperature reads "---"
        // until the first refresh. So the weather is fetched on refresh, and an empty value is
        // shown as three dashes.
        Weather.observe("1", "11", "10", 21.4, 40, 75, 30.5, 800);
        Families.user(app);
        HomePageActivity home = start(HomePageActivity.class, null).get();
        assertEquals("---", home.tempText.getText().toString());

        home.roomListView.setRefreshing();
        // The observed 21.4 is shown as "21" and 40 is shown as "40%", so the temperature loses
        // its fraction and the humidity gets a percent sign.
        waitFor(() -> "21".equals(home.tempText.getText().toString()));
        assertEquals("40%", home.humidityText.getText().toString());
        assertEquals("良", home.qualityText.getText().toString());
        assertEquals("晴天", home.weatherText.getText().toString());

        // An air quality index past the scale has no label.
        Weather.observe("1", "11", "10", -3, 90, 420, 500, 600);
        // A second observation replaces the first. On the next pull, -3 is shown as "-3", and the
        // index of 420 yields no label, so the quality text falls back to "---".
        home.roomListView.setRefreshing();
        waitFor(() -> "-3".equals(home.tempText.getText().toString()));
        assertEquals("---", home.qualityText.getText().toString());
        assertEquals("下雪", home.weatherText.getText().toString());
    }

    @Test
    public void choosingACityShowsItsWeatherAndIsKeptForTheNextStart() {
        Weather.observe("1", "44", "20", 28, 70, 40, 10, 801);
        Families.user(app);
        HomePageActivity home = start(HomePageActivity.class, null).get();

        // Tapping the location starts the city picker for a result. Screens.forResult returns that
        // request's intent, which is needed later to hand the result back.
        home.locationText.performClick();
        Intent pick = Screens.forResult(home);
        SelectCountryAndCityActivity select = start(SelectCountryAndCityActivity.class, pick).get();
        ListView provinces = select.findViewById(R.id.listview);
        // The province list fills in the background, so the test waits for its adapter before it
        // clicks a row.
        waitFor(() -> provinces.getAdapter() != null);
        click(provinces, "广东");
        // After a province is picked, the city list is looked up inside the first child of the
        // body container, under the same list id the province list used.
        ListView cities = ((ViewGroup) select.findViewById(R.id.body)).getChildAt(0).findViewById(R.id.listview);
        click(cities, "深圳");
        assertTrue(select.isFinishing());

        // Robolectric does not deliver a result between separately built activities, so the
        // picker's result code and intent are passed to the home screen by hand.
        shadowOf(home).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("深圳", home.locationText.getText().toString());
        waitFor(() -> "28".equals(home.tempText.getText().toString()));
        assertEquals("少云", home.weatherText.getText().toString());

        // A second home screen started with no intent shows the same city, so the choice is stored
        // and read back at start.
        HomePageActivity again = start(HomePageActivity.class, null).get();
        assertEquals("深圳", again.locationText.getText().toString());
    }

    @Test
    public void statusPollFillsTheCacheAndTheOnlineCountFollowsTheDevices() {
        Families.user(app);
        Families.room(app, "Kitchen");
        Families.device(app, "Kitchen", "did-h", 42940, "Heater", true);
        Families.device(app, "Kitchen", "did-p", 20100, "Purifier", true);
        Families.sync(app);
        HomePageActivity home = start(HomePageActivity.class, null).get();
        // The poll stores each device's info in BaseApplication.sessionCache under the device's
        // MAC, so the MACs are taken from the simulated devices.
        String heater = SimDevices.find("did-h").mac;
        String purifier = SimDevices.find("did-p").mac;
        // Waits until the poll has stored info for both devices, each with its own info field set,
        // before it reads the counts: 2 devices, 2 online.
        waitFor(() -> polled(heater) != null && polled(heater).heaterInfo != null
                && polled(purifier) != null && polled(purifier).purifileInfo != null);
        assertEquals(Arrays.asList("Kitchen " + app.getString(R.string.home_room_devices_status, 2, 2)),
                rows(home.roomListView.getRefreshableView()));

        // Switching the purifier off only changes the count after the next refresh, which the test
        // polls for: 2 devices, 1 online.
        SimDevices.off("did-p");
        home.roomListView.setRefreshing();
        waitFor(() -> rows(home.roomListView.getRefreshableView())
                .equals(Arrays.asList("Kitchen " + app.getString(R.string.home_room_devices_status, 2, 1))));
    }

    @Test
    public void backTwiceWithinTwoSecondsShutsTheSdkDownAndLeaves() throws InterruptedException {
        Families.user(app);
        Families.room(app, "Kitchen");
        Families.device(app, "Kitchen", "did-h", 42940, "Heater", true);
        Families.sync(app);
        HomePageActivity home = start(HomePageActivity.class, null).get();
        // While the home screen runs, the SDK reports the heater's state as 1. The final check
        // expects 0 once the screen has left.
        assertEquals(1, BLLet.Controller.queryDeviceState("did-h"));

        // The first back press only shows the double_click_exit toast and does not leave.
        home.onBackPressed();
        assertEquals(app.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        // The 2300 ms pause passes the two-second window, so the next press counts as a first
        // press again and the screen stays.
        Thread.sleep(2300);
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // This press comes right after the previous one, inside the window, so the screen finishes
        // and the SDK state of "did-h" drops to 0.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(0, BLLet.Controller.queryDeviceState("did-h"));
    }

    /**
     * Returns the session cache entry for the MAC. It is null until the status poll has stored
     * one.
     */
    private static FamilyDeviceInfo polled(String mac) {
        return BaseApplication.sessionCache.get(mac);
    }
}
