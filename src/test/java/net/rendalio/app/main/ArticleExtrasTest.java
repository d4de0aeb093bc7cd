/*
 * Tests the extras of an article end to end against the test server: opening a posted photo full
 * screen and downloading it, copying the article text with a long press, starting a topic post
 * from a check-in prompt, and the main screen storing splash images. Articles are created by
 * calling the app's ApiService on a separate thread that is joined before any screen opens, so the
 * feed already holds them. Screens are reached through the openMain, feed and openFirst helpers of
 * HomeArticleJobsTest.
 */
package net.rendalio.app.main;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.follow;
import static net.rendalio.app.AppDriver.registerAndLogIn;
import static net.rendalio.app.AppDriver.start;
import static net.rendalio.app.AppDriver.text;
import static net.rendalio.app.AppDriver.texts;
import static net.rendalio.app.AppDriver.waitFor;
import static net.rendalio.app.main.HomeArticleJobsTest.feed;
import static net.rendalio.app.main.HomeArticleJobsTest.openFirst;
import static net.rendalio.app.main.HomeArticleJobsTest.openMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.rendalio.app.AppDriver;
import net.rendalio.app.R;
import net.rendalio.app.bean.SendInfo;
import net.rendalio.app.bean.UserInfo;
import net.rendalio.app.pickpicture.PhotoPreviewActivity;
import net.rendalio.app.send.SendArticleActivity;
import net.rendalio.app.utils.PrefUtils;
import net.rendalio.app.utils.StorageUtils;
import net.rendalio.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: an article's photos and text, the check-in prompts and the main screen's splash download. */
@RunWith(AppTestRunner.class)
public class ArticleExtrasTest {

    @Test
    public void photoOpensFullScreenAndDownloadSavesIt() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        File photo = File.createTempFile("photo", ".png");
        // A real 40×30 PNG is written so that the downloaded file can be compared byte for byte
        // with the uploaded one.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        SendInfo info = new SendInfo();
        info.setContent("look at this");
        info.setLocation("");
        info.setPhotoList(new ArrayList<>(List.of(photo.getPath())));
        // The call runs off the main thread, and join makes the article exist on the server before
        // the feed is loaded.
        Thread t = new Thread(() -> app().getApi().createArticle(info, ann.getUserToken(), info.getPhotoList()));
        t.start();
        t.join();

        ArticleDetailActivity detail = openFirst(feed(openMain(), 1));
        ViewGroup pics = (ViewGroup) detail.findViewById(R.id.picLayout);
        // Child 0 of the photo layout is expected to be visible and to show the single uploaded
        // photo.
        assertEquals(View.VISIBLE, pics.getChildAt(0).getVisibility());
        pics.getChildAt(0).performClick();
        PhotoPreviewActivity preview = follow(PhotoPreviewActivity.class);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.downBtn).getVisibility());
        preview.findViewById(R.id.downBtn).performClick();
        String saved = "下载成功已保存至";
        // The success toast is the fixed prefix followed by the saved file's path, so the path is
        // taken from the text after the prefix.
        waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
        File file = new File(ShadowToast.getTextOfLatestToast().substring(saved.length()));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void longPressOnTheArticleCopiesItsText() throws Exception {
        UserInfo ann = registerAndLogIn("ann");
        HomeArticleJobsTest.post(ann, "copy these words", null);
        ArticleDetailActivity detail = openFirst(feed(openMain(), 1));
        View header = detail.findViewById(R.id.content);
        // Climbs from the content view up to the direct child of the ListView, the whole header
        // row, and the long press is sent to that row.
        while (!(header.getParent() instanceof ListView)) {
            header = (View) header.getParent();
        }
        header.performLongClick();
        String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("copy these words", copied);
        assertEquals("内容已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInPromptsListAndStartAnArticleUnderTheirTopic() throws Exception {
        registerAndLogIn("ann");
        SignActivity sign = start(SignActivity.class);
        // All three check-in titles must be on screen before a tap; child 1 is the second prompt,
        // whose title the composer must then show as its topic.
        waitFor("the check-ins", () -> texts(sign).containsAll(List.of("早安打卡", "晚安日记", "今日心情")));
        ViewGroup items = (ViewGroup) sign.findViewById(R.id.signLayout);
        items.getChildAt(1).performClick();
        SendArticleActivity send = follow(SendArticleActivity.class);
        assertEquals("晚安日记", text(send, R.id.topicNameTv));
        // Choosing a prompt also finishes the check-in screen, so going back from the composer
        // does not return to it.
        assertTrue(sign.isFinishing());
    }

    @Test
    public void mainScreenStoresTheSplashTheNextStartShows() throws Exception {
        registerAndLogIn("ann");
        openMain();
        // splash_time becoming "1" marks the splash as recorded; drain then lets the remaining
        // background work finish writing the files before they are read.
        waitFor("the splash", () -> "1".equals(PrefUtils.getString(app(), "splash_time", "")));
        AppDriver.drain();
        String dir = StorageUtils.getAppStorageDir();
        // Each file name is a fixed prefix plus a suffix kept in preferences, so the paths are
        // rebuilt from splash_type and splash_text_type before the decoded widths are checked.
        File splash = new File(dir + "/splash" + PrefUtils.getString(app(), "splash_type"));
        File splashText = new File(dir + "/splash_text" + PrefUtils.getString(app(), "splash_text_type"));
        assertEquals(96, ImageIO.read(splash).getWidth());
        assertEquals(96, ImageIO.read(splashText).getWidth());
    }
}
