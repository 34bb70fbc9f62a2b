/*
 * Polls the main looper every 20 ms and waits up to 30 seconds for the launcher to start another
 * screen, then builds that screen and prints its WebView's loaded URL, with each screen's name and
 * url extra and any new toasts printed along the way.
 */
package co.telnofen.bxsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as Android would: the launcher screen, then the screen it opens.
 * Run: mvn -q test -Dtest=AppStart [-Dconfig.url=http://127.0.0.1:PORT/getAppConfig.php]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Number of toasts already seen; when several appear between two checks, only the latest one
     * is printed.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity guide = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = null;
        // Each pass runs the main-thread tasks posted so far, prints new toasts and checks for a
        // started screen, so a reply posted back from another thread is picked up within about 20
        // ms.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            printToasts();
            next = shadowOf(guide).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the launcher screen started no other screen");
        }
        WebView web = launch(next).findViewById(R.id.web_interface);
        System.out.println("WebView loaded: " + shadowOf(web).getLastLoadedUrl());
    }

    private Activity launch(Intent intent) throws Exception {
        // The intent must name a component; the class found there is used to build the screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("screen: " + screen.getSimpleName() + ", url: " + intent.getStringExtra("url"));
        // setup() drives create, start, resume and visible, so onCreate's work is done before the
        // activity is returned.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        printToasts();
        return activity;
    }

    private void printToasts() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
