/*
 * Drives WebActivity4 through Robolectric and calls its WebViewClient directly, as the WebView
 * would. The tests cover an offline start, the loading dialog, a script call that repeats every
 * 200 ms, back-key handling, blocked links and the error callbacks. start() builds the screen and
 * returns the client the screen installed.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import co.telnofen.bxsdkdemo.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivity4Test {

    /**
     * Expected text of the offline toast, shown both when the screen starts without a network and
     * after a page load error.
     */
    private static final String OFFLINE = "咦? 好像断网了, 请确定网络是否正常连接";
    /**
     * The page the screen loads when it starts online.
     */
    private static final String HOME = "https://magapp4.0574dc.com/mag/wap/v1/wap/waphome";

    private ActivityController<WebActivity4> controller;
    private WebView web;

    private WebViewClient start() {
        controller = Robolectric.buildActivity(WebActivity4.class).setup();
        web = controller.get().findViewById(R.id.web_interface);
        return shadowOf(web).getWebViewClient();
    }

    /** As View.dispatchKeyEvent hands the key to the OnKeyListener; Robolectric's WebView doesn't. */
    private void pressBack() {
        // Reads the listener the screen set on the WebView through View's private fields by name,
        // so this depends on those framework field names.
        View.OnKeyListener onKey = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        onKey.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void offlineToastsAndLoadsNoPage() {
        // Clearing the active network makes a connectivity check report offline before the screen
        // is created.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlineLoadsHomeWithLoadingUntilPageFinished() {
        WebViewClient client = start();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(HOME, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView never finishes a page by itself, so the test calls onPageFinished
        // to end loading.
        client.onPageFinished(web, HOME);
        assertFalse(loading.isShowing());
    }

    @Test
    public void hideOtherRunsEvery200msUntilDestroyed() {
        start();
        // After 200 ms of main-looper time, the repeating task has run at least once and loaded
        // the script URL.
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals("javascript:hideOther();", shadowOf(web).getLastLoadedUrl());
        controller.pause().stop().destroy();
        // Loading about:blank marks a later point: if the task still ran after destroy, the next
        // 400 ms would replace it with the script URL.
        web.loadUrl("about:blank");
        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInHistoryElseFirstPressAsksAgain() {
        start();
        shadowOf(web).setCanGoBack(true);
        pressBack();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // Going back in history must not also show the exit toast.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(web).setCanGoBack(false);
        pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press with no history only warns, and the screen stays open.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void loginLinksAreNotLoaded() {
        WebViewClient client = start();
        String login = "http://m.ttyingqiu.com/#/login;backUrl=http:%2F%2Fm.ttyingqiu.com%2F%23%2FtjInterpretation%2F";
        // Two login links that differ only in their trailing number are both intercepted, while
        // the site's root page is left to load.
        assertTrue(client.shouldOverrideUrlLoading(web, login + "409800"));
        assertTrue(client.shouldOverrideUrlLoading(web, login + "409948"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.ttyingqiu.com/"));
    }

    @Test
    public void loadErrorHidesPageAndSslErrorCancels() {
        WebViewClient client = start();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", HOME);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        boolean[] cancelled = {false};
        // The handler records only cancel(), so the flag is set only if the client cancels the
        // load.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
