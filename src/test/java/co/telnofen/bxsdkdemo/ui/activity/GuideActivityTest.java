/*
 * Checks which screen the launcher opens after asking the config server, using either a
 * MockWebServer reply or a server that has been shut down. The tests pass the config URL through
 * the config.url system property, and tearDown clears it so one test's URL does not leak into the
 * next.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("config.url");
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds, running posted main-thread
     * tasks on each pass, and requires the launcher to be finishing once it has started a screen.
     */
    private Intent nextScreen(String configUrl) throws Exception {
        System.setProperty("config.url", configUrl);
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(guide).getNextStartedActivity();
            if (next != null) {
                assertTrue(guide.isFinishing());
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("GuideActivity opened no screen");
    }

    /**
     * Queues one reply for each call, so each nextScreen call uses up one request on the mock
     * server.
     */
    private Intent nextScreen(MockResponse reply) throws Exception {
        server.enqueue(reply);
        return nextScreen(server.url("/getAppConfig.php").toString());
    }

    @Test
    public void showWebOneOpensWebViewActivityWithUrl() throws Exception {
        Intent next = nextScreen(new MockResponse().setBody("{\"success\":\"true\",\"showWeb\":\"1\",\"url\":\"https://m.example.com/\"}"));
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.example.com/", next.getStringExtra("url"));
        // The request path shows the query the launcher sends: an appid parameter with its
        // configured value.
        assertEquals("/getAppConfig.php?appid=YOUR_APP_ID", server.takeRequest().getPath());
    }

    @Test
    public void otherShowWebFailureOrNoJsonOpenWebActivity4() throws Exception {
        // The three replies cover a showWeb other than "1", a success of "false", and text that
        // isn't JSON; each one must fall back to WebActivity4.
        String[] replies = {"{\"success\":\"true\",\"showWeb\":\"0\",\"url\":\"https://m.example.com/\"}",
                "{\"success\":\"false\"}", "<html>502</html>"};
        for (String reply : replies) {
            Intent next = nextScreen(new MockResponse().setBody(reply));
            // The reply is used as the assertion message, so a failure names the case that broke.
            assertEquals(reply, WebActivity4.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void noServerToastsAndOpensWebActivity4() throws Exception {
        String url = server.url("/getAppConfig.php").toString();
        // Shutting the server after taking its URL makes the connection fail, which runs the
        // network-error path and its toast.
        server.shutdown();
        Intent next = nextScreen(url);
        assertEquals(WebActivity4.class.getName(), next.getComponent().getClassName());
        assertEquals("请求出错，请检查网络后再试", ShadowToast.getTextOfLatestToast());
    }
}
