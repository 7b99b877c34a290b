/*
 * Robolectric tests that drive the app's room, device-list, device-detail and device-add screens
 * by clicking real views against seeded family data and simulated devices. Every test starts from
 * the state built in the @Before method: one user, rooms Kitchen and Bedroom, an online Heater in
 * Kitchen, and the home screen already started. A click's target screen is caught with the Screens
 * helpers next or waitForStart plus start, and a lower screen is brought back with back so it
 * reloads on resume. Checks compare the row texts that Screens.rows reads, so both the row order
 * and the string resources matter.
 */
package com.lorlalin.smarthome.activity;

import static com.lorlalin.smarthome.activity.Screens.click;
import static com.lorlalin.smarthome.activity.Screens.next;
import static com.lorlalin.smarthome.activity.Screens.rows;
import static com.lorlalin.smarthome.activity.Screens.start;
import static com.lorlalin.smarthome.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.net.BLFamilyUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SimDevices;

/** Rooms, the device list, a device's detail and adding a device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * Application context, used for string resources and by every Families call.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the home screen started in setup; kept so tests can bring it back with back
     * and check that its room list follows changes made on other screens.
     */
    private ActivityController<HomePageActivity> home;

    @Before
    public void standIns() {
        // Screens.begin here pairs with Screens.end in stop. The data is seeded and synced before
        // the home screen is started, so that screen is created after the rooms and the device
        // exist.
        Screens.begin();
        Families.user(app);
        Families.room(app, "Kitchen");
        Families.room(app, "Bedroom");
        Families.device(app, "Kitchen", "did-h", 42940, "Heater", true);
        Families.sync(app);
        home = start(HomePageActivity.class, null);
    }

    @After
    public void stop() {
        // Closes what Screens.begin opened for this test.
        Screens.end();
    }

    @Test
    public void roomsAreListedAddedRenamedAndDeletedAndHomeFollows() {
        ActivityController<RoomManageActivity> manage = roomManage();
        // Kitchen holds the Heater, so its row reads "1 device". Bedroom has none, so its row ends
        // in the no_device string.
        assertEquals(Arrays.asList("Kitchen 1 device", "Bedroom " + app.getString(R.string.no_device)),
                rows(manage.get().roomListView));

        // With two rooms at positions 0 and 1, position 2 is the row after them, which opens the
        // add-room screen.
        manage.get().roomListView.performItemClick(null, 2, 0);
        AddRoomActivity add = next(manage.get(), AddRoomActivity.class);
        add.roomNameInput.setText("Hall 2");
        add.rightText.performClick();
        waitFor(add::isFinishing);
        // The name is typed as "Hall 2" but the row shows "Hall2", so the saved name has its space
        // removed.
        assertTrue(rows(back(manage).roomListView).contains("Hall2 " + app.getString(R.string.no_device)));

        click(manage.get().roomListView, "Hall2");
        RoomDetailActivity rename = next(manage.get(), RoomDetailActivity.class);
        rename.roomNameInput.setText("Study");
        rename.rightText.performClick();
        waitFor(rename::isFinishing);
        assertTrue(rows(back(manage).roomListView).contains("Study " + app.getString(R.string.no_device)));

        click(manage.get().roomListView, "Bedroom");
        // The intent is caught rather than taking the started screen, because the same intent is
        // used again after the deletion to show that the detail screen no longer opens.
        Intent toBedroom = Screens.waitForStart(manage.get());
        RoomDetailActivity delete = start(RoomDetailActivity.class, toBedroom).get();
        delete.deleteButton.performClick();
        waitFor(delete::isFinishing);
        assertEquals(Arrays.asList("Kitchen 1 device", "Study " + app.getString(R.string.no_device)),
                rows(back(manage).roomListView));
        // The room gone, its detail screen closes in onCreate (Android then starts and resumes it no more).
        assertTrue(Robolectric.buildActivity(RoomDetailActivity.class, toBedroom).create().get().isFinishing());

        // The home screen's rooms follow the edits: Bedroom is gone and the renamed Study remains.
        // roomNames keeps only the text before the first space of each row.
        assertEquals(Arrays.asList("Kitchen", "Study"), roomNames(back(home).roomListView.getRefreshableView()));

        // Each pass brings the manage screen back first, so the room is clicked in a freshly
        // reloaded list.
        for (String room : Arrays.asList("Kitchen", "Study")) {
            click(back(manage).roomListView, room);
            RoomDetailActivity last = next(manage.get(), RoomDetailActivity.class);
            last.deleteButton.performClick();
            waitFor(last::isFinishing);
        }
        // With every room gone, only the row that adds one is left.
        assertEquals(1, back(manage).roomListView.getCount());
    }

    @Test
    public void aRoomNameMustBeGivenAndNotBeTaken() {
        // Saving with no name only shows a toast. Saving the taken name "Kitchen" shows the repeat
        // tip and keeps the add screen open.
        ActivityController<RoomManageActivity> manage = roomManage();
        manage.get().roomListView.performItemClick(null, 2, 0);
        AddRoomActivity add = next(manage.get(), AddRoomActivity.class);
        add.rightText.performClick();
        assertEquals(app.getString(R.string.room_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        add.roomNameInput.setText("Kitchen");
        add.rightText.performClick();
        assertEquals(View.VISIBLE, add.repeatTipTv.getVisibility());
        assertFalse(add.isFinishing());

        // Renaming is refused the same way when another room already has the name.
        click(manage.get().roomListView, "Bedroom");
        RoomDetailActivity rename = next(manage.get(), RoomDetailActivity.class);
        rename.roomNameInput.setText("Kitchen");
        rename.rightText.performClick();
        assertEquals(app.getString(R.string.exist_same_room_rename), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
    }

    @Test
    public void theDeviceListGroupsDevicesByRoomAndARowOpensItsDetail() {
        // Adds an offline Purifier in Bedroom and a device shared with this user, so the list has
        // one group per room plus the shared group.
        Families.device(app, "Bedroom", "did-p", 20100, "Purifier", false);
        Families.sync(app);
        Families.sharedWithMe(app, "did-s", 42940, "Neighbour heater");
        // Refreshing the home list before the device list opens; the test then waits for the home
        // tab layout to show.
        home.get().roomListView.setRefreshing();
        waitFor(() -> home.get().tabLayout.getVisibility() == View.VISIBLE);
        DeviceListActivity list = deviceList();
        // Each row is "<group> <device name> mac:<mac> <status>". Groups appear in room order, and
        // the shared device comes last under the home_share_device label.
        assertEquals(Arrays.asList("Kitchen Heater mac:" + SimDevices.find("did-h").mac + " " + app.getString(R.string.online),
                        "Bedroom Purifier mac:" + SimDevices.find("did-p").mac + " " + app.getString(R.string.offline),
                        app.getString(R.string.home_share_device) + " Neighbour heater mac:" + SimDevices.find("did-s").mac
                                + " " + app.getString(R.string.online)),
                rows(list.devicesListView));

        // detailOf clicks the first device of the Bedroom group, which is the Purifier.
        DeviceDetailActivity detail = Screens.start(DeviceDetailActivity.class, detailOf(list, "Bedroom")).get();
        assertEquals("Purifier", detail.nameTv.getText().toString());
        assertEquals("Bedroom", detail.roomTv.getText().toString());
        assertEquals(SimDevices.find("did-p").mac, detail.macTv.getText().toString());
    }

    @Test
    public void aDeviceIsRenamedMovedAndDeletedAndTheListAndHomeFollow() {
        // This list is started directly and its controller kept, so it can be paused and resumed
        // later to reload.
        ActivityController<DeviceListActivity> list = Screens.start(DeviceListActivity.class, null);
        waitFor(() -> !list.get().items.isEmpty());
        ActivityController<DeviceDetailActivity> detail = Screens.start(DeviceDetailActivity.class,
                detailOf(list.get(), "Kitchen"));

        // The rename screen opens with the current name filled in, and the detail screen shows the
        // new name once brought back.
        detail.get().nameLayout.performClick();
        ModifyNameActivity rename = next(detail.get(), ModifyNameActivity.class);
        assertEquals("Heater", rename.nameEdit.getText().toString());
        rename.nameEdit.setText("Boiler");
        rename.rightText.performClick();
        waitFor(rename::isFinishing);
        assertEquals("Boiler", back(detail).nameTv.getText().toString());

        // After the only device moves from Kitchen to Bedroom, Kitchen's status numbers become 0,
        // 0 and Bedroom's become 1, 1.
        detail.get().roomLayout.performClick();
        ChooseRoomActivity choose = next(detail.get(), ChooseRoomActivity.class);
        waitFor(() -> choose.roomListView.getAdapter() != null);
        click(choose.roomListView, "Bedroom");
        waitFor(choose::isFinishing);
        assertEquals("Bedroom", back(detail).roomTv.getText().toString());
        assertEquals(Arrays.asList("Kitchen " + app.getString(R.string.home_room_devices_status, 0, 0),
                "Bedroom " + app.getString(R.string.home_room_devices_status, 1, 1)),
                rows(back(home).roomListView.getRefreshableView()));

        // Deleting goes through a confirmation dialog; its positive button is pressed.
        detail.get().deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.get().isFinishing());
        // Pausing and resuming the list makes it reload, and with the only device gone its items
        // become empty.
        list.pause().resume();
        waitFor(() -> list.get().items.isEmpty());
        assertEquals(Arrays.asList("Kitchen " + app.getString(R.string.home_room_devices_status, 0, 0),
                "Bedroom " + app.getString(R.string.home_room_devices_status, 0, 0)),
                rows(back(home).roomListView.getRefreshableView()));
    }

    @Test
    public void detailRefusesAnEmptyNameKeepsThePresentRoomAndDropsADeviceDeletedElsewhere() {
        // deviceList waits for a non-empty list, which holds here because the Heater exists.
        DeviceListActivity list = deviceList();
        ActivityController<DeviceDetailActivity> detail = Screens.start(DeviceDetailActivity.class,
                detailOf(list, "Kitchen"));
        detail.get().nameLayout.performClick();
        ModifyNameActivity rename = next(detail.get(), ModifyNameActivity.class);
        // A name of only a space is refused like an empty one, and the rename screen stays open.
        rename.nameEdit.setText(" ");
        rename.rightText.performClick();
        assertEquals(app.getString(R.string.name_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        detail.get().roomLayout.performClick();
        ChooseRoomActivity choose = next(detail.get(), ChooseRoomActivity.class);
        waitFor(() -> choose.roomListView.getAdapter() != null);
        // Choosing the room the device is already in closes the chooser at once, with no wait
        // needed, and the room shown is unchanged.
        click(choose.roomListView, "Kitchen");
        assertTrue(choose.isFinishing());
        assertEquals("Kitchen", back(detail).roomTv.getText().toString());

        // Another phone deleted the device's module meanwhile.
        BLFamily.delModuleFromFamily(detail.get().moduleId, BLFamilyUtils.getDefaultFamilyIdInfo(app).getFamilyId(), null);
        // The device's module is already gone from the family, yet the delete still ends with the
        // success toast and closes the detail screen.
        detail.get().deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.get().isFinishing());
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceSwitchedOnIsConfiguredPairedAndAddedToTheChosenRoom() {
        // Simulates a device that is switched on and waiting to be configured, with a fixed mac
        // that the final row check expects.
        SimDevices.onForConfig("did-new", "c8:f7:42:00:01:00", 20100, "Purifier");
        DeviceAddActivity add = deviceAdd();
        add.ssidEdit.setText("home-wifi");
        add.passwordEdit.setText("wifi-pass");
        add.findViewById(R.id.device_add_start_btn).performClick();
        // Screens.forResult gives the intent that the add screen started for a result. The adding
        // screen is built from it.
        DeviceAddingActivity adding = Screens.start(DeviceAddingActivity.class,
                Screens.forResult(add)).get();

        // Finding the simulated device moves the adding screen on to the added screen.
        DeviceAddedActivity added = next(adding, DeviceAddedActivity.class);
        ListView rooms = added.findViewById(R.id.device_added_room_lv);
        // The room list loads asynchronously; it is ready once it holds both rooms.
        waitFor(() -> rooms.getAdapter().getCount() == 2);
        click(rooms, "Bedroom");
        added.deviceNameEdit.setText("Air cleaner");
        added.rightText.performClick();
        // Saving the new device ends by starting the home screen.
        Intent toHome = Screens.waitForStart(added);
        assertEquals(HomePageActivity.class.getName(), toHome.getComponent().getClassName());

        // The new online device is counted in Bedroom.
        assertTrue(rows(back(home).roomListView.getRefreshableView())
                .contains("Bedroom " + app.getString(R.string.home_room_devices_status, 1, 1)));
        DeviceListActivity list = deviceList();
        assertTrue(rows(list.devicesListView).contains(
                "Bedroom Air cleaner mac:c8:f7:42:00:01:00 " + app.getString(R.string.online)));
    }

    @Test
    public void addingWithNoDeviceSwitchedOnTimesOutAsAFailure() {
        // No device is set up for configuration, so adding can only time out.
        DeviceAddActivity add = deviceAdd();
        add.findViewById(R.id.device_add_start_btn).performClick();
        Intent intent = Screens.forResult(add);
        DeviceAddingActivity adding = Screens.start(DeviceAddingActivity.class, intent).get();

        // Advancing the main looper's clock by 62 seconds lets the adding screen's time limit pass
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertTrue(adding.isFinishing());
        // The timeout finishes the screen with result code 123 and "fail" under ADD_DEVICE_RESULT.
        assertEquals(123, shadowOf(adding).getResultCode());
        assertEquals("fail", shadowOf(adding).getResultIntent().getStringExtra("ADD_DEVICE_RESULT"));
        // The result is passed to the add screen by hand, which then shows the failure toast.
        shadowOf(add).receiveResult(intent, 123, shadowOf(adding).getResultIntent());
        assertEquals(app.getString(R.string.device_add_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewDeviceNeedsANameARoomWithoutOneOfItsKindAndToPair() {
        // Kitchen already holds a device of the same type, so Kitchen is not a valid room for the
        // new one.
        Families.device(app, "Kitchen", "did-ac", 20119, "Air conditioner", true);
        Families.sync(app);
        SimDevices.onForConfig("did-ac2", "c8:f7:42:00:01:01", 20119, "Air conditioner");
        // Builds the device that the added screen receives, skipping the configuration steps.
        BLDNADevice device = new BLDNADevice();
        device.setDid("did-ac2");
        device.setType(20119);
        device.setName("Air conditioner");
        DeviceAddedActivity added = Screens.start(DeviceAddedActivity.class,
                new Intent(app, DeviceAddedActivity.class).putExtra("added_device", device)).get();
        ListView rooms = added.findViewById(R.id.device_added_room_lv);
        waitFor(() -> rooms.getAdapter().getCount() == 2);

        click(rooms, "Kitchen");
        added.rightText.performClick();
        // Picking Kitchen is refused with is_exist because it already has a device of this kind.
        assertEquals(app.getString(R.string.is_exist), ShadowToast.getTextOfLatestToast());
        click(rooms, "Bedroom");
        added.deviceNameEdit.setText("");
        added.rightText.performClick();
        assertEquals(app.getString(R.string.device_name_cannot_empty), ShadowToast.getTextOfLatestToast());
        added.deviceNameEdit.setText("Hall AC");
        // The device is switched off before saving, so pairing fails. No screen is started, and
        // the family still holds just its 2 modules, the Heater and the seeded air conditioner.
        SimDevices.off("did-ac2");
        added.rightText.performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(added).getNextStartedActivity());
        assertEquals(2, Families.all(BLFamilyUtils.getDefaultFamilyIdInfo(app)).getModuleInfos().size());
    }

    private DeviceAddActivity deviceAdd() {
        // The Bluetooth permissions are granted before the add screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        DeviceListActivity list = deviceList();
        list.addButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popup_add_device).performClick();
        // Choosing the add-device item in the popup closes the popup.
        assertFalse(popup.isShowing());
        return next(list, DeviceAddActivity.class);
    }

    private ActivityController<RoomManageActivity> roomManage() {
        // Opens room management from the home menu. The controller is returned, rather than the
        // activity, so callers can bring the screen back with back.
        home.get().menuIcon.performClick();
        MoreFuncAcitivity more = next(home.get(), MoreFuncAcitivity.class);
        more.roomManageButton.performClick();
        Intent intent = Screens.waitForStart(more);
        return Screens.start(RoomManageActivity.class, intent);
    }

    private DeviceListActivity deviceList() {
        // Returns only after the list has loaded at least one device, so it needs a device to
        // exist.
        home.get().menuIcon.performClick();
        MoreFuncAcitivity more = next(home.get(), MoreFuncAcitivity.class);
        more.deviceListButton.performClick();
        DeviceListActivity list = next(more, DeviceListActivity.class);
        waitFor(() -> !list.items.isEmpty());
        return list;
    }

    /** Clicks the first device of the room's group; the intent of the detail screen it opens. */
    private static Intent detailOf(DeviceListActivity list, String room) {
        // getView is called with no view to reuse, so each group view is built fresh from the
        // adapter.
        for (int i = 0; i < list.adapter.getCount(); i++) {
            View group = list.adapter.getView(i, null, list.devicesListView);
            // A group is matched when its text starts with the room name. The shared group starts
            // with its own label instead.
            if (Screens.text(group).startsWith(room)) {
                ListView devices = group.findViewById(R.id.device_room_lv);
                devices.performItemClick(null, 0, 0);
                return Screens.waitForStart(list);
            }
        }
        // Reached when no group starts with the room name.
        throw new AssertionError("no group " + room);
    }

    /** Comes back to a screen after the one above it closed. */
    private static <T extends android.app.Activity> T back(ActivityController<T> c) {
        // Runs the lifecycle steps that a screen goes through when the one above it closes. Idling
        // the main looper then runs the reload work it posted before the activity is returned.
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static List<String> roomNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            // Keeps the text before the first space. A row with no space would make indexOf return
            // -1, and substring would throw.
            names.add(row.substring(0, row.indexOf(' ')));
        }
        return names;
    }
}
