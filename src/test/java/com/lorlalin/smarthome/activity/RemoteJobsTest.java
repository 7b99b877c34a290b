/*
 * Robolectric tests of the RM device's infrared remotes: reaching the remote list from a room,
 * adding remotes of each type, learning a code on a key and sending it, the custom grid, free
 * panel and AC remotes, cloud AC matching, editing a remote, group keys, and the host screen's
 * menu. The family helper registers and logs in a user through the BroadLink SDK classes and turns
 * on simulated RMs in SimDevices. The remote helper writes remotes and their shortcuts straight
 * into the local ORMLite tables. Screens are built one by one with Robolectric: the intent a
 * screen started is read from its shadow, and results are passed back by hand. Learning runs
 * through SimRm: clicking an unlearned key makes the RM's learnings counter rise, the test then
 * presses a code on the RM, and every send is recorded in rm.sent.
 */
package com.lorlalin.smarthome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.StandIns;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.db.dao.ButtonDataDao;
import com.lorlalin.smarthome.db.dao.CloudCodeDataDao;
import com.lorlalin.smarthome.db.dao.CodeDataDao;
import com.lorlalin.smarthome.db.dao.DatabaseHelper;
import com.lorlalin.smarthome.db.dao.ManageDeviceDao;
import com.lorlalin.smarthome.db.dao.ShortcutDataDao;
import com.lorlalin.smarthome.db.dao.SubIRTableDataDao;
import com.lorlalin.smarthome.db.data.ButtonData;
import com.lorlalin.smarthome.db.data.CodeData;
import com.lorlalin.smarthome.db.data.SubIRTableData;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;

import app.model.GalleryNames;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyIdInfo;
import cn.com.broadlink.family.params.BLFamilyInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.CloudAc;
import standin.SimDevices;
import standin.SimRm;
import standin.StandInServer;

/** The infrared remotes of the RM device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteJobsTest.NoSdkSandbox.class)
public class RemoteJobsTest {

    /**
     * The host's part: Robolectric's SDK 35 asks the system context (which it does not make) whether a
     * hosted child activity (LocalActivityManager, as the remote hosts use) is an SDK-sandbox one; none is.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        /**
         * Always answers false, so the hosted remote activities are started as ordinary child
         * activities.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * Shared by all tests in the class, so each family call registers a new phone number. The
     * first call formats 1 into "1370010%04d", which gives 13700100001.
     */
    private static final AtomicInteger USERS = new AtomicInteger();
    private Context app;

    @Before
    public void setUp() {
        StandIns.start();
        // Removes the simulated devices a previous test switched on, so an RM's learnings and sent
        // lists always start empty.
        SimDevices.clear();
        app = RuntimeEnvironment.getApplication();
        // Each test has its own app and files, the database helpers are process-wide: both are made
        // for this app at once, before any work another test left running asks for them.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", new DatabaseHelper(app));
        OpenHelperManager.setHelper(new DatabaseHelper(app));
    }

    @After
    public void tearDown() {
        SimDevices.clear();
    }

    // ---- open the remotes ----

    @Test
    public void theRoomsIrButtonLogsInToItsRmAndListsItsRemotes() throws Exception {
        // The family names the RM "RM " plus its MAC, but the simulated device is renamed "Hall
        // RM". The check on manageDevice's name therefore shows that the name is read from the
        // device itself.
        family("Den", MAC);
        SimDevices.rm(MAC).name = "Hall RM";
        SubIRTableData tv = remote(3);
        RoomActivity room = room("Den");

        // With a single RM in the room, the IR button opens its remote list directly and stores
        // that RM in BaseApplication.manageDevice.
        room.findViewById(R.id.btn_fantoo).performClick();
        RemoteShortActivity remotes = next(room, RemoteShortActivity.class);

        assertEquals(MAC, BaseApplication.manageDevice.getDeviceMac());
        assertEquals("Hall RM", BaseApplication.manageDevice.getDeviceName());
        GridView grid = remotes.findViewById(R.id.shortcut_gridView);
        assertEquals(1, grid.getCount());
        assertEquals(tv.getName(), shortcutName(grid, 0));
    }

    @Test
    public void withSeveralRmsTheRmListPicksOneAndAnOfflineRmOrARoomWithoutDevicesIsReported() {
        // Only "Den" is created, so "Hall" is a room with no devices, and its IR button only shows
        // the no_futoo_in_room toast. The first RM is switched off to test the offline case.
        family("Den", "c8:00:00:00:11:01", "c8:00:00:00:11:02");
        SimDevices.off("c8:00:00:00:11:01");
        RoomActivity empty = room("Hall");
        empty.findViewById(R.id.btn_fantoo).performClick();
        assertEquals(empty.getString(R.string.no_futoo_in_room), ShadowToast.getTextOfLatestToast());
        RoomActivity room = room("Den");

        // With two RMs in the room, the IR button opens RmList. Position 1 is the RM that is still
        // on, and picking it opens its remotes.
        room.findViewById(R.id.btn_fantoo).performClick();
        RmList list = next(room, RmList.class);
        ListView rms = list.findViewById(R.id.list_view);
        assertEquals(2, rms.getCount());
        shadowOf(rms).performItemClick(1);
        next(list, RemoteShortActivity.class);
        assertEquals("c8:00:00:00:11:02", BaseApplication.manageDevice.getDeviceMac());

        // Clears the toast record so the wait below can only succeed on a toast raised by the
        // offline RM at position 0.
        ShadowToast.reset();
        shadowOf(rms).performItemClick(0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(list.getString(R.string.err_not_access), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    // ---- add a remote ----

    @Test
    public void anAddedRemoteGetsItsShortcutAndOpensAndALongPressDeletesTheShortcut() throws Exception {
        AddRMTempActivity add = addScreen();

        // Position 3 of the template list adds a remote of type 3 at once. The host titles it with
        // the template name at that position and shows RmTvActivity for it.
        shadowOf(add.tempList).performItemClick(3);
        RmMenuActivity menu = next(add, RmMenuActivity.class);
        assertEquals(add.tempNames[3], ((TextView) menu.findViewById(R.id.title)).getText().toString());
        assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof RmTvActivity);
        SubIRTableData tv = menu.subRmDevice;
        assertEquals(3, tv.getType());
        // Adding the remote also writes its icon file under the RM's folder in
        // AppUtils.deviceNameE.
        assertTrue(new File(AppUtils.deviceNameE + "/" + MAC + "/" + tv.getIcon()).exists());

        RemoteShortActivity remotes = Robolectric.buildActivity(RemoteShortActivity.class).setup().get();
        GridView grid = remotes.findViewById(R.id.shortcut_gridView);
        assertEquals(1, grid.getCount());
        assertEquals(tv.getName(), shortcutName(grid, 0));

        // A long press opens the shortcut menu, and its first item removes the shortcut. The last
        // assertion shows that the remote's own row in SubIRTableData stays.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        RemoteShortActivity shown = remotes;
        waitFor(() -> shown.shortcuts.isEmpty());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(tv.getName(), new SubIRTableDataDao(helper()).queryForId(tv.getId()).getName());
    }

    @Test
    public void theSetTopBoxChoiceNamedMiBoxAddsAndOpensTheMiBoxRemote() throws Exception {
        AddRMTempActivity add = addScreen();

        // Position 2 of the template list opens a dialog of choices instead of adding a remote.
        // The loop finds the "Mi box" entry by its label instead of assuming its position.
        shadowOf(add.tempList).performItemClick(2);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        int miBox = 0;
        while (!"Mi box".equals(choices.getListView().getAdapter().getItem(miBox))) {
            miBox++;
        }
        shadowOf(choices).clickOnItem(miBox);
        RmMenuActivity menu = next(add, RmMenuActivity.class);

        assertEquals("Mi box", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof RmMiActivity);
    }

    // ---- the fixed remotes: learn a key, then send it ----

    @Test
    public void aTvKeyWithNoCodeLearnsItThenSendsItAndCancelStopsLearning() throws Exception {
        // The host for type 3 shows RmTvActivity, and the power key has no code yet, so clicking
        // it starts learning.
        RmTvActivity tv = (RmTvActivity) child(menu(3));
        SimRm rm = SimDevices.rm(MAC);

        learn(tv.btn_tv_power::performClick, null);
        // Cancels the first learning. The code pressed afterwards must not be stored, and settle
        // gives the RM poll time to have seen that press.
        studyDialog().findViewById(R.id.cancel).performClick();
        rm.press(new byte[]{5, 5});
        settle();
        assertEquals(0, codes().size());

        // The second learning stores the pressed bytes as the key's only code. The click after
        // that sends exactly those bytes.
        learn(tv.btn_tv_power::performClick, new byte[]{1, 2, 3});
        waitFor(() -> codes().size() == 1);
        assertArrayEquals(new byte[]{1, 2, 3}, codes().get(0).getIrCode());

        tv.btn_tv_power.performClick();
        waitFor(() -> rm.sent.size() == 1);
        assertArrayEquals(new byte[]{1, 2, 3}, rm.lastSent());
    }

    @Test
    public void aSoundKeyLearnsThenSendsAndALongPressOpensItsMenuWithoutSending() throws Exception {
        RmSoundActivity sound = (RmSoundActivity) child(menu(4));
        learnThenSend(sound.powerButton::performClick);

        // After learning, a long press opens the key's menu. The settle then shows that no second
        // send follows, so the sent count stays 1.
        longPress(sound.powerButton);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertEquals(1, SimDevices.rm(MAC).sent.size());
    }

    @Test
    public void aMiBoxKeyLearnsThenSendsAndALongPressOnAnUnlearnedKeySaysSo() throws Exception {
        android.view.View ok = child(menu(8)).findViewById(R.id.bt_mibox_ok);
        // A long press on a key that has learned nothing only shows the button_unstudy toast.
        ok.performLongClick();
        assertEquals(app.getString(R.string.button_unstudy), ShadowToast.getTextOfLatestToast());
        learnThenSend(ok::performClick);
    }

    @Test
    public void theDishRemoteIsSeededOnFirstOpenAndSendsItsKeys() throws Exception {
        RmDishActivity dish = (RmDishActivity) child(menu(10));
        // Opening the dish remote seeds its 49 buttons off the main thread, so the test waits for
        // the count before it clicks a key.
        waitFor(() -> buttons(dish.subRmData).size() == 49);

        dish.okButton.performClick();
        // The key's tag holds its button index. codeOf uses that index to read the seeded code the
        // RM should have sent.
        int ok = Integer.parseInt(String.valueOf(dish.okButton.getTag()));
        waitFor(() -> SimDevices.rm(MAC).lastSent() != null);
        assertArrayEquals(codeOf(dish.subRmData, ok), SimDevices.rm(MAC).lastSent());
    }

    @Test
    public void theAppleTvRemoteIsSeededWithSevenKeysAndSendsThem() throws Exception {
        RmAppleTvActivity tv = (RmAppleTvActivity) child(menu(9));
        // The Apple TV remote's seven buttons already exist once the host has been built, so no
        // wait is needed here.
        assertEquals(7, buttons(tv.subIRTable).size());

        tv.menuButton.performClick();
        int menuKey = Integer.parseInt(String.valueOf(tv.menuButton.getTag()));
        waitFor(() -> SimDevices.rm(MAC).lastSent() != null);
        assertArrayEquals(codeOf(tv.subIRTable, menuKey), SimDevices.rm(MAC).lastSent());
    }

    @Test
    public void gesturesAreLearnedFromThePanelAndASwipeOrAShakeSendsThem() throws Exception {
        // The accelerometer is added before the gesture remote opens, so the screen can find one
        // to listen to when it starts.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        RmGestureActivity gestures = (RmGestureActivity) child(menu(1));
        assertEquals(android.view.View.VISIBLE, gestures.gestureStudyView.getVisibility());
        learnGesture(gestures.upImage, new byte[]{10});
        learnGesture(gestures.sharkImage, new byte[]{17});
        SimRm rm = SimDevices.rm(MAC);

        long t = SystemClock.uptimeMillis();
        // A stroke from y 300 up to y 50 in 100 ms is read as the upward gesture and sends the
        // code learned on upImage, {10}.
        gestures.gestureControlView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        gestures.gestureControlView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        waitFor(() -> rm.sent.size() == 1);
        assertArrayEquals(new byte[]{10}, rm.lastSent());

        // An accelerometer reading of 20 on x is taken as a shake and sends the code learned on
        // sharkImage, {17}.
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{20f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        waitFor(() -> rm.sent.size() == 2);
        assertArrayEquals(new byte[]{17}, rm.lastSent());
    }

    @Test
    public void aRadioCodeIsKeptOnlyOnceItsTestSendIsDoneAndAnOfflineRmIsReported() throws Exception {
        RmTvActivity tv = (RmTvActivity) child(menu(3));
        SimRm rm = SimDevices.rm(MAC);
        int before = rm.learnings;
        tv.btn_tv_power.performClick();
        waitFor(() -> rm.learnings > before);
        // When a press also carries 0x01b1, the learning dialog offers a test button and stores
        // nothing yet. The code is only saved once that test send has been made.
        rm.press(new byte[]{4, 3, 3}, 0x01b1);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_test) != null);
        assertEquals(0, codes().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_test).performClick();
        waitFor(() -> codes().size() == 1);
        assertArrayEquals(new byte[]{4, 3, 3}, rm.lastSent());

        // With the RM off, a click on the learned key shows err_not_access, and the sent count
        // stays at the one test send.
        SimDevices.off(MAC);
        tv.btn_tv_power.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null
                && tv.getString(R.string.err_not_access).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rm.sent.size());
    }

    // ---- the custom button grid ----

    @Test
    public void aCustomGridButtonIsAddedWithAGalleryIconThenLearnedAndSent() throws Exception {
        ActivityController<RmMenuActivity> host = host(6);
        RmCustom1Actity grid = (RmCustom1Actity) child(host.get());
        // Position 0 of the custom grid opens the button editor to add a button.
        shadowOf(grid.gridView).performItemClick(0);
        RmEditCoustomButtonActivity edit = next(grid, RmEditCoustomButtonActivity.class);
        edit.nameEdit.setText("Fan");
        edit.iconLayout.performClick();
        // The first icon choice opens the gallery for a result. Gallery position 2 is saved by its
        // name, GalleryNames.keywords[2].
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent toGallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        shadowOf(gallery.iconGrid).performItemClick(2);
        shadowOf(edit).receiveResult(toGallery, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        edit.rightText.performClick();
        waitFor(edit::isFinishing);

        // Pausing and resuming the host makes the grid reload. The list then has two entries, with
        // the new "Fan" button first.
        host.pause().resume();
        assertEquals(2, grid.buttonList.size());
        ButtonData fan = grid.buttonList.get(0);
        assertEquals("Fan", fan.getName());
        assertEquals(GalleryNames.keywords[2], fan.getGalleryDrawableName());
        learnThenSend(() -> shadowOf(grid.gridView).performItemClick(0));
    }

    @Test
    public void aCustomButtonGivenACroppedPhotoKeepsItAsItsIconFile() throws Exception {
        RmCustom1Actity grid = (RmCustom1Actity) child(menu(6));
        shadowOf(grid.gridView).performItemClick(0);
        RmEditCoustomButtonActivity edit = next(grid, RmEditCoustomButtonActivity.class);
        edit.iconLayout.performClick();
        // The second icon choice goes through the camera and crop. The saved icon is named "icon_"
        // plus the button's id plus ".png" and is stored under the RM's folder.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        photo(edit, edit.tempIconName);
        edit.rightText.performClick();
        waitFor(edit::isFinishing);

        ButtonData button = buttons(grid.subIRTable).get(0);
        assertEquals("icon_" + button.getId() + ".png", button.getBackground());
        assertTrue(new File(AppUtils.deviceNameE + "/" + MAC + "/" + button.getBackground()).exists());
    }

    // ---- the custom free panel ----

    @Test
    public void aFreePanelButtonIsAddedAndDraggedInTheEditorThenLearnedAndSentWhereItWasLeft() throws Exception {
        ActivityController<RmMenuActivity> host = host(7);
        RmCustom2Activity panel = (RmCustom2Activity) child(host.get());
        // The title opens the host menu, and its action starts the free-panel editor for this
        // remote.
        host.get().titleView.performClick();
        host.get().findViewById(R.id.btn_menu_action).performClick();
        ActivityController<EditRmCustom2Activity> edit = started(host.get(), EditRmCustom2Activity.class);
        EditRmCustom2Activity editor = edit.get();
        // The editor's add button is tapped through the window instead of with performClick. The
        // button screen it opens gets index 0 for the first button.
        tap(editor.addButton);
        RmEditCoustomButtonActivity add = next(editor, RmEditCoustomButtonActivity.class);
        assertEquals(0, add.index);
        add.nameEdit.setText("Light");
        add.rightText.performClick();
        waitFor(add::isFinishing);

        // Resumes the editor so it reloads the new button, runs the posted work, and gives the
        // window focus before the drag.
        edit.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        edit.windowFocusChanged(true);
        android.view.View light = editor.bodyLayout.getChildAt(0);
        // Dragging by 40 and 30 and saving makes the button keep those offsets as its left and top
        // margins in the panel.
        drag(light, 40, 30);
        tap(editor.rightText);
        assertTrue(editor.isFinishing());

        host.pause().resume();
        android.view.View button = panel.customLayout.getChildAt(0);
        assertEquals("Light", ((TextView) button.findViewById(R.id.btn_name)).getText().toString());
        assertEquals(40, ((android.widget.FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);
        assertEquals(30, ((android.widget.FrameLayout.LayoutParams) button.getLayoutParams()).topMargin);
        learnThenSend(button::performClick);
    }

    // ---- the custom AC ----

    @Test
    public void aCustomAcCodeIsLearnedThroughTheGuideSavedForAModeAndTemperatureAndSentFromItsRow() throws Exception {
        ActivityController<RmMenuActivity> host = host(5);
        RmCustomAcActivity ac = (RmCustomAcActivity) child(host.get());
        // The add button shows the guide. The first click on the right button moves on, and the
        // second click starts learning. The tag is set once a code is learned, and the third click
        // opens the save screen.
        ac.addButton.performClick();
        assertEquals(android.view.View.VISIBLE, ac.guideLayout.getVisibility());
        ac.rightButton.performClick();
        learn(ac.rightButton::performClick, new byte[]{30, 1});
        waitFor(() -> ac.rightButton.getTag() != null);
        ac.rightButton.performClick();

        RmCustomAcSaveActivity save = next(ac, RmCustomAcSaveActivity.class);
        save.nameEdit.setText("Night");
        save.modeButton.performClick();
        // Mode choice 3 becomes the button's type 3. The picked temperature 24 is appended to the
        // name through format_tem_unit, which gives "Night " followed by that formatted text.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        save.tempButton.performClick();
        AlertDialog temperature = (AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) shadowOf(temperature).getView()).setValue(24);
        temperature.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save.rightText.performClick();
        waitFor(save::isFinishing);

        host.pause().resume();
        assertEquals(1, ac.buttons.size());
        assertEquals(3, ac.buttons.get(0).getType());
        assertEquals("Night " + save.getString(R.string.format_tem_unit, "24"), ac.buttons.get(0).getName());
        // The saved row sends the code learned through the guide, {30, 1}.
        shadowOf(ac.listView).performItemClick(0);
        waitFor(() -> SimDevices.rm(MAC).lastSent() != null);
        assertArrayEquals(new byte[]{30, 1}, SimDevices.rm(MAC).lastSent());
    }

    // ---- the cloud AC ----

    @Test
    public void anAcLearnedOnceIsMatchedInTheCloudDownloadedAndItsKeysBuildAndSendCodes() throws Exception {
        // The published record ends in code a1b2c3, and the learned bytes end in 0xa1, 0xb2, 0xc3,
        // so the cloud lookup matches "Breeze 7".
        CloudAc.publish("name=Breeze 7\nmode=0,1,4\nstatus=0,1\nwindspeed=0,1,2\ntemperature=16,30\ncode=a1b2c3\n");
        AddRMTempActivity add = addScreen();
        learn(() -> shadowOf(add.tempList).performItemClick(0), new byte[]{38, 0, 1, 1, 26, 0, 9, 30, (byte) 0xa1, (byte) 0xb2, (byte) 0xc3});
        RmMenuActivity menu = next(add, RmMenuActivity.class);
        RmAcActivity ac = (RmAcActivity) child(menu);
        assertEquals(ac.getString(R.string.ac_num, "Breeze 7"), ac.acNumberView.getText().toString());
        assertTrue(new File(AppUtils.deviceNameE + "/" + MAC + "/" + menu.subRmDevice.getIcon()).exists());
        SimRm rm = SimDevices.rm(MAC);

        ac.powerButton.performClick();
        waitFor(() -> rm.sent.size() == 1);
        // Traced through the sends: power puts 0 at position 3 and 16 at position 4. Temperature
        // up puts 2 at position 1 and 17 at position 4. Mode choice 1 puts 1 at positions 1 and 3.
        // Fan up puts 4 at position 1 and 1 at position 5. Positions 8 to 10 carry the matched
        // code.
        assertArrayEquals(new byte[]{38, 0, 1, 0, 16}, java.util.Arrays.copyOf(rm.lastSent(), 5));
        assertArrayEquals(new byte[]{(byte) 0xa1, (byte) 0xb2, (byte) 0xc3}, java.util.Arrays.copyOfRange(rm.lastSent(), 8, 11));
        ac.temAddButton.performClick();
        waitFor(() -> rm.sent.size() == 2);
        assertArrayEquals(new byte[]{38, 2, 1, 0, 17}, java.util.Arrays.copyOf(rm.lastSent(), 5));
        ac.modeButton.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        waitFor(() -> rm.sent.size() == 3);
        assertArrayEquals(new byte[]{38, 1, 1, 1, 17}, java.util.Arrays.copyOf(rm.lastSent(), 5));
        ac.fanAddButton.performClick();
        waitFor(() -> rm.sent.size() == 4);
        assertArrayEquals(new byte[]{38, 4, 1, 1, 17, 1}, java.util.Arrays.copyOf(rm.lastSent(), 6));
        // The last state is saved for the remote, so the stored temperature is 17 after one step
        // up from 16.
        assertEquals(17, new CloudCodeDataDao(helper()).queryCloudCodeByTemId(menu.subRmDevice.getId()).getTem());
    }

    @Test
    public void anAcTheCloudDoesNotKnowBecomesACustomAcRemote() throws Exception {
        // The published code 0102 does not match the learned tail 5, 5. The remote is added as
        // type 5, the custom AC, and no cloud code row is saved.
        CloudAc.publish("name=Other\nmode=0\nstatus=0,1\nwindspeed=0\ntemperature=16,30\ncode=0102\n");
        remotes();
        AddRMTempActivity add = Robolectric.buildActivity(AddRMTempActivity.class).setup().get();
        learn(() -> shadowOf(add.tempList).performItemClick(0), new byte[]{38, 0, 1, 1, 26, 0, 9, 30, 5, 5});
        RmMenuActivity menu = next(add, RmMenuActivity.class);
        assertEquals(5, menu.subRmDevice.getType());
        assertTrue(child(menu) instanceof RmCustomAcActivity);
        assertEquals(0, new CloudCodeDataDao(helper()).queryForAll().size());
    }

    @Test
    public void givingUpOnTheCloudWhileLearningAddsACustomAcRemote() throws Exception {
        remotes();
        AddRMTempActivity add = Robolectric.buildActivity(AddRMTempActivity.class).setup().get();
        shadowOf(add.tempList).performItemClick(0);
        // Choosing no in the learning dialog skips the cloud and adds a custom AC remote straight
        // away.
        studyDialog().findViewById(R.id.dialog_no).performClick();
        RmMenuActivity menu = next(add, RmMenuActivity.class);
        assertTrue(child(menu) instanceof RmCustomAcActivity);
    }

    // ---- edit a remote ----

    @Test
    public void aRemoteIsRenamedGivenACroppedPhotoAndLockedAndItsShortcutFollows() throws Exception {
        RmMenuActivity menu = menu(3);
        menu.titleView.performClick();
        // The edit item hides the menu and starts EditRmTempActivity for a result, with the remote
        // in its intent.
        menu.findViewById(R.id.btn_edit).performClick();
        assertEquals(android.view.View.GONE, menu.menuLayout.getVisibility());
        Intent toEdit = shadowOf(menu).getNextStartedActivityForResult().intent;
        EditRmTempActivity edit = Robolectric.buildActivity(EditRmTempActivity.class, toEdit).setup().get();
        edit.deviceName.setText("Bedroom TV");
        edit.deviceImage.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        photo(edit, edit.tempImageName);
        // Locking is saved on the RM's ManageDevice row as 1, not on the remote itself.
        edit.lockButton.performClick();
        edit.saveInfoImage.performClick();
        // The edit result is passed back by hand. The host then shows the new name, and a fresh
        // remote list shows the same name on the shortcut.
        shadowOf(menu).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals("Bedroom TV", menu.titleView.getText().toString());
        assertEquals(1, new ManageDeviceDao(helper()).getDeviceByMac(MAC).getDeviceLock());
        assertTrue(new File(AppUtils.deviceNameE + "/" + MAC + "/" + menu.subRmDevice.getIcon()).exists());
        RemoteShortActivity remotes = Robolectric.buildActivity(RemoteShortActivity.class).setup().get();
        GridView grid = remotes.findViewById(R.id.shortcut_gridView);
        assertEquals("Bedroom TV", shortcutName(grid, 0));
    }

    // ---- group keys ----

    @Test
    public void aGroupKeySendsItsLearnedAndPickedCodesInOrderAfterTheirDelays() throws Exception {
        remotes();
        // The sound remote is created first, so its id is 0 and its shortcut is at grid position
        // 0, which is the one the picker opens below. Its power key learns {7, 8} through
        // learnThenSend.
        SubIRTableData sound = remote(4);
        ActivityController<RmMenuActivity> soundHost = host(sound);
        learnThenSend(((RmSoundActivity) child(soundHost.get())).powerButton::performClick);
        RmTvActivity tv = (RmTvActivity) child(host(remote(3)).get());
        // A long press on g1 opens its menu, and item 3 of that menu starts the group key editor.
        tv.g1.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        ActivityController<RmGroupButtonStudyActivity> group = started(tv, RmGroupButtonStudyActivity.class);
        RmGroupButtonStudyActivity editor = group.get();
        // Learns {1, 1} and then {2, 2} as group codes. Each round waits until codeList has grown
        // before it starts the next one.
        for (byte code = 1; code <= 2; code++) {
            editor.findViewById(R.id.btn_add_button).performClick();
            int learned = editor.codeList.size();
            learn(() -> shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0), new byte[]{code, code});
            waitFor(() -> editor.codeList.size() > learned);
        }
        ListView rows = editor.findViewById(R.id.list_view);
        // Deleting row 0 removes {1, 1}, so {2, 2} becomes the first code.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_delete).performClick();

        editor.findViewById(R.id.btn_add_button).performClick();
        // Item 1 picks a code from another remote. The picker starts the group editor again, and
        // newIntent hands that start to the existing editor, which then holds 2 codes.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        SelectSubRmListActivity shortcuts = next(editor, SelectSubRmListActivity.class);
        shadowOf(shortcuts.gridView).performItemClick(0);
        SelectRmMenuActivity picker = next(shortcuts, SelectRmMenuActivity.class);
        ((SelectRmSoundActivity) child(picker)).powerButton.performClick();
        group.newIntent(shadowOf(picker).getNextStartedActivity());
        assertEquals(2, editor.codeList.size());

        // Wheel position 1 gives row 0 a delay of 1000, as the last assertion checks on the saved
        // {2, 2} code.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_delay).performClick();
        android.view.ViewGroup delay = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((com.lorlalin.smarthome.view.WheelView) delay.getChildAt(0)).setCurrentItem(1);
        delay.getChildAt(1).performClick();
        editor.rightText.performClick();
        waitFor(editor::isFinishing);

        SimRm rm = SimDevices.rm(MAC);
        int before = rm.sent.size();
        tv.g1.performClick();
        // The group key sends its codes in list order: first {2, 2}, then {7, 8}, the one picked
        // from the sound remote.
        waitFor(() -> rm.sent.size() == before + 2);
        assertArrayEquals(new byte[]{2, 2}, rm.sent.get(before));
        assertArrayEquals(new byte[]{7, 8}, rm.sent.get(before + 1));
        assertEquals(1000, codes().stream().filter(c -> c.getIrCode()[0] == 2).findFirst().get().getDelay());
    }

    @Test
    public void anUnlearnedKeyOrAGroupKeyCannotBePickedForAGroupKey() throws Exception {
        remotes();
        SubIRTableData tv = remote(3);
        // A group button at index 1 holding two codes is written straight to the tables. The
        // picker is opened in edit-button mode for this remote.
        ButtonData group = new ButtonData();
        group.setSubIRId(tv.getId());
        group.setIndex(1);
        new ButtonDataDao(helper()).create(group);
        for (byte code = 1; code <= 2; code++) {
            CodeData data = new CodeData();
            data.setButtonId(group.getId());
            data.setIrCode(new byte[]{code});
            new CodeDataDao(helper()).create(data);
        }
        SelectRmMenuActivity picker = Robolectric.buildActivity(SelectRmMenuActivity.class, new Intent()
                .putExtra("INTENT_SUB_RM", tv).putExtra("INTENT_EDIT_BUTTON", true)).setup().get();
        SelectRmTvActivity keys = (SelectRmTvActivity) child(picker);

        keys.powerButton.performClick();
        assertEquals(keys.getString(R.string.button_unstudy), ShadowToast.getTextOfLatestToast());
        // The key clicked here maps to the index-1 button written above. It is refused with
        // not_select_group_button, and no screen is started.
        keys.muteButton.performClick();
        assertEquals(keys.getString(R.string.not_select_group_button), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(keys).getNextStartedActivity());

        SelectRmMiAcvivity miKeys = (SelectRmMiAcvivity) child(Robolectric.buildActivity(SelectRmMenuActivity.class,
                new Intent().putExtra("INTENT_SUB_RM", remote(8)).putExtra("INTENT_EDIT_BUTTON", true)).setup().get());
        ShadowToast.reset();
        // The Mi box picker refuses its unlearned OK key with the same button_unstudy toast.
        miKeys.okButton.performClick();
        assertEquals(keys.getString(R.string.button_unstudy), ShadowToast.getTextOfLatestToast());
    }

    // ---- the remote's menu ----

    @Test
    public void theMenuShowsAndHidesRunsTheRemotesOwnActionOpensTheTimersAndCloses() throws Exception {
        RmMenuActivity menu = menu(3);
        RmTvActivity tv = (RmTvActivity) child(menu);
        android.widget.Button action = menu.findViewById(R.id.btn_menu_action);
        // For a TV remote, the menu action is labelled rm_menu_skin. Running it hides the menu and
        // sets the remote's mode to 1.
        assertEquals(menu.getString(R.string.rm_menu_skin), action.getText().toString());
        menu.titleView.performClick();
        assertEquals(android.view.View.VISIBLE, menu.menuLayout.getVisibility());
        menu.menuLayout.performClick();
        assertEquals(android.view.View.GONE, menu.menuLayout.getVisibility());

        menu.titleView.performClick();
        action.performClick();
        assertEquals(android.view.View.GONE, menu.menuLayout.getVisibility());
        assertEquals(1, tv.mode);
        // For a gesture remote, the same menu action shows the study panel again.
        RmGestureActivity gestures = (RmGestureActivity) child(host(remote(1)).get());
        gestures.gestureStudyView.setVisibility(android.view.View.GONE);
        ((RmMenuActivity) gestures.getParent()).findViewById(R.id.btn_menu_action).performClick();
        assertEquals(android.view.View.VISIBLE, gestures.gestureStudyView.getVisibility());

        menu.findViewById(R.id.btn_timer).performClick();
        next(menu, RmTimerListActivity.class);
        menu.findViewById(R.id.btn_home).performClick();
        assertTrue(menu.isFinishing());
    }

    // ---- helpers: the state the earlier screens leave ----

    static final String MAC = "c8:00:00:00:20:01";

    /** The remotes of a logged-in RM, as the room's IR button leaves them. */
    private RemoteShortActivity remotes() throws Exception {
        family("Den", MAC);
        // Reads the RM's ManageDevice row from the table and gives it an empty timer task list,
        // which is the state the room's IR button leaves.
        BaseApplication.manageDevice = new ManageDeviceDao(helper()).getDeviceByMac(MAC);
        BaseApplication.manageDevice.setRm2TimerTaskInfoList(new java.util.ArrayList<>());
        return Robolectric.buildActivity(RemoteShortActivity.class).setup().get();
    }

    /** The remotes' "Add" -> the add-remote screen. */
    private AddRMTempActivity addScreen() throws Exception {
        RemoteShortActivity remotes = remotes();
        // The add button is tapped through the window, like a finger would, instead of with
        // performClick.
        tap(remotes.rightText);
        return next(remotes, AddRMTempActivity.class);
    }

    /** A remote of this type added as the add-remote screen saves it, opened in its host. */
    private RmMenuActivity menu(int type) throws Exception {
        return host(type).get();
    }

    /**
     * Each call makes a new family and a new RM list before adding the remote, so a test calls it
     * once per family.
     */
    private ActivityController<RmMenuActivity> host(int type) throws Exception {
        remotes();
        return host(remote(type));
    }

    private static ActivityController<RmMenuActivity> host(SubIRTableData remote) {
        // The host reads the remote from "INTENT_SUB_RM" and shows the child screen for the
        // remote's type.
        return Robolectric.buildActivity(RmMenuActivity.class, new Intent().putExtra("INTENT_SUB_RM", remote)).setup();
    }

    /** A remote of this type of the RM with its shortcut, as the add-remote screen leaves them. */
    private SubIRTableData remote(int type) throws Exception {
        SubIRTableData sub = new SubIRTableData();
        // The id is the current row count, so remotes get ids 0, 1, 2 in creation order as long as
        // no row is deleted. Each id also gives its icon name, for example device_0.png.
        sub.setId(new SubIRTableDataDao(helper()).queryForAll().size());
        sub.setType(type);
        sub.setName("Remote " + type);
        sub.setControlMac(MAC);
        int rm = new ManageDeviceDao(helper()).getDeviceByMac(MAC).getTerminalId();
        sub.setDeviceId(rm);
        sub.setIcon("device_" + sub.getId() + ".png");
        new SubIRTableDataDao(helper()).create(sub);
        // The shortcut is filed under the RM's terminal id, and the RM's folder is created so that
        // icon files can be written into it.
        new ShortcutDataDao(helper()).createShortcut(rm, sub.getId(), MAC);
        new File(AppUtils.deviceNameE, MAC).mkdirs();
        return sub;
    }

    /** The remote the host shows; Robolectric keeps a hosted activity's parent in its shadow, so the host's part sets it. */
    private static android.app.Activity child(android.app.ActivityGroup host) {
        // Returns whichever child the host is showing now. The parent is set through the shadow,
        // so getParent from the child reaches the host.
        android.app.Activity child = host.getLocalActivityManager().getCurrentActivity();
        shadowOf(child).setParent(host);
        return child;
    }

    /** Clicks a key that learns, and once the RM learns presses this code (if any) on the remote at hand. */
    private static void learn(Runnable tap, byte[] code) {
        SimRm rm = SimDevices.rm(MAC);
        // The counter is read before the tap, so the wait only passes on a learning that this tap
        // started. A null code leaves the RM learning with nothing pressed.
        int before = rm.learnings;
        tap.run();
        waitFor(() -> rm.learnings > before);
        if (code != null) {
            rm.press(code);
        }
    }

    /** The RM's learning dialog, once it shows. */
    private static Dialog studyDialog() {
        // Waits for a dialog that has a cancel view, so it does not return an older dialog that
        // lacks one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A key with no code learns the one pressed on the RM, then sends it. */
    private void learnThenSend(Runnable tap) {
        SimRm rm = SimDevices.rm(MAC);
        // Expects no code to exist yet. The wait for a count of exactly 1 would not pass if an
        // earlier code were already stored.
        learn(tap, new byte[]{7, 8});
        waitFor(() -> codes().size() == 1);
        tap.run();
        waitFor(() -> rm.sent.size() == 1);
        assertArrayEquals(new byte[]{7, 8}, rm.lastSent());
    }

    /** A gesture of the learning panel: its menu's "learn", confirmed, then the code pressed. */
    private void learnGesture(android.view.View gesture, byte[] code) {
        // Clicking a gesture opens its menu, item 1 starts learning, and the positive button
        // confirms. The learnings counter is read before the confirm, so only this learning
        // satisfies the wait.
        int learned = codes().size();
        gesture.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        SimRm rm = SimDevices.rm(MAC);
        int before = rm.learnings;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rm.learnings > before);
        rm.press(code);
        waitFor(() -> codes().size() > learned);
    }

    private java.util.List<ButtonData> buttons(SubIRTableData sub) {
        try {
            return new ButtonDataDao(helper()).queryButtonBySubId(sub.getId());
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] codeOf(SubIRTableData sub, int index) throws Exception {
        // Finds the remote's button at that index and returns the bytes of its first code.
        ButtonData button = new ButtonDataDao(helper()).checkButtonExist(sub.getId(), index);
        return new CodeDataDao(helper()).queryCodeByButtonId(button.getId()).get(0).getIrCode();
    }

    /** The camera the screen started leaves a photo where it was asked to, which is then cropped. */
    private static void photo(android.app.Activity screen, String photoName) throws Exception {
        // Takes the camera request the screen started, writes a 300 by 300 PNG under the name the
        // screen chose in AppUtils.deviceNameC, and answers RESULT_OK with no data. The crop
        // request follows, and its result is passed back the same way.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        try (java.io.FileOutputStream photo = new java.io.FileOutputStream(new File(AppUtils.deviceNameC, photoName))) {
            android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 0, photo);
        }
        shadowOf(screen).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        Intent toCrop = shadowOf(screen).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop).setup().get();
        crop.saveButton.performClick();
        shadowOf(screen).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** A finger drags the view by dx, dy. */
    private static void drag(android.view.View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // The coordinates are in the view's own space: down at 5,5, then a move and an up both at
        // 5+dx, 5+dy.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5 + dx, 5 + dy, 0));
    }

    /** A finger holds the view past the long-press time, then lifts. */
    private static void longPress(android.view.View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Runs one second of main-looper time while the finger is down, so the long-press timeout
        // passes before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger taps the window at the middle of where the view is drawn. */
    private static void tap(android.view.View view) {
        // The view must already be laid out. Its window position and size give the centre point,
        // and sending the events to the root view lets normal hit testing find the view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        android.view.View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shortcutName(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.shortcut_name)).getText().toString();
    }

    private DatabaseHelper helper() {
        return DatabaseHelper.getInstance(app);
    }

    private java.util.List<CodeData> codes() {
        try {
            return new CodeDataDao(helper()).queryForAll();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A logged-in user whose family's room holds these RMs, switched on; the local tables refreshed. */
    private void family(String roomName, String... rmMacs) {
        // Registers with the code StandInServer recorded for the phone, logs in, saves the login
        // result, and makes sure a default family exists before the room is added.
        String phone = String.format("1370010%04d", USERS.incrementAndGet());
        BLAccount.sendRegVCode(phone, "86");
        BLRegistParam param = new BLRegistParam();
        param.setPhoneOrEmail(phone);
        param.setCountrycode("86");
        param.setPassword("secret1");
        param.setNickname("Ann");
        param.setSex("female");
        param.setCode(StandInServer.lastCode(phone));
        BLAccount.regist(param, null);
        BLAccountUtils.saveLoginResult(app, BLAccount.login(phone, "secret1"));
        BLFamilyUtils.ensureDefaultFamily(app);
        BLFamilyIdInfo family = BLFamilyUtils.getDefaultFamilyIdInfo(app);
        BLFamilyRoomInfo room = new BLFamilyRoomInfo();
        room.setName(roomName);
        room.setAction("add");
        BLFamily.manageFamilyRooms(family.getFamilyId(), family.getFamilyVersion(), Collections.singletonList(room));
        // Takes the first room of the family. That is the one just added, because each call
        // registers a new user.
        String roomId = BLFamily.queryAllFamilyInfos(new String[]{family.getFamilyId()}).getAllInfos().get(0)
                .getRoomInfos().get(0).getRoomId();
        for (String mac : rmMacs) {
            // Every RM is switched on with type 10031 and did "did-" plus its MAC, and is then
            // added to the room under those same values.
            SimDevices.on("did-" + mac, mac, 10031, "RM " + mac);
            BLFamilyModuleInfo module = new BLFamilyModuleInfo();
            module.setRoomId(roomId);
            BLFamilyDeviceInfo device = new BLFamilyDeviceInfo();
            device.setDid("did-" + mac);
            device.setMac(mac);
            device.setType(10031);
            device.setName("RM " + mac);
            device.setRoomId(roomId);
            BLFamilyInfo info = new BLFamilyInfo();
            info.setFamilyId(family.getFamilyId());
            BLFamily.addModuleToFamily(module, info, device, null);
        }
        // Refreshes the local tables from the family, so the RM rows exist before the room or
        // remote screens read them.
        BLFamilyUtils.getFamilyAllInfo(app);
    }

    private RoomActivity room(String name) {
        return Robolectric.buildActivity(RoomActivity.class, new Intent().putExtra("ROOM_NAME", name)).setup().get();
    }

    /** The screen the activity started, once started; its background work waited for. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        return started(from, type).get();
    }

    private static <T extends android.app.Activity> ActivityController<T> started(android.app.Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the intent it found. The wait ends on the first
        // started intent, and a different class fails the assertion.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Lets the background work of a second run (the RM is polled every 500 ms). */
    static void settle() {
        // One second covers two of the RM's 500 ms poll periods, so a pending press has been seen
        // before the test checks its effect.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static void waitFor(BooleanSupplier done) {
        // Each round runs the main looper and then sleeps 50 ms, for at most 200 rounds, which is
        // about 10 seconds. It returns even if the condition never held, leaving the next
        // assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs the main-thread work that was posted just as the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
