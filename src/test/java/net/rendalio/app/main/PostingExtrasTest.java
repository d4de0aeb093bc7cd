/*
 * Tests leaving a draft, confirming a typed topic, previewing picked photos and reporting a
 * question. It reuses compose and back from PostingJobsTest and openMain and more from
 * HomeArticleJobsTest. pressBack tells a closed screen from a confirm dialog by comparing the
 * latest dialog before and after the key. Questions are created through the app's ApiService off
 * the main thread with offMain. The report count is read directly from the test server by
 * reflection, because no API call returns it.
 */
package net.rendalio.app.main;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static net.rendalio.app.main.PostingJobsTest.back;
import static net.rendalio.app.main.PostingJobsTest.compose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.rendalio.app.R;
import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.pickpicture.PhotoPickActivity;
import net.rendalio.app.pickpicture.PhotoPreviewActivity;
import net.rendalio.app.question.QuestionDetailActivity;
import net.rendalio.app.send.SendArticleActivity;
import net.rendalio.app.send.SendQuesActivity;
import net.rendalio.app.send.SelectTopicListActivity;
import net.rendalio.backend.BackendServer;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issues 8 and 9: discarding a draft, previewing picked photos, reporting a question. */
@RunWith(AppTestRunner.class)
public class PostingExtrasTest {

    /** Presses back: returns the confirm dialog it opened, or null when the screen just closed. */
    private static Dialog pressBack(Activity composer) {
        // The dialog that was latest before the key is kept so that one left over from an earlier
        // step is not taken as this prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        composer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        // When no new dialog is showing, the key must have closed the composer instead.
        if (ask == before || !ask.isShowing()) {
            assertTrue(composer.isFinishing());
            return null;
        }
        // Any new dialog must be the discard prompt with exactly this message.
        assertEquals("Baby,确定码了字还要取消发布么？", ((TextView) ask.findViewById(R.id.dialogMessage)).getText().toString());
        return ask;
    }

    @Test
    public void discardingADraftAsksFirst() throws Exception {
        registerAndLogIn("drafter");
        MainActivity main = HomeArticleJobsTest.openMain();
        // An untouched composer closes without asking.
        assertEquals(null, pressBack(compose(main, R.id.sendArticleBtn, SendArticleActivity.class)));

        SendArticleActivity send = compose(main, R.id.sendArticleBtn, SendArticleActivity.class);
        type(send, R.id.content, "half a thought");
        Dialog ask = pressBack(send);
        // The left button dismisses the prompt and keeps the draft open; the right button then
        // discards it.
        ask.findViewById(R.id.leftText).performClick();
        assertFalse(ask.isShowing());
        assertFalse(send.isFinishing());
        pressBack(send).findViewById(R.id.rightText).performClick();
        assertTrue(send.isFinishing());

        // The question composer follows the same rule once a title has been typed.
        SendQuesActivity ques = compose(main, R.id.sqBtn, SendQuesActivity.class);
        type(ques, R.id.titleEdit, "half a title");
        pressBack(ques).findViewById(R.id.leftText).performClick();
        assertFalse(ques.isFinishing());
        pressBack(ques).findViewById(R.id.rightText).performClick();
        assertTrue(ques.isFinishing());
    }

    @Test
    public void typedTopicNotInTheResultsIsConfirmed() throws Exception {
        registerAndLogIn("namer");
        SendArticleActivity send = compose(HomeArticleJobsTest.openMain(), R.id.sendArticleBtn, SendArticleActivity.class);
        click(send, R.id.addTopic);
        SelectTopicListActivity topics = follow(SelectTopicListActivity.class);
        View confirm = topics.findViewById(R.id.rightText);
        // Confirming with an empty box shows the empty-topic toast and stays on the screen.
        click(topics, R.id.rightText);
        assertEquals("话题不能为空", ShadowToast.getTextOfLatestToast());

        String topic = "new topic " + System.nanoTime();
        // The added spaces check that the topic is trimmed: the composer later shows it without
        // them.
        type(topics, R.id.topicEdit, " " + topic + " ");
        ListView found = (ListView) topics.findViewById(R.id.listView);
        // A new name finds nothing, and the confirm button must still be shown so that the typed
        // name can be used.
        waitFor("the search", () -> found.getCount() == 0);
        assertTrue(confirm.isShown());
        click(topics, R.id.rightText);
        back(send, topics);
        assertEquals(topic, ((TextView) send.findViewById(R.id.topicNameTv)).getText().toString());
    }

    @Test
    public void previewSelectsAndUnselectsThePickedPhotos() throws Exception {
        registerAndLogIn("picker");
        // The two photos are served by a test content provider registered under the "media"
        // authority, where the picker reads them.
        PostingJobsTest.Photos.paths = new String[] {PostingJobsTest.photo("c.jpg"), PostingJobsTest.photo("d.jpg")};
        Robolectric.buildContentProvider(PostingJobsTest.Photos.class).create("media");
        SendArticleActivity send = compose(HomeArticleJobsTest.openMain(), R.id.sendArticleBtn, SendArticleActivity.class);
        click(send, R.id.picBtn);
        PhotoPickActivity pick = follow(PhotoPickActivity.class);
        GridView grid = (GridView) pick.findViewById(R.id.gridView);
        // Three grid cells are shown for two photos, and the photos are cells 1 and 2; the tag on
        // cell 2's icon is the path expected back at the end.
        waitFor("the photos", () -> grid.getChildCount() == 3);
        String second = (String) grid.getChildAt(2).findViewById(R.id.icon).getTag();
        // The first photo is checked with its box, and tapping the second photo's cell opens the
        // preview on that photo.
        grid.getChildAt(1).findViewById(R.id.check).performClick();
        grid.getChildAt(2).performClick();

        PhotoPreviewActivity preview = follow(PhotoPreviewActivity.class);
        View toggle = preview.findViewById(R.id.rightText);
        // The preview opens on the unchecked second photo: the toggle selects it, paging to item 0
        // shows the checked first photo as selected, and the second toggle unchecks it.
        assertFalse(toggle.isSelected());
        toggle.performClick();
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertTrue(toggle.isSelected());
        toggle.performClick();
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back(pick, preview);
        assertFalse(pick.isFinishing());
        // The grid must show the first photo unchecked and the second numbered 1.
        waitFor("the grid to show the preview's choice", () -> badge(grid, 1).isEmpty() && "1".equals(badge(grid, 2)));

        click(pick, R.id.previewBtn);
        PhotoPreviewActivity chosen = follow(PhotoPreviewActivity.class);
        // The preview button shows only the chosen photos, which start as selected.
        assertTrue(chosen.findViewById(R.id.rightText).isSelected());
        click(chosen, R.id.OkBtn);
        back(pick, chosen);
        // The picker's result must list only the second photo's path.
        assertEquals(Arrays.asList(second), shadowOf(pick).getResultIntent().getStringArrayListExtra("data"));
        back(send, pick);
        ViewGroup slots = (ViewGroup) send.findViewById(R.id.photo_lay);
        assertEquals(View.VISIBLE, slots.getChildAt(0).getVisibility());
        // The composer fills one photo slot and hides the next.
        assertEquals(View.GONE, slots.getChildAt(1).getVisibility());
    }

    @Test
    public void reportsAQuestionFromItsPage() throws Exception {
        registerAndLogIn("asker");
        String title = "report " + System.nanoTime();
        SendInfo info = new SendInfo();
        info.setTitle(title);
        info.setContent("is this fine?");
        info.setEmotionId(2);
        info.setLocation("");
        // The question id is read from data.question.id in the server's JSON reply.
        int id = new JSONObject(offMain(() -> app().getApi().createQuestion(info, app().getUserToken(), 1, null)))
                .getJSONObject("data").getJSONObject("question").getInt("id");
        offMain(() -> app().getApi().createAnswer(app().getUserToken(), id, "so it is selected"));
        // A second user becomes the current user, so the page is seen by someone who did not write
        // it and the delete option must be hidden.
        registerAndLogIn("reporter");

        MainActivity main = HomeArticleJobsTest.openMain();
        click(main, R.id.quizBtn);
        // The question list is the fragment tagged "1tag", shown after its tab is tapped.
        QuestionListFragment index = (QuestionListFragment) main.getSupportFragmentManager().findFragmentByTag("1tag");
        int[] pos = {-1};
        waitFor("the question listed", () -> {
            for (int i = 0; i < index.questions.size(); i++) {
                QuestionInfo q = index.questions.get(i);
                // pos stays at −1 until the title is among the loaded questions; if it appears
                // more than once, the last index wins.
                pos[0] = title.equals(q.getTitle()) ? i : pos[0];
            }
            return pos[0] >= 0;
        });
        ListView list = index.getListView();
        // No row view is passed; only the position and id are given to the click.
        list.performItemClick(null, pos[0], list.getItemIdAtPosition(pos[0]));
        QuestionDetailActivity page = follow(QuestionDetailActivity.class);
        waitFor("the page", () -> page.findViewById(R.id.pupview).getVisibility() == View.VISIBLE);

        View more = HomeArticleJobsTest.more(page).getContentView();
        assertEquals(View.GONE, more.findViewById(R.id.deleteBtn).getVisibility());
        more.findViewById(R.id.reportBtn).performClick();
        waitFor("the report", () -> "举报成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The server must have recorded exactly one report for the question.
        assertEquals(1, reports(id));
    }

    private static String badge(GridView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.check)).getText().toString();
    }

    private static String offMain(java.util.concurrent.Callable<String> call) throws Exception {
        // The call runs on a new thread; get waits up to 15 seconds, throwing TimeoutException
        // when the time runs out and ExecutionException when the call fails.
        FutureTask<String> task = new FutureTask<String>(call);
        new Thread(task).start();
        return task.get(15, TimeUnit.SECONDS);
    }

    /** The reports the server holds for a post (it answers no call that tells). */
    private static int reports(int id) throws Exception {
        // The private "posts" map of the server is looked up by id, and then the post's private
        // "reports" count is read.
        Field posts = BackendServer.class.getDeclaredField("posts");
        posts.setAccessible(true);
        Object post = ((Map<?, ?>) posts.get(AppTestRunner.SERVER)).get(id);
        Field reports = post.getClass().getDeclaredField("reports");
        reports.setAccessible(true);
        // Holding the SERVER object's monitor keeps out its synchronized methods while the count
        // is read.
        synchronized (AppTestRunner.SERVER) {
            return reports.getInt(post);
        }
    }
}
