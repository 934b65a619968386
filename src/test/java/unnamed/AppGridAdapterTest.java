/*
 * Checks that the adapter's first cell shows one app from AppCatalog: its title, and its icon
 * fetched through a local HTTP proxy. It also checks what a tap starts: the web store URL when
 * only that resolves, and the market URI once that resolves too. AppCatalog keeps three parallel
 * static lists, where index 0 of each describes one app, so tearDown empties all of them after
 * every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvovan.collographyname.R;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppGridAdapterTest {

    private static final String MARKET = "market://details?id=com.example.free";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.example.free";

    /**
     * The Robolectric application; handles() registers resolvers in its package manager.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppCatalog.titles.clear();
        AppCatalog.iconUrls.clear();
        AppCatalog.packageIds.clear();
    }

    /**
     * Registers an activity for ACTION_VIEW on uri. With checkActivities(true), only intents that
     * resolve to such an activity count as startable.
     */
    private void handles(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Store";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void showsTheAppsAndATapOpensTheMarketOrElseTheWebStore() throws Exception {
        AppCatalog.titles.add("Free App");
        AppCatalog.iconUrls.add("http://content.example/apps/icon.png");
        AppCatalog.packageIds.add("com.example.free");
        // Starts a server on a free port and sets it as the JVM's HTTP proxy. The icon URL stays
        // as written and is answered from stubs/server/content/content.example/apps/icon.png.
        HttpServer server = StubServer.startAsProxy();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            View item = new AppGridAdapter(activity).getView(0, null, new GridView(activity));
            assertEquals("Free App", ((TextView) item.findViewById(R.id.textView1)).getText().toString());
            ImageView icon = (ImageView) item.findViewById(R.id.imageView1);
            // The icon arrives asynchronously. Each pass runs main-looper work due within 200 ms
            // and sleeps 20 ms so other threads can proceed, giving up after 100 passes.
            for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals(64, icon.getDrawable().getIntrinsicWidth());

            // From here on, a tap can only start an intent that a registered activity handles.
            shadowOf(context).checkActivities(true);
            handles(WEB);
            item.performClick();
            assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
            // Both URIs now resolve, and the next tap picks the market one, so the market wins
            // when both can open.
            handles(MARKET);
            item.performClick();
            assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // stop(0) closes the server without waiting, and the finally block runs it even when
            // an assertion failed.
            server.stop(0);
        }
    }
}
