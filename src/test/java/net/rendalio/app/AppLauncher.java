/*
 * Prints the app's startup path and asserts nothing. Each test prepares preferences or a user,
 * builds SplashActivity, and then keeps waiting for the next explicit activity start and building
 * it. For each screen it prints the class name and the visible texts. The fixed name order runs
 * firstRun, guideSeen and loggedIn in that sequence. A walk ends after five screens, or when no
 * new screen starts within five seconds.
 */
package net.rendalio.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app from its launcher as Android would, follows the
 * screens it opens, and prints each one with its visible texts. Three starts: a first run, a run
 * after the guide was seen, and a run with a logged-in user.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppLauncher {

    @Test
    public void firstRun() {
        // No preference is set, so the guide has not been seen.
        launch("first run");
    }

    @Test
    public void guideSeen() {
        PrefUtils.putBoolean(AppDriver.app(), "showNGuide", true);
        launch("guide seen, logged out");
    }

    @Test
    public void loggedIn() throws Exception {
        PrefUtils.putBoolean(AppDriver.app(), "showNGuide", true);
        // With the flag set, a user is registered and stored, so the splash takes the logged-in
        // path.
        AppDriver.registerAndLogIn("launcher");
        launch("logged in");
    }

    private static void launch(String title) {
        System.out.println("== " + title + " ==");
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most five screens, so activities that keep starting each other still end the walk.
        for (int i = 0; i < 5 && screen != null; i++) {
            System.out.println(screen.getClass().getSimpleName() + ": " + AppDriver.texts(screen));
            screen = next();
        }
    }

    /** The next activity the app starts within 5 s, built as Android would, or null. */
    private static Activity next() {
        // A real-time limit; each round moves the looper clock on by 50 ms without sleeping.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
            // Intents with no component, the implicit ones, are dropped and the wait goes on.
            if (intent != null && intent.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    // Built from a parcel copy of the intent, as Android hands it to a new
                    // activity.
                    return Robolectric.buildActivity(type, AppDriver.copy(intent)).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
