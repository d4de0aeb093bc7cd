/*
 * Gives the tests one way to act as a user under Robolectric. waitFor and drain move the main
 * looper on while SERVER replies and the app's background tasks come back from real threads.
 * start, nextStarted and follow build activities from the intents the app started, and the view
 * helpers read or change views by ID or by visible text. registerAndLogIn and Reply call
 * ApiService directly, which sets up a logged-in user without going through the screens.
 * Everything is static, and only the phone counter is shared state.
 */
package net.rendalio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a person does with the app under Robolectric: start screens, wait, read, tap. */
public final class AppDriver {

    /**
     * Counts the newPhone calls; its last digit goes into each number, so calls within the same
     * clock tick still differ.
     */
    private static int phones = 0;

    private AppDriver() {
    }

    /**
     * The Application that Robolectric created for the test, cast to the app's MainApp.
     */
    public static MainApp app() {
        return (MainApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (advancing its clock) until the condition holds, for up to 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in real time, because the awaited work runs on real threads; the
        // looper's clock moves 50 ms per round independently of it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling before the first check runs posted callbacks and any timers due within 50 ms,
            // so a condition that is already met is seen after one round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // A real 10 ms pause gives background threads time between rounds.
            sleep();
        }
        fail("timed out waiting for " + what);
    }

    /** Whether a list's latest load came back from the server (a cached first page shows before it). */
    public static boolean loaded(BaseListFragment<?> list) {
        // A list whose first load has not started has no loadTask, and it counts as not loaded.
        return list.loadTask != null && list.loadTask.getStatus() == net.rendalio.app.core.task.TaskRunner.TaskStatus.FINISHED;
    }

    /** The app's process starts again: its singletons go and the Application is created anew. */
    public static void restart() throws Exception {
        // Lets running tasks finish and post to the current instance before the singletons they
        // use are cleared.
        drain();
        AppTestRunner.clearSingletons(MainApp.class.getClassLoader());
        // Calls onCreate again on the same Application object, so app() still returns it.
        app().onCreate();
    }

    /** Runs the main looper until no background task of the app is running. */
    public static void drain() {
        // Relies on TaskRunner's executor being a ThreadPoolExecutor, whose active count shows
        // whether any task is still running.
        java.util.concurrent.ThreadPoolExecutor tasks =
                (java.util.concurrent.ThreadPoolExecutor) net.rendalio.app.core.task.TaskRunner.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.getActiveCount() > 0 && System.currentTimeMillis() < end && sleep());
        // A last idle runs the callbacks posted by tasks that finished during the final pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Wraps the checked exception in an unchecked one, so the callers, which use this
            // inside conditions and loops, need not declare it.
            throw new IllegalStateException(e);
        }
        return true;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume and makes it visible, so it
        // is on screen when returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        // An explicit intent for the class with no extras.
        return start(type, new Intent(app(), type));
    }

    /** Waits for the app to start an activity and returns the intent the activity would get. */
    public static Intent nextStarted(final Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        // Polls the started-activity queue each round; intents for other activities are taken off
        // it and dropped.
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                // Implicit intents are resolved through the package manager and given the matching
                // class, so an activity named only by its action can still match type.
                android.content.pm.ResolveInfo r = app().getPackageManager().resolveActivity(i, 0);
                if (i.getComponent() == null && r != null) { // Android resolves an implicit intent
                    i.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                }
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Returns a copy, so the intent the test holds and the one the activity gets are separate
        // objects.
        return copy(found[0]);
    }

    /** Android hands a started activity a copy of the intent, through a Parcel. */
    public static Intent copy(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start, so the read sees what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Returns the parcel to its pool; the copy no longer needs it.
        parcel.recycle();
        return copy;
    }

    public static <T extends Activity> T follow(Class<T> type) {
        // Waits for the app to start type, then builds it from that intent.
        return start(type, nextStarted(type));
    }

    /** The texts a person sees in the activity, in tree order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Invisible and gone views are skipped together with all their children, since a person
        // sees none of them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The list row under v that shows the text, or null. */
    public static View row(View v, String text) {
        // Searches depth first; at the first TextView whose text equals text, it climbs up to the
        // direct child of the enclosing ListView, so the matching view must sit inside a ListView.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof android.widget.ListView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Returns the first match in child order, or null when no descendant matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing ID fails here with its number instead of with a NullPointerException.
        assertNotNull("no view " + id, v);
        v.performClick();
        // Runs what the click posted, such as a started activity or a shown toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh phone number for a new user. */
    public static String newPhone() {
        // Example: nanoTime 123456789012 on the fourth call gives 56789012, rounded down to
        // 56789010, plus 4, which makes "13956789014". That is eleven digits, with the clock in
        // the first seven of the eight and the call counter in the last.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L / 10 * 10 + (++phones % 10));
    }

    /** Waits for the reply of a call made through ApiService and returns its data. */
    public static final class Reply extends RequestCallback<String> {
        String data;
        boolean done;
        boolean error;
        /**
         * The fields are package-private so that tests in this package can read the handler
         * directly, as HttpLayerTest does.
         */
        ErrorHandler handler;

        @Override
        public void onResponse(String result, boolean isError, ErrorHandler errorHandler) {
            data = result;
            error = isError;
            handler = errorHandler;
            done = true;
        }

        public String get() {
            // Waits through waitFor until onResponse has run; an error reply fails the test with
            // the handler's message.
            waitFor("a reply", () -> done);
            if (error) {
                fail("error reply: " + handler.getMessage());
            }
            return data;
        }

        public String error() {
            waitFor("a reply", () -> done);
            // The reverse check: fails unless the reply was an error, then returns its message for
            // comparison.
            assertEquals(true, error);
            return handler.getMessage();
        }
    }

    /** Registers a user through the app's ApiService (SMS code from the server) and logs them in. */
    public static UserInfo registerAndLogIn(String nick) throws Exception {
        String phone = newPhone();
        MainApp app = app();
        // Each step needs the token from the step before: sendSmsCode returns codetoken,
        // checkSmsCode with the code from SERVER returns teltoken, and register needs that
        // teltoken.
        Reply code = new Reply();
        app.getApi().sendSmsCode(phone, true, code);
        String codeToken = new JSONObject(code.get()).getString("codetoken");
        Reply tel = new Reply();
        app.getApi().checkSmsCode(phone, AppTestRunner.SERVER.lastSmsCode(phone), codeToken, tel);
        String telToken = new JSONObject(tel.get()).getString("teltoken");
        Reply reg = new Reply();
        // Registers with password "secret1", which tests later use to log in again; the gender 2
        // and the birthday are fixed.
        app.getApi().register(phone, nick, "secret1", 2, "1995-05-05", telToken, null, reg);
        UserInfo user = JsonUtils.fromJson(reg.get(), UserInfo.class);
        // Stores the account, password and user in MainApp, so the app holds this user as logged
        // in; no screen is touched.
        app.setAccount(phone);
        app.setPassword("secret1");
        app.setUserInfo(user);
        return user;
    }
}
