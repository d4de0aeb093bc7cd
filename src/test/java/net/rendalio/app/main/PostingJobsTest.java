/*
 * End-to-end Robolectric tests for posting through the main screen's "+" menu: articles with
 * photos, a topic and a location; questions with a mood; comments and replies; empty drafts that
 * are refused; and posts the server rejects. Each test drives the real screens: compose() opens a
 * composer, back() hands a finished child's result to its parent, and runSendService() runs the
 * SendService the composer started. Photos stands in for the photo library and lists files written
 * by photo(). tapFailure() finds the failure notification, fires its tap, and so brings the draft
 * back.
 */
package net.rendalio.app.main;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.rendalio.app.AppDriver;
import net.rendalio.app.R;
import net.rendalio.app.adapter.FragmentTabPagerAdapter;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.CommentInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.pickpicture.PhotoPickActivity;
import net.rendalio.app.question.QuestionDetailActivity;
import net.rendalio.app.send.SelectTopicListActivity;
import net.rendalio.app.send.SendArticleActivity;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.send.SendQuesActivity;
import net.rendalio.app.send.SendQuestionActivity;
import net.rendalio.app.send.SendService;
import net.rendalio.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: posting from the main screen's "+" menu, comments and replies, refusals and failures. */
@RunWith(AppTestRunner.class)
public class PostingJobsTest {

    /** The phone's photo library: the two pictures a test wrote, as MediaStore lists them. */
    public static class Photos extends ContentProvider {
        /**
         * Must be set before the provider is queried, or query() throws a NullPointerException.
         * Each path becomes one row, with ids counting up from 1.
         */
        static String[] paths;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = 0; i < paths.length; i++) {
                // Every row carries six values in a fixed order, so the caller must ask for
                // exactly six columns or MatrixCursor.addRow throws. The 800 and 600 match the
                // size of the pictures that photo() writes.
                c.addRow(new Object[] {i + 1, paths[i], "Camera", 800, 600, 0});
            }
            return c;
        }

        public String getType(Uri uri) { return null; }

        /**
         * Writes are ignored: nothing is stored, and query() only ever lists paths.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String where, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Taps "+" on the main screen, then the menu's button, and returns the composer it opens. */
    static <T extends Activity> T compose(MainActivity main, int button, Class<T> type) {
        click(main, R.id.addBtn);
        click(main, button);
        return follow(type);
    }

    /** The child finished: hands its result to the activity that started it, as Android does. */
    static void back(Activity parent, Activity child) {
        // Only a finished child has a result to hand back, so this fails at once if the composer
        // or picker stayed open.
        assertTrue(child.isFinishing());
        Intent data = shadowOf(child).getResultIntent();
        // Robolectric does not deliver activity results by itself, so this step stands in for it.
        // A child that set no result intent passes null rather than a copy.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                data == null ? null : AppDriver.copy(data));
    }

    /** A composer started SendService: run it as Android would. */
    static SendService runSendService() {
        // getNextStartedService takes the intent off the queue, so each call uses up one start. If
        // nothing was started, intent is null and the next line throws a NullPointerException
        // rather than failing the assertion.
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(SendService.class.getName(), intent.getComponent().getClassName());
        // The service is returned so that a caller can later check whether it stopped itself.
        return Robolectric.buildService(SendService.class, AppDriver.copy(intent)).create().startCommand(0, 1).get();
    }

    static String photo(String name) throws Exception {
        File f = new File(app().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real 800x600 JPEG at quality 90 is written, so the file exists and matches the
            // size the Photos rows report.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void articleWithTwoPhotosTopicAndLocationTopsTheFeed() throws Exception {
        UserInfo me = registerAndLogIn("poster");
        // The nanoTime suffix keeps the topic unique, so the search further down finds exactly one
        // match.
        String topic = "topic" + System.nanoTime();
        // The topic only exists once something has been posted in it, so an article goes in first.
        HomeArticleJobsTest.post(me, "the first in " + topic, topic);
        Photos.paths = new String[] {photo("a.jpg"), photo("b.jpg")};
        // Registering under the "media" authority sends the app's MediaStore queries to Photos.
        Robolectric.buildContentProvider(Photos.class).create("media");
        // The location comes from a system property. It is cleared in the finally block so that
        // later tests in the same JVM don't inherit it.
        System.setProperty("rendalio.location", "30.5,114.3,Wuhan");
        try {
            MainActivity main = HomeArticleJobsTest.openMain();
            SendArticleActivity send = compose(main, R.id.sendArticleBtn, SendArticleActivity.class);
            waitFor("the location", () -> "Wuhan".equals(text(send, R.id.locationTv)));

            click(send, R.id.addTopic);
            SelectTopicListActivity topics = follow(SelectTopicListActivity.class);
            // This types a partial name, e.g. "topic123" becomes "pic123", so the search has to
            // match inside the name and not only at its start.
            type(topics, R.id.topicEdit, topic.substring(2));
            ListView found = (ListView) topics.findViewById(R.id.listView);
            waitFor("the topic", () -> found.getCount() == 1);
            found.performItemClick(null, 0, 0);
            back(send, topics);

            click(send, R.id.picBtn);
            PhotoPickActivity pick = follow(PhotoPickActivity.class);
            GridView grid = (GridView) pick.findViewById(R.id.gridView);
            // Three cells for two photos: the photos sit at cells 1 and 2, and those are the
            // checks tapped below.
            waitFor("the photos", () -> grid.getChildCount() == 3);
            grid.getChildAt(1).findViewById(R.id.check).performClick();
            grid.getChildAt(2).findViewById(R.id.check).performClick();
            click(pick, R.id.OkBtn);
            back(send, pick);

            type(send, R.id.content, "two photos");
            click(send, R.id.rightText);
            SendService service = runSendService();
            // The main screen's first fragment ("0tag") holds a pager whose page 1 is the article
            // feed.
            View cards = main.getSupportFragmentManager().findFragmentByTag("0tag").getView();
            ViewPager pager = (ViewPager) cards.findViewById(R.id.viewpager);
            IndexArticleFragment feed = (IndexArticleFragment) ((FragmentTabPagerAdapter) pager.getAdapter()).getFragment(1);
            // The checks run in order, so the null and empty tests guard the get(0) that follows
            // them.
            waitFor("the article atop the feed", () -> pager.getCurrentItem() == 1 && feed.getDataList() != null
                    && !feed.getDataList().isEmpty() && "two photos".equals(feed.getDataList().get(0).getContent()));
            View row = HomeArticleJobsTest.row(feed.getListView(), 1);
            TextView topicName = (TextView) row.findViewById(R.id.topicName);
            assertEquals(View.VISIBLE, topicName.getVisibility());
            assertEquals(topic, topicName.getText().toString());
            ViewGroup previews = (ViewGroup) row.findViewById(R.id.moreImgLayout);
            assertEquals(View.VISIBLE, previews.getVisibility());
            // Two previews fill slots 0 and 1. The third slot is INVISIBLE rather than GONE, so it
            // still takes up its space in the row.
            assertEquals(View.VISIBLE, previews.getChildAt(1).getVisibility());
            assertEquals(View.INVISIBLE, previews.getChildAt(2).getVisibility());
            ArticleInfo posted = feed.getDataList().get(0);
            assertEquals("Wuhan", posted.getLocation());
            assertEquals(2, posted.getPreviews().size());
            // Asserted last, after the feed has refreshed, because the service stops only once the
            // upload has finished.
            waitFor("the service to stop", () -> shadowOf(service).isStoppedBySelf());
        } finally {
            System.clearProperty("rendalio.location");
        }
    }

    @Test
    public void questionWithAMoodLandsOnItsPage() throws Exception {
        registerAndLogIn("asker");
        SendQuesActivity ques = compose(HomeArticleJobsTest.openMain(), R.id.sqBtn, SendQuesActivity.class);
        GridView moods = (GridView) ques.findViewById(R.id.gridView);
        waitFor("the moods", () -> moods.getChildCount() > 1);
        // Picks the mood in cell 1. The background color checked at the end is the one the app
        // shows for that mood.
        moods.getChildAt(1).performClick();
        String title = "mood " + System.nanoTime();
        type(ques, R.id.titleEdit, title);
        click(ques, R.id.rightText);

        SendQuestionActivity body = follow(SendQuestionActivity.class);
        type(body, R.id.content, "what now?");
        click(body, R.id.rightText);
        // The body step returns its result to the title step, which then finishes on its own, as
        // the next assertion checks.
        back(ques, body);
        assertTrue(ques.isFinishing());
        runSendService();

        QuestionDetailActivity page = follow(QuestionDetailActivity.class);
        waitFor("the question", () -> texts(page).contains(title));
        assertTrue(texts(page).contains("what now?"));
        View root = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.parseColor("#9B8AFB"), ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void commentAndReplyShowOnTheArticlePage() throws Exception {
        UserInfo ben = registerAndLogIn("ben");
        UserInfo ann = registerAndLogIn("ann");
        // Ann registered last, so the app opens with her session while ben's comment is already on
        // the server.
        int id = HomeArticleJobsTest.post(ann, "ann's day", null);
        HomeArticleJobsTest.likeAndComment(ben, id, "ben was here");
        ArticleDetailActivity page = HomeArticleJobsTest.openFirst(HomeArticleJobsTest.feed(HomeArticleJobsTest.openMain(), 1));
        waitFor("ben's comment", () -> texts(page).contains("ben was here"));

        click(page, R.id.commentBtn);
        SendCommentActivity comment = follow(SendCommentActivity.class);
        type(comment, R.id.content, "thanks all");
        click(comment, R.id.rightText);
        runSendService();
        waitFor("ann's comment", () -> texts(page).contains("thanks all"));

        ListView list = page.getListView();
        int pos = 0;
        // This scans forward until it finds ben's comment and has no upper bound. If the comment
        // is missing, getItemAtPosition runs past the end and throws.
        while (!(list.getItemAtPosition(pos) instanceof CommentInfo)
                || !"ben was here".equals(((CommentInfo) list.getItemAtPosition(pos)).getContent())) {
            pos++;
        }
        list.performItemClick(null, pos, pos);
        SendCommentActivity reply = follow(SendCommentActivity.class);
        // Replying to a comment sets the composer's hint to a prefix followed by "@ben".
        assertEquals("回复@ben", ((TextView) reply.findViewById(R.id.content)).getHint().toString());
        type(reply, R.id.content, "hi ben");
        click(reply, R.id.rightText);
        runSendService();
        // The page shows the reply as "@ben" joined to the text with no space between them.
        waitFor("the reply", () -> texts(page).contains("@benhi ben"));
    }

    @Test
    public void emptyPostsAreRefusedWithTheirMessage() throws Exception {
        registerAndLogIn("quiet");
        MainActivity main = HomeArticleJobsTest.openMain();
        SendArticleActivity send = compose(main, R.id.sendArticleBtn, SendArticleActivity.class);
        // Content made only of spaces counts as empty.
        type(send, R.id.content, "   ");
        click(send, R.id.rightText);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the send button enabled and the composer open, and no service is
        // started.
        assertTrue(send.findViewById(R.id.rightText).isEnabled());
        assertFalse(send.isFinishing());
        assertNull(shadowOf(app()).getNextStartedService());

        SendQuesActivity ques = compose(main, R.id.sqBtn, SendQuesActivity.class);
        click(ques, R.id.rightText);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Without a title, the question flow never moves on to its body step.
        assertNull(shadowOf(ques).getNextStartedActivity());
    }

    /** Waits for the failure notification that shows this text, and taps it. */
    static void tapFailure(String text) throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda hand the match out. The assignment inside is never
        // null, so it only records n and does not change the result of the match.
        Notification[] failed = new Notification[1];
        waitFor("the failure notification", () -> shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                app().getString(R.string.send_faile_str).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
                && text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))) && (failed[0] = n) != null));
        // Sending the content intent does what tapping the notification would.
        failed[0].contentIntent.send();
    }

    @Test
    public void rejectedPostsNotifyAndTheTapReopensTheDraft() throws Exception {
        UserInfo me = registerAndLogIn("rejected");
        MainActivity main = HomeArticleJobsTest.openMain();
        AppDriver.Reply signedOut = new AppDriver.Reply();
        // Ending the session on the server while the app still holds the token makes the next send
        // be rejected.
        app().getApi().logout(me.getUserToken(), signedOut); // the session ends elsewhere
        signedOut.get();
        SendArticleActivity send = compose(main, R.id.sendArticleBtn, SendArticleActivity.class);
        type(send, R.id.content, "keep my words");
        click(send, R.id.rightText);
        runSendService();
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        tapFailure("keep my words");
        // The tap reopens the article composer with the rejected text filled in.
        assertEquals("keep my words", text(follow(SendArticleActivity.class), R.id.content));

        SendQuesActivity ques = compose(main, R.id.sqBtn, SendQuesActivity.class);
        type(ques, R.id.titleEdit, "kept title");
        click(ques, R.id.rightText);
        SendQuestionActivity body = follow(SendQuestionActivity.class);
        type(body, R.id.content, "kept question");
        click(body, R.id.rightText);
        runSendService();
        tapFailure("kept question");
        // For a question, the tap reopens the body step rather than the title step.
        SendQuestionActivity again = follow(SendQuestionActivity.class);
        assertEquals("kept question", text(again, R.id.content));
        // A fresh login gives the app a valid session, so resending the reopened draft succeeds.
        registerAndLogIn("again");
        click(again, R.id.rightText);
        runSendService();
        QuestionDetailActivity page = follow(QuestionDetailActivity.class);
        // The title was kept with the draft too, even though only the body step was reopened.
        waitFor("the question", () -> texts(page).contains("kept title"));
    }
}
