/*
 * Opens WebViewActivity with a "url" extra and checks that the page loads in the screen's own
 * WebView with JavaScript on.
 */
package co.telnofen.bxsdkdemo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.telnofen.bxsdkdemo.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlExtraInsideTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://m.example.com/");
        // setup() runs onCreate, so the URL has already been loaded when the view is read.
        WebView web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get()
                .findViewById(R.id.web_interface);
        assertEquals("https://m.example.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A false return lets the WebView load the link itself, so the next page stays inside this
        // screen instead of opening a browser.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.example.com/next"));
    }
}
