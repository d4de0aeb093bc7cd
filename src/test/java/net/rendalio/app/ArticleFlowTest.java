package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.rendalio.app.api.ApiService;
import net.rendalio.app.bean.ArticleDetailGson;
import net.rendalio.app.bean.ArticleInfo;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.utils.JsonUtils;
import net.rendalio.testing.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A user's way through the backend, driven by the app's own ApiService. */
@RunWith(AppTestRunner.class)
public class ArticleFlowTest {

    @Test
    public void registerLogInPostListCommentAndLike() throws Exception {
        UserInfo registered = AppDriver.registerAndLogIn("poster");
        ApiService api = app().getApi();
        AppDriver.Reply login = new AppDriver.Reply();
        api.login(app().getAccount(), "secret1", login);
        UserInfo user = JsonUtils.fromJson(login.get(), UserInfo.class);
        assertEquals(registered.getUserId(), user.getUserId());
        assertNotEquals(registered.getUserToken(), user.getUserToken());
        app().setUserInfo(user);
        final String token = app().getUserToken();

        byte[] photo = "a photo\r\n--with bytes \u00ff".getBytes("ISO-8859-1");
        File file = new File(app().getCacheDir(), "photo.jpg");
        Files.write(file.toPath(), photo);
        final SendInfo send = new SendInfo();
        send.setContent("今天的心情");
        send.setTopicName("晴天");
        send.setSendType(1);
        send.setPhotoList(new ArrayList<String>(List.of(file.getPath())));
        final List<String> paths = List.of(file.getPath());
        JSONObject posted = new JSONObject(offMain(() -> api.createArticle(send, token, paths)));
        final int id = posted.getJSONObject("data").getJSONObject("article").getInt("id");

        ArticleInfo row = feedRow(id);
        assertEquals("今天的心情", row.getContent());
        assertEquals("晴天", row.getTopicName());
        assertEquals(0, row.getStat().getLike_num() + row.getStat().getReply_num());
        try (InputStream in = new URL(row.getPreviews().get(0)).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }

        assertEquals(0, new JSONObject(offMain(() -> api.createComment(id, "说得好", token, 0, 0))).getInt("flag"));
        api.setArticleLike(token, id, 1);
        ArticleDetailGson detail;
        int tries = 0;
        do {
            AppDriver.Reply r = new AppDriver.Reply();
            api.getArticle(token, id, false, true, r);
            detail = JsonUtils.fromJson(r.get(), ArticleDetailGson.class);
        } while (detail.getStat().getLike_num() == 0 && ++tries < 50);
        assertEquals(1, detail.getLike());
        assertEquals("说得好", detail.getComment().get(0).getContent());
        assertEquals(user.getUserId(), detail.getUserlike().get(0).getUserInfo().getUserId());

        row = feedRow(id);
        assertEquals(1, row.getStat().getLike_num());
        assertEquals(1, row.getStat().getReply_num());
        assertEquals(1, row.getIsPraise());
    }

    /** Runs a blocking call off the main thread, as SendService's task does. */
    private static String offMain(Callable<String> call) throws Exception {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(call).get();
        } finally {
            thread.shutdown();
        }
    }

    private static ArticleInfo feedRow(int id) throws Exception {
        AppDriver.Reply reply = new AppDriver.Reply();
        app().getApi().getHomeArticles(app().getUserToken(), 0, reply);
        List<ArticleInfo> feed = JsonUtils.fromJson(new JSONObject(reply.get()).getString("articles"),
                new TypeToken<List<ArticleInfo>>() { }.getType());
        for (ArticleInfo a : feed) {
            if (a.getId() == id) {
                return a;
            }
        }
        throw new AssertionError("article " + id + " not in the feed");
    }
}
