/*
 * Drives the account screens end to end under Robolectric, as a person would, against SERVER. Each
 * test starts from SplashActivity or from the API helpers in AppDriver, types and clicks through
 * the activities, and then asserts what MainApp holds. Robolectric does not chain activities by
 * itself. So every step that opens a screen goes through follow(), which waits for the app to
 * start it and then builds it, and every screen that finishes with a result is handed back to its
 * caller with back(). enterCode and logIn wrap the SMS-code and password steps that registration,
 * password reset and login share.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.newPhone;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static net.rendalio.testing.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import cn.sharesdk.framework.ShareSDK;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.dialog.LoveStatusDialog;
import net.rendalio.app.login.LoginActivity;
import net.rendalio.app.login.PerfectRegisterActivity;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.login.StartLoginActivity;
import net.rendalio.app.login.ValidatePhoneActivity;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.personal.SettingActivity;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset the password, third-party sign-in, love status, log out. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs after each test to clear the third-party account that
     * thirdPartySignInRegistersOnceAndLogsInTheSecondTime sets, so a later test's sign-in does not
     * reuse it.
     */
    @After
    public void noSignInAccount() {
        ShareSDK.setTestAccount(null, null, null, null);
    }

    /** The launcher with the guide already seen, as a user who is not logged in reaches it. */
    private static StartLoginActivity startScreen() {
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        // follow waits for the splash screen to start StartLoginActivity and builds it with that
        // intent; any other starts queued before it are dropped.
        return follow(StartLoginActivity.class);
    }

    /** Hands the result of a finished activity to the one that started it for a result. */
    private static void back(Activity from, Activity to) {
        // Only a finished activity has its final result, so this check catches a call made before
        // the screen closed itself.
        assertTrue(from.isFinishing());
        // Robolectric does not pass results between activities it built separately, so this
        // delivers the request intent, result code and result data to the caller's
        // onActivityResult by hand.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs what the caller posted while handling the result, such as starting the next
        // activity that a following follow() looks for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Phone and password on LoginActivity, then the code the server sent on ValidatePhoneActivity. */
    private static ValidatePhoneActivity enterCode(LoginActivity login, String phone, String password) {
        // Registration and password reset share this step: both fill LoginActivity's phone and
        // password fields, and its button opens ValidatePhoneActivity.
        type(login, R.id.accountEdit, phone);
        type(login, R.id.passEdit, password);
        click(login, R.id.loginBtn);
        ValidatePhoneActivity validate = follow(ValidatePhoneActivity.class);
        // Types the code that SERVER.lastSmsCode gives for this phone, so the check passes only if
        // the app asked SERVER for a code for this same number.
        type(validate, R.id.validateNumTv, SERVER.lastSmsCode(phone));
        click(validate, R.id.sureBtn);
        // The check is asynchronous and the activity finishes once it succeeds; the caller must
        // then pass its result back with back().
        waitFor("the code to be checked", validate::isFinishing);
        return validate;
    }

    /**
     * Only the password is typed, because callers rely on LoginActivity already showing the
     * account; after the login finishes, its result goes to the start screen, which then starts
     * MainActivity.
     */
    private static void logIn(StartLoginActivity startScreen, LoginActivity login, String password) {
        type(login, R.id.passEdit, password);
        click(login, R.id.loginBtn);
        waitFor("the login", login::isFinishing);
        back(login, startScreen);
        follow(MainActivity.class);
    }

    @Test
    public void newUserRegistersWithTheServersCodeAndLandsOnMainLoggedIn() {
        String phone = newPhone();
        StartLoginActivity startScreen = startScreen();
        click(startScreen, R.id.rigisterBtn);
        LoginActivity register = follow(LoginActivity.class);
        // The validated result goes to the register screen, which then starts
        // PerfectRegisterActivity; follow has to come after back, because before it nothing has
        // been started.
        back(enterCode(register, phone, "secret1"), register);
        PerfectRegisterActivity profile = follow(PerfectRegisterActivity.class);
        // The register screen's own result then reaches the start screen, which finishes itself
        // and leaves the profile screen as the way forward.
        back(register, startScreen);
        assertTrue(startScreen.isFinishing());

        type(profile, R.id.nameEdit, "newcomer");
        click(profile, R.id.maleBtn);
        click(profile, R.id.sureBtn);
        follow(MainActivity.class);
        UserInfo user = app().getUserInfo();
        assertTrue(app().isLoggedIn());
        assertEquals("newcomer", user.getNickName());
        // The maleBtn tap above is stored as gender 1.
        assertEquals(1, user.getGender());
        // The phone typed at registration becomes the app's account.
        assertEquals(phone, app().getAccount());
    }

    @Test
    public void wrongCodeStaysAndTheCodeIsResentOnlyAfterTheCountdown() {
        String phone = newPhone();
        click(startScreen(), R.id.rigisterBtn);
        LoginActivity register = follow(LoginActivity.class);
        type(register, R.id.accountEdit, phone);
        type(register, R.id.passEdit, "secret1");
        click(register, R.id.loginBtn);
        ValidatePhoneActivity validate = follow(ValidatePhoneActivity.class);
        // SERVER did not send this code, so the error toast shows and the screen stays open.
        type(validate, R.id.validateNumTv, "0000000");
        click(validate, R.id.sureBtn);
        // The toast comes from the server's reply, so it is polled for and not read right after
        // the click.
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(validate.isFinishing());

        click(validate, R.id.repeatBtn);
        // The loading dialog shown for the resend request; it closes when the reply arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the code to be resent", () -> !loading.isShowing());
        // A second tap inside the countdown is refused with a toast counting the seconds left.
        click(validate, R.id.repeatBtn);
        assertEquals("58s可重发", ShadowToast.getTextOfLatestToast());
        // Moves the looper clock on by the 58 seconds the toast names, so the countdown runs out
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        // Clearing the recorded toasts lets the count below prove the third tap raised no
        // countdown toast.
        ShadowToast.reset();
        click(validate, R.id.repeatBtn);
        // Waits on the same dialog object captured above; the resend counts as done once it is
        // hidden again.
        waitFor("the code to be resent", () -> !loading.isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        // The newest code, from the latest resend, is accepted.
        type(validate, R.id.validateNumTv, SERVER.lastSmsCode(phone));
        click(validate, R.id.sureBtn);
        waitFor("the code to be checked", validate::isFinishing);
    }

    @Test
    public void logsOutFromSettingsAndLogsInAgainWithPhoneAndPassword() throws Exception {
        // Registers through the API and stores the account, password "secret1" and user in
        // MainApp, so the splash goes straight to MainActivity.
        UserInfo user = registerAndLogIn("leaver");
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        MainActivity main = follow(MainActivity.class);
        click(main, R.id.haremRadio);
        click(main, R.id.settingBtn);
        SettingActivity setting = follow(SettingActivity.class);
        click(setting, R.id.loginBtn);
        // Confirms the log-out on the dialog that the settings button opened.
        tap(ShadowDialog.getLatestDialog(), R.id.rightText);

        StartLoginActivity startScreen = follow(StartLoginActivity.class);
        // Log-out clears the user but keeps the account, which the login screen then shows
        // prefilled.
        assertFalse(app().isLoggedIn());
        click(startScreen, R.id.loginBtn);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(app().getAccount(), text(login, R.id.accountEdit));
        // The password is the one that registerAndLogIn used.
        logIn(startScreen, login, "secret1");
        // The same user ID proves the login reached the registered account and did not create a
        // new one.
        assertEquals(user.getUserId(), app().getUserId());
    }

    @Test
    public void wrongPasswordOrMalformedPhoneShowsItsMessageAndStays() throws Exception {
        registerAndLogIn("forgetful");
        // Clearing the user info logs out but keeps the stored account, so LoginActivity opens
        // with this phone filled in.
        app().setUserInfo(null);
        click(startScreen(), R.id.loginBtn);
        LoginActivity login = follow(LoginActivity.class);
        String phone = text(login, R.id.accountEdit);

        // Ten digits; the app rejects this itself, so the toast is there right after the click
        // with no wait.
        type(login, R.id.accountEdit, "1380013800");
        click(login, R.id.loginBtn);
        assertEquals("手机号码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.accountEdit, phone);
        type(login, R.id.passEdit, "wrong-one");
        click(login, R.id.loginBtn);
        // With a valid phone the request goes out, and the error comes from the server's reply, so
        // the toast is polled for.
        waitFor("the server's message", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Neither the format error nor the server's refusal logged the user in.
        assertFalse(app().isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneWorks() throws Exception {
        UserInfo user = registerAndLogIn("reset");
        // Read before the logout; MainApp keeps the account after setUserInfo(null).
        String phone = app().getAccount();
        app().setUserInfo(null);
        StartLoginActivity startScreen = startScreen();
        click(startScreen, R.id.loginBtn);
        LoginActivity login = follow(LoginActivity.class);
        // The forgot-password link opens a second LoginActivity, which takes the phone and the new
        // password and is checked with an SMS code like registration.
        click(login, R.id.forgotPassTv);
        LoginActivity forgot = follow(LoginActivity.class);
        // Results chain backwards: the code screen answers the reset screen, which finishes and
        // answers the login screen; the account-field check below shows the phone was handed back.
        back(enterCode(forgot, phone, "newpass9"), forgot);
        back(forgot, login);
        assertEquals(phone, text(login, R.id.accountEdit));
        // Logging in with the new password reaches the same user.
        logIn(startScreen, login, "newpass9");
        assertEquals(user.getUserId(), app().getUserId());
    }

    @Test
    public void thirdPartySignInRegistersOnceAndLogsInTheSecondTime() {
        // A nanoTime-based ID makes the third-party account new on every run, so the first sign-in
        // must register; the avatar URL points at a seeded file on SERVER, built from its base URL
        // by swapping "service/" for the file path.
        ShareSDK.setTestAccount("qq" + System.nanoTime(), "qqfriend", "m", SERVER.baseUrl().replace("service/", "files/seed/qq.png"));
        click(startScreen(), R.id.qqLogin);
        follow(MainActivity.class);
        UserInfo first = app().getUserInfo();
        assertTrue(first.isRegister());
        assertEquals("qqfriend", first.getNickName());
        // Gender "m" from the third-party profile is stored as 1.
        assertEquals(1, first.getGender());

        // Logs out and signs in again with the same third-party account; the same user ID and
        // isRegister false show that it logged in and did not register twice.
        app().setUserInfo(null);
        click(startScreen(), R.id.qqLogin);
        follow(MainActivity.class);
        assertEquals(first.getUserId(), app().getUserId());
        assertFalse(app().getUserInfo().isRegister());
    }

    @Test
    public void loveStatusChosenInTheDialogIsStored() throws Exception {
        // The new user has no love status, so every start of the main screen asks for one.
        registerAndLogIn("lover");
        Dialog skipped = loveStatusDialog();
        // A full back press, key down then key up; the dialog closes and the status on the user
        // info stays 0.
        skipped.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        skipped.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("back closes the dialog", skipped.isShowing());
        assertEquals(0, app().getUserInfo().getLoveStatus());

        Dialog dialog = loveStatusDialog();
        // lovingBtn picks status 4, which is saved when sureBtn is tapped; the dialog closes after
        // the reply.
        tap(dialog, R.id.lovingBtn);
        tap(dialog, R.id.sureBtn);
        waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals(4, app().getUserInfo().getLoveStatus());
        // A fresh login through the API reads the user back from SERVER, which proves 4 was stored
        // there and not only in memory.
        AppDriver.Reply again = new AppDriver.Reply();
        app().getApi().login(app().getAccount(), "secret1", again);
        assertEquals(4, JsonUtils.fromJson(again.get(), UserInfo.class).getLoveStatus());
    }

    /** The app's start with no love status set: the main screen asks for one. */
    private static Dialog loveStatusDialog() {
        // Each call starts the app again from SplashActivity; with the guide marked as seen and
        // the user logged in, it goes on to MainActivity.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        follow(MainActivity.class);
        // Finds the first LoveStatusDialog still showing among all dialogs shown so far; if there
        // is none, get() throws and the test fails.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LoveStatusDialog && d.isShowing()).findFirst().get();
    }

    /**
     * A dialog's views are not in the activity's tree, so click() cannot reach them; this clicks
     * the view directly and then idles the main looper to run the posted work.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
