/*
 * Tests the home feed, topic pages, the article page, likes, reports, deletion, sharing, the
 * banner and the unread badge against the test server, always starting from the splash screen. The
 * static helpers are also used by other test classes. post and likeAndComment create server data
 * through the app's ApiService. openMain skips the guide and returns MainActivity. feed waits
 * until a home tab shows its first server page with rows laid out. row, openFirst, more and
 * rowText reach into the list and the article page. Tests rely on newest-first order and, where
 * other data could interfere, on content stamped with nanoTime.
 */
package net.rendalio.app.main;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.rendalio.app.AppDriver;
import net.rendalio.app.R;
import net.rendalio.app.adapter.FragmentTabPagerAdapter;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.bean.ShareInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.dialog.ShareDialog;
import net.rendalio.app.login.SplashActivity;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.widget.LoadMoreListView;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the home screen's feed, topics and the article page, from the app's start. */
@RunWith(AppTestRunner.class)
public class HomeArticleJobsTest {

    /** Posts an article as SendService does: ApiService.createArticle off the main thread. */
    static int post(UserInfo user, String content, String topic) throws Exception {
        SendInfo info = new SendInfo();
        info.setContent(content);
        info.setTopicName(topic);
        // Type 1 marks a topic post and 0 a plain one, chosen by whether a topic was given.
        info.setSendType(topic == null ? 0 : 1);
        info.setLocation("");
        // The one-element array carries the reply out of the lambda, which can only capture
        // effectively final locals.
        String[] body = new String[1];
        Thread t = new Thread(() -> body[0] = app().getApi().createArticle(info, user.getUserToken(), null));
        t.start();
        t.join();
        // The new id is read from data.article.id in the server's JSON reply; if any of these keys
        // is missing, a JSONException fails the test.
        return new JSONObject(body[0]).getJSONObject("data").getJSONObject("article").getInt("id");
    }

    static void likeAndComment(UserInfo user, int id, String comment) throws Exception {
        app().getApi().setArticleLike(user.getUserToken(), id, 1);
        // Only the comment's thread is joined; the like is confirmed by polling the first ten
        // likers until this user's "passid" appears in the raw reply.
        Thread t = new Thread(() -> app().getApi().createComment(id, comment, user.getUserToken(), 0, 0));
        t.start();
        t.join();
        waitFor("the like", () -> {
            AppDriver.Reply r = new AppDriver.Reply();
            app().getApi().getLikes(id, 0, 10, r);
            return r.get().contains("\"passid\":" + user.getUserId());
        });
    }

    static MainActivity openMain() {
        // With the guide flag set, the splash goes straight to MainActivity for a logged-in user.
        PrefUtils.putBoolean(app(), "showNGuide", true);
        start(SplashActivity.class);
        return follow(MainActivity.class);
    }

    /** The feed of home tab 0 (selected) or 1 (all), once it shows the server's page, laid out. */
    static IndexArticleFragment feed(MainActivity main, int tab) {
        // The home page is the fragment tagged "0tag"; tab 1 is chosen by tapping its title, and
        // tab 0 needs no tap.
        View cards = main.getSupportFragmentManager().findFragmentByTag("0tag").getView();
        if (tab == 1) {
            cards.findViewById(R.id.allTitle).performClick();
        }
        ViewPager pager = (ViewPager) cards.findViewById(R.id.viewpager);
        IndexArticleFragment[] f = new IndexArticleFragment[1];
        // Polls until the adapter has created the tab's fragment, the fragment holds data and
        // AppDriver.loaded reports it loaded; the assignment inside the condition keeps the latest
        // fragment in f[0].
        waitFor("the feed", () -> (f[0] = (IndexArticleFragment) ((FragmentTabPagerAdapter) pager.getAdapter())
                .getFragment(tab)) != null && f[0].getDataList() != null && f[0].getDataList().size() > 0
                && AppDriver.loaded(f[0]));
        // Another 50 ms on the main looper lets the list lay out its rows after the data arrives,
        // so that row() finds child views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return f[0];
    }

    static List<String> contents(IndexArticleFragment feed) {
        List<String> out = new ArrayList<>();
        for (ArticleInfo a : feed.getDataList()) {
            out.add(a.getContent());
        }
        return out;
    }

    /** The row a person sees at list position pos (the banner header is position 0). */
    static View row(ListView list, int pos) {
        View[] v = new View[1];
        // A ListView has children only for its visible rows, so the position is offset by the
        // first visible one: with position 3 first on screen, position 5 is child 2. The lookup is
        // retried until that child exists.
        waitFor("row " + pos, () -> (v[0] = list.getChildAt(pos - list.getFirstVisiblePosition())) != null);
        return v[0];
    }

    /** Taps the feed's first article and opens its page. */
    static ArticleDetailActivity openFirst(IndexArticleFragment feed) {
        ListView list = feed.getListView();
        // Position 1 is the first article, because the banner header takes position 0.
        list.performItemClick(row(list, 1), 1, list.getItemIdAtPosition(1));
        ArticleDetailActivity detail = follow(ArticleDetailActivity.class);
        // pupview becoming visible is taken as the article page having finished loading.
        waitFor("the article", () -> detail.findViewById(R.id.pupview).getVisibility() == View.VISIBLE);
        return detail;
    }

    static PopupWindow more(Activity detail) {
        detail.findViewById(R.id.rightText).performClick();
        // The menu is the most recent popup window the app has shown.
        return shadowOf(app()).getLatestPopupWindow();
    }

    static String rowText(ListView list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    @Test
    public void feedListsNewestFirstAndPagesOn() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        UserInfo ben = registerAndLogIn("ben");
        // The nanoTime prefix tells this run's posts apart from any others on the server.
        String run = "feed" + System.nanoTime() + "-";
        // Even-numbered posts are ann's and odd ones ben's, so the newest, post 41, is ben's and
        // post 40 is ann's.
        for (int i = 0; i < 42; i++) {
            post(i % 2 == 0 ? ann : ben, run + i, null);
        }
        IndexArticleFragment feed = feed(openMain(), 1);
        List<String> shown = contents(feed);
        // The first page holds 20 posts plus a card item at index 20, and index i holds post 41 −
        // i, from 41 down to 22.
        assertEquals(21, shown.size());
        assertEquals("今天你表白了吗", feed.getDataList().get(20).getCardInfo().getTitle());
        for (int i = 0; i < 20; i++) {
            assertEquals(run + (41 - i), shown.get(i));
        }
        assertEquals("ben", rowText(feed.getListView(), 1, R.id.nickName));
        assertEquals("ann", rowText(feed.getListView(), 2, R.id.nickName));

        LoadMoreListView list = (LoadMoreListView) feed.getListView();
        // Selecting the last row and reporting an idle scroll state to LoadMoreListView is what
        // asks for the next page.
        list.setSelection(list.getCount() - 1);
        waitFor("the list end", () -> list.getLastVisiblePosition() + 1 == list.getCount());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("the next page", () -> feed.getDataList().size() > 21);
        // Card items sit at list indices 20 and 40, so the second page puts posts 21 down to 3 at
        // indices 21 to 39, the card at 40, and post 2 at index 41.
        assertEquals(run + 21, contents(feed).get(21));
        assertEquals("异地恋怎么坚持", feed.getDataList().get(40).getCardInfo().getTitle());
        assertEquals(run + 2, contents(feed).get(41));
    }

    @Test
    public void topicListsItsOwnPosts() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        UserInfo ben = registerAndLogIn("ben");
        String topic = "topic" + System.nanoTime();
        // Two posts in the topic with an unrelated post between them; the topic page must list
        // only the two, newest first.
        post(ann, "ann in " + topic, topic);
        post(ben, "ben elsewhere", null);
        post(ben, "ben in " + topic, topic);
        ListView list = feed(openMain(), 1).getListView();
        // Row 1 is ben's newest post, which carries the topic, so its topic label opens the topic
        // page.
        assertEquals(topic, rowText(list, 1, R.id.topicName));
        row(list, 1).findViewById(R.id.topicName).performClick();

        ArticleListByTopicActivity page = follow(ArticleListByTopicActivity.class);
        IndexArticleFragment topicFeed = (IndexArticleFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor("the topic's posts", () -> topicFeed.getDataList() != null && topicFeed.getDataList().size() == 2);
        assertEquals(List.of("ben in " + topic, "ann in " + topic), contents(topicFeed));
        assertTrue(texts(page).contains(topic));
    }

    @Test
    public void topicSearchTypedFasterThanItsRepliesStillRestoresTheListWhenCleared() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        String topic = "searched" + System.nanoTime();
        post(ann, "ann in " + topic, topic);
        View cards = openMain().getSupportFragmentManager().findFragmentByTag("0tag").getView();
        cards.findViewById(R.id.topicTitle).performClick();
        ViewPager pager = (ViewPager) cards.findViewById(R.id.viewpager);
        HotTopicFragment[] f = new HotTopicFragment[1];
        // The topic list is page 2 of the home pager; the wait ends once the topic just created
        // appears in it.
        waitFor("the topics", () -> (f[0] = (HotTopicFragment) ((FragmentTabPagerAdapter) pager.getAdapter())
                .getFragment(2)) != null && f[0].topics != null && topicNames(f[0]).contains(topic));
        List<String> before = topicNames(f[0]);

        TextView search = (TextView) f[0].getView().findViewById(R.id.topicEdit);
        // Two queries are typed back to back, so their replies may arrive in either order; the
        // list must end up holding only the full name's match.
        search.setText(topic.substring(0, topic.length() - 1));
        search.setText(topic);
        waitFor("the search result", () -> topicNames(f[0]).equals(List.of(topic)));
        // Clearing the box must restore the list from before the search at once, with no wait.
        search.setText("");
        assertEquals(before, topicNames(f[0]));
    }

    static List<String> topicNames(HotTopicFragment topics) {
        List<String> out = new ArrayList<>();
        for (net.rendalio.app.bean.TopicInfo t : topics.topics) {
            out.add(t.getName());
        }
        return out;
    }

    @Test
    public void articlePageShowsCommentsAndLikers() throws Exception {
        UserInfo ben = registerAndLogIn("ben");
        UserInfo ann = registerAndLogIn("ann");
        int id = post(ann, "ann asks", null);
        // ben, not ann the author, likes and comments, so the page counts one comment and one
        // liker.
        likeAndComment(ben, id, "ben answers");

        ArticleDetailActivity detail = openFirst(feed(openMain(), 1));
        waitFor("the comment", () -> texts(detail).contains("ben answers"));
        assertTrue(texts(detail).contains("评论 1"));
        assertEquals("1人赞过", text(detail, R.id.likeCount));
        detail.findViewById(R.id.likeLayout).performClick();

        ArticleLikeListActivity likers = follow(ArticleLikeListActivity.class);
        waitFor("the likers", () -> texts(likers).contains("ben"));
        assertTrue(texts(likers).contains("点了赞"));
    }

    @Test
    public void likeChangesCountOnPageAndInListAndSurvivesReload() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        registerAndLogIn("ben");
        post(ann, "like me", null);
        MainActivity main = openMain();
        ListView list = feed(main, 1).getListView();
        assertEquals("0", rowText(list, 1, R.id.likeCountTv));
        // A second call on the same tab returns once its list is loaded again, and opens the same
        // first article.
        ArticleDetailActivity detail = openFirst(feed(main, 1));
        assertEquals("0人赞过", text(detail, R.id.likeCount));

        detail.findViewById(R.id.likeBtn).performClick();
        // The like count changes on the page at once, without waiting for the server.
        assertEquals("1人赞过", text(detail, R.id.likeCount));
        detail.finish(); // the back key
        // The test hands the detail page's result to the main screen itself, and the list row must
        // then show the new count.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("1", rowText(list, 1, R.id.likeCountTv));

        // A new main screen loads the feed from the server, showing that the like was stored.
        ListView reloaded = feed(openMain(), 1).getListView();
        assertEquals("like me", rowText(reloaded, 1, R.id.content));
        assertEquals("1", rowText(reloaded, 1, R.id.likeCountTv));
    }

    @Test
    public void reportIsAcceptedAndOnlyTheAuthorMayDelete() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        registerAndLogIn("ben");
        post(ann, "report me", null);
        ArticleDetailActivity detail = openFirst(feed(openMain(), 1));
        View popup = more(detail).getContentView();
        // ben logged in last and is the current user, so he sees no delete option on ann's
        // article.
        assertEquals(View.GONE, popup.findViewById(R.id.deleteBtn).getVisibility());
        popup.findViewById(R.id.reportBtn).performClick();
        waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void authorDeletesArticleAndItLeavesTheFeed() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        post(ann, "older one", null);
        // "delete me" is newer, so it is the first article, the one opened and deleted.
        post(ann, "delete me", null);
        MainActivity main = openMain();
        IndexArticleFragment feed = feed(main, 1);
        ArticleDetailActivity detail = openFirst(feed);
        more(detail).getContentView().findViewById(R.id.deleteBtn).performClick();
        // The right button of the confirm dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightText).performClick();
        waitFor("the delete", () -> detail.isFinishing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The feed already held in memory drops the article once the result arrives, and a new
        // load from the server must agree.
        assertEquals("older one", contents(feed).get(0));

        assertEquals("older one", contents(feed(openMain(), 1)).get(0));
    }

    @Test
    public void shareDialogGetsItsUrlAndCopiesTheLink() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        int id = post(ann, "share me", null);
        ArticleDetailActivity detail = openFirst(feed(openMain(), 1));
        detail.findViewById(R.id.forwardBtn).performClick();

        ShareDialog dialog = follow(ShareDialog.class);
        ShareInfo info = dialog.getIntent().getParcelableExtra("shareInfo");
        // Polls the ShareInfo from the dialog's intent until its url has been filled in.
        waitFor("the share url", () -> info.getUrl() != null);
        dialog.findViewById(R.id.linkBtn).performClick();
        String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must end with the label followed by the server's base url, with
        // "service/" replaced by "share/1/" and the article id.
        assertTrue(copied, copied.endsWith("详情网址" + AppTestRunner.SERVER.baseUrl().replace("service/", "share/1/" + id)));
        assertTrue(dialog.isFinishing());
    }

    /** The banner pages, once the hot tab shows them. */
    static ViewPager banner(MainActivity main) {
        // The banner is part of the header of tab 0's list.
        ViewGroup banner = (ViewGroup) feed(main, 0).getListView().findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitFor("the banner", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return pager;
    }

    /** Taps banner page n. */
    static void tapBanner(ViewPager pager, int n) {
        pager.setCurrentItem(n, false);
        View[] page = new View[1];
        waitFor("banner page " + n, () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View c = pager.getChildAt(i);
                // A page is found by its left edge, n pager widths from the start, not by its
                // child index: with a 480-pixel pager, page 2 is the child at left 960.
                if (c.getLeft() == n * pager.getWidth()) {
                    page[0] = c;
                }
            }
            return page[0] != null;
        });
        page[0].performClick();
    }

    @Test
    public void bannerActionOpensItsTarget() throws Exception {
        registerAndLogIn("ann");
        // Banner page 0 is expected to open a topic list and page 2 a web page.
        tapBanner(banner(openMain()), 0);
        ArticleListByTopicActivity topic = follow(ArticleListByTopicActivity.class);
        assertTrue(texts(topic).contains("恋爱日常"));
    }

    @Test
    public void webLinkOpensTheWebPage() throws Exception {
        registerAndLogIn("ann");
        tapBanner(banner(openMain()), 2);
        WebViewActivity web = follow(WebViewActivity.class);
        WebView view = (WebView) web.findViewById(R.id.webView);
        waitFor("the page", () -> shadowOf(view).getLastLoadedUrl() != null);
        // The web page url is the base url with "service/" replaced by "share/3/3".
        assertEquals(AppTestRunner.SERVER.baseUrl().replace("service/", "share/3/3"), shadowOf(view).getLastLoadedUrl());
        assertTrue(texts(web).contains("社区公约"));
    }

    @Test
    public void badgeShowsTheUnreadCount() throws Exception {
        UserInfo ben = registerAndLogIn("ben");
        UserInfo ann = registerAndLogIn("ann");
        // One like and one comment on ann's article are expected to give her an unread count of 2.
        likeAndComment(ben, post(ann, "notice me", null), "hello ann");
        MainActivity main = openMain();
        waitFor("the badge", () -> main.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.unread_msg_number));
    }
}
