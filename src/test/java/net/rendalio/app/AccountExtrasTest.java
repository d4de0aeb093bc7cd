/*
 * Runs the account screens under AppTestRunner and drives them through AppDriver helpers.
 * ShareSDK.setTestAccount decides what a social login button yields: with no account the click is
 * a cancel, and with one it signs that account in. The guest prompt is reached from MainActivity
 * after the user info is dropped. The sign-in tests therefore first register and log in a host
 * user to get past the splash.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.waitFor;
import static net.rendalio.testing.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.framework.ShareSDK;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.login.LoginActivity;
import net.rendalio.app.login.NewLoginActivity;
import net.rendalio.app.login.RoleSelectActivity;
import net.rendalio.app.login.RuleActivity;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.login.StartLoginActivity;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: the guest login prompt, the user agreement, the role picker. */
@RunWith(AppTestRunner.class)
public class AccountExtrasTest {

    @After
    public void noSignInAccount() {
        // Clears the ShareSDK test account, so a social button in the next test ends in a cancel
        // again.
        ShareSDK.setTestAccount(null, null, null, null);
    }

    /** On the main screen with the session gone, "+" then the article button opens the prompt. */
    private static NewLoginActivity prompt(MainActivity main) {
        // Dropping the user info on the running app makes the article button open the login
        // prompt.
        app().setUserInfo(null);
        click(main, R.id.addBtn);
        click(main, R.id.sendArticleBtn);
        return follow(NewLoginActivity.class);
    }

    private static void weChat(NewLoginActivity prompt) {
        click(prompt, R.id.weichatLogin);
        waitFor("the prompt to close", prompt::isFinishing);
    }

    @Test
    public void guestPromptSignsInWithWeChatAndCloses() throws Exception {
        registerAndLogIn("host");
        // Set before the splash starts. Together with the login state, it decides where the splash
        // leads: MainActivity after registerAndLogIn, and StartLoginActivity in the agreement
        // test.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        MainActivity main = follow(MainActivity.class);

        NewLoginActivity prompt = prompt(main);
        // No test account yet: the click ends in the cancel toast, the prompt stays open and
        // nobody is logged in.
        click(prompt, R.id.weichatLogin);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isFinishing());
        assertFalse(app().isLoggedIn());

        // A nanoTime suffix keeps the id unseen, so this sign-in registers a new account. The
        // avatar URL is the server base with its service path swapped for a seed file, and gender
        // "f" shows up as 2.
        ShareSDK.setTestAccount("wx" + System.nanoTime(), "wxfriend", "f",
                SERVER.baseUrl().replace("service/", "files/seed/qq.png"));
        weChat(prompt);
        UserInfo first = app().getUserInfo();
        assertTrue(app().isLoggedIn());
        assertEquals("wxfriend", first.getNickName());
        assertEquals(2, first.getGender());

        weChat(prompt(main)); // the account is registered now: the prompt logs it in
        // The same user id shows that the second sign-in reused the account instead of making
        // another.
        assertEquals(first.getUserId(), app().getUserId());
    }

    @Test
    public void weiboSignInKeepsItsOwnTypeAfterAnotherButton() throws Exception {
        registerAndLogIn("host");
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        MainActivity main = follow(MainActivity.class);

        NewLoginActivity prompt = prompt(main);
        click(prompt, R.id.qqLogin); // no account: a cancel
        ShareSDK.setTestAccount("wb" + System.nanoTime(), "wbfriend", "m",
                SERVER.baseUrl().replace("service/", "files/seed/qq.png"));
        // This follows a failed QQ click on the same prompt. The later prompt logging into the
        // same user id shows the weibo sign-in was not taken for QQ.
        click(prompt, R.id.weiboLogin);
        waitFor("the prompt to close", prompt::isFinishing);
        int first = app().getUserId();

        NewLoginActivity again = prompt(main);
        click(again, R.id.weiboLogin);
        waitFor("the prompt to close", again::isFinishing);
        assertEquals(first, app().getUserId());
    }

    @Test
    public void agreementLinkOnTheLoginScreenOpensTheRules() {
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        // No login in this test, so the splash leads to StartLoginActivity.
        click(follow(StartLoginActivity.class), R.id.loginBtn);
        click(follow(LoginActivity.class), R.id.agreeTv);
        // The first text on the rules screen has to begin with the agreement heading.
        assertTrue(texts(follow(RuleActivity.class)).get(0).startsWith("用户协议"));
    }

    @Test
    public void roleIsPickedFromTheGivenListOrTheServersMoods() {
        Intent intent = new Intent(app(), RoleSelectActivity.class).putExtra("sex", 2)
                .putStringArrayListExtra("roleList", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        RoleSelectActivity roles = start(RoleSelectActivity.class, AppDriver.copy(intent));
        // The third slot shows the third role in the given list.
        assertEquals("c", text(roles, R.id.roleTv3));

        click(roles, R.id.changeBtn);
        // changeBtn swaps in moods fetched from the server; the wait ends once the first slot
        // shows the server's first one.
        waitFor("the server's moods", () -> "单身女神".equals(text(roles, R.id.roleTv1)));
        click(roles, R.id.roleTv3);
        assertTrue(roles.isFinishing());
        // Picking a slot finishes the screen with result code 99 and the chosen name as roleName.
        assertEquals(99, shadowOf(roles).getResultCode());
        assertEquals("热恋中", shadowOf(roles).getResultIntent().getStringExtra("roleName"));
    }
}
