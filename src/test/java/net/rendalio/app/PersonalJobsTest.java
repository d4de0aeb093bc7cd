/*
 * Runs the "me" side of the app end to end under Robolectric. It covers the me tab's four counts
 * and the lists its rows open, the nickname change and the profile edit, other users' profiles
 * with their tabs, chat button and collapsing header, city selection, the no-picture switch,
 * feedback, the update check and logout. Accounts come from AppDriver, and content is created
 * straight through the API by post. Checks that depend on stored state re-read it through relogin
 * or an API call, so they test what the server kept rather than what a screen still holds.
 * Activities started by clicks are picked up with follow or nextStarted, and every asynchronous
 * step is awaited with waitFor.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.nextStarted;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.row;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static net.rendalio.testing.AppTestRunner.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.dialog.UpdateDialog;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.login.PerfectRegisterActivity;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.login.StartLoginActivity;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.message.ChatActivity;
import net.rendalio.app.personal.ChangeNameActivity;
import net.rendalio.app.personal.MyOrderListActivity;
import net.rendalio.app.personal.ReportActivity;
import net.rendalio.app.personal.SelectCityActivity;
import net.rendalio.app.personal.SettingActivity;
import net.rendalio.app.personal.UserInfoActivity;
import net.rendalio.app.send.SendService;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab and the screens it opens: counts, lists, profiles, profile edit, city, settings. */
@RunWith(AppTestRunner.class)
public class PersonalJobsTest {

    @Test
    public void meTabShowsCountsAfterPostingAndLiking() throws Exception {
        // The token is kept so the test can ask the server for the counts directly.
        String token = registerAndLogIn("counter").getUserToken();
        int article = post(false, "counted story", null);
        int question = post(true, "counted question", null);
        app().getApi().setArticleLike(token, article, 1);
        app().getApi().likeQuestion(token, question, 1);
        // The tab opens only after the server reports both likes, so the on-screen check cannot
        // race the store; the match is on the raw JSON text.
        waitFor("the likes to be stored", () -> personalCount(token).contains("\"question_liked_num\":1")
                && personalCount(token).contains("\"liked_num\":1"));

        MainActivity main = meTab();
        // Each row must read 1: one article, one question, one liked article and one liked
        // question.
        waitFor("the counts", () -> Arrays.asList(count(main, R.id.myArticleLayout), count(main, R.id.myQuestionLayout),
                count(main, R.id.myLikeArticleLayout), count(main, R.id.myLikeQuestionLayout))
                .equals(Arrays.asList("1", "1", "1", "1")));
    }

    /** The settings, edit and nickname rows are opened by the tests of their screens. */
    @Test
    public void listRowsOpenTheirLists() throws Exception {
        registerAndLogIn("rows");
        post(false, "my listed story", null);
        MainActivity main = meTab();
        // Row order matters: the loop index is the orderType each row must pass on, and even
        // indexes are the article lists, odd ones the question lists.
        int[] rows = {R.id.myArticleLayout, R.id.myQuestionLayout, R.id.myLikeArticleLayout, R.id.myLikeQuestionLayout};
        Intent mine = null;
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // Only each row's intent is checked here; the list activity itself runs once,
            // afterwards.
            Intent opened = nextStarted(MyOrderListActivity.class);
            assertEquals(i, opened.getIntExtra("orderType", -1));
            assertEquals(i % 2 == 0, opened.getBooleanExtra("isArticle", false));
            // Only the first intent, orderType 0, is kept; it is the list expected to hold the
            // user's own story.
            mine = mine == null ? opened : mine;
        }
        MyOrderListActivity list = start(MyOrderListActivity.class, mine);
        waitFor("my story in my list", () -> texts(list).contains("my listed story"));
    }

    @Test
    public void nicknameRowSavesTheNewName() throws Exception {
        registerAndLogIn("oldname");
        MainActivity main = meTab();
        click(main, R.id.nickName);
        Intent request = nextStarted(ChangeNameActivity.class);
        // The screen is started from the same intent main asked for, so receiveResult can match
        // the result to main's request.
        ChangeNameActivity change = start(ChangeNameActivity.class, request);
        type(change, R.id.nameEdit, "newname");
        click(change, R.id.rightText);
        // Robolectric does not deliver a finished activity's result to its caller, so the code 99
        // and the result intent are passed to main by hand.
        assertEquals(99, shadowOf(change).getResultCode());
        shadowOf(main).receiveResult(request, 99, shadowOf(change).getResultIntent());

        waitFor("the new name", () -> "newname".equals(text(main, R.id.nickName)));
        // relogin fetches the user from the server again, so the name must have been saved there
        // and not only in memory.
        relogin();
        assertEquals("newname", app().getUserInfo().getNickName());
    }

    @Test
    public void profileShowsPostsAndQuestionsAndOpensChat() throws Exception {
        UserInfo author = registerAndLogIn("author");
        String story = "author story " + System.nanoTime();
        post(false, story, null);
        post(true, "author question", null);
        registerAndLogIn("reader");

        MainActivity main = openApp();
        tap(feedRow(main, story).findViewById(R.id.head));
        UserInfoActivity profile = follow(UserInfoActivity.class);
        waitFor("the author's page", () -> texts(profile).containsAll(Arrays.asList("author", story, "author question")));
        click(profile, R.id.herQuestion);
        // Clicking the questions tab must move the pager to page 1, its second page.
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.view_pager)).getCurrentItem());

        click(profile, R.id.addBtn);
        Intent chat = nextStarted(ChatActivity.class);
        // The chat intent must carry a conversation id whose members include the author's id as a
        // string.
        assertNotNull(chat.getStringExtra("convid"));
        assertTrue(ChatManager.getInstance().getConversation(chat.getStringExtra("convid"))
                .getMembers().contains(String.valueOf(author.getUserId())));
    }

    @Test
    public void editedNicknameGenderAndBirthdayShowAfterReload() throws Exception {
        registerAndLogIn("before");
        MainActivity main = meTab();
        click(main, R.id.editBtn);
        PerfectRegisterActivity edit = follow(PerfectRegisterActivity.class);
        type(edit, R.id.nameEdit, "after");
        click(edit, R.id.maleBtn);
        click(edit, R.id.birthLayout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to updateDate is zero-based, so 2 is March, and the edit screen later
        // shows 1990-03-09.
        picker.updateDate(1990, 2, 9);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(edit, R.id.sureBtn);
        // The edit screen finishing is taken as the sign that the save went through.
        waitFor("the profile to be saved", edit::isFinishing);

        relogin();
        MainActivity again = meTab();
        assertEquals("after", text(again, R.id.nickName));
        // The age shown is the current year minus 1990, followed by a space and the male label;
        // the month and day play no part in this check.
        waitFor("age and gender", () -> ((Year.now().getValue() - 1990) + " 男").equals(text(again, R.id.ageSexTv)));
        click(again, R.id.editBtn);
        assertEquals("1990-03-09", text(follow(PerfectRegisterActivity.class), R.id.birthTv));
    }

    @Test
    public void cityChosenFromProvinceIsReturned() throws Exception {
        registerAndLogIn("mover");
        // A bare Activity launches the picker for a result, with request code 5, so the picker's
        // result code and intent are recorded when it finishes.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, SelectCityActivity.class), 5);
        SelectCityActivity select = follow(SelectCityActivity.class);
        ListView provinces = (ListView) select.findViewById(R.id.listProvince);
        ListView cities = (ListView) select.findViewById(R.id.listCity);
        waitFor("the provinces", () -> provinces.getAdapter().getCount() > 0);
        shadowOf(provinces).clickFirstItemContainingText("上海");
        // The city list fills only after the province click, so the test waits for the district
        // before clicking it.
        waitFor("the cities", () -> shadowOf(cities).findIndexOfItemContainingText("徐汇区") >= 0);
        shadowOf(cities).clickFirstItemContainingText("徐汇区");

        assertEquals(99, shadowOf(select).getResultCode());
        // Choosing the city must finish with code 99 and put 310104 in cityId; the default of 0
        // would mean no id was set.
        assertEquals(310104, shadowOf(select).getResultIntent().getIntExtra("cityId", 0));
    }

    @Test
    public void noPictureSwitchHidesFeedPhotos() throws Exception {
        registerAndLogIn("nopic");
        String story = "photo story " + System.nanoTime();
        // A three-byte file is enough to upload as the story's photo, and with the switch off the
        // row's image view is visible.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        post(false, story, photo.getPath());

        MainActivity main = openApp();
        assertEquals(View.VISIBLE, feedRow(main, story).findViewById(R.id.contentImg).getVisibility());
        SettingActivity settings = settings(main);
        click(settings, R.id.noPic_button);
        click(settings, R.id.leftText);
        assertTrue(settings.isFinishing());

        // The feed is opened again, so its rows are built fresh under the new setting.
        assertEquals(View.GONE, feedRow(openApp(), story).findViewById(R.id.contentImg).getVisibility());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        registerAndLogIn("critic");
        click(settings(openApp()), R.id.reportBtn);
        ReportActivity report = follow(ReportActivity.class);
        click(report, R.id.reportBtn);
        // An empty report is refused with a toast, and the screen stays open for the real attempt.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        String words = "more topics please " + System.nanoTime();
        type(report, R.id.contentEdit, words);
        type(report, R.id.contactEdit, "13900000001");
        click(report, R.id.reportBtn);
        waitFor("the report screen to close", report::isFinishing);
        // The server is expected to record feedback as the contact, a colon and a space, then the
        // text; the nanoTime suffix makes this run's entry unique.
        assertTrue(SERVER.feedback().contains("13900000001: " + words));
    }

    @Test
    public void profileHeaderCollapsesWhenTheListIsDragged() throws Exception {
        registerAndLogIn("dragged");
        String story = "dragged story " + System.nanoTime();
        post(false, story, null);
        registerAndLogIn("dragger");
        tap(feedRow(openApp(), story).findViewById(R.id.head));
        UserInfoActivity profile = follow(UserInfoActivity.class);
        waitFor("the posts", () -> texts(profile).contains(story));
        ViewGroup layout = (ViewGroup) profile.findViewById(R.id.dragLayout);
        View header = layout.getChildAt(0);
        // The drag starts 40 pixels below the header, inside the list area, and moves up by 100,
        // so the header's top must follow to -100.
        drag(layout, header.getBottom() + 40, -100);
        assertEquals(-100, header.getTop());
        EventBus.getDefault().post(false); // what the list says once it leaves its top
        // Once the list has left its top, dragging down must leave the header where it is.
        drag(layout, header.getBottom() + 40, 100);
        assertEquals(-100, header.getTop());
    }

    /** A finger put down at y on the view, moved by dy, then lifted. */
    private static void drag(View v, int y, int dy) {
        // All four events share one timestamp. The move comes in two steps, a fifth of dy and then
        // all of it, so the layout sees an in-between position before the last one.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Idling the main looper runs whatever the touch handling posted, so header positions are
        // final when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateIsOfferedOnlyForNewerVersion() throws Exception {
        registerAndLogIn("updater");
        SettingActivity settings = settings(openApp());
        // The download URL is built from the test server's base URL, so the download is served by
        // that server.
        String notThisApp = SERVER.baseUrl().replace("service/", "files/seed/pic.png");
        try {
            // Version 7 must bring up the offer and 6 must not; the finally block resets to 6 so
            // later tests see no update.
            SERVER.setUpdate(7, notThisApp);
            click(settings, R.id.update_passLayout);
            // The update dialog is found by the empty tag it is shown under.
            waitFor("the update dialog", () -> settings.getSupportFragmentManager().findFragmentByTag("") instanceof UpdateDialog);
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            Intent download = shadowOf(app()).getNextStartedService();
            assertEquals(SendService.class.getName(), download.getComponent().getClassName());
            assertEquals(notThisApp, download.getStringExtra("downLoadUrl"));
            SendService service = Robolectric.buildService(SendService.class, AppDriver.copy(download)).create().startCommand(0, 0).get();
            NotificationManager notices = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            // The service must stop itself once the download ends and must leave no notification
            // behind.
            waitFor("the download to end", () -> shadowOf(service).isStoppedBySelf());
            assertTrue(shadowOf(notices).getAllNotifications().isEmpty());

            SERVER.setUpdate(6, "");
            // The toast record is cleared so that the latest toast can only come from the second
            // check.
            ShadowToast.reset();
            click(settings, R.id.update_passLayout);
            waitFor("the up-to-date note", () -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.setUpdate(6, "");
        }
    }

    @Test
    public void logoutReturnsToStartWithUserGone() throws Exception {
        String token = registerAndLogIn("leaver").getUserToken();
        SettingActivity settings = settings(openApp());
        click(settings, R.id.loginBtn);
        // The right-hand text of the confirm dialog confirms the logout.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rightText));
        follow(StartLoginActivity.class);
        assertFalse(app().isLoggedIn());
        // The old token must now be refused, and personalCount returns the server's error message
        // for it.
        assertEquals("请先登录", personalCount(token));

        // A fresh start of the app must land on the login start screen again, not on MainActivity.
        start(SplashActivity.class);
        follow(StartLoginActivity.class);
    }

    private static MainActivity openApp() {
        // The flag is set before every start so the splash leads to MainActivity, which follow
        // expects.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        return follow(MainActivity.class);
    }

    private static MainActivity meTab() {
        MainActivity main = openApp();
        click(main, R.id.haremRadio);
        // The wait covers the me tab's rows filling in after the radio click.
        waitFor("the me tab", () -> main.findViewById(R.id.myArticleLayout) != null);
        return main;
    }

    private static SettingActivity settings(MainActivity main) {
        // The settings button is on the me tab, so that tab is clicked first.
        click(main, R.id.haremRadio);
        click(main, R.id.settingBtn);
        return follow(SettingActivity.class);
    }

    private static void tap(View v) {
        v.performClick();
        // Idling the main looper after the click runs posted work, so the click's effects are in
        // place when tap returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** What user/getpersonalcount answers the token: the counts, or the error message. */
    private static String personalCount(String token) {
        AppDriver.Reply r = new AppDriver.Reply();
        // The call blocks until the callback marks the reply done; on error it returns the
        // handler's message, otherwise the raw data string.
        app().getApi().getPersonalCount(token, r);
        AppDriver.waitFor("a reply", () -> r.done);
        return r.error ? r.handler.getMessage() : r.data;
    }

    private static String count(Activity main, int row) {
        // Each counted row holds its number in a child itemCountTv.
        return ((TextView) main.findViewById(row).findViewById(R.id.itemCountTv)).getText().toString();
    }

    /** Posts an article or a question as the logged-in user, the way the send service does. */
    private static int post(boolean question, String content, String photo) throws Exception {
        // The same photo list goes both into SendInfo and into the create call. The id is read
        // from data.question or data.article, depending on the kind of post.
        SendInfo info = new SendInfo();
        info.setContent(content);
        info.setTitle(content);
        info.setTopicName("");
        info.setLocation("");
        ArrayList<String> photos = new ArrayList<String>();
        if (photo != null) {
            photos.add(photo);
        }
        info.setPhotoList(photos);
        String token = app().getUserToken();
        String reply = question ? app().getApi().createQuestion(info, token, 1, photos)
                : app().getApi().createArticle(info, token, photos);
        return new JSONObject(reply).getJSONObject("data").getJSONObject(question ? "question" : "article").getInt("id");
    }

    /** Logs in again with the stored account, as the login screen does, so the user comes from the server. */
    private static void relogin() {
        AppDriver.Reply r = new AppDriver.Reply();
        // The password is fixed, so this only works for accounts registered with it; the reply is
        // parsed into a UserInfo that replaces the in-memory user.
        app().getApi().login(PrefUtils.getString(app(), "account", ""), "secret1", r);
        app().setUserInfo(JsonUtils.fromJson(r.get(), UserInfo.class));
    }

    /** The feed row that shows the text, once the feed has it. */
    private static View feedRow(Activity main, String text) {
        // A one-element array lets the lambda pass the found row out, since captured locals must
        // be effectively final.
        View[] row = new View[1];
        waitFor("the feed row " + text, () -> (row[0] = row(main.getWindow().getDecorView(), text)) != null);
        return row[0];
    }
}
