package ads.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.obj.Cross;
import ads.obj.CrossAdxManager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.libs.ads.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Tests cross-promotion: loading the cross list from a page named in the manifest meta-data and
 * then from its cache, filtering that list, cross banner and native ads with their clicks, and the
 * full-screen cross activity. CROSS_LOAD is the static list shared by all of these, and
 * AppTestBase clears it before each test.
 */
public class CrossTest extends AppTestBase {
    /**
     * Three entries. The middle one carries this app's own package id, and only the other two are
     * expected to stay in the loaded list.
     */
    private static final String LIST = "[{appId:'app.one',url:'https://apps.test/one'},"
            + "{appId:'com.libs.ads',url:'https://apps.test/self'},{appId:'app.two',url:'https://apps.test/two'}]";

    private static List<String> loadedAppIds() {
        List<String> ids = new ArrayList<>();
        for (Cross cross : CrossAdxManager.CROSS_LOAD)
            ids.add(cross.getAppId());
        return ids;
    }

    private void loadCrossList() {
        // A one-element array lets the handler, an inner class, set a flag that the wait reads.
        boolean[] signalled = {false};
        // Building the manager starts the load, and the manager sends a message to this handler
        // when the load is done.
        new CrossAdxManager(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                signalled[0] = true;
            }
        });
        waitUntil(() -> signalled[0]);
    }

    @Test
    public void crossListLoadsFromItsPageThenTheCacheAndItsNativeAdOpensAnEntry() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The JSON list sits inside a table cell, as the page is expected to serve it.
            server.pages.put("/cross", "<table><tr><td>" + LIST + "</td></tr></table>");
            // The manifest meta-data under CROSS_URL points the manager at the local page.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString(AdxManager.CROSS_URL, server.url("/cross"));
            loadCrossList();
        }
        assertEquals(asList("app.one", "app.two"), loadedAppIds());
        // The server is closed by now, so after clearing the static list the second load can only
        // come from the cached copy.
        CrossAdxManager.CROSS_LOAD = null;
        loadCrossList();
        assertEquals(asList("app.one", "app.two"), loadedAppIds());

        useConfig(entry("home", "native", "cross", 0, "cross_native"));
        app.showAd(app, "home", 0, host, true, record);
        // Cross ads report Loaded and then Show at once, so there is no wait before the check.
        assertEquals(asList("cross.Loaded", "cross.Show"), states());
        host.findViewById(R.id.img_adx).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Either of the two loaded entries may be the one opened.
        assertTrue(opened.getDataString().matches("https://apps.test/(one|two)"));
    }

    @Test
    public void crossListIsKeptOnlyWhenItNamesThisApp() {
        CrossAdxManager manager = new CrossAdxManager(app, null);
        // A list that does not name this app is dropped entirely, not filtered.
        manager.loadCross("[{appId:'app.one'},{appId:'app.two'}]", app);
        assertTrue(CrossAdxManager.CROSS_LOAD.isEmpty());
        // With no list, cross ads report Error and the next entry is tried.
        useConfig(entry("home", "banner", "cross", 0, "cross_banner"), entry("home", "banner", "admob", 1, "b"));
        app.showAd(app, "home", 0, host, true, record);
        // A cross entry with an empty list errors, and the waterfall moves on to the admob entry.
        assertEquals("cross.Error", states().get(0));
    }

    @Test
    public void aCrossBannerWithoutAUrlClicksHarmlessly() {
        // A Cross with no url set.
        CrossAdxManager.CROSS_LOAD = new ArrayList<>(asList(new Cross()));
        useConfig(entry("home", "banner", "cross", 0, "cross_banner"));
        app.showAd(app, "home", 0, host, true, record);
        host.findViewById(R.id.img_adx).performClick();
        // The click is still recorded as AdClick even though nothing is opened.
        assertEquals(asList("cross.Loaded", "cross.Show", "cross.AdClick"), states());
    }

    @Test
    public void crossScreenShowsAnEntryOpensItClosesAndFinishesOffline() {
        Cross cross = new Cross();
        cross.setUrl("https://apps.test/one");
        CrossAdxManager.CROSS_LOAD = new ArrayList<>(asList(cross));
        MyCrossInterAdxActivity.show(app, "home");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The cross screen is built from the intent that show() started.
        MyCrossInterAdxActivity screen = Robolectric.buildActivity(MyCrossInterAdxActivity.class, intent).setup().get();
        // The loading spinner is hidden once an entry is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.prs_load_cross).getVisibility());
        screen.findViewById(R.id.img_adx).performClick();
        assertEquals("https://apps.test/one", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());

        goOffline();
        // The same intent finishes the screen at once when the device is offline.
        assertTrue(Robolectric.buildActivity(MyCrossInterAdxActivity.class, intent).setup().get().isFinishing());
    }
}
