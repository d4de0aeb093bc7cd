/*
 * Drives the chat screens and their notifications with users registered through AppDriver.
 * friendList links two users through a comment so that the second one sees the first in
 * FriendListActivity. openChat taps that row and builds ChatActivity from the intent it starts.
 * Messages typed on the screen go through the app's chat client, while incoming ones come from a
 * second AVIMClient opened in the same process for another user. The last test leaves chat and
 * checks the About screen and the market intent from settings.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.drain;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.row;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.im.ChatManager;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.main.MainActivity;
import net.rendalio.app.message.ChatActivity;
import net.rendalio.app.message.FriendListActivity;
import net.rendalio.app.personal.AboutActivity;
import net.rendalio.app.personal.SettingActivity;
import net.rendalio.app.utils.PrefUtils;

import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Chat extras: friend list, older history, resending, chat notifications; About and rating from settings. */
@RunWith(AppTestRunner.class)
public class MessageExtrasTest {

    @Test
    public void friendListRowOpensChat() throws Exception {
        // friendList returns the list of the user "me", with fbob as the friend.
        FriendListActivity friends = friendList("fbob");
        ChatActivity chat = openChat(friends, "fbob");
        send(chat, "hi friend");
        // The friend's name, the sent text and the delivered marker all appear once the send
        // succeeds.
        waitFor("the friend's name and the delivered text", () -> texts(chat).containsAll(Arrays.asList("fbob", "hi friend", "已送达")));
    }

    @Test
    public void scrollingToTopLoadsOlderHistoryInOrder() throws Exception {
        FriendListActivity friends = friendList("hbob");
        ChatActivity first = openChat(friends, "hbob");
        // Ten messages in the first chat give more than one page of history.
        for (int i = 1; i <= 10; i++) {
            send(first, "m" + i);
        }
        ChatActivity chat = openChat(friends, "hbob");
        // Reopening the chat shows only the newest page; with 8 of the 10 messages shown, m3 comes
        // first, and m1 and m2 are left for the older page.
        waitFor("the newest page", () -> shownMessages(chat).size() == 8);
        assertEquals("m3", shownMessages(chat).get(0));
        ListView list = chat.getMessageList();
        // Moves the list to its top; drain then lets the layout and pending tasks settle before
        // the scroll is reported.
        list.setSelection(0);
        drain();
        // Reflection calls the non-public AbsListView method that reports scroll states; reporting
        // touch-scroll and then idle is how a real drag that stops at the top ends.
        Method report = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class); // a finger's scroll
        report.setAccessible(true);
        report.invoke(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        report.invoke(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the older page", () -> shownMessages(chat).size() == 10);
        // The older page goes before the newest one, so the list keeps the order in which the
        // messages were sent.
        assertEquals(Arrays.asList("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9", "m10"), shownMessages(chat));
    }

    @Test
    public void failedMessageIsResentByTappingItsIcon() throws Exception {
        ChatActivity chat = openChat(friendList("rbob"), "rbob");
        // Closing this user's client makes the next send fail.
        AVIMClient.getInstance(ChatManager.getInstance().getSelfId()).close(new Noop());
        send(chat, "lost");
        // findViewById returns the first status view; "lost" is the only message in this new chat,
        // so it is that message's icon.
        View failed = chat.findViewById(R.id.msg_status);
        waitFor("the failed icon", () -> failed.getVisibility() == View.VISIBLE && texts(chat).contains("lost"));
        assertFalse(texts(chat).contains("已送达"));
        // The client is brought back with app().login() before the tap, so the resend can be
        // delivered.
        app().login();
        failed.performClick();
        waitFor("resent and delivered", () -> texts(chat).contains("已送达") && texts(chat).contains("lost")
                && chat.findViewById(R.id.msg_status).getVisibility() != View.VISIBLE);
    }

    @Test
    public void incomingMessageNotifiesUnlessTurnedOffAndOpensChat() throws Exception {
        // Bob is registered first and alice last, so alice is the app's user and bob speaks
        // through a separate client below.
        UserInfo bob = registerAndLogIn("nbob");
        UserInfo alice = registerAndLogIn("nalice");
        openApp();
        // Bob's client is opened with his user ID as a string, in the same process as the app.
        AVIMClient bobClient = AVIMClient.getInstance("" + bob.getUserId());
        bobClient.open(new Noop());
        AVIMConversation[] conv = new AVIMConversation[1];
        // A conversation whose only other member is alice, with the type attribute 0.
        bobClient.createConversation(Collections.singletonList("" + alice.getUserId()),
                Collections.<String, Object>singletonMap("type", 0), new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        conv[0] = conversation;
                    }
                });
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off first: the quiet message must arrive but show nothing.
        PrefUtils.putBoolean(app(), "talkNotice", false);
        say(conv[0], "quiet");
        String id = conv[0].getConversationId();
        // Once ChatManager knows the conversation, the message has arrived; drain then finishes
        // any notification work, so the count below is final.
        waitFor("the message to arrive", () -> ChatManager.getInstance().getConversation(id) != null);
        drain();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // Turned on again, the next message must give exactly one notification.
        PrefUtils.putBoolean(app(), "talkNotice", true);
        say(conv[0], "ping");
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("nbob", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ping", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Opens the chat from the notification's content intent, copied through a parcel as the
        // system would hand it over.
        ChatActivity chat = start(ChatActivity.class, AppDriver.copy(shadowOf(shown.contentIntent).getSavedIntent()));
        // Both messages are in the chat, including the one that raised no notification.
        waitFor("both messages", () -> texts(chat).containsAll(Arrays.asList("nbob", "quiet", "ping")));
    }

    @Test
    public void aboutShowsVersionAndRateOpensMarket() throws Exception {
        registerAndLogIn("rater");
        // Settings is opened directly, not through the main screen.
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.aboutBtn);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("版本号V1.2.1", text(about, R.id.versionTv));
        // Settings is still the current screen; follow already took About's intent off the queue,
        // so the next started activity is the market intent.
        click(settings, R.id.ratioApp);
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link names the app's package.
        assertEquals("market://details?id=net.rendalio.app", market.getDataString());
    }

    /**
     * Ignores the result of open and close calls on AVIMClient.
     */
    private static final class Noop extends AVIMClientCallback {
        @Override
        public void done(AVIMClient client, AVIMException e) {
        }
    }

    /**
     * Sends from the other user's side and ignores the result; arrival is checked through the app.
     */
    private static void say(AVIMConversation conversation, String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
    }

    private static MainActivity openApp() {
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        return follow(MainActivity.class);
    }

    /** A friend (someone who answered your post) in the friend list of a new user, whose chat client is open. */
    private static FriendListActivity friendList(String friend) throws Exception {
        // The friend registers and writes an article with its own token; then "me" registers,
        // becomes the app's user, and comments on that article.
        registerAndLogIn(friend);
        SendInfo info = new SendInfo();
        info.setContent("story");
        info.setTitle("story");
        info.setTopicName("");
        info.setLocation("");
        info.setPhotoList(new ArrayList<String>());
        String reply = app().getApi().createArticle(info, app().getUserToken(), new ArrayList<String>());
        // The article's ID is read from data.article.id in the reply.
        int article = new JSONObject(reply).getJSONObject("data").getJSONObject("article").getInt("id");
        UserInfo me = registerAndLogIn("me");
        app().getApi().createComment(article, "nice", me.getUserToken(), 0, 1);
        // The main screen is started before the friend list, which is then built directly from an
        // intent.
        openApp();
        return start(FriendListActivity.class);
    }

    private static ChatActivity openChat(FriendListActivity friends, String name) {
        View[] row = new View[1];
        // The list loads asynchronously, so the row is searched for again on each round; the
        // assignment inside the lambda keeps the row once it is found.
        waitFor("the friend row", () -> (row[0] = row(friends.findViewById(R.id.listView), name)) != null);
        ListView list = (ListView) row[0].getParent();
        // performItemClick needs the row's position and item ID, as a real tap would hand to the
        // list's listener.
        int p = list.getPositionForView(row[0]);
        list.performItemClick(row[0], p, list.getItemIdAtPosition(p));
        return follow(ChatActivity.class);
    }

    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.messageEdit, text);
        click(chat, R.id.sendBtn);
    }

    private static List<String> shownMessages(ChatActivity chat) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < chat.getMessageList().getAdapter().getCount(); i++) {
            // Every adapter item is taken to be a text message; the texts come back in list order.
            out.add(((AVIMTextMessage) chat.getMessageList().getAdapter().getItem(i)).getText());
        }
        return out;
    }
}
