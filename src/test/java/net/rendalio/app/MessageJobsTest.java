/*
 * Runs the app's direct-message flows end to end under Robolectric. One user registers and posts a
 * story, and a second user opens the author's profile from the feed and chats. The tests then
 * switch accounts and check the recent-chats list: its unread badge and counts, its order, how it
 * survives a restart, reply notices, and push notifications. Switching users always goes through
 * logout, setUserInfo and a fresh splash start, so each screen reloads its state rather than
 * reusing a held activity. Chat screens are built from the last started ChatActivity intent, so
 * openChat must run right after the click that started one.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.nextStarted;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.row;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.message.ChatActivity;
import net.rendalio.app.personal.MsgListActivity;
import net.rendalio.app.personal.UserInfoActivity;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.send.SendService;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Chat between two users, the recent list and its badge, reply notices, push. */
@RunWith(AppTestRunner.class)
public class MessageJobsTest {

    @Test
    public void chatFromProfileIsReadAndAnsweredFromRecentList() throws Exception {
        // bob is kept so the test can switch back to him later; his post is what makes him
        // reachable from alice's feed.
        UserInfo bob = registerAndLogIn("bob");
        // The nanoTime suffix makes the story unique, so the feed lookup finds this run's story
        // even when the feed holds stories from earlier runs.
        String story = "bob story " + System.nanoTime();
        post(story);
        UserInfo alice = registerAndLogIn("alice");
        ActivityController<ChatActivity> screen = chatFromProfile(openApp(), story);
        ChatActivity chat = screen.get();
        send(chat, "hello bob");
        send(chat, "second");
        // Two sends must produce two delivered markers, one per message, so the count check fails
        // while either message is still pending.
        waitFor("both sent and delivered", () -> texts(chat).containsAll(Arrays.asList("hello bob", "second"))
                && Collections.frequency(texts(chat), "已送达") == 2);
        // The chat is taken through its whole lifecycle before the switch, so it is not left
        // resumed while bob logs in.
        screen.pause().stop().destroy();

        MainActivity main = switchTo(bob);
        // The unread badge sits inside the messages tab button and must read 2, one for each of
        // alice's messages.
        TextView badge = (TextView) main.findViewById(R.id.sixinLayout).findViewById(R.id.unread_msg_number);
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        View room = recentRow(main, "alice");
        // The row must show the peer's name, the newest message and the unread count; the
        // collected texts serve as the failure message, so a mismatch prints what the row actually
        // held.
        assertTrue(shown(room).toString(), shown(room).containsAll(Arrays.asList("alice", "second", "2")));
        // Tapping the row starts ChatActivity, and openChat builds the screen from that started
        // intent.
        tapRow(room);
        screen = openChat();
        ChatActivity bobChat = screen.get();
        // Both messages must be present and in send order. If "second" is missing, its index is -1
        // and the comparison fails.
        waitFor("both in order", () -> texts(bobChat).indexOf("hello bob") >= 0
                && texts(bobChat).indexOf("hello bob") < texts(bobChat).indexOf("second"));
        send(bobChat, "hi alice");
        screen.pause().stop().destroy();

        main = switchTo(alice);
        room = recentRow(main, "bob");
        // Back as alice, bob's row must show his one reply and an unread count of 1.
        assertTrue(shown(room).toString(), shown(room).containsAll(Arrays.asList("bob", "hi alice", "1")));
        tapRow(room);
        ChatActivity again = follow(ChatActivity.class);
        // The first clause alone would pass if "second" were missing, because -1 is below any real
        // index; the second clause rules that out.
        waitFor("the reply", () -> texts(again).indexOf("second") < texts(again).indexOf("hi alice")
                && texts(again).indexOf("second") >= 0);
    }

    @Test
    public void recentChatsAndUnreadCountsOutliveARestart() throws Exception {
        UserInfo bob = registerAndLogIn("bob");
        String story = "bob story " + System.nanoTime();
        post(story);
        registerAndLogIn("alice");
        ActivityController<ChatActivity> screen = chatFromProfile(openApp(), story);
        send(screen.get(), "before the restart");
        // Waiting for the delivered marker means the send has finished before the screen closes.
        waitFor("delivered", () -> texts(screen.get()).contains("已送达"));
        screen.pause().stop().destroy();
        // bob's recent list must already show alice before the restart, so the check afterwards is
        // only about what survives it.
        recentRow(switchTo(bob), "alice");

        AppDriver.restart();
        // No switchTo runs after the restart, so the row and its unread count of 1 must come from
        // what was stored before it.
        View room = recentRow(openApp(), "alice");
        assertTrue(shown(room).toString(), shown(room).containsAll(Arrays.asList("alice", "before the restart", "1")));
    }

    @Test
    public void recentChatsListTheNewestMessageFirstAndAnOpenedChatLast() throws Exception {
        registerAndLogIn("carol");
        String carols = "carol story " + System.nanoTime();
        post(carols);
        registerAndLogIn("dave");
        String daves = "dave story " + System.nanoTime();
        post(daves);
        registerAndLogIn("erin");
        // erin opens a chat with carol but sends nothing. That chat was opened first, and dave's
        // chat, which holds the newest message, must still sort above it.
        chatFromProfile(openApp(), carols).pause().stop().destroy();
        ActivityController<ChatActivity> screen = chatFromProfile(openApp(), daves);
        send(screen.get(), "hi dave");
        waitFor("delivered", () -> texts(screen.get()).contains("已送达"));
        screen.pause().stop().destroy();

        MainActivity main = openApp();
        View dave = recentRow(main, "dave");
        View carol = recentRow(main, "carol");
        ListView list = (ListView) dave.getParent();
        // A smaller adapter position means a higher place in the list.
        assertTrue(list.getPositionForView(dave) < list.getPositionForView(carol));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        registerAndLogIn("quiet");
        String story = "quiet story " + System.nanoTime();
        post(story);
        registerAndLogIn("talker");
        ChatActivity chat = chatFromProfile(openApp(), story).get();
        // The helper types an empty string and still clicks send; checking both the disabled
        // button and the empty adapter covers either way the send could have gone wrong.
        send(chat, "");
        assertFalse(chat.findViewById(R.id.sendBtn).isEnabled());
        assertEquals(0, chat.getMessageList().getAdapter().getCount());
    }

    @Test
    public void replyToPostShowsInNoticesAndIsAnswered() throws Exception {
        UserInfo author = registerAndLogIn("author");
        int article = post("notice story " + System.nanoTime());
        UserInfo fan = registerAndLogIn("fan");
        // The fan's comment is posted straight through the API, so only the author's side of the
        // notice goes through screens.
        app().getApi().createComment(article, "nice post", fan.getUserToken(), 0, 1);

        MainActivity main = switchTo(author);
        // The messages tab must be open before its reply row can be clicked.
        click(main, R.id.sixinLayout);
        click(main, R.id.replyLayout);
        MsgListActivity notices = follow(MsgListActivity.class);
        waitFor("the reply notice", () -> texts(notices).containsAll(Arrays.asList("fan", "nice post")));
        click(notices, R.id.replayBtn);
        SendCommentActivity answer = follow(SendCommentActivity.class);
        type(answer, R.id.content, "thanks fan");
        click(answer, R.id.rightText);
        // Robolectric records a started service but does not run it, so the test builds
        // SendService from that intent and runs a single start command.
        Intent service = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(SendService.class, service).create().startCommand(0, 0);

        // The answer is checked on the server, through the fan's own message list, not on any
        // screen.
        waitFor("the answer in the fan's notices", () -> {
            AppDriver.Reply fans = new AppDriver.Reply();
            app().getApi().getMyMessages(fan.getUserToken(), 2, 0, fans);
            return fans.get().contains("thanks fan");
        });
    }

    @Test
    public void pushBroadcastShowsItsNotification() throws Exception {
        // The broadcast carries a JSON payload in the push data extra: its pushtitle must become
        // the notification text, and its jump URI the data of the intent the notification opens.
        Intent push = new Intent("net.lovetalk.channel");
        push.putExtra("com.avos.avoscloud.Data", "{\"type\":1,\"jump\":\"lovetalk_send_article://x\",\"pushtitle\":\"hello push\"}");
        app().sendBroadcast(push);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a duplicate post also fails this wait.
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hello push", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content PendingIntent is unwrapped through its shadow to read the intent it would
        // start.
        assertEquals("lovetalk_send_article://x", shadowOf(shown.contentIntent).getSavedIntent().getDataString());
    }

    private static MainActivity openApp() {
        // The flag is set before every start so that the splash leads to MainActivity, which
        // follow then returns.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        return follow(MainActivity.class);
    }

    /** Logs the current user out and the other one in, then starts the app as they would. */
    private static MainActivity switchTo(UserInfo user) {
        // Logging out first means nothing of the previous user is left when the new user info is
        // set.
        app().logout();
        app().setUserInfo(user);
        return openApp();
    }

    private static ActivityController<ChatActivity> openChat() {
        // This takes the intent last started for ChatActivity, so it must come straight after the
        // click that opened the chat.
        return Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class)).setup();
    }

    private static ActivityController<ChatActivity> chatFromProfile(MainActivity main, String story) {
        // A one-element array lets the lambda pass the found row out, because locals captured by a
        // lambda must be effectively final.
        View[] row = new View[1];
        waitFor("the story in the feed", () -> (row[0] = row(main.getWindow().getDecorView(), story)) != null);
        // Tapping the story's avatar opens its author's profile, and the add button there starts
        // the chat.
        row[0].findViewById(R.id.head).performClick();
        UserInfoActivity profile = follow(UserInfoActivity.class);
        click(profile, R.id.addBtn);
        return openChat();
    }

    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.messageEdit, text);
        click(chat, R.id.sendBtn);
    }

    private static View recentRow(MainActivity main, String name) {
        // The messages tab is clicked each time, so the recent list is shown even if another tab
        // was open.
        click(main, R.id.sixinLayout);
        View[] row = new View[1];
        waitFor("the recent row of " + name, () -> (row[0] = row(main.findViewById(R.id.recentList), name)) != null);
        return row[0];
    }

    private static void tapRow(View row) {
        // performItemClick runs the list's item click listener with the row's position and id, as
        // a real tap would; calling performClick on the row view itself would not reach that
        // listener.
        ListView list = (ListView) row.getParent();
        int p = list.getPositionForView(row);
        list.performItemClick(row, p, list.getItemIdAtPosition(p));
    }

    private static List<String> shown(View v) {
        List<String> out = new ArrayList<String>();
        // Each view's own visibility is checked, not its parents', so a visible TextView inside a
        // hidden group is still listed; empty texts are skipped.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // Children are walked depth first in child order, so the list follows the layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Posts an article as the logged-in user, the way the send service does. */
    private static int post(String content) throws Exception {
        // Topic and location are left empty and no photos are attached; the article id is read
        // from data.article.id in the JSON reply, and a reply without those keys throws
        // JSONException.
        SendInfo info = new SendInfo();
        info.setContent(content);
        info.setTitle(content);
        info.setTopicName("");
        info.setLocation("");
        info.setPhotoList(new ArrayList<String>());
        String reply = app().getApi().createArticle(info, app().getUserToken(), new ArrayList<String>());
        return new JSONObject(reply).getJSONObject("data").getJSONObject("article").getInt("id");
    }
}
