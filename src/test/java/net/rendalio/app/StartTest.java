/*
 * Checks where the splash screen sends the user in each state, and what the guide's last page
 * does, using AppDriver to start an activity and follow the next one it launches. Each start in
 * the first test differs from the one before in a single input: first the guide flag, then the
 * login. The second test expects the guide's final control to log in again with the stored
 * credentials and to set the guide flag.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.login.GuideActivity;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.login.StartLoginActivity;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void splashRoutesByGuideAndLogin() throws Exception {
        start(SplashActivity.class);
        follow(GuideActivity.class);

        // Once the guide is marked as seen, a start with no logged-in user goes to the login
        // screen.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        follow(StartLoginActivity.class);

        AppDriver.registerAndLogIn("starter");
        start(SplashActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void guideLastPageLogsInAgainWithStoredPassword() throws Exception {
        // The guide flag is not set in this test, so the splash still opens the guide even though
        // a user is logged in.
        UserInfo registered = AppDriver.registerAndLogIn("guide");
        start(SplashActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(3, false);
        waitFor("the last page", () -> guide.findViewById(R.id.open) != null
                && guide.findViewById(R.id.open).getVisibility() == View.VISIBLE);
        ((View) guide.findViewById(R.id.open).getParent()).performClick();

        follow(MainActivity.class);
        assertEquals(registered.getUserId(), app().getUserId());
        // The same user id with a different token shows that a new login was made, not that the
        // old session was kept.
        assertNotEquals(registered.getUserToken(), app().getUserToken());
        assertTrue(PrefUtils.getBoolean(app(), "showNGuide"));
    }
}
