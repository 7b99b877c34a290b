/*
 * Robolectric tests that walk the device-sharing screens the way a user does, with several
 * accounts taking turns on one phone. Requests go to the server that BaseApplication.appKey names.
 * The helpers fall into two groups. The screen helpers click a view, take the intent the shadow
 * recorded as started, and build the next activity from it. The state helpers act for the
 * currently logged-in user through account, family and share calls. A later logIn therefore
 * changes who ownDevice, shareCode, accept, quit and end act for, and each user must own a device
 * first where a family is needed. Each test resets the process-wide ServiceLocator, toast hook and
 * camera-image property. waitFor pumps the main looper between steps.
 */
package com.lorlalin.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.StandIns;
import com.lorlalin.smarthome.common.AppUtils;
import com.lorlalin.smarthome.data.ResultGetEndpointInfoListByQrCode;
import com.lorlalin.smarthome.data.http.result.DataGetQrCodeResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorlalin.smarthome.net.BLAccountUtils;
import com.lorlalin.smarthome.net.BLFamilyUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.ServiceLocator;
import app.sharing.ShareEndpointTask;
import app.sharing.ShareRequestTask;
import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyAllInfo;
import cn.com.broadlink.family.params.BLFamilyDeviceInfo;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** Sharing devices and share codes. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {
    /**
     * Maps each nickname passed to logIn to the user id its login returned, so quit and end can
     * name users. The map is static, so it keeps its entries across tests in this class.
     */
    private static final Map<String, String> USER_IDS = new HashMap<>();

    @Before
    public void setUp() {
        // Clearing the camera-image property keeps a picture set by film in an earlier test from
        // being filmed here.
        StandIns.start();
        // The app keeps one locator for the process; each test is a new process here.
        ServiceLocator.instance = null;
        AppUtils.toast = null;
        System.clearProperty("standin.camera.image");
    }

    /**
     * One code from shareCode can be accepted by more than one user. The list is asserted in the
     * order the users accepted.
     */
    @Test
    public void theShareScreenListsWhoTheDeviceIsSharedWith() {
        // logIn returns the nickname, so owner can be passed back to logIn later to switch back to
        // the owner.
        String owner = logIn("Owen");
        ownDevice("d1", "Lamp");
        String code = shareCode("d1");
        logIn("Bea");
        accept(code);
        logIn("Cid");
        accept(code);
        logIn(owner);

        ActivityController<DeviceShareActivity> share = shareScreenController("d1");

        assertEquals(List.of("Bea", "Cid"), names(share.get()));
        // Back leaves the screen, which takes the listed rows off the window.
        share.get().onBackPressed();
        // The controller is kept so the activity can be driven through pause, stop and destroy
        // after the back press.
        share.pause().stop().destroy();
    }

    /**
     * Covers all three outcomes the share screen can reach: the empty text, the error layout, and
     * recovery through the reload button once the server address is restored.
     */
    @Test
    public void theShareScreenShowsNobodyOrTheFailureAndReloadsAfterIt() {
        logIn("Dan");
        ownDevice("d2", "Fan");
        DeviceShareActivity nobody = shareScreen("d2");
        assertEquals(View.VISIBLE, nobody.emptyTv.getVisibility());

        // The real address is saved so it can be put back before the reload. With the unreachable
        // address the list request fails, and the error layout shows instead of the empty text.
        String server = BaseApplication.appKey;
        BaseApplication.appKey = "127.0.0.1:1/";
        DeviceShareActivity offline = shareScreen("d2");
        assertEquals(View.VISIBLE, offline.errorLayout.getVisibility());
        assertEquals(View.GONE, offline.emptyTv.getVisibility());

        BaseApplication.appKey = server;
        offline.reloadButton.performClick();
        // Reload clears the error. With nobody shared, the screen then lands on the empty text
        // again.
        waitFor(() -> offline.errorLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.emptyTv.getVisibility());
    }

    @Test
    public void removingAUserFromTheShareLeavesTheOthers() {
        String owner = logIn("Eve");
        ownDevice("d3", "Heater");
        String code = shareCode("d3");
        logIn("Fay");
        accept(code);
        logIn("Gus");
        accept(code);
        logIn(owner);
        DeviceShareActivity share = shareScreen("d3");

        // Row 0 is Fay, the first to accept, so only Gus should remain both on this screen and on
        // a freshly loaded one.
        remove(share, 0);
        waitFor(() -> share.adapter.getItemCount() == 1);

        assertEquals(List.of("Gus"), names(share));
        assertEquals(List.of("Gus"), names(shareScreen("d3")));
    }

    /**
     * The share screen is loaded while Ivy still shares the device. Ivy then leaves, so the
     * owner's removal reaches the server after the share is already gone.
     */
    @Test
    public void removingAUserWhoLeftShowsTheServersMessage() {
        String owner = logIn("Hal");
        ownDevice("d4", "Lamp");
        String code = shareCode("d4");
        logIn("Ivy");
        accept(code);
        logIn(owner);
        DeviceShareActivity share = shareScreen("d4");
        logIn("Ivy");
        quit("d4", owner);
        logIn(owner);

        remove(share, 0);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("not shared with this user", ShadowToast.getTextOfLatestToast());
        // On failure the toast carries the server's message, and the row the screen already listed
        // stays.
        assertEquals(List.of("Ivy"), names(share));
    }

    /**
     * offered checks that the code in the image resolves to the device. The refresh must produce a
     * different code that still offers the same device, with no failure text.
     */
    @Test
    public void theQrScreenShowsAShareCodeAndRefreshesIt() {
        logIn("Jon");
        ownDevice("d5", "Kettle");
        DeviceQrCodeShareActivity qr = qrScreen("d5");
        String first = decode(qr);
        assertEquals("Kettle", offered(first));

        qr.refreshTv.performClick();
        waitFor(() -> !first.equals(decode(qr)));

        assertEquals("Kettle", offered(decode(qr)));
        assertEquals(View.GONE, qr.createFailedTv.getVisibility());
    }

    /**
     * appKey is left pointing at the unreachable address. The next test's setUp does not restore
     * it.
     */
    @Test
    public void aFailedShareCodeRequestShowsTheFailure() {
        logIn("Kim");
        ownDevice("d6", "Kettle");
        BaseApplication.appKey = "127.0.0.1:1/";

        DeviceQrCodeShareActivity qr = qrScreen("d6");

        assertEquals(View.VISIBLE, qr.createFailedTv.getVisibility());
        // After a failed request the image keeps the qr_code_bg drawable resource, and sharing
        // stays disabled.
        assertEquals(R.drawable.qr_code_bg, shadowOf(qr.qrCodeImage.getDrawable()).getCreatedFromResId());
        assertEquals(false, qr.shareButton.isEnabled());
    }

    @Test
    public void scanningAShareCodeShowsTheDeviceAndWhoSharesIt() throws Exception {
        logIn("Lea");
        ownDevice("d7", "Lamp");
        File image = scannablePng(qrScreen("d7"));
        logIn("Max");
        ownDevice("m1", "Radio");

        CommonQrCodeScanActivity scan = scanScreen();
        film(scan, image);
        DeviceShareInfoActivity info = shareInfoScreen(scan);

        assertEquals("Lamp", info.nameTv.getText().toString());
        assertEquals(info.getString(R.string.common_device_share_from, "Lea"), info.fromUserTv.getText().toString());
    }

    @Test
    public void scanningACodeTheServerDoesNotKnowShowsItsMessage() throws Exception {
        logIn("Ned");
        CommonQrCodeScanActivity scan = scanScreen();

        // The code encodes text the server has no share for. The scan gets as far as the server,
        // which answers with a dialog instead of opening the info screen.
        film(scan, png(new QRCodeWriter().encode("no-such-code", BarcodeFormat.QR_CODE, 240, 240)));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("unknown share code", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void aPictureWithoutACodeShowsTheInvalidCodeMessageAndAShareCodesPictureNextShowsTheDevice() throws Exception {
        logIn("Ola");
        ownDevice("d8", "Lamp");
        File picture = scannablePng(qrScreen("d8"));
        logIn("Pam");
        CommonQrCodeScanActivity scan = scanScreen();

        pick(scan, png(new BitMatrix(240, 240)));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(scan.getString(R.string.common_device_invalid_qrcode_barcode), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());

        // The toast from the blank picture is cleared so the final null check covers only the
        // second pick.
        ShadowToast.reset();
        pick(scan, picture);
        DeviceShareInfoActivity info = shareInfoScreen(scan);

        assertEquals("Lamp", info.nameTv.getText().toString());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void acceptingAShareShowsTheDeviceInHomesSharedTab() {
        logIn("Rex");
        ownDevice("d9", "Lamp");
        String code = shareCode("d9");
        logIn("Sue");
        ownDevice("s1", "Radio");
        DeviceShareInfoActivity info = shareInfoScreen(code);

        info.acceptButton.performClick();
        HomePageActivity home = home(info);

        assertEquals(List.of("Lamp"), sharedTab(home));
    }

    @Test
    public void rejectingOrAcceptingOnesOwnShareAddsNothing() {
        logIn("Tom");
        ownDevice("d10", "Lamp");
        String code = shareCode("d10");
        DeviceShareInfoActivity own = shareInfoScreen(code);
        own.acceptButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("the device is your own", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(own).getNextStartedActivity());

        logIn("Uma");
        ownDevice("u1", "Radio");
        DeviceShareInfoActivity info = shareInfoScreen(code);
        info.rejectButton.performClick();
        HomePageActivity home = home(info);

        assertEquals(List.of(), sharedTab(home));
    }

    @Test
    public void leavingASharedDeviceTakesItOffTheSharedTab() {
        logIn("Val");
        ownDevice("d11", "Lamp");
        ownDevice("d12", "Fan");
        String lamp = shareCode("d11");
        String fan = shareCode("d12");
        logIn("Wes");
        ownDevice("w1", "Radio");
        accept(lamp);
        accept(fan);
        // Home reads shared devices from what sync stores on the phone, so the accepts are synced
        // before the detail screen opens.
        sync();

        DeviceDetailActivity detail = sharedDeviceDetail("d11");
        assertEquals("Lamp", detail.nameTv.getText().toString());
        delete(detail);
        // The detail screen finishes only after a successful delete. A fresh home screen then
        // lists only Fan.
        waitFor(detail::isFinishing);

        assertEquals(detail.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Fan"), sharedTab(Robolectric.buildActivity(HomePageActivity.class).setup().get()));
    }

    @Test
    public void leavingAShareTheOwnerEndedShowsTheServersMessage() {
        String owner = logIn("Xia");
        ownDevice("d13", "Lamp");
        String code = shareCode("d13");
        logIn("Yan");
        ownDevice("y1", "Radio");
        accept(code);
        sync();
        logIn(owner);
        // The owner ends the share after Yan's sync, so Yan's phone still lists the device that
        // the server no longer shares.
        end("d13", "Yan");
        logIn("Yan");

        DeviceDetailActivity detail = sharedDeviceDetail("d13");
        delete(detail);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("no such share", ShadowToast.getTextOfLatestToast());
        // On the server's refusal the detail screen shows the message and does not finish.
        assertEquals(false, detail.isFinishing());
    }

    @Test
    public void homesRefreshSyncsTheDevicesSharedWithTheUser() {
        String owner = logIn("Zed");
        ownDevice("d14", "Lamp");
        String code = shareCode("d14");
        logIn("Amy");
        ownDevice("a1", "Radio");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.GONE, home.tabLayout.getVisibility());

        accept(code);
        refresh(home);
        assertEquals(View.VISIBLE, home.tabLayout.getVisibility());
        assertEquals(List.of("Lamp"), sharedTab(home));

        logIn(owner);
        end("d14", "Amy");
        logIn("Amy");
        refresh(home);
        assertEquals(View.GONE, home.tabLayout.getVisibility());
        assertEquals(List.of(), sharedTab(home));
    }

    // ---- the screens as the user passes them ----

    /** The title's right button, then the gallery gives back the picture. */
    private static void pick(CommonQrCodeScanActivity scan, File picture) {
        // The right title button is the gallery entry. The request must be an ACTION_PICK started
        // for result with request code 2.
        scan.rightText.performClick();
        Intent gallery = shadowOf(scan).peekNextStartedActivityForResult().intent;
        assertEquals(2, shadowOf(scan).peekNextStartedActivityForResult().requestCode);
        // Taking the started intent off the queue leaves nothing queued, so later checks for no
        // next activity refer only to what the picked picture causes.
        shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The chosen picture comes back as a file Uri in the result's data, as a gallery returns
        // it.
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The screen a scan of the code opens (as a scan's test shows), once the sharer's name has come. */
    private static DeviceShareInfoActivity shareInfoScreen(String code) {
        // The endpoint list is fetched the way a scan fetches it, with mode 1 of ShareRequestTask.
        // It is then passed as the intent's endpointInfoList extra, beside the code itself.
        ServiceLocator locator = ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        ResultGetEndpointInfoListByQrCode offer = (ResultGetEndpointInfoListByQrCode) Observable.create(
                new ShareRequestTask(locator, code, 1)).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceShareInfoActivity.class);
        intent.putExtra("qrCode", code);
        intent.putParcelableArrayListExtra("endpointInfoList", new ArrayList<>(offer.getData()));
        DeviceShareInfoActivity info = Robolectric.buildActivity(DeviceShareInfoActivity.class, intent).setup().get();
        waitFor(() -> info.fromUserTv.getText().length() > 0);
        return info;
    }

    /** The home screen that the share screen goes back to. */
    private static HomePageActivity home(Activity from) {
        // Waits for the screen to start something, then checks it is home opened with
        // FLAG_ACTIVITY_CLEAR_TOP.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /** The names the home screen's shared tab shows. */
    private static List<String> sharedTab(HomePageActivity home) {
        // Clicking the tab makes the adapter hold the shared devices. Each row is built fresh by
        // passing a null convert view, and its room-name text is read, so no layout pass is
        // needed.
        home.shareTab.performClick();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.deviceAdapter.getCount(); i++) {
            View row = home.deviceAdapter.getView(i, null, home.shareListView.getRefreshableView());
            names.add(((TextView) row.findViewById(R.id.home_room_name_tv)).getText().toString());
        }
        return names;
    }

    /** Home's pull to refresh (on the shared tab), until its indicator has gone. */
    private static void refresh(HomePageActivity home) {
        // Starts the refresh as a pull would. Child 0 of the list view is treated as the refresh
        // indicator, and the wait ends once it is gone.
        home.shareListView.setRefreshing();
        waitFor(() -> home.shareListView.getChildAt(0).getVisibility() == View.GONE);
    }

    /** A device shared with the user, opened from the device list's shared group. */
    private static DeviceDetailActivity sharedDeviceDetail(String did) {
        // SHARED_DEVICEID opens the detail of a device shared with the user, while DEVICE_ID opens
        // an owned one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
        intent.putExtra("SHARED_DEVICEID", did);
        return Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
    }

    /** The detail screen's delete button, then the confirm dialog's confirm button. */
    private static void delete(DeviceDetailActivity detail) {
        detail.deleteButton.performClick();
        // The confirm dialog is the latest one shown, and its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The share screen's QR row -> the QR screen, once its request has come back. */
    private static DeviceQrCodeShareActivity qrScreen(String did) {
        DeviceShareActivity share = shareScreen(did);
        // The root layout of the share screen is the QR row. Its started intent opens the QR
        // screen, and the wait lasts until the code request has hidden the progress bar.
        share.rootLayout.performClick();
        DeviceQrCodeShareActivity qr = Robolectric.buildActivity(DeviceQrCodeShareActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        waitFor(() -> qr.progressBar.getVisibility() == View.GONE);
        return qr;
    }

    /** Device list -> "+" -> scan, with the camera allowed. */
    private static CommonQrCodeScanActivity scanScreen() {
        // The camera permission is granted before any screen exists, so the scan screen never has
        // to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        list.addButton.performClick();
        // "+" offers adding a device or scanning in a popup, where there is one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null) {
            popup.getContentView().findViewById(R.id.popup_scan).performClick();
        }
        return Robolectric.buildActivity(CommonQrCodeScanActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
    }

    /** The stand-in camera films the image once the host has made the preview's surface. */
    private static void film(CommonQrCodeScanActivity scan, File image) {
        System.setProperty("standin.camera.image", image.getPath());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(scan.surfaceView).getFakeSurfaceHolder();
        // A copy is iterated so callbacks that add or remove themselves inside surfaceCreated
        // cannot disturb the loop. The image path goes in the system property before the surface
        // is announced.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** The screen the scan opens, once the sharer's name has come. */
    private static DeviceShareInfoActivity shareInfoScreen(Activity scan) {
        // Waits because the scan is decoded and looked up off the main thread before the info
        // screen is started.
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        DeviceShareInfoActivity info = Robolectric.buildActivity(DeviceShareInfoActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        waitFor(() -> info.fromUserTv.getText().length() > 0);
        return info;
    }

    /** The row's delete button, then the confirm dialog's remove button. */
    private static void remove(DeviceShareActivity share, int row) {
        // names lays out the list first, so the row's child view exists to be clicked.
        names(share);
        share.recyclerView.getChildAt(row).findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the dialog's confirm button is the remove button, so it is the removal that
        // gets confirmed.
        assertEquals(share.getString(R.string.common_device_shared_member_remove), confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Device detail (as the device list opens it) -> share. */
    private static DeviceShareActivity shareScreen(String did) {
        return shareScreenController(did).get();
    }

    /**
     * The controller is returned so callers can drive the later lifecycle steps. The share screen
     * is reached by clicking the share row on an owned device's detail screen.
     */
    private static ActivityController<DeviceShareActivity> shareScreenController(String did) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetailActivity.class);
        intent.putExtra("DEVICE_ID", did);
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.detail_device_share_layout).performClick();
        ActivityController<DeviceShareActivity> controller = Robolectric.buildActivity(DeviceShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        DeviceShareActivity share = controller.get();
        // The wait ends on whichever outcome comes first: rows loaded, the error layout, or the
        // empty text.
        waitFor(() -> share.adapter.getItemCount() > 0 || share.errorLayout.getVisibility() == View.VISIBLE
                || share.emptyTv.getVisibility() == View.VISIBLE);
        return controller;
    }

    private static List<String> names(DeviceShareActivity share) {
        RecyclerView list = share.recyclerView;
        // The list is measured and laid out on a fixed 480 by 800 area so RecyclerView creates
        // child views. Only rows that fit that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The text of the QR code the screen shows, read as the exact image it is. */
    private static String decode(DeviceQrCodeShareActivity qr) {
        return read(qr, true);
    }

    /** The text the QR image gives a reader told (pure) or not that it is an exact image; null if none. */
    private static String read(DeviceQrCodeShareActivity qr, boolean pure) {
        // The bitmap's ARGB pixels are copied into an int array, because RGBLuminanceSource reads
        // from one.
        Bitmap bitmap = ((BitmapDrawable) qr.qrCodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // The PURE_BARCODE hint assumes an unrotated code with nothing else around it, which
            // matches the generated image. A null hint map makes the reader search for the code,
            // as the app's camera reader does.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    pure ? Map.of(DecodeHintType.PURE_BARCODE, true) : null).getText();
        } catch (ReaderException e) {
            // A ReaderException is thrown when no code is found or it cannot be decoded. Callers
            // get null in that case.
            return null;
        }
    }

    /**
     * The QR screen's image as a picture file, refreshed first while a camera's reader (no hints, as
     * the app reads) misses it: zxing misses a few codes in a thousand, and a user then refreshes.
     */
    private static File scannablePng(DeviceQrCodeShareActivity qr) throws IOException {
        // At most five refreshes are tried. Each waits until the pure read shows a new code, and
        // after the fifth the last image is saved whether or not the hint-free reader found it.
        for (int i = 0; i < 5 && read(qr, false) == null; i++) {
            String shown = decode(qr);
            qr.refreshTv.performClick();
            waitFor(() -> !shown.equals(decode(qr)));
        }
        return png(qr);
    }

    /** The QR screen's image as a picture file. */
    private static File png(DeviceQrCodeShareActivity qr) throws IOException {
        Bitmap bitmap = ((BitmapDrawable) qr.qrCodeImage.getDrawable()).getBitmap();
        // The pixels are copied one by one into an RGB BufferedImage, dropping alpha, so ImageIO
        // can write it.
        BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                image.setRGB(x, y, bitmap.getPixel(x, y));
            }
        }
        return png(image);
    }

    private static File png(BitMatrix matrix) throws IOException {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set bits become black (0) and clear bits white (0xffffff). An empty new
                // BitMatrix therefore gives an all-white picture.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        return png(image);
    }

    private static File png(BufferedImage image) throws IOException {
        // Each call makes a new temporary file, which is removed when the JVM exits.
        File file = File.createTempFile("share-code", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    // ---- the state the earlier screens and other phones leave ----

    /** Registers a user of that nickname and logs in, storing the login as the login screen does. */
    private static String logIn(String nickname) {
        // The phone number depends only on the nickname, so the same nickname always reaches the
        // same account. For "Bea" the hashCode is 66*961 + 101*31 + 97 = 66654, which gives
        // 13900066654.
        String phone = "139" + String.format("%08d", Math.abs(nickname.hashCode()) % 100000000);
        // Registering again fails harmlessly once the user exists.
        BLAccount.sendRegVCode(phone, "86");
        BLRegistParam param = new BLRegistParam();
        param.setPhoneOrEmail(phone);
        param.setCountrycode("86");
        param.setPassword("secret1");
        param.setNickname(nickname);
        param.setSex("male");
        // The verification code is read back from StandInServer for the phone just sent one.
        param.setCode(StandInServer.lastCode(phone));
        BLAccount.regist(param, null);
        BLLoginResult login = BLAccount.login(phone, "secret1");
        // Registration's result is ignored, but the login must succeed, with the server's message
        // shown on failure.
        assertTrue(login.getMsg(), login.succeed());
        USER_IDS.put(nickname, login.getUserid());
        // Saving the login result makes the app act as this user from now on. That is how tests
        // switch users.
        BLAccountUtils.saveLoginResult(RuntimeEnvironment.getApplication(), login);
        return nickname;
    }

    private static String userId(String nickname) {
        return USER_IDS.get(nickname);
    }

    /** The device in a room of the user's cloud family as adding it leaves it, synced to this phone as home does. */
    private static void ownDevice(String did, String name) {
        // familyIdInfo is cleared so no earlier user's family id is left in it for this user.
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.familyIdInfo = null;
        // A user with no family gets a default family and a room named Living. The device is then
        // placed in the first room of the user's first family.
        if (BLFamily.queryLoginUserFamilyIdList().getIdInfoList().isEmpty()) {
            BLFamilyUtils.ensureDefaultFamily(context);
            BLFamilyRoomInfo room = new BLFamilyRoomInfo();
            room.setName("Living");
            room.setAction("add");
            BLFamily.manageFamilyRooms(BaseApplication.familyIdInfo.getFamilyId(), null, List.of(room));
        }
        BLFamilyAllInfo family = BLFamily.queryAllFamilyInfos(new String[]{
                BLFamily.queryLoginUserFamilyIdList().getIdInfoList().get(0).getFamilyId()}).getAllInfos().get(0);
        BLFamilyUtils.saveFamilyIdInfoInSharedPreference(family.getFamilyInfo(), context);
        // The device is added only if its did is not already in the family, so repeating the call
        // for the same did adds nothing. The MAC and pid are built from the did, for example
        // "aa:bb:d1" and "pid-d1".
        if (family.getDeviceInfos().stream().noneMatch(d -> d.getDid().equals(did))) {
            BLFamilyModuleInfo module = new BLFamilyModuleInfo();
            module.setName(name);
            module.setRoomId(family.getRoomInfos().get(0).getRoomId());
            BLFamilyModuleInfo.ModuleDeviceInfo inModule = new BLFamilyModuleInfo.ModuleDeviceInfo();
            inModule.setDid(did);
            module.getModuleDevs().add(inModule);
            BLFamilyDeviceInfo device = new BLFamilyDeviceInfo();
            device.setDid(did);
            device.setMac("aa:bb:" + did);
            device.setPid("pid-" + did);
            device.setName(name);
            device.setRoomId(module.getRoomId());
            BLFamily.addModuleToFamily(module, family.getFamilyInfo(), device, null);
        }
        // The final fetch brings the family, with the device, onto the phone as home does.
        BLFamilyUtils.getFamilyAllInfo(context);
    }

    /** The logged-in owner's share code of the device, as the QR screen asks for it. */
    private static String shareCode(String did) {
        ServiceLocator locator = ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        // A ServiceLocator built from 0, the shared locator and a one-element list of the did is
        // the source of the code request. Its first emission must be a DataGetQrCodeResult.
        DataGetQrCodeResult result = (DataGetQrCodeResult) Observable.create(
                new ServiceLocator(0, locator, new ArrayList<>(Collections.singletonList(did)))).blockingFirst();
        assertTrue(result.getMsg(), result.succeed());
        return result.data.qrcode;
    }

    /** The name of the device the share code offers, as another user's scan gets it. */
    private static String offered(String code) {
        ServiceLocator locator = ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        ResultGetEndpointInfoListByQrCode result = (ResultGetEndpointInfoListByQrCode) Observable.create(
                new ShareRequestTask(locator, code, 1)).blockingFirst();
        assertTrue(result.getMsg(), result.succeed());
        return result.getData().get(0).getName();
    }

    /** The logged-in user accepts the share code, as the share info screen does. */
    private static void accept(String code) {
        ServiceLocator locator = ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        // Mode 2 of ShareRequestTask accepts the code for whoever is logged in now.
        BLBaseResult result = (BLBaseResult) Observable.create(new ShareRequestTask(locator, code, 2)).blockingFirst();
        assertTrue(result.getMsg(), result.succeed());
    }

    /** The logged-in user leaves the owner's share of the device, as the device detail screen does. */
    private static void quit(String did, String owner) {
        ServiceLocator locator = ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        // Mode 0 of ShareEndpointTask is the shared user leaving the owner's share. The owner's id
        // comes from USER_IDS, so the owner must have logged in earlier in this run.
        BLBaseResult result = (BLBaseResult) Observable.create(new ShareEndpointTask(locator, did, userId(owner), 0)).blockingFirst();
        assertTrue(result.getMsg(), result.succeed());
    }

    /** The logged-in owner ends the device's share with the user, as the share screen does. */
    private static void end(String did, String nickname) {
        ServiceLocator locator = ServiceLocator.getInstance(RuntimeEnvironment.getApplication());
        // Mode 1 of ShareEndpointTask is the owner ending the share with the named user. That user
        // must have logged in before.
        BLBaseResult result = (BLBaseResult) Observable.create(new ShareEndpointTask(locator, did, userId(nickname), 1)).blockingFirst();
        assertTrue(result.getMsg(), result.succeed());
    }

    /** The devices shared with the logged-in user synced to this phone, as home's refresh does. */
    private static void sync() {
        // The locator's own observable performs home's sync of shared devices, and its first
        // result must succeed.
        assertTrue(ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).createObservable().blockingFirst().succeed());
    }

    /** Runs the main looper until done, for up to 10 s of real time (the requests are real). */
    private static void waitFor(BooleanSupplier done) {
        // The looper runs and the thread sleeps 50 ms per round, for at most 200 rounds. A timeout
        // is not itself an error: the caller's next assertion fails instead.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the loop runs what the final response posted, even when the
        // condition already held.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
