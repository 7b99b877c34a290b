/*
 * Drives the account screens under Robolectric. Each test builds a real activity, fills its
 * fields, clicks, and checks the screen it starts with next; it then opens that screen itself from
 * the intent, since nothing else launches it. Helpers such as newUser and loggedIn create accounts
 * straight through BLAccount, so a test can start in the middle of a flow, and the codes the
 * server issues are read back with StandInServer.lastCode. Answers that arrive later, such as
 * toasts, dialogs and started screens, are awaited by polling conditions with Screens.waitFor.
 */
package com.lorlalin.smarthome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.account.RegisterByEmailFragment;
import app.account.RegisterByPhoneFragment;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.base.BLLoginResult;

import com.lorlalin.smarthome.BaseApplication;
import com.lorlalin.smarthome.R;
import com.lorlalin.smarthome.StandIns;
import com.lorlalin.smarthome.net.BLAccountUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The account jobs, from the launcher and the login screen on, against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Shared counter for phone numbers and email addresses, so no two tests in one run register
     * the same account, whatever the server keeps between tests.
     */
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private Application app;

    /**
     * Runs before every test, so the settings point at the server before any screen is built.
     */
    @Before
    public void standIns() {
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The next screen the activity starts, which must be of the expected class. */
    static Intent next(Activity activity, Class<?> expected) {
        // A one-slot array, because the lambda can capture only an effectively final local but
        // must hand the intent back.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is seen only once and a later null check sees only newer starts.
        Screens.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // A different screen fails here with both class names shown, instead of the test going on
        // with the wrong one.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void awaitToast(Context context, int text) {
        // Only the latest toast is compared, so a toast with the same text shown earlier in the
        // test already meets the condition.
        Screens.waitFor(() -> context.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String newPhone() {
        // Example: counter 7 gives 13900000007; the padding keeps eleven digits up to counter
        // 9999.
        return "1390000" + String.format("%04d", NEXT.getAndIncrement());
    }

    /** A new phone account on the stand-in server with this password. */
    static String newUser(String password) {
        String phone = newPhone();
        // The code must be requested first; regist then takes the code the server issued, read
        // back through lastCode.
        assertTrue(BLAccount.sendRegVCode(phone, "86").succeed());
        BLRegistParam param = new BLRegistParam();
        param.setPhoneOrEmail(phone);
        param.setCountrycode("86");
        param.setPassword(password);
        // The nickname is the phone number itself, and the nickname test later expects it as the
        // rename screen's starting value.
        param.setNickname(phone);
        param.setSex("male");
        param.setCode(StandInServer.lastCode(phone));
        assertTrue(BLAccount.regist(param, null).succeed());
        return phone;
    }

    /** A new account, logged in and stored as the login screen leaves it. */
    static String loggedIn(Context context, String password) {
        String phone = newUser(password);
        BLLoginResult login = BLAccount.login(phone, password);
        assertTrue(login.succeed());
        // Saved the way the login screen saves it, so screens that read the stored login find this
        // account.
        assertTrue(BLAccountUtils.saveLoginResult(context, login));
        return phone;
    }

    private static LoginActivity typeLogin(String account, String password, boolean agree) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userNameEdit.setText(account);
        login.passwordEdit.setText(password);
        if (agree) {
            // Each click toggles the box, which starts unchecked; the button test shows that a
            // second click unchecks it again.
            login.agreeCheckBox.performClick();
        }
        return login;
    }

    private static AccountSetPwdActivity setPassword(Intent intent, String code, String password) {
        AccountSetPwdActivity screen = open(AccountSetPwdActivity.class, intent);
        screen.verifyCodeEt.setText(code);
        screen.pwdEt.getEtPwd().setText(password);
        // Fails at once if the screen kept the button disabled, where a click would quietly do
        // nothing.
        assertTrue(screen.submitBtn.isEnabled());
        screen.submitBtn.performClick();
        return screen;
    }

    private static void awaitFinished(AccountSetPwdActivity screen) {
        Screens.waitFor(() -> screen.layoutResetFinish.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.layoutPwdReset.getVisibility());
    }

    private void agreePrivacyEarlier() {
        // The application already exists when this runs, so the mark is also written to
        // BaseApplication.settings in case its copy was read earlier.
        app.getSharedPreferences("lorlalin", Context.MODE_PRIVATE).edit().putString("privacyMark", "1").commit();
        BaseApplication.settings.privacyMark = "1";
    }

    // 1. Log in.

    @Test
    public void loginStoresTheEncryptedResultLoadsTheFamilyAndOpensHome() {
        String phone = newUser("secret1");
        LoginActivity login = typeLogin(phone, "secret1", true);

        login.loginButton.performClick();

        next(login, HomePageActivity.class);
        String stored = login.getSharedPreferences("account_login", Context.MODE_PRIVATE).getString("login_result", "");
        // The stored text must not contain the phone number in plain form, yet getLoginResult must
        // decode it back to that number.
        assertFalse(stored.contains(phone));
        assertEquals(phone, BLAccountUtils.getLoginResult(login).getPhone());
        // A stored default family id shows that the family was loaded as part of the login.
        assertNotNull(login.getSharedPreferences("family_id_info", Context.MODE_PRIVATE).getString("default_family_id_info", null));
    }

    @Test
    public void theLoginButtonWaitsForBothFieldsAndTheAgreement() {
        // The box is checked but the password is empty, so the button stays off; typing a password
        // turns it on, and unchecking the box turns it off again.
        LoginActivity login = typeLogin("13900000000", "", true);
        assertFalse(login.loginButton.isEnabled());

        login.passwordEdit.setText("secret1");
        assertTrue(login.loginButton.isEnabled());

        login.agreeCheckBox.performClick();
        assertFalse(login.loginButton.isEnabled());
    }

    @Test
    public void aWrongPasswordShowsTheRefusalAndStoresNothing() {
        String phone = newUser("secret1");
        LoginActivity login = typeLogin(phone, "wrong1", true);

        login.loginButton.performClick();

        // The refusal arrives later, as a dialog that holds login_fail_tip.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(login.getString(R.string.login_fail_tip),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Robolectric gives each test fresh preferences, so a null here means this failed login
        // stored nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(BLAccountUtils.getLoginResult(login));
    }

    // 2. A returning user.

    @Test
    public void theLauncherRestoresAStoredLoginAndOpensHome() {
        String phone = newUser("secret1");
        BLLoginResult stored = BLAccount.login(phone, "secret1");
        BLAccountUtils.saveLoginResult(app, stored);
        // Meanwhile the SDK acts for someone else.
        BLAccount.login(newUser("other1"), "other1");
        agreePrivacyEarlier();

        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        next(launcher, HomePageActivity.class);
        // The SDK's current user must be the stored one again, which only restoring from storage
        // can bring about after the second login.
        assertEquals(stored.getUserid(), BLAccount.isLoginSuccess().getUserid());
    }

    @Test
    public void aStoredLoginThatCannotBeReadIsDroppedForTheLoginScreen() {
        // A value that cannot be read as a login must send the launcher to the login screen.
        app.getSharedPreferences("account_login", Context.MODE_PRIVATE).edit().putString("login_result", "not a login").commit();
        agreePrivacyEarlier();

        LoadingActivity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        next(launcher, LoginActivity.class);
        // The key must hold an empty string afterwards; a removed key would return the null
        // default and fail this check.
        assertEquals("", app.getSharedPreferences("account_login", Context.MODE_PRIVATE).getString("login_result", null));
    }

    // 3. The region.

    @Test
    public void theChosenRegionShowsOnTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.regionText.performClick();
        Intent pick = next(login, ChooseRegionActivity.class);
        // The chooser is given the current region, which on a fresh login screen is
        // china_mainland.
        assertEquals(login.getString(R.string.china_mainland), pick.getStringExtra("chosen_region"));

        ChooseRegionActivity chooser = open(ChooseRegionActivity.class, pick);
        chooser.otherRegionView.performClick();
        // rightText confirms the choice and finishes the chooser with a result.
        chooser.rightText.performClick();

        assertTrue(chooser.isFinishing());
        // Robolectric does not pass results between activities, so the chooser's result intent is
        // handed to the login screen by hand.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(login.getString(R.string.other_region), login.regionText.getText().toString());
    }

    // 4. Register.

    @Test
    public void registeringByPhoneWithAPickedCountryLetsThatUserLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_tv).performClick();
        AccountRegisterActivity register = open(AccountRegisterActivity.class, next(login, AccountRegisterActivity.class));
        RegisterByPhoneFragment byPhone = (RegisterByPhoneFragment) register.fragments.get(0);

        byPhone.countryCodeButton.performClick();
        Intent pick = next(register, SelectCountrysActivity.class);
        SelectCountrysActivity countries = open(SelectCountrysActivity.class, pick);
        // The country list loads later, so the test waits for its adapter before clicking.
        Screens.waitFor(() -> countries.countryListView != null && countries.countryListView.adapter != null);
        // Row 0 is the header of the first group, row 1 its first country.
        countries.countryListView.groupList.performItemClick(null, 1, 1);
        // Picking a row finishes the country screen with its result.
        assertTrue(countries.isFinishing());
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        // The picked country's name replaces the button text, and its code goes to the next screen
        // as country_code.
        assertEquals("Australia", byPhone.countryCodeButton.getText().toString());

        String phone = newPhone();
        byPhone.phoneInput.setText(phone);
        byPhone.agreeCheckBox.performClick();
        byPhone.nextButton.performClick();
        Intent verify = next(register, AccountSetPwdActivity.class);
        assertEquals("61", verify.getStringExtra("country_code"));

        AccountSetPwdActivity screen = open(AccountSetPwdActivity.class, verify);
        String firstCode = StandInServer.lastCode(phone);
        // Right after the screen opens, resend is blocked while the countdown runs.
        assertFalse(screen.resendButton.isClickable());
        // Advances the main looper's clock by 61 seconds, so the countdown ends without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(screen.getString(R.string.find_pwd_resend), screen.resendButton.getText().toString());
        screen.resendButton.performClick();
        awaitToast(screen, R.string.verify_code_been_resend);
        assertFalse(screen.resendButton.isClickable());
        // A resend must issue a new code and start the countdown over.
        assertFalse(firstCode.equals(StandInServer.lastCode(phone)));

        // Only the newest code, the one issued on resend, is entered.
        screen.verifyCodeEt.setText(StandInServer.lastCode(phone));
        screen.pwdEt.getEtPwd().setText("secret4");
        screen.submitBtn.performClick();
        awaitFinished(screen);
        screen.backImage.performClick();
        // Back from the finish view leads to the login screen, where the new password must now
        // work.
        next(screen, LoginActivity.class);
        assertTrue(BLAccount.login(phone, "secret4").succeed());
    }

    @Test
    public void registeringByEmailLetsThatUserLogIn() {
        AccountRegisterActivity register = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        // Index 1 of fragments is the email form; index 0 is the phone form used above.
        RegisterByEmailFragment byEmail = (RegisterByEmailFragment) register.fragments.get(1);
        String email = "user" + NEXT.getAndIncrement() + "@example.com";

        byEmail.emailInput.getEditText().setText(email);
        byEmail.agreeCheckBox.performClick();
        byEmail.nextButton.performClick();
        Intent verify = next(register, AccountSetPwdActivity.class);

        awaitFinished(setPassword(verify, StandInServer.lastCode(email), "secret5"));
        assertTrue(BLAccount.login(email, "secret5").succeed());
    }

    @Test
    public void aRegisteredPhoneShowsTheTipAndGetsNoCode() {
        String phone = newUser("secret1");
        AccountRegisterActivity register = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        RegisterByPhoneFragment byPhone = (RegisterByPhoneFragment) register.fragments.get(0);

        byPhone.phoneInput.setText(phone);
        byPhone.agreeCheckBox.performClick();
        byPhone.nextButton.performClick();

        // An already registered phone shows the error tip on the form and opens no code screen.
        Screens.waitFor(() -> byPhone.errorTip.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void settingThePasswordRefusesABadPasswordAndAWrongCode() {
        String phone = newPhone();
        assertTrue(BLAccount.sendRegVCode(phone, "86").succeed());
        // Built by hand with the title, account and country code extras, so the screen opens
        // without the register form.
        Intent verify = new Intent(app, AccountSetPwdActivity.class)
                .putExtra("INTENT_TITLE", app.getString(R.string.register))
                .putExtra("INTENT_VERIFY_FROM", phone)
                .putExtra("country_code", "86");

        // A letters-only password is refused by the format check even though the code is right.
        AccountSetPwdActivity screen = setPassword(verify, StandInServer.lastCode(phone), "onlyletters");
        awaitToast(screen, R.string.please_check_pwd_format);

        // Picks a six-digit code sure to differ from the issued one: 111111 only when the issued
        // code is 000000.
        screen.verifyCodeEt.setText("000000".equals(StandInServer.lastCode(phone)) ? "111111" : "000000");
        screen.pwdEt.getEtPwd().setText("secret6");
        screen.submitBtn.performClick();
        awaitToast(screen, R.string.verify_code_error);
        assertEquals(View.GONE, screen.layoutResetFinish.getVisibility());
        // Neither attempt may set the password, so this login still fails.
        assertFalse(BLAccount.login(phone, "secret6").succeed());
    }

    // 5. A lost password.

    @Test
    public void aRetrievedPasswordReplacesTheOldOne() {
        String phone = newUser("secret1");
        // No agreement click is needed here: only the typed account matters on the way to the
        // retrieve screen.
        LoginActivity login = typeLogin(phone, "", false);
        login.findViewById(R.id.login_forget_tv).performClick();
        AccountFindPwdActivity finder = open(AccountFindPwdActivity.class, next(login, AccountFindPwdActivity.class));
        // The account typed on the login screen is carried over and already filled in.
        assertEquals(phone, finder.accountEt.getText().toString());

        finder.submitButton.performClick();
        Intent verify = next(finder, AccountSetPwdActivity.class);

        awaitFinished(setPassword(verify, StandInServer.lastCode(phone), "newpass2"));
        assertTrue(BLAccount.login(phone, "newpass2").succeed());
        // The old password must stop working once the new one is set.
        assertFalse(BLAccount.login(phone, "secret1").succeed());
    }

    @Test
    public void anUnknownAccountGetsNoRetrieveCode() {
        // Opened directly with the account in user_name, skipping the login screen.
        Intent intent = new Intent(app, AccountFindPwdActivity.class).putExtra("user_name", "nobody@example.com");
        AccountFindPwdActivity finder = open(AccountFindPwdActivity.class, intent);

        finder.submitButton.performClick();

        // Expects this literal text, not a string resource.
        Screens.waitFor(() -> "unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(finder).getNextStartedActivity());
    }

    // 6. The password.

    @Test
    public void aChangedPasswordLogsInAndTheStoredLoginIsDropped() {
        String phone = loggedIn(app, "secret1");
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        manage.modifyPwdButton.performClick();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class, next(manage, ModifyPwdActivity.class));

        modify.oldPasswordEdit.setText("secret1");
        modify.newPasswordEdit.setText("newpass3");
        modify.doneButton.performClick();

        // saved turns true once the change succeeds, and the progress view is still visible at
        // that point.
        Screens.waitFor(() -> modify.saved);
        assertEquals(View.VISIBLE, modify.progressView.getVisibility());
        modify.backImage.performClick();
        next(modify, LoginActivity.class);
        // A password change drops the stored login, so the user must log in again through the
        // login screen.
        assertNull(BLAccountUtils.getLoginResult(modify));
        assertTrue(BLAccount.login(phone, "newpass3").succeed());
    }

    @Test
    public void changingThePasswordRefusesABadNewOneAndAWrongOldOne() {
        String phone = loggedIn(app, "secret1");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        modify.oldPasswordEdit.setText("secret1");
        modify.newPasswordEdit.setText("short");
        modify.doneButton.performClick();
        // A too-short new password is refused with check_pwd_format.
        awaitToast(modify, R.string.check_pwd_format);

        modify.oldPasswordEdit.setText("wrong1");
        modify.newPasswordEdit.setText("newpass3");
        modify.doneButton.performClick();
        awaitToast(modify, R.string.str_old_password_incorrect);
        // After both refusals saved stays false and the old password still logs in.
        assertFalse(modify.saved);
        assertTrue(BLAccount.login(phone, "secret1").succeed());
    }

    // 7. The nickname.

    @Test
    public void aChangedNicknameShowsOnAccountManagement() {
        String phone = loggedIn(app, "secret1");
        ActivityController<AccountManageActivity> controller = Robolectric.buildActivity(AccountManageActivity.class).setup();
        AccountManageActivity manage = controller.get();
        manage.nickNameLayout.performClick();
        Intent rename = next(manage, ModifyNameActivity.class);
        // The rename screen starts from the current nickname, which newUser set to the phone
        // number.
        assertEquals(phone, rename.getStringExtra("nick_name"));
        ModifyNameActivity modify = open(ModifyNameActivity.class, rename);

        modify.nameEdit.setText("Ann");
        modify.rightText.performClick();

        Screens.waitFor(modify::isFinishing);
        // Cycling the manage screen back to resume, as returning from the rename screen would,
        // makes it show the new name.
        controller.pause().stop().restart().start().resume();
        assertEquals("Ann", manage.nickNameText.getText().toString());
        // The server must hold the new name too, read back from a fresh login.
        assertEquals("Ann", BLAccount.login(phone, "secret1").getNickname());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        loggedIn(app, "secret1");
        ModifyNameActivity modify = open(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class).putExtra("nick_name", "Ann"));

        // A name of spaces only counts as empty.
        modify.nameEdit.setText("  ");
        modify.rightText.performClick();

        awaitToast(modify, R.string.name_cannot_empty);
        // The screen stays open for another try.
        assertFalse(modify.isFinishing());
    }

    // 8. Sign out.

    @Test
    public void signingOutClearsTheStoredLoginForTheLoginScreen() {
        loggedIn(app, "secret1");
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();

        manage.signOutButton.performClick();
        // Sign-out asks for confirmation in a dialog, and the test presses its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = next(manage, LoginActivity.class);
        // With CLEAR_TASK the login screen starts a fresh task, so back cannot return to the
        // account screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(BLAccountUtils.getLoginResult(manage));
    }

    // 9. Destroy the account.

    @Test
    public void aDestroyedAccountNoLongerLogsIn() {
        String phone = loggedIn(app, "secret1");
        AccountManageActivity manage = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        manage.destroyLayout.performClick();
        DestroyAccountTipActivity tip = open(DestroyAccountTipActivity.class, next(manage, DestroyAccountTipActivity.class));

        // Destroying by phone leads to the verify screen, which receives the logged-in phone
        // number in INTENT_VALUE.
        tip.findViewById(R.id.destroy_by_phone_btn).performClick();
        Intent verify = next(tip, DestroyAccountVerifyCodeActivity.class);
        assertEquals(phone, verify.getStringExtra("INTENT_VALUE"));
        DestroyAccountVerifyCodeActivity code = open(DestroyAccountVerifyCodeActivity.class, verify);
        code.codeEdit.setText(StandInServer.lastCode(phone));
        code.findViewById(R.id.destroy_confirm_btn).performClick();

        next(code, LoginActivity.class);
        assertNull(BLAccountUtils.getLoginResult(code));
        // The destroyed account must now fail to log in with error -1008.
        assertEquals(-1008, BLAccount.login(phone, "secret1").getError());
    }

    @Test
    public void aWrongDestroyCodeKeepsTheAccount() {
        String phone = loggedIn(app, "secret1");
        // A destroy code is requested directly, so a real code exists for the wrong one to differ
        // from.
        assertTrue(BLAccount.sendDestroyCode(phone, null).succeed());
        String wrong = "000000".equals(StandInServer.lastCode(phone)) ? "111111" : "000000";
        DestroyAccountVerifyCodeActivity code = open(DestroyAccountVerifyCodeActivity.class,
                new Intent(app, DestroyAccountVerifyCodeActivity.class).putExtra("INTENT_VALUE", phone));

        code.codeEdit.setText(wrong);
        code.findViewById(R.id.destroy_confirm_btn).performClick();

        // Expects this literal toast text rather than a string resource.
        Screens.waitFor(() -> "wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
        // Both the stored login and the account survive a wrong code.
        assertNotNull(BLAccountUtils.getLoginResult(code));
        assertTrue(BLAccount.login(phone, "secret1").succeed());
    }
}
