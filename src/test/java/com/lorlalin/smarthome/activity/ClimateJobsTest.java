/*
 * Robolectric tests that drive the home page, the room screen and the RM timer screens against
 * simulated devices, and check both what each device receives and what each row shows. A test
 * first registers its devices with device(), which creates the user and the room "Living" on the
 * first call and counts them in placed. It then calls openRoom(), which waits until the home page
 * has cached every device's state and the room's list has one child per placed device. Interaction
 * goes through click, pick, pickListItem, pickDays and page, and each of these idles the main
 * looper so the handlers run before the next assertion. Results arriving from background threads
 * are awaited with waitFor. The setUp and tearDown methods reset the static state shared between
 * tests: the database helper, the device simulations, the cloud timers, the caches, placed and
 * roomScreen.
 */
package com.lorlalin.smarthome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.StandIns;
import com.lorlalin.smarthome.common.CacheHolder;
import com.lorlalin.smarthome.data.PeriodInfoWrap;
import com.lorlalin.smarthome.data.TimerTask;
import com.lorlalin.smarthome.data.UIAcInfo;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.FamilyDeviceInfo;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.mitsubishi.airpurifier.data.PurifileTimer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.com.broadlink.blnetworkdataparse.BLRM2TimerTaskInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.CloudTimers;
import standin.SimDevice;
import standin.SimDevices;
import standin.SimDnaAc;
import standin.SimHeater;
import standin.SimMitsubishiAc;
import standin.SimPurifier;
import standin.SimRm;

/** Air conditioners, water heaters, air purifiers and their timers, on the room screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ClimateJobsTest {

    /** The host's part: no hosted remote (LocalActivityManager) is an SDK-sandbox activity. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        /**
         * Robolectric calls this static method in place of the platform's. Because it answers
         * false for every intent, the remotes that RmMenuActivity hosts through
         * LocalActivityManager start as ordinary activities.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * Runs before each test, so no test sees devices, cloud timers, cached state or a device count
     * left over from another test.
     */
    @Before
    public void setUp() throws Exception {
        // The database helper is a process-wide singleton; each test's Application gets its own.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", new DatabaseHelper(RuntimeEnvironment.getApplication()));
        // Clears any helper that ORMLite's OpenHelperManager still holds, so later lookups go
        // through the instance set on the line above.
        OpenHelperManager.setHelper(null);
        StandIns.start();
        // Runs after StandIns.start, so a test starts with no simulated devices and no cloud
        // timers, whatever an earlier test registered.
        SimDevices.clear();
        CloudTimers.clear();
        CacheHolder.cache.clear();
        BaseApplication.sessionCache.clear();
        // device() creates the user and the room only when placed is 0. Resetting it here makes
        // the first device of every test build a fresh family.
        placed = 0;
    }

    /**
     * Order matters here. The room screen is taken down first, then background work is drained,
     * and only then are the simulations cleared, so no late task can find its device gone partway
     * through.
     */
    @After
    public void tearDown() throws InterruptedException {
        if (roomScreen != null) {
            // Pausing, stopping and destroying the room screen ends its periodic poll, which would
            // otherwise keep running against the next test's devices.
            roomScreen.pause().stop().destroy();
            roomScreen = null;
        }
        // Background work of this test (a family reload the home page started, say) ends here.
        BaseApplication.executor.shutdown();
        // awaitTermination waits up to 10 s and returns false instead of throwing if tasks are
        // still running. After shutdown the executor accepts no new tasks.
        BaseApplication.executor.awaitTermination(10, TimeUnit.SECONDS);
        SimDevices.clear();
    }

    /** Home row -> room screen; each row shows what its device reports; one switched off shows off. */
    @Test
    public void roomListsItsDevicesWithTheirStateAndOneSwitchedOffShowsOff() throws Exception {
        // device() returns the simulation matching the type code. The casts in these tests pair
        // 20119 and 25990 with SimMitsubishiAc, 44957 with SimDnaAc, 42940 and 42819 with
        // SimHeater, and 20100 with SimPurifier.
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 20119, "Bedroom AC");
        ac.power = 1;
        ac.temp = 24;
        ac.mode = 2;
        ac.wind = 1;
        SimDnaAc dna = (SimDnaAc) device("d2", 44957, "Hall AC");
        dna.power = true;
        dna.temp = 22;
        dna.fan = 4;
        SimHeater heater = (SimHeater) device("d3", 42940, "Heater");
        heater.values.put("pwr", 1);
        heater.values.put("ewh_temp", 60);
        // The heater reports 169 for its current temperature, and the row is expected to show 41.
        // The value is 128 above what the user sees.
        heater.values.put("ewh_currtemp", 128 + 41);
        heater.values.put("Operation_mode", 2);
        SimPurifier purifier = (SimPurifier) device("d4", 20100, "Purifier");
        purifier.state.switchCode = 1;
        purifier.state.mode = 3;
        purifier.state.windSpeed = 2;
        ActivityController<RoomActivity> screen = openRoom();
        RoomActivity room = screen.get();

        // Rows are listed in the order the devices were placed: the 20119 AC at 0, the 44957 AC at
        // 1, the heater at 2 and the purifier at 3.
        assertEquals(4, room.deviceList.getAdapter().getCount());
        View acRow = row(room, 0);
        assertEquals("Bedroom AC", text(acRow, R.id.name));
        assertEquals("24\u2103", text(acRow, R.id.current_temp));
        assertEquals("Cool", text(acRow, R.id.current_mode));
        // The 20119 AC's wind value 1 shows the second fan icon. In the next row, the 44957 AC's
        // fan value 4 shows the third icon.
        assertEquals(R.drawable.wind_speed_two, image(acRow, R.id.current_wind));
        assertEquals(R.drawable.btn_open, image(acRow, R.id.iv_condition_power));
        View dnaRow = row(room, 1);
        assertEquals("22\u2103", text(dnaRow, R.id.current_temp));
        assertEquals(R.drawable.wind_speed_three, image(dnaRow, R.id.current_wind));
        assertEquals(R.drawable.btn_open, image(dnaRow, R.id.iv_condition_power));
        View heaterRow = row(room, 2);
        assertEquals("41", text(heaterRow, R.id.tv_curtemp));
        assertEquals("60", text(heaterRow, R.id.tv_settemp));
        // The seek bar's progress is the set temperature minus 35: 60 - 35 = 25.
        assertEquals(25, ((SeekBar) heaterRow.findViewById(R.id.seek_temp)).getProgress());
        assertEquals(R.drawable.btn_open, image(heaterRow, R.id.iv_heater_power));
        assertEquals(R.drawable.shape_btn_selected, background(heaterRow, R.id.tv_speed));
        View purifierRow = row(room, 3);
        assertEquals(R.drawable.btn_open, image(purifierRow, R.id.iv_power));
        assertEquals(R.drawable.shape_btn_selected, background(purifierRow, R.id.tv_pollen));
        assertEquals(R.drawable.fen_two, image(purifierRow, R.id.iv_speed));

        // Switching the heater off is only seen on the next poll. Pausing and resuming the screen
        // restarts that poll, and waitFor then gives it up to 10 s to turn the power icon off.
        SimDevices.off("d3");
        screen.pause().resume();
        waitFor(() -> image(row(room, 2), R.id.iv_heater_power) == R.drawable.btn_close);
        assertEquals(R.drawable.btn_close, image(row(room, 2), R.id.iv_heater_power));
    }

    /** The 20119 AC's power, temperature, fan and mode go to the device and back to its row. */
    @Test
    public void mitsubishiAcControlsReachTheDeviceAndTheRow() throws Exception {
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 20119, "AC");
        ac.temp = 29;
        ac.wind = 2;
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.iv_condition_power);
        waitFor(() -> ac.power == 1 && image(row(room, 0), R.id.iv_condition_power) == R.drawable.btn_open);
        assertEquals(R.drawable.btn_open, image(row(room, 0), R.id.iv_condition_power));
        // One step up from 29 gives 30, which the device must hold and the row must show with the
        // degree sign.
        click(room, 0, R.id.temp_up);
        waitFor(() -> "30\u2103".equals(text(row(room, 0), R.id.current_temp)));
        assertEquals(30, ac.temp);
        assertEquals("30\u2103", text(row(room, 0), R.id.current_temp));
        // From wind 2, one step up sets the device to 7, which the row shows with the auto icon.
        click(room, 0, R.id.wind_up);
        waitFor(() -> image(row(room, 0), R.id.current_wind) == R.drawable.auto);
        assertEquals(7, ac.wind);
        click(room, 0, R.id.current_mode);
        // Item 4 of the mode dialog sets this AC's mode to 4, which is shown as "Heat". The
        // assertion on power checks that changing mode leaves the AC on.
        pickListItem(4);
        waitFor(() -> "Heat".equals(text(row(room, 0), R.id.current_mode)));
        assertEquals(4, ac.mode);
        assertEquals(1, ac.power);
    }

    /** The 44957 AC's power, temperature, fan and mode go through AcCommandEncoder to the device and the row. */
    @Test
    public void dnaAcControlsReachTheDeviceAndTheRow() throws Exception {
        SimDnaAc ac = (SimDnaAc) device("d2", 44957, "AC");
        ac.temp = 31;
        ac.fan = 3;
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.iv_condition_power);
        waitFor(() -> image(row(room, 0), R.id.iv_condition_power) == R.drawable.btn_open);
        assertTrue(ac.power);
        assertEquals(R.drawable.btn_open, image(row(room, 0), R.id.iv_condition_power));
        // 31 becomes 32 on this AC. The refusal at 30 checked further down applies to the 20119 AC
        // only.
        click(room, 0, R.id.temp_up);
        waitFor(() -> "32\u2103".equals(text(row(room, 0), R.id.current_temp)));
        assertEquals(32, ac.temp);
        // Fan 3 becomes 4 on the device, and the row shows fan value 4 as the third speed icon.
        click(room, 0, R.id.wind_up);
        waitFor(() -> image(row(room, 0), R.id.current_wind) == R.drawable.wind_speed_three);
        assertEquals(4, ac.fan);
        click(room, 0, R.id.current_mode);
        // For this AC, mode list item 2 is sent as mode 2 and shown as "Cool".
        pickListItem(2);
        waitFor(() -> "Cool".equals(text(row(room, 0), R.id.current_mode)));
        assertEquals(2, ac.mode);
        assertEquals("Cool", text(row(room, 0), R.id.current_mode));
    }

    /** The water heater's power, mode and temperature (35 + the seek bar) go to the device and the row. */
    @Test
    public void heaterControlsReachTheDeviceAndTheRow() throws Exception {
        SimHeater heater = (SimHeater) device("d3", 42819, "Heater");
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.iv_heater_power);
        waitFor(() -> image(row(room, 0), R.id.iv_heater_power) == R.drawable.btn_open);
        assertEquals(1, heater.values.get("pwr"));
        assertEquals(R.drawable.btn_open, image(row(room, 0), R.id.iv_heater_power));
        // The eco key sends Operation_mode 1. The standard key's background turning unselected
        // shows that the mode keys exclude each other.
        click(room, 0, R.id.tv_eco);
        waitFor(() -> background(row(room, 0), R.id.tv_eco) == R.drawable.shape_btn_selected);
        assertEquals(1, heater.values.get("Operation_mode"));
        assertEquals(R.drawable.shape_btn_unselected, background(row(room, 0), R.id.tv_standard));
        SeekBar bar = row(room, 0).findViewById(R.id.seek_temp);
        // setProgress alone sends nothing. The command goes out when the listener's
        // onStopTrackingTouch runs, called here as a finished drag would call it. Progress 30
        // means 35 + 30 = 65.
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> "65".equals(text(row(room, 0), R.id.tv_settemp)));
        assertEquals(65, heater.values.get("ewh_temp"));
        assertEquals("65", text(row(room, 0), R.id.tv_settemp));
    }

    /** The purifier's power, anion, modes and speed (standard mode) go to the device and the row. */
    @Test
    public void purifierControlsReachTheDeviceAndTheRow() throws Exception {
        SimPurifier purifier = (SimPurifier) device("d4", 20100, "Purifier");
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.iv_power);
        waitFor(() -> image(row(room, 0), R.id.iv_power) == R.drawable.btn_open);
        assertEquals(1, purifier.state.switchCode);
        click(room, 0, R.id.tv_anion);
        waitFor(() -> background(row(room, 0), R.id.tv_anion) == R.drawable.shape_btn_selected);
        assertEquals(1, purifier.state.anion);
        // The device starts at speed 1, and one step up gives 2, shown as the second fan icon. The
        // test's own comment says speed works only in standard mode, and the device's initial mode
        // is not set here.
        click(room, 0, R.id.tv_speed_up);
        waitFor(() -> image(row(room, 0), R.id.iv_speed) == R.drawable.fen_two);
        assertEquals(2, purifier.state.windSpeed);
        int[] modes = {R.id.tv_auto, R.id.tv_sleep, R.id.tv_pollen, R.id.tv_powerful, R.id.tv_standard};
        // The codes pair by index with the mode keys above, so auto sends 0, sleep 2, pollen 3,
        // powerful 4 and standard 1. Standard comes last so the check after the loop runs in
        // standard mode.
        int[] codes = {0, 2, 3, 4, 1};
        for (int i = 0; i < modes.length; i++) {
            int id = modes[i];
            click(room, 0, id);
            // id is copied into a local on each pass because the lambda can capture only
            // effectively final variables, not the loop counter.
            waitFor(() -> background(row(room, 0), id) == R.drawable.shape_btn_selected);
            assertEquals(codes[i], purifier.state.mode);
        }
        // The speed set to 2 earlier is expected to read 1 once the mode keys have run through to
        // standard.
        assertEquals(1, purifier.state.windSpeed);
    }

    /** The room's smart-mode button sets every device of the room as DeviceStatusTask says, then clears it. */
    @Test
    public void smartModeSetsEveryDeviceOfTheRoom() throws Exception {
        // This AC has type 25990, not 20119, yet device() still returns a SimMitsubishiAc. Its
        // initial mode 4 shows that smart mode replaces a mode that was already set.
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 25990, "AC");
        ac.mode = 4;
        SimDnaAc dna = (SimDnaAc) device("d2", 44957, "Hall AC");
        dna.mode = 2;
        dna.fan = 3;
        SimHeater heater = (SimHeater) device("d3", 42940, "Heater");
        heater.values.put("Operation_mode", 3);
        SimPurifier purifier = (SimPurifier) device("d4", 20100, "Purifier");
        purifier.state.mode = 2;
        RoomActivity room = openRoom().get();

        // One tap on the room's smart-mode button switches on all four devices. The waitFor ends
        // only when every device reports power.
        room.findViewById(R.id.all_switch_layout).performClick();
        waitFor(() -> ac.power == 1 && dna.power && Integer.valueOf(1).equals(heater.values.get("pwr")) && purifier.state.switchCode == 1);
        // The values smart mode is expected to leave: AC mode 0 at 24 degrees, DNA AC mode 4 at 24
        // with fan 0, heater Operation_mode 0 at 50, and purifier mode 0.
        assertEquals(0, ac.mode);
        assertEquals(24, ac.temp);
        assertEquals(4, dna.mode);
        assertEquals(24, dna.temp);
        assertEquals(0, dna.fan);
        assertEquals(0, heater.values.get("Operation_mode"));
        assertEquals(50, heater.values.get("ewh_temp"));
        assertEquals(1, purifier.state.switchCode);
        assertEquals(0, purifier.state.mode);
        // Advances the main looper's clock by one second so that delayed messages run before the
        // room's state text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> room.roomStateView.getText().toString().equals(room.getString(R.string.smart_open)));
        assertEquals(room.getString(R.string.smart_open), room.roomStateView.getText().toString());

        // A second tap on the same button switches every device off and clears the room's autoOn
        // flag.
        room.findViewById(R.id.all_switch_layout).performClick();
        waitFor(() -> ac.power == 0 && !dna.power && Integer.valueOf(0).equals(heater.values.get("pwr")) && purifier.state.switchCode == 0);
        assertEquals(0, ac.power);
        assertFalse(dna.power);
        assertEquals(0, heater.values.get("pwr"));
        assertEquals(0, purifier.state.switchCode);
        assertFalse(room.autoOn);
    }

    /** The room's poll, every 10 s, shows the indoor temperature and humidity and keeps the rows current. */
    @Test
    public void roomPollShowsIndoorClimateAndKeepsRowsCurrent() throws Exception {
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 20119, "AC");
        SimDnaAc dna = (SimDnaAc) device("d2", 44957, "Hall AC");
        dna.indoorTemp = 23;
        dna.humidity = 61;
        RoomActivity room = openRoom().get();
        // The room's indoor temperature and humidity come from the 44957 AC's indoorTemp and
        // humidity.
        waitFor(() -> "23".equals(room.tempView.getText().toString()));
        assertEquals("23", room.tempView.getText().toString());
        assertEquals("61", room.humidifyView.getText().toString());

        ac.temp = 20;
        dna.indoorTemp = 25;
        // 300 steps of 50 ms allow about 15 s, enough for at least one 10 s poll to pick up both
        // changed values.
        waitFor(() -> "25".equals(room.tempView.getText().toString()), 300);
        assertEquals("25", room.tempView.getText().toString());
        assertEquals("20\u2103", text(row(room, 0), R.id.current_temp));
    }

    /** A 20119 AC that stops answering reloads the room with its ACs and purifiers, each row of its own layout. */
    @Test
    public void roomPollReloadsTheListWhenAMitsubishiAcStopsAnswering() throws Exception {
        device("d1", 20119, "AC");
        device("d2", 42940, "Heater");
        device("d3", 20100, "Purifier");
        RoomActivity room = openRoom().get();

        SimDevices.off("d1");
        // 400 steps allow about 20 s for the poll to notice the silent AC and rebuild the list.
        waitFor(() -> room.deviceList.getChildCount() == 2, 400);

        assertEquals(2, room.deviceList.getChildCount());
        // Two rows remain, and the row at position 1 uses the purifier's layout, since its name is
        // read from puri_name.
        assertEquals("Purifier", text(row(room, 1), R.id.puri_name));
    }

    /** The 20119 AC's timers, kept on the device: list, add, edit, delete. */
    @Test
    public void mitsubishiAcTimersAreListedAddedEditedAndDeletedOnTheDevice() throws Exception {
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 20119, "AC");
        // One timer: on at 07:30 on weekdays, auto mode at 22 degrees.
        ac.timers.add(new byte[]{0, 1, 7, 30, 0x3e, (byte) 0x80, 0, 0, 22, (byte) 0xa3, (byte) 0xac, (byte) 0x89});
        RoomActivity room = openRoom().get();

        // The timers are loaded only when the row's extra panel opens. waitFor holds the test
        // until that panel is visible.
        click(room, 0, R.id.layout_extend);
        waitFor(() -> row(room, 0).findViewById(R.id.layout_more_control).getVisibility() == View.VISIBLE);
        assertEquals(1, pager(room, 0).getAdapter().getCount());
        assertEquals("07", text(page(room, 0, 0), R.id.start_time_hour));
        assertEquals("30", text(page(room, 0, 0), R.id.start_time_minute));

        // Adding a timer only adds a page to the pager. Nothing reaches the device until the edit
        // key is pressed.
        click(room, 0, R.id.add_air_timer);
        assertEquals(2, pager(room, 0).getAdapter().getCount());
        page(room, 0, 1).findViewById(R.id.start_time_layout).performClick();
        // pick sets the picker's wheels in tree order, which here means hour 21 and then minute
        // 45.
        pick(21, 45);
        assertEquals("21", text(page(room, 0, 1), R.id.start_time_hour));
        click(room, 0, R.id.ia_edit_tv);
        // The save is complete when the device holds two timers and the static
        // RoomActivity.isActive reads false again.
        waitFor(() -> ac.timers.size() == 2 && !RoomActivity.isActive);
        assertEquals(21, ac.timers.get(1)[2]);
        assertEquals(45, ac.timers.get(1)[3]);
        // The label returning to "Edit" shows the row has left edit mode once the timers were
        // re-read.
        waitFor(() -> pager(room, 0).getAdapter().getCount() == 2 && "Edit".equals(text(row(room, 0), R.id.ia_edit_tv)));

        // The first press enters edit mode and the second, after the temperature is picked, sends
        // the change.
        click(room, 0, R.id.ia_edit_tv);
        page(room, 0, 0).findViewById(R.id.temp_text).performClick();
        pick(26);
        click(room, 0, R.id.ia_edit_tv);
        waitFor(() -> ac.timers.get(0)[8] == 26);
        assertEquals(26, ac.timers.get(0)[8]);
        // Byte 10 is expected to hold twice the temperature with bit 7 set: 26 * 2 = 52, and 52 |
        // 0x80 = 0xB4. The cast to byte makes both sides compare as signed values.
        assertEquals((byte) (26 * 2 | 0x80), ac.timers.get(0)[10]);
        assertEquals(2, ac.timers.size());

        click(room, 0, R.id.ia_edit_tv);
        // Deleting page 1 removes the added timer, so the one that remains is the original, with
        // hour 7 in byte 2.
        page(room, 0, 1).findViewById(R.id.delete_timer_btn).performClick();
        waitFor(() -> ac.timers.size() == 1 && pager(room, 0).getAdapter().getCount() == 1);
        assertEquals(1, ac.timers.size());
        assertEquals(7, ac.timers.get(0)[2]);
        assertEquals(1, pager(room, 0).getAdapter().getCount());
    }

    /** The 44957 AC's timers, kept in the cloud: list, add, change, the 30 s re-query, delete. */
    @Test
    public void dnaAcTimersAreKeptInTheCloud() throws Exception {
        device("d2", 44957, "AC");
        RoomActivity room = openRoom().get();
        // jobs is the live list the cloud simulation keeps for d2, so its size and contents show
        // what the app saved or deleted.
        List<JSONObject> jobs = CloudTimers.of("d2");

        click(room, 0, R.id.layout_extend);
        waitFor(() -> row(room, 0).findViewById(R.id.layout_more_control).getVisibility() == View.VISIBLE);
        // The DNA AC's timers live in the cloud, and none exist yet, so the pager starts empty.
        assertEquals(0, pager(room, 0).getAdapter().getCount());
        click(room, 0, R.id.add_air_timer);
        page(room, 0, 0).findViewById(R.id.start_time_layout).performClick();
        pick(6, 15);
        click(room, 0, R.id.ia_edit_tv);
        // Saved, then listed again from the cloud.
        waitFor(() -> jobs.size() == 1 && CacheHolder.cache.get("d2") != null && ((List) CacheHolder.cache.get("d2")).size() == 1);
        // The job stores its time as an ISO-like string whose time part is T06:15:00, taken from
        // pick(6, 15).
        assertTrue(jobs.get(0).getJSONObject("timer").getString("time").endsWith("T06:15:00"));
        // Bits 5 to 7 of byte 14 of the decoded control frame give 4 for a newly added timer.
        assertEquals(4, cloudCommand(jobs.get(0))[14] >> 5 & 7);
        assertEquals("06", text(page(room, 0, 0), R.id.start_time_hour));

        click(room, 0, R.id.ia_edit_tv);
        page(room, 0, 0).findViewById(R.id.mode_text).performClick();
        pickListItem(2);
        click(room, 0, R.id.ia_edit_tv);
        // After mode item 2 is picked and saved, the same bits must read 2. The single job left at
        // the check confirms the edit updated the job rather than adding one.
        waitFor(() -> (cloudCommand(jobs.get(0))[14] >> 5 & 7) == 2 && "Edit".equals(text(row(room, 0), R.id.ia_edit_tv)));
        assertEquals(1, jobs.size());
        assertEquals(2, cloudCommand(jobs.get(0))[14] >> 5 & 7);

        // Changed in the cloud from elsewhere: the list is asked for again within 30 s.
        String time = jobs.get(0).getJSONObject("timer").getString("time");
        // This edits the stored job directly, as a change from elsewhere would. It is not done
        // through the app.
        jobs.get(0).getJSONObject("timer").put("time", time.replace("T06:15", "T09:40"));
        // 700 steps give about 35 s, which covers the 30 s interval after which the room asks the
        // cloud again.
        waitFor(() -> "09".equals(text(page(room, 0, 0), R.id.start_time_hour)), 700);
        assertEquals("40", text(page(room, 0, 0), R.id.start_time_minute));

        click(room, 0, R.id.ia_edit_tv);
        page(room, 0, 0).findViewById(R.id.delete_timer_btn).performClick();
        // The delete must empty both the cloud list and the pager.
        waitFor(() -> jobs.isEmpty() && pager(room, 0).getAdapter().getCount() == 0);
        assertTrue(jobs.isEmpty());
        assertEquals(0, pager(room, 0).getAdapter().getCount());
    }

    /** The water heater's timers (dev_subdev_timer; delTask): list, add, change, delete. */
    @Test
    public void heaterTimersAreListedAddedChangedAndDeletedOnTheDevice() throws Exception {
        SimHeater heater = (SimHeater) device("d3", 42940, "Heater");
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.layout_extend);
        waitFor(() -> row(room, 0).findViewById(R.id.layout_more_control).getVisibility() == View.VISIBLE);
        assertEquals(0, pager(room, 0).getAdapter().getCount());
        click(room, 0, R.id.add_air_timer);
        page(room, 0, 0).findViewById(R.id.start_time_layout).performClick();
        pick(5, 20);
        // The heater's timers go to the device, and the waitFor lasts until one timer is stored
        // and the row has left edit mode.
        click(room, 0, R.id.ia_edit_tv);
        waitFor(() -> heater.timers.size() == 1 && "Edit".equals(text(row(room, 0), R.id.ia_edit_tv)));
        assertEquals(1, heater.timers.size());
        String time = heater.timers.get(0).getString("time");
        // The time string starts with seconds, minute and hour, so pick(5, 20) gives "0_20_05_".
        // The same field order appears in the fixture further down, "0_30_7_*_*_1,2_*".
        assertTrue(time, time.startsWith("0_20_05_"));
        waitFor(() -> pager(room, 0).getAdapter().getCount() == 1 && "05".equals(text(page(room, 0, 0), R.id.start_time_hour)));
        assertEquals("05", text(page(room, 0, 0), R.id.start_time_hour));

        click(room, 0, R.id.ia_edit_tv);
        page(room, 0, 0).findViewById(R.id.temp_text).performClick();
        pick(70);
        click(room, 0, R.id.ia_edit_tv);
        // The check searches the whole JSON for the text "70". The assertions that follow then
        // read the exact values through heaterTimerValue.
        waitFor(() -> heater.timers.get(0).toJSONString().contains("70"));
        assertEquals(70, heaterTimerValue(heater.timers.get(0), "ewh_temp"));
        assertEquals(1, heaterTimerValue(heater.timers.get(0), "pwr"));
        waitFor(() -> "Edit".equals(text(row(room, 0), R.id.ia_edit_tv)));
        click(room, 0, R.id.ia_edit_tv);
        // In edit mode, tapping the start-time hint turns the timer's power command to 0, and the
        // page then shows str_pwr_off.
        page(room, 0, 0).findViewById(R.id.start_time_hint).performClick();
        click(room, 0, R.id.ia_edit_tv);
        waitFor(() -> heaterTimerValue(heater.timers.get(0), "pwr") == 0);
        assertEquals(0, heaterTimerValue(heater.timers.get(0), "pwr"));
        waitFor(() -> room.getString(R.string.str_pwr_off).equals(text(page(room, 0, 0), R.id.start_time_hint)));
        assertEquals(room.getString(R.string.str_pwr_off), text(page(room, 0, 0), R.id.start_time_hint));

        click(room, 0, R.id.ia_edit_tv);
        page(room, 0, 0).findViewById(R.id.delete_timer_btn).performClick();
        waitFor(() -> heater.timers.isEmpty() && pager(room, 0).getAdapter().getCount() == 0);
        assertTrue(heater.timers.isEmpty());
        assertEquals(0, pager(room, 0).getAdapter().getCount());
    }

    /** The purifier's timers: list, add (on and off time, weekdays), delete. */
    @Test
    public void purifierTimersAreListedAddedAndDeletedOnTheDevice() throws Exception {
        SimPurifier purifier = (SimPurifier) device("d4", 20100, "Purifier");
        PurifileTimer kept = new PurifileTimer();
        kept.enable = 1;
        // Times are minutes from midnight: 7 * 60 = 420 for on, and 8 * 60 + 15 = 495 for off,
        // which the page shows as hour "08".
        kept.startTime = 7 * 60;
        kept.offTime = 8 * 60 + 15;
        // 0x7f sets all seven weekday bits, which the page shows as every_day.
        kept.weekNum = 0x7f;
        purifier.timers.timerList.add(kept);
        // timerNum is set alongside timerList because the simulation keeps the count separate from
        // the list.
        purifier.timers.timerNum = 1;
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.layout_extend);
        waitFor(() -> row(room, 0).findViewById(R.id.layout_more_control).getVisibility() == View.VISIBLE);
        assertEquals(1, pager(room, 0).getAdapter().getCount());
        assertEquals("08", text(page(room, 0, 0), R.id.ip_off_hour));
        assertEquals(room.getString(R.string.every_day), text(page(room, 0, 0), R.id.ip_repeat));

        click(room, 0, R.id.add_air_timer);
        page(room, 0, 1).findViewById(R.id.on_layout).performClick();
        pick(21, 30);
        page(room, 0, 1).findViewById(R.id.off_layout).performClick();
        pick(23, 0);
        page(room, 0, 1).findViewById(R.id.ip_repeat).performClick();
        // Days 0 and 6 set bits 0 and 6: 1 + 64 = 65, which is 0x41.
        pickDays(0, 6);
        click(room, 0, R.id.ia_edit_tv);
        waitFor(() -> purifier.timers.timerList.size() == 2);
        // 21 * 60 + 30 = 1290 minutes, and the off time is 23 * 60 = 1380.
        assertEquals(21 * 60 + 30, purifier.timers.timerList.get(1).startTime);
        assertEquals(23 * 60, purifier.timers.timerList.get(1).offTime);
        assertEquals(0x41, purifier.timers.timerList.get(1).weekNum);

        waitFor(() -> pager(room, 0).getAdapter().getCount() == 2);
        // Before the row enters edit mode, the delete key of an existing page is hidden.
        assertEquals(View.GONE, page(room, 0, 0).findViewById(R.id.ip_delete).getVisibility());
        click(room, 0, R.id.ia_edit_tv);
        // Editing shows the delete key on the pages already built.
        assertEquals(View.VISIBLE, page(room, 0, 0).findViewById(R.id.ip_delete).getVisibility());
        page(room, 0, 0).findViewById(R.id.ip_delete).performClick();
        waitFor(() -> purifier.timers.timerList.size() == 1);
        assertEquals(1, purifier.timers.timerList.size());
        // Deleting page 0 removes the timer set up at the start, so the added timer with start
        // time 1290 moves to index 0.
        assertEquals(21 * 60 + 30, purifier.timers.timerList.get(0).startTime);
    }

    /**
     * Long-press a learned key of a remote -> a timer (time, weekdays from the weekday picker,
     * name) saved on the RM -> the RM's timer list, refreshed -> deleted.
     */
    @Test
    @Config(shadows = ClimateJobsTest.NoSdkSandbox.class)
    public void rmTimersAreAddedFromALearnedKeyListedAndDeleted() throws Exception {
        RmDishActivity dish = learnedDishRemote();
        SimRm rm = SimDevices.rm("rm1");

        // Long-pressing a key that has a learned code starts RmAddTimerTaskActivity. The
        // next-started intent is replayed into a new activity, because Robolectric only records
        // the start.
        dish.openButton.performLongClick();
        RmAddTimerTaskActivity add = Robolectric.buildActivity(RmAddTimerTaskActivity.class,
                shadowOf(dish).getNextStartedActivity()).setup().get();
        add.hourWheel.setCurrentItem(7);
        add.minuteWheel.setCurrentItem(45);
        add.timerNameEdit.setText("Box on");
        add.findViewById(R.id.set_weeks_layout).performClick();
        Intent toWeeks = shadowOf(add).getNextStartedActivityForResult().intent;
        A1SelectWeeksActivity weeks = Robolectric.buildActivity(A1SelectWeeksActivity.class, toWeeks).setup().get();
        // Week list items 0 and 4 are ticked. onBackPressed then returns them as the activity
        // result.
        shadowOf(weeks.weekList).performItemClick(0);
        shadowOf(weeks.weekList).performItemClick(4);
        weeks.onBackPressed();
        // receiveResult hands the weeks screen's result code and intent to the add screen, as the
        // platform would on return.
        shadowOf(add).receiveResult(toWeeks, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());
        // The label reads as dayNames builds it, with one leading space before each day name.
        assertEquals(dayNames(add, 0, 4), add.timeText.getText().toString());
        add.rightText.performClick();
        // The RM holds the timer only once the add screen has finished saving and closed.
        waitFor(() -> add.isFinishing());
        assertEquals(1, rm.timers.size());

        // Saved, the timer list opens; pulled, it lists the RM's timers.
        Intent toList = shadowOf(add).getNextStartedActivity();
        assertEquals(RmTimerListActivity.class.getName(), toList.getComponent().getClassName());
        RmTimerListActivity list = Robolectric.buildActivity(RmTimerListActivity.class, toList).setup().get();
        // Starting a pull is what lists the RM's timers. The wait also requires addedDefaultTask
        // to be false.
        list.refreshView.setRefreshing();
        waitFor(() -> list.timerListView.getCount() == 1 && !list.addedDefaultTask);
        BLRM2TimerTaskInfo task = (BLRM2TimerTaskInfo) list.timerListView.getItemAtPosition(0);
        assertEquals("Box on", new String(task.name, StandardCharsets.UTF_8));
        assertEquals(7, task.hour);
        assertEquals(45, task.minute);
        // The ticked items 0 and 4 come back as a seven-entry array with 1 at indexes 0 and 4.
        assertArrayEquals(new int[]{1, 0, 0, 0, 1, 0, 0}, task.weeks);

        // A long press on the first row opens the delete dialog, and its positive button removes
        // the timer from the RM and from the list.
        list.timerListView.getOnItemLongClickListener().onItemLongClick(list.timerListView, list.timerListView.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rm.timers.isEmpty() && list.timerListView.getCount() == 0);
        assertTrue(rm.timers.isEmpty());
        assertEquals(0, list.timerListView.getCount());
    }

    // ---- the rules the jobs rest on ----

    /** 20119 AC: 30 is the top, dry mode holds the fan, fan mode the temperature; a reply failing its sum is dropped. */
    @Test
    public void mitsubishiAcRefusesStepsPastItsRangeOrModeAndDropsAReplyWithAWrongSum() throws Exception {
        // This AC is on at 30 degrees in mode 1, the dry mode, with wind 0.
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 20119, "AC");
        ac.power = 1;
        ac.temp = 30;
        ac.mode = 1;
        ac.wind = 0;
        RoomActivity room = openRoom().get();

        // Each refusal is checked through the latest toast, and the device values asserted later
        // show that nothing was sent.
        click(room, 0, R.id.temp_up);
        assertEquals(room.getString(R.string.temp_out_of_range), ShadowToast.getTextOfLatestToast());
        click(room, 0, R.id.wind_up);
        assertEquals(room.getString(R.string.uncontrol_in_drymode), ShadowToast.getTextOfLatestToast());
        click(room, 0, R.id.current_mode);
        pickListItem(3);
        waitFor(() -> "Fan".equals(text(row(room, 0), R.id.current_mode)));
        // After the switch to mode 3, "Fan", the temperature keys are refused even though 30 is no
        // longer at the top for a step down.
        click(room, 0, R.id.temp_down);
        assertEquals(room.getString(R.string.uncontrol_in_fanmode), ShadowToast.getTextOfLatestToast());
        assertEquals(30, ac.temp);
        assertEquals(0, ac.wind);

        // From here the simulation answers with a frame whose sum is wrong.
        ac.garbled = true;
        click(room, 0, R.id.wind_up);
        // This waits for the device to take wind 1 and for the latest dialog to have closed. The
        // 10-step wait that follows leaves about 0.5 s for any late handler before the row is
        // read.
        waitFor(() -> ac.wind == 1 && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> false, 10);
        assertEquals(1, ac.wind);
        assertEquals(R.drawable.wind_speed_one, image(row(room, 0), R.id.current_wind));
    }

    /** 44957 AC: 16 is the bottom, dehumidifying holds the fan, fan mode the temperature, and off it takes no steps. */
    @Test
    public void dnaAcRefusesStepsPastItsRangeOrModeAndWhileOff() throws Exception {
        SimDnaAc ac = (SimDnaAc) device("d2", 44957, "AC");
        ac.power = true;
        ac.temp = 16;
        // Mode 3 is the dehumidifying mode that blocks fan steps on this AC.
        ac.mode = 3;
        ac.fan = 2;
        RoomActivity room = openRoom().get();

        click(room, 0, R.id.temp_down);
        assertEquals(room.getString(R.string.temp_out_of_range), ShadowToast.getTextOfLatestToast());
        click(room, 0, R.id.wind_up);
        assertEquals(room.getString(R.string.uncontrol_in_drymode), ShadowToast.getTextOfLatestToast());
        click(room, 0, R.id.current_mode);
        pickListItem(3);
        waitFor(() -> "Fan".equals(text(row(room, 0), R.id.current_mode)));
        // Choosing "Fan", item 3, sets this AC's mode to 0, not 3.
        assertEquals(0, ac.mode);
        click(room, 0, R.id.temp_up);
        assertEquals(room.getString(R.string.uncontrol_in_fanmode), ShadowToast.getTextOfLatestToast());
        assertEquals(16, ac.temp);
        assertEquals(2, ac.fan);

        // After the AC is switched off, the fan key and the mode key must do nothing, with no
        // toast and no dialog, so the toast count is kept for comparison.
        click(room, 0, R.id.iv_condition_power);
        waitFor(() -> image(row(room, 0), R.id.iv_condition_power) == R.drawable.btn_close);
        int toasts = ShadowToast.shownToastCount();
        click(room, 0, R.id.wind_up);
        click(room, 0, R.id.current_mode);
        // waitFor with a supplier that never holds is a fixed pause of about 0.5 s for any command
        // that might still be sent.
        waitFor(() -> false, 10);
        assertEquals(2, ac.fan);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Purifier: speed only in standard mode, nothing but power while off; a heater with no state takes no control. */
    @Test
    public void purifierAndHeaterRefuseControlsTheirStateDoesNotAllow() throws Exception {
        SimPurifier purifier = (SimPurifier) device("d4", 20100, "Purifier");
        purifier.state.switchCode = 1;
        purifier.state.mode = 0;
        SimHeater heater = (SimHeater) device("d3", 42940, "Heater");
        // The heater is off before the room opens, so openRoom accepts it without cached state,
        // through SimDevices.online returning null.
        SimDevices.off("d3");
        RoomActivity room = openRoom().get();

        // Mode 0 is not standard, so the speed key is refused with uncontrol_in_unstandard.
        click(room, 0, R.id.tv_speed_up);
        assertEquals(room.getString(R.string.uncontrol_in_unstandard), ShadowToast.getTextOfLatestToast());
        assertEquals(1, purifier.state.windSpeed);
        click(room, 0, R.id.iv_power);
        waitFor(() -> purifier.state.switchCode == 0 && image(row(room, 0), R.id.iv_power) == R.drawable.btn_close);
        // While the purifier is off, a mode key sends nothing, and its mode stays 0.
        click(room, 0, R.id.tv_sleep);
        waitFor(() -> false, 10);
        assertEquals(0, purifier.state.mode);

        // The heater is at position 1. With no state cached, its power key shows err_on_network
        // and sends nothing.
        click(room, 1, R.id.iv_heater_power);
        assertEquals(room.getString(R.string.err_on_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, heater.values.get("pwr"));
    }

    /** A control sent to a device switched off tells the user it cannot be reached. */
    @Test
    public void aControlSentToADeviceSwitchedOffIsReportedNotReached() throws Exception {
        SimDnaAc ac = (SimDnaAc) device("d2", 44957, "AC");
        RoomActivity room = openRoom().get();
        // The device goes off only after the room has opened, so its row has state and the power
        // key does send. The failure then appears as err_not_access.
        SimDevices.off("d2");

        click(room, 0, R.id.iv_condition_power);
        waitFor(() -> room.getString(R.string.err_not_access).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(room.getString(R.string.err_not_access), ShadowToast.getTextOfLatestToast());
        assertFalse(ac.power);
    }

    /** At most 10 timers on an AC or a heater, 10 in the cloud, 5 on a purifier. */
    @Test
    public void timerListsStopAtTheirLimits() throws Exception {
        SimMitsubishiAc ac = (SimMitsubishiAc) device("d1", 20119, "AC");
        device("d2", 44957, "Hall AC");
        SimHeater heater = (SimHeater) device("d3", 42940, "Heater");
        SimPurifier purifier = (SimPurifier) device("d4", 20100, "Purifier");
        for (int i = 0; i < 10; i++) {
            // Ten identical frames are placed on the AC, ten cloud jobs and ten heater timers,
            // each heater timer with its own id from 1 to 10.
            ac.timers.add(new byte[]{0, 1, 7, 30, 0, (byte) 0x80, 0, 0, 22, (byte) 0xa3, (byte) 0xac, (byte) 0x89});
            CloudTimers.of("d2").add(cloudJob("d2", "job" + i));
            JSONObject heaterTimer = JSON.parseObject("{\"en\":1,\"type\":\"comm\",\"time\":\"0_30_7_*_*_1,2_*\","
                    + "\"cmd\":{\"params\":[\"pwr\"],\"vals\":[[{\"idx\":1,\"val\":0}]]}}");
            heaterTimer.put("id", i + 1);
            heater.timers.add(heaterTimer);
        }
        for (int i = 0; i < 5; i++) {
            purifier.timers.timerList.add(new PurifileTimer());
        }
        // Five empty purifier timers with a matching count reach the purifier's limit.
        purifier.timers.timerNum = 5;
        RoomActivity room = openRoom().get();

        int[] counts = {10, 10, 10, 5};
        // The first three rows share the same hint string, and the purifier has its own five-timer
        // hint.
        int[] hints = {R.string.error_max_8_time_list, R.string.error_max_8_time_list, R.string.error_max_8_time_list,
                R.string.timer_max_five_hint};
        for (int i = 0; i < 4; i++) {
            // position is copied into a local so the waitFor lambda can use it.
            int position = i;
            click(room, i, R.id.layout_extend);
            waitFor(() -> pager(room, position).getAdapter().getCount() == counts[position]);
            click(room, i, R.id.add_air_timer);
            assertEquals(room.getString(hints[i]), ShadowToast.getTextOfLatestToast());
            // A refused add must leave the pager's page count unchanged.
            assertEquals(counts[i], pager(room, i).getAdapter().getCount());
        }
    }

    /** No RM timer past 15, none for a key not learned, and a list refreshed while the RM is off says so. */
    @Test
    @Config(shadows = ClimateJobsTest.NoSdkSandbox.class)
    public void rmTimersAreRefusedPastFifteenOrForAKeyNotLearnedAndAnRmOffIsReported() throws Exception {
        RmDishActivity dish = learnedDishRemote();
        for (int i = 0; i < 15; i++) {
            // Fifteen entries in the managed device's list make the long press refuse with
            // err_timer_max_size, before any code lookup.
            BaseApplication.manageDevice.getRm2TimerTaskInfoList().add(new BLRM2TimerTaskInfo());
        }

        dish.openButton.performLongClick();
        assertEquals(dish.getString(R.string.err_timer_max_size), ShadowToast.getTextOfLatestToast());
        // Deleting the code of button 1 makes the key count as not learned. The second long press
        // then shows button_unstudy and starts no activity.
        new CodeDataDao(DatabaseHelper.getInstance(dish)).deleteCodeByButtonId(1);
        dish.openButton.performLongClick();
        assertEquals(dish.getString(R.string.button_unstudy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dish).getNextStartedActivity());

        SimDevices.off("rm1");
        // This list is built with no intent. Because the RM is off, the pull ends with
        // err_not_access, and the fifteen entries held in manageDevice still fill the list.
        RmTimerListActivity list = Robolectric.buildActivity(RmTimerListActivity.class).setup().get();
        list.refreshView.setRefreshing();
        waitFor(() -> list.getString(R.string.err_not_access).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(list.getString(R.string.err_not_access), ShadowToast.getTextOfLatestToast());
        assertEquals(15, list.timerListView.getCount());
    }

    // ---- the RM ----

    /**
     * The dish remote of the family's RM, hosted in its menu, with its power key learned: the state
     * the family load, the RM login, adding the remote and learning the key leave.
     */
    static RmDishActivity learnedDishRemote() throws Exception {
        // The family needs a room and an RM device in the database before sync. The device row is
        // then looked up by the simulated RM's MAC.
        Context app = RuntimeEnvironment.getApplication();
        Families.user(app);
        Families.room(app, "Den");
        Families.device(app, "Den", "rm1", 10031, "RM", true);
        Families.sync(app);
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        String mac = SimDevices.find("rm1").mac;
        BaseApplication.manageDevice = new ManageDeviceDao(helper).getDeviceByMac(mac);
        // An empty timer list is set so that tests can add to it and long presses can count it.
        BaseApplication.manageDevice.setRm2TimerTaskInfoList(new ArrayList<>());
        SubIRTableData remote = new SubIRTableData();
        remote.setId(1);
        // The remote has id 1 and is tied to the RM by its MAC. Its button with id 1 points back
        // to it through subIRId 1.
        remote.setType(10);
        remote.setName("Box");
        remote.setControlMac(mac);
        new SubIRTableDataDao(helper).create(remote);
        ButtonData key = new ButtonData();
        key.setId(1);
        key.setSubIRId(1);
        key.setIndex(0);
        new ButtonDataDao(helper).create(key);
        CodeData code = new CodeData();
        code.setButtonId(1);
        // A stored code for button 1 is what makes the key learned. Its bytes are not checked
        // anywhere.
        code.setIrCode(new byte[]{9, 8, 7});
        new CodeDataDao(helper).create(code);
        RmMenuActivity menu = Robolectric.buildActivity(RmMenuActivity.class,
                new Intent().putExtra("INTENT_SUB_RM", remote)).setup().get();
        // RmMenuActivity hosts the dish screen through LocalActivityManager, so the dish is taken
        // as its current activity rather than being built directly.
        RmDishActivity dish = (RmDishActivity) menu.getLocalActivityManager().getCurrentActivity();
        // Robolectric keeps a hosted activity's parent in its shadow.
        shadowOf(dish).setParent(menu);
        return dish;
    }

    /** The days' names as the add-timer screen lists them. */
    static String dayNames(Activity activity, int... days) {
        // Each name comes from R.array.week_array at the day's index and is preceded by a space,
        // so days 0 and 4 give " name0 name4".
        StringBuilder text = new StringBuilder();
        for (int day : days) {
            text.append(" ").append(activity.getResources().getStringArray(R.array.week_array)[day]);
        }
        return text.toString();
    }

    // ---- the room screen ----

    /** Shows the home page of the family as loaded (its poll caches the devices' state) and opens the room from its row. */
    static ActivityController<RoomActivity> openRoom() throws Exception {
        // sync must run after every device() call of the test, because the home page loads the
        // family that is in the database at the time.
        Families.sync(RuntimeEnvironment.getApplication());
        ActivityController<HomePageActivity> homeScreen = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = homeScreen.get();
        // The home page is ready once its session cache holds one entry per placed device, and
        // each entry either carries one of the four state objects or belongs to a device that is
        // offline.
        waitFor(() -> BaseApplication.sessionCache.size() == placed && BaseApplication.sessionCache.values().stream()
                .allMatch(d -> d.conditionInfo != null || d.uiAcInfo != null || d.heaterInfo != null || d.purifileInfo != null
                        || SimDevices.online(d.getDid()) == null));
        // The room list is the second child of home_room_list_lv, and the item at position 1 is
        // clicked. The assertion on the next intent checks that this opens RoomActivity.
        ListView rooms = (ListView) ((ViewGroup) home.findViewById(R.id.home_room_list_lv)).getChildAt(1);
        shadowOf(rooms).performItemClick(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The home screen is paused and stopped but not destroyed, so it stays in the state
        // leaving it for the room would give it.
        homeScreen.pause().stop();
        assertEquals(RoomActivity.class.getName(), next.getComponent().getClassName());
        roomScreen = Robolectric.buildActivity(RoomActivity.class, next).setup();
        // The room screen is ready when its list has laid out one row per placed device.
        // roomScreen is kept so tearDown can destroy it.
        waitFor(() -> roomScreen.get().deviceList.getChildCount() == placed);
        return roomScreen;
    }

    static View row(RoomActivity room, int position) {
        // ListView children are only the rows laid out, so the position is made relative to the
        // first visible one. The class's w400dp-h4000dp qualifier makes the screen tall enough to
        // lay out every row.
        return room.deviceList.getChildAt(position - room.deviceList.getFirstVisiblePosition());
    }

    static void click(RoomActivity room, int position, int id) {
        row(room, position).findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickListItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks an item of the latest dialog's list, so that dialog must be the one the last
        // click opened.
        shadowOf(dialog).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewPager pager(RoomActivity room, int position) {
        return row(room, position).findViewById(R.id.timer_task);
    }

    /** The timer page shown at index, made current in the row's pager. */
    static View page(RoomActivity room, int position, int index) {
        ViewPager pager = pager(room, position);
        // Moved without the animation a frame would run: away and back when the pager is there already.
        pager.setCurrentItem(index == 0 ? 1 : 0, false);
        pager.setCurrentItem(index, false);
        // The pager lays its pages out, as the next frame would.
        pager.forceLayout();
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page shown is the child whose left edge matches the pager's scroll offset and
            // that has a nonzero width. If no child matches, the method fails with an
            // AssertionError.
            if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
                return child;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Sets the latest picker dialog's number wheels to the values and confirms it. */
    static void pick(int... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            // The values go to the wheels in the order they are found in the view tree. Passing
            // more values than there are wheels throws.
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> void collect(View view, Class<T> type, List<T> found) {
        // Walks the tree depth first and adds each view before its children, which gives the order
        // pick relies on.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The AC control frame a cloud job sends, from its payload's data. */
    static byte[] cloudCommand(JSONObject job) {
        // The job's "data" field is a JSON string, parsed a second time. The frame is the base64
        // text at directive.payload.data.
        String data = JSON.parseObject(job.getString("data")).getJSONObject("directive").getJSONObject("payload").getString("data");
        return Base64.getDecoder().decode(data);
    }

    /** A cloud timer job of the device as the app's upsert makes it (on at 07:30, auto, 24 degrees). */
    static JSONObject cloudJob(String did, String jobid) {
        FamilyDeviceInfo device = new FamilyDeviceInfo();
        device.setDid(did);
        PeriodInfoWrap period = new PeriodInfoWrap();
        period.setEnable(1);
        period.setHour(7);
        period.setMinute(30);
        // An all-zero week array means no weekday is ticked.
        period.setWeek(new int[7]);
        period.uiAcInfo = UIAcInfo.newControlInfo();
        period.uiAcInfo.power = true;
        period.uiAcInfo.mode = UIAcInfo.Mode.auto;
        period.uiAcInfo.temp = 24;
        period.uiAcInfo.fan = UIAcInfo.Fan.auto;
        TimerTask.TimerUpdateParam upsert = new TimerTask.TimerUpdateParam();
        upsert.update("user", device, period);
        // Only the payload of the upsert is kept, which is the form the cloud list holds. The
        // jobid is added by hand for each fixture.
        JSONObject job = JSON.parseObject(upsert.toJsonString()).getJSONObject("payload");
        job.put("jobid", jobid);
        return job;
    }

    /** A value a heater timer sets, from the command the app sent with it. */
    static int heaterTimerValue(JSONObject timer, String name) {
        JSONObject cmd = timer.getJSONObject("cmd");
        // params and vals are parallel arrays: the value of a name sits at the same index, as the
        // first object of that entry.
        int at = cmd.getJSONArray("params").indexOf(name);
        return cmd.getJSONArray("vals").getJSONArray(at).getJSONObject(0).getIntValue("val");
    }

    /** Ticks the given days in the latest weekday dialog and confirms it. */
    static void pickDays(int... days) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int day : days) {
            // Each click toggles one day, so a day passed twice would end up unticked.
            shadowOf(dialog).clickOnItem(day);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int image(View row, int id) {
        Drawable d = ((ImageView) row.findViewById(id)).getDrawable();
        // 0 stands for no drawable. Otherwise the result is the resource id Robolectric recorded
        // when the drawable was created, which the assertions compare with R.drawable ids.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    static int background(View row, int id) {
        Drawable d = row.findViewById(id).getBackground();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    // ---- the state the earlier screens leave ----

    private static ActivityController<RoomActivity> roomScreen;
    /**
     * Counts the devices placed in "Living" during this test, and openRoom waits for that many
     * cache entries and rows.
     */
    private static int placed;

    /** A device of the room "Living" (added to a new user's family with the first one), switched on. */
    static SimDevice device(String did, int type, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // The post-increment tests the old value, so only the first call creates the user and the
        // room, and every call still counts.
        if (placed++ == 0) {
            Families.user(app);
            Families.room(app, "Living");
        }
        Families.device(app, "Living", did, type, name, true);
        // Families.device registers the simulation that SimDevices.get returns for the device id.
        return SimDevices.get(did);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 steps of 50 ms allow about 10 s.
        waitFor(done, 200);
    }

    /** Idles the main looper until done, for at most steps * 50 ms. */
    static void waitFor(BooleanSupplier done, int steps) throws InterruptedException {
        // waitFor never fails by itself. When time runs out, the assertions that follow report the
        // failure.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after the loop runs any handler posted by the last background result
        // before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
