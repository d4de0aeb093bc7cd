/*
 * End-to-end tests of questions and answers reached from the main screen's question tab: asking,
 * mood lists, answering, agree and disagree votes, comments on an answer with paging, likes,
 * deleting, and anonymous askers. Setup goes straight to the server through ask() and sync(),
 * which run API calls off the main thread. The screens are then driven through openNewest(), which
 * walks from the splash screen through every page of the question index to the newest list, and
 * through openQuestion(), row() and tap(). The effects are checked back on the server through
 * question(), firstAnswer() and likes().
 */
package net.rendalio.app.main;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.click;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.type;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.rendalio.app.AppDriver;
import net.rendalio.app.R;
import net.rendalio.app.bean.QuestionInfo;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.question.AnswerCommentActivity;
import net.rendalio.app.question.QuestionDetailActivity;
import net.rendalio.app.question.QuestionListByMoodActivity;
import net.rendalio.app.send.SendCommentActivity;
import net.rendalio.app.send.SendService;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Questions and answers (issue 8), from the main screen's question tab. */
@RunWith(AppTestRunner.class)
public class QuestionJobsTest {

    @Test
    public void askedQuestionShowsInNewestAndMoodLists() throws Exception {
        registerAndLogIn("asker");
        String title = "newest " + System.nanoTime();
        // Mood 3, not hidden.
        ask(title, 3, 0);

        ListView newest = list(openNewest());
        View row = row(newest, R.id.title, title);
        row.findViewById(R.id.emotionIv).performClick();
        QuestionListByMoodActivity mood = follow(QuestionListByMoodActivity.class);
        row(list(mood), R.id.title, title);
        // The mood list shows only questions with the tapped row's mood.
        assertTrue(shown(list(mood)).stream().allMatch(q -> q.getMoodinfo().getId() == 3));
    }

    @Test
    public void anotherUserAnswersAndTheCountRises() throws Exception {
        registerAndLogIn("asker");
        String title = "answer me " + System.nanoTime();
        ask(title, 2, 0);
        registerAndLogIn("answerer");
        QuestionDetailActivity detail = openQuestion(openNewest(), title);
        // With no answers yet, the page hides its comment section.
        assertEquals(View.GONE, detail.findViewById(R.id.commentLayout).getVisibility());

        click(detail, R.id.commentBtn);
        SendCommentActivity send = follow(SendCommentActivity.class);
        type(send, R.id.content, "my answer");
        click(send, R.id.rightText);
        runSendService();

        // Sending the answer updates the page's answer-count label to show one answer.
        waitFor("the answer count", () -> "1个回答".equals(text(detail, R.id.commentCountTv)));
        row(detail.getListView(), R.id.nickName, "answerer");
    }

    @Test
    public void votesAgreeThenDisagreeAndTheCountsFollow() throws Exception {
        registerAndLogIn("asker");
        String title = "vote " + System.nanoTime();
        int id = ask(title, 4, 0);
        // The asker answers their own question through the API, so the voter finds an answer
        // already there.
        sync(() -> app().getApi().createAnswer(app().getUserToken(), id, "an answer"));
        registerAndLogIn("voter");
        QuestionDetailActivity detail = openQuestion(openNewest(), title);
        View answer = row(detail.getListView(), R.id.content, "an answer");
        TextView agree = (TextView) answer.findViewById(R.id.agreeTv);
        TextView disagree = (TextView) answer.findViewById(R.id.disagreeTv);

        answer.findViewById(R.id.agreeBtn).performClick();
        // The count changes at once, before the server confirms it. The wait that follows checks
        // the server.
        assertEquals("1", agree.getText().toString());
        waitFor("the agree on the server", () -> firstAnswer(id).optInt("agree_num") == 1);

        answer.findViewById(R.id.disagreeBtn).performClick();
        // A disagree takes back the agree: at zero, the agree button shows its label text instead
        // of "0".
        assertEquals("同感", agree.getText().toString());
        assertEquals("1", disagree.getText().toString());
        // On the server the vote moves from agree to disagree rather than adding a second vote.
        waitFor("the disagree on the server", () -> firstAnswer(id).optInt("disagree_num") == 1
                && firstAnswer(id).optInt("agree_num") == 0);
    }

    @Test
    public void commentsOnAnAnswerAndSeesItListed() throws Exception {
        registerAndLogIn("asker");
        String title = "comment " + System.nanoTime();
        int id = ask(title, 5, 0);
        sync(() -> app().getApi().createAnswer(app().getUserToken(), id, "answer to comment on"));
        registerAndLogIn("commenter");
        QuestionDetailActivity detail = openQuestion(openNewest(), title);
        tap(detail.getListView(), row(detail.getListView(), R.id.content, "answer to comment on"));
        AnswerCommentActivity comments = follow(AnswerCommentActivity.class);

        click(comments, R.id.bottomBtn);
        SendCommentActivity send = follow(SendCommentActivity.class);
        type(send, R.id.content, "a comment on it");
        click(send, R.id.rightText);
        runSendService();

        waitFor("the comment listed", () -> texts(comments).contains("a comment on it"));
        // The server's comment count on the answer rose by exactly one.
        assertEquals(1, firstAnswer(id).optInt("comment_num"));
    }

    @Test
    public void answerCommentsPageOnAgainAfterAnEmptyPageAndARefresh() throws Exception {
        registerAndLogIn("asker");
        String title = "pages " + System.nanoTime();
        int id = ask(title, 5, 0);
        sync(() -> app().getApi().createAnswer(app().getUserToken(), id, "a much discussed answer"));
        // The answer's id is read back from the server so that comments can be posted to it.
        int answer = firstAnswer(id).getInt("id");
        for (int i = 0; i < 20; i++) {
            // A fresh variable each time round, because the lambda needs one that is effectively
            // final.
            String words = "comment " + i;
            sync(() -> app().getApi().createAnswerComment(app().getUserToken(), answer, 0, words));
        }
        QuestionDetailActivity detail = openQuestion(openNewest(), title);
        tap(detail.getListView(), row(detail.getListView(), R.id.content, "a much discussed answer"));
        AnswerCommentActivity comments = follow(AnswerCommentActivity.class);
        // Twenty comments fill the first page exactly.
        waitFor("the first page", () -> comments.getDataList().size() == 20);
        scrollToEnd(comments.getListView());
        // The activity sets offset back to 0 once the load after the first page comes back empty.
        waitFor("the empty page after it", () -> comments.offset == 0);

        sync(() -> app().getApi().createAnswerComment(app().getUserToken(), answer, 0, "one more"));
        comments.onRefresh();
        // After the refresh the newest comment comes first.
        waitFor("the refreshed page", () -> "one more".equals(comments.getDataList().get(0).getContent()));
        scrollToEnd(comments.getListView());
        waitFor("the page after it", () -> comments.getDataList().size() == 21);
        // Newest first, the first page holds "one more" and then comments 19 down to 1. The load
        // after it adds "comment 0" at index 20.
        assertEquals("comment 0", comments.getDataList().get(20).getContent());
    }

    @Test
    public void likesTheQuestionInItsRowThenUnlikesOnItsPage() throws Exception {
        registerAndLogIn("liker");
        String title = "like " + System.nanoTime();
        int id = ask(title, 1, 0);
        QuestionListByMoodActivity newest = openNewest();
        View row = row(list(newest), R.id.title, title);
        // Liking from the list row updates the row's count straight away, before the server
        // confirms it.
        row.findViewById(R.id.pointTv).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.likeCountTv)).getText().toString());
        waitFor("the like on the server", () -> likes(id) == 1);

        tap(list(newest), row);
        QuestionDetailActivity detail = follow(QuestionDetailActivity.class);
        waitFor("the page's like count", () -> "1".equals(text(detail, R.id.likeCountTv)));
        // On the question page the same control takes the like back, and the count drops to 0.
        click(detail, R.id.likeBtn);
        assertEquals("0", text(detail, R.id.likeCountTv));
        waitFor("the unlike on the server", () -> likes(id) == 0);
    }

    @Test
    public void askerDeletesTheQuestion() throws Exception {
        registerAndLogIn("asker");
        String title = "delete " + System.nanoTime();
        int id = ask(title, 2, 0);
        QuestionListByMoodActivity newest = openNewest();
        QuestionDetailActivity detail = openQuestion(newest, title);

        click(detail, R.id.rightText);
        ((BaseDetailActivity<?>) detail).moreWindow.getContentView().findViewById(R.id.deleteBtn).performClick();
        // Confirms the delete in the dialog that the delete button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightText).performClick();
        waitFor("the page to close", detail::isFinishing);
        // Hands the closed page's result back to the list by hand with no data, so the list can
        // drop the deleted question.
        shadowOf(newest).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        assertFalse(shown(list(newest)).stream().anyMatch(q -> title.equals(q.getTitle())));

        AppDriver.Reply gone = new AppDriver.Reply();
        app().getApi().getQuestion(app().getUserToken(), id, 0, 1, gone);
        // The server no longer serves the question, so fetching it is expected to fail.
        gone.error();
    }

    @Test
    public void anAnonymousAskerStaysHiddenFromOthersWhoCannotDelete() throws Exception {
        registerAndLogIn("hidden asker");
        String title = "anonymous " + System.nanoTime();
        // hide is 1, so the question is asked anonymously.
        int id = ask(title, 2, 1);
        sync(() -> app().getApi().createAnswer(app().getUserToken(), id, "my own answer"));
        registerAndLogIn("reader");
        QuestionDetailActivity detail = openQuestion(openNewest(), title);

        View answer = row(detail.getListView(), R.id.content, "my own answer");
        // Even the asker's own answer shows the anonymous name, both in the answer row and in the
        // page's header.
        assertEquals("匿名大大", ((TextView) answer.findViewById(R.id.nickName)).getText().toString());
        assertEquals("匿名大大", text(detail, R.id.nickNameTv));
        assertFalse(texts(detail).contains("hidden asker"));
        click(detail, R.id.rightText);
        View more = ((BaseDetailActivity<?>) detail).moreWindow.getContentView();
        // A reader who did not ask the question gets no delete button in the menu.
        assertEquals(View.GONE, more.findViewById(R.id.deleteBtn).getVisibility());
    }

    /** Asks a question as SendService does: ApiService.createQuestion off the main thread. */
    private static int ask(String title, int mood, int hide) throws Exception {
        SendInfo info = new SendInfo();
        info.setTitle(title);
        info.setContent("what do you think?");
        info.setEmotionId(mood);
        info.setLocation("");
        info.setIsHide(hide);
        String json = sync(() -> app().getApi().createQuestion(info, app().getUserToken(), 1, null));
        // The new question's id is read from data.question.id in the server's reply.
        return new JSONObject(json).getJSONObject("data").getJSONObject("question").getInt("id");
    }

    private static String sync(Callable<String> call) throws Exception {
        FutureTask<String> task = new FutureTask<String>(call);
        new Thread(task).start();
        // Waits at most 15 seconds and throws TimeoutException after that. An exception thrown by
        // the call comes back wrapped in an ExecutionException.
        return task.get(15, TimeUnit.SECONDS);
    }

    /** From the app's start to the question tab, then past the index's last page to the newest. */
    private static QuestionListByMoodActivity openNewest() throws Exception {
        // Creates an answered question so the index has at least one question to list.
        int selected = ask("answered", 1, 0);
        sync(() -> app().getApi().createAnswer(app().getUserToken(), selected, "so the index lists one"));
        // The preference is set before SplashActivity starts, so the app reads it on the way to
        // the main screen.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        MainActivity main = follow(MainActivity.class);
        click(main, R.id.quizBtn);
        QuestionListFragment index = (QuestionListFragment) main.getSupportFragmentManager().findFragmentByTag("1tag");
        int[] seen = {0};
        // Each poll either clicks the index's "load more" view, once it is visible, which opens
        // the newest list, or asks the index for its next page.
        waitFor("the index's last page", () -> {
            View more = index.getListView().findViewById(R.id.loadMoreTv);
            if (more.getVisibility() == View.VISIBLE) {
                more.performClick();
                return true;
            }
            // seen holds the size at the last request, so onLoadMore runs again only after a page
            // has arrived and only while there is more to load.
            if (index.questions.size() > seen[0] && !index.hasNoMore()) {
                seen[0] = index.questions.size();
                index.onLoadMore();
            }
            return false;
        });
        return follow(QuestionListByMoodActivity.class);
    }

    private static QuestionDetailActivity openQuestion(QuestionListByMoodActivity newest, String title) {
        tap(list(newest), row(list(newest), R.id.title, title));
        QuestionDetailActivity detail = follow(QuestionDetailActivity.class);
        waitFor("the page", () -> detail.findViewById(R.id.pupview).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /** Scrolls the list until it shows a row whose view id reads text, as a person looks for it. */
    private static View row(ListView list, int id, String text) {
        // One-element arrays let the lambda hand the match out and keep its scroll position
        // between polls.
        View[] found = new View[1];
        int[] next = {0};
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View tv = list.getChildAt(i).findViewById(id);
                if (tv instanceof TextView && text.equals(((TextView) tv).getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            // Steps the selection through the list and wraps at the end. With 5 rows it selects 0,
            // 1, 2, 3, 4, 0 and so on. Math.max keeps an empty list from dividing by zero.
            list.setSelection(next[0]++ % Math.max(1, list.getCount()));
            return false;
        });
        return found[0];
    }

    private static void scrollToEnd(ListView list) {
        // Moves to the last row and waits until the layout shows it. It then tells the list's own
        // scroll listener that scrolling has gone idle, which starts its load-more. The list must
        // implement OnScrollListener itself, or the cast throws.
        list.setSelection(list.getCount() - 1);
        waitFor("the list end", () -> list.getLastVisiblePosition() + 1 == list.getCount());
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static List<QuestionInfo> shown(ListView list) {
        List<QuestionInfo> out = new ArrayList<QuestionInfo>();
        for (int i = 0; i < list.getCount(); i++) {
            // Skips rows that are not questions, such as headers and footers.
            if (list.getItemAtPosition(i) instanceof QuestionInfo) {
                out.add((QuestionInfo) list.getItemAtPosition(i));
            }
        }
        return out;
    }

    private static void tap(ListView list, View row) {
        int p = list.getPositionForView(row);
        list.performItemClick(row, p, list.getItemIdAtPosition(p));
        // Idling the main looper runs the work the click posted, so the activity it starts is
        // recorded before follow() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SendCommentActivity started SendService: run it as Android would. */
    private static void runSendService() {
        android.content.Intent intent = shadowOf(app()).getNextStartedService();
        // Checked for null first, so a missing start fails the assertion instead of throwing a
        // NullPointerException.
        assertTrue(intent != null && SendService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(SendService.class, AppDriver.copy(intent)).create().startCommand(0, 0);
    }

    private static JSONObject question(int id) {
        AppDriver.Reply reply = new AppDriver.Reply();
        app().getApi().getQuestion(app().getUserToken(), id, 0, 1, reply);
        try {
            // Blocks for the server's reply and turns a reply that is not JSON into an unchecked
            // failure.
            return new JSONObject(reply.get());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject firstAnswer(int id) {
        // Returns the question's first answer. If the reply has no "answer" array, this throws a
        // NullPointerException.
        return question(id).optJSONArray("answer").optJSONObject(0);
    }

    private static int likes(int id) {
        // Reads the question's like count from its "stat" object.
        return question(id).optJSONObject("stat").optInt("like_num");
    }
}
