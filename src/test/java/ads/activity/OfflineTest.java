package ads.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ads.obj.Adx;

import android.widget.ProgressBar;

import com.libs.ads.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import pelnoza.com.speedtest.SplashActivity;

/**
 * Tests what happens with no active network. showAd gives up before any network is tried, an entry
 * handed to showAdxLoaded still reports Show, and a new splash gets no config and falls back to
 * the default loader time.
 */
public class OfflineTest extends AppTestBase {

    @Test
    public void offlineAdsErrorLoadedAdsReportShowAndNoConfigLoads() {
        useConfig(entry("home", "banner", "admob", 0, "home_banner"));
        goOffline();
        app.showAd(app, "home", 0, host, true, record);
        // Offline, showAd records a single Error.Error at once, with no error from any one
        // network.
        assertEquals(asList("Error.Error"), states());
        // The entry is taken straight from the config, not from an earlier load.
        app.showAdxLoaded(app, app.getAdxsFromScreen("home").get(0), host, record);
        assertEquals(Adx.AdxState.Show, lastAdx.getAdxState());

        // This splash starts while offline, so its config request fails.
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> offline.findViewById(R.id.pgbSplash) != null);
        assertNull(offline.getAdxConfig());
        // With no config, the default 3 s gives a progress bar max of 3 × 1000 = 3000.
        assertEquals(3000, ((ProgressBar) offline.findViewById(R.id.pgbSplash)).getMax());
    }
}
