/*
 * Checks ApiService's HTTP path from the call to the callback. Replies and errors reach
 * RequestCallback on the main looper. Error replies carry an ErrorHandler that can show their
 * message, and downloads write the served bytes to the given file. Each test starts a call and
 * then polls with waitFor, which moves the main looper on so that the callbacks posted from the
 * request threads are delivered.
 */
package net.rendalio.app;

import static net.rendalio.app.AppDriver.app;
import static net.rendalio.app.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import net.rendalio.app.api.ErrorHandler;
import net.rendalio.app.http.callback.DownloadCallback;
import net.rendalio.app.http.callback.RequestCallback;
import net.rendalio.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The HTTP layer as ApiService uses it, against the backend replacement. */
@RunWith(AppTestRunner.class)
public class HttpLayerTest {

    @Test
    public void replyDataReachesCallbackOnMainThread() {
        // Collects the callback events in order; the test needs onStart before onResponse, and
        // exactly those two events.
        final List<String> heard = new ArrayList<String>();
        app().getApi().sendSmsCode(AppDriver.newPhone(), true, new RequestCallback<String>() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onResponse(String result, boolean isError, ErrorHandler handler) {
                // The callbacks must arrive on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                heard.add(isError + " " + handler.getErrorCode() + " " + result);
            }
        });
        waitFor("the reply", () -> heard.size() == 2);
        assertEquals("start", heard.get(0));
        // A matching line looks like false 0 {"codetoken":"ab12"}: isError false, error code 0,
        // and a JSON body that holds only the token.
        assertTrue(heard.get(1), heard.get(1).matches("false 0 \\{\"codetoken\":\"\\w+\"\\}"));
    }

    @Test
    public void errorReplyReachesErrorHandler() throws Exception {
        AppDriver.Reply reply = new AppDriver.Reply();
        // A fresh phone has never been registered, so this login must fail.
        app().getApi().login(AppDriver.newPhone(), "wrong1", reply);
        assertEquals("手机号或密码错误", reply.error());
        // SERVER gives error code 1 for a wrong phone or password.
        assertEquals(1, reply.handler.getErrorCode());
        // handleError needs an activity; a plain one is enough to show the toast checked below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reply.handler.handleError(activity);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        String url = AppTestRunner.SERVER.baseUrl().replace("service/", "files/seed/pic.png");
        File target = new File(app().getCacheDir(), "pic.png");
        // Filling the target with other bytes first shows that the download replaces the file and
        // does not keep or extend the old content.
        Files.write(target.toPath(), "an older file".getBytes("UTF-8"));
        final File[] got = new File[1];
        app().getApi().downloadFile(url, target.getPath(), true, new DownloadCallback<File>() {
            @Override
            public void onSuccess(File result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                got[0] = result;
            }
        });
        waitFor("the download", () -> got[0] != null);
        byte[] served;
        // The expected bytes are fetched straight from the same URL, outside the app.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // A non-empty body keeps the comparison from passing on two empty files.
        assertFalse(served.length == 0);
        assertArrayEquals(served, Files.readAllBytes(got[0].toPath()));
        // The callback gets the file at the path that was asked for.
        assertEquals(target.getPath(), got[0].getPath());
    }

    @Test
    public void downloadOfUnknownLengthWritesTheWholeBody() throws Exception {
        byte[] body = new byte[5000];
        // Seed 1 makes the body the same on every run.
        new java.util.Random(1).nextBytes(body);
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 0); // no Content-Length: the body comes in chunks
            ex.getResponseBody().write(body);
            // Closing the exchange ends the chunked body, so the client reaches the end of the
            // stream.
            ex.close();
        });
        chunked.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + chunked.getAddress().getPort() + "/update.bin";
            final File[] got = new File[1];
            app().getApi().downloadFile(url, new File(app().getCacheDir(), "update.bin").getPath(), false,
                    new DownloadCallback<File>() {
                        @Override
                        public void onSuccess(File result) {
                            got[0] = result;
                        }
                    });
            waitFor("the download", () -> got[0] != null);
            assertArrayEquals(body, Files.readAllBytes(got[0].toPath()));
        } finally {
            // Stops the server even when an assertion failed, with no delay.
            chunked.stop(0);
        }
    }
}
