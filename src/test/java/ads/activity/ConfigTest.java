package ads.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ads.obj.Adx;
import ads.obj.AdxConfig;
import ads.utils.MyFile;

import android.widget.ProgressBar;

import com.libs.ads.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Tests config handling: where the config comes from (server, cache file, assets), how entries for
 * a screen are chosen and ordered, how the loader time comes out, how event names are built, and
 * how the config survives a JSON round trip.
 */
public class ConfigTest extends AppTestBase {

    @Test
    public void serverConfigFallsBackToTheCachedCopy() throws Exception {
        // Clearing the config lets the wait below see the config that initAdxConfig sets.
        app.setAdxConfig(null);
        // The cached copy sits at files/tmp/<package name>. initAdxConfig falls back to it when
        // the server gives no config.
        MyFile.writeToFile("{app:'com.libs.ads',configs:[" + entry("home", "banner", "admob", 0, "cached_banner") + "]}",
                new File(app.getFilesDir() + "/tmp/" + app.getPackageName()));
        app.initAdxConfig();
        waitUntil(() -> app.getAdxConfig() != null);
        app.showAd(app, "home", 0, host, true, record);
        waitUntil(() -> states().contains("admob.Show"));
        assertEquals("cached_banner", lastAdx.getId());
    }

    @Test
    public void serverConfigOfflineStillEndsTheLoading() {
        app.setAdxConfig(null);
        goOffline();
        app.initAdxConfig();
        // With no config the loader uses the default 3 seconds, so the progress bar max is 3 ×
        // 1000 = 3000.
        waitUntil(() -> ((ProgressBar) app.findViewById(R.id.pgbSplash)).getMax() == 3000);
    }

    @Test
    public void assetTextLoadsAndAMissingAssetGivesNull() {
        assertEquals("{\"app\":\"asset\"}", app.loadJSONFromAsset(app, "adx_asset.json"));
        // A missing asset gives null rather than an exception.
        assertNull(app.loadJSONFromAsset(app, "missing.json"));
    }

    @Test
    public void screenEntriesAreTheEnabledOnesInIndexOrder() {
        // The home entries that are enabled are c (index 2), a (index 0) and b (index 1). 'off' is
        // disabled and x is on another screen, so sorting by index gives a, b, c.
        useConfig(entry("home", "banner", "admob", 2, "c"), entry("home", "native", "facebook", 0, "a"),
                "{screen:'home',format:'banner',network:'admob',index:1,id:'off',enable:false}",
                entry("other", "banner", "admob", 1, "x"), entry("home", "banner", "appnext", 1, "b"));
        List<String> ids = new ArrayList<>();
        for (Adx adx : app.getAdxsFromScreen("home"))
            ids.add(adx.getId());
        assertEquals(asList("a", "b", "c"), ids);
    }

    @Test
    public void timeLoaderIsTheSmallestMaxLoadOrThree() {
        // These entries have no network, because only max_load counts for the timer.
        useConfig("{screen:'home',enable:true,max_load:6}", "{screen:'home',enable:true,max_load:2.5}",
                "{screen:'home',enable:true,max_load:4}");
        // The smallest of 6, 2.5 and 4 is 2.5. An unknown screen, or no config at all, gives the
        // default 3.
        assertEquals(2.5, app.getTimeLoader(app, "home"), 0);
        assertEquals(3, app.getTimeLoader(app, "none"), 0);
        app.setAdxConfig(null);
        assertEquals(3, app.getTimeLoader(app, "home"), 0);
    }

    @Test
    public void eventNamesAreCleanedAndANullIdGivesAdxNull() {
        Adx adx = new Adx("home");
        adx.setId("a.b c'd");
        adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Loaded, Adx.AdxNet.admob, false);
        // The event name is adx.screen.network.format.state.id. In the id, the dot becomes an
        // underscore and the space and quote are dropped.
        assertEquals("adx.home.admob.Banner.Loaded.a_bcd", adx.toEvent());
        assertEquals("adx.null", new Adx("home").toEvent());
    }

    @Test
    public void configSurvivesAJsonRoundTrip() {
        AdxConfig config = AdxConfig.fromJson("{app:'com.libs.ads',configs:["
                + "{id:'a',screen:'home',format:'banner',network:'admob',index:1,enable:true,max_load:2,note:'320x50',ctr:25}]}");
        AdxConfig back = AdxConfig.fromJson(config.toJson());
        assertEquals(config.toString(), back.toString());
        assertEquals(0.25, back.getConfigs().get(0).getCtr(), 0);
        // An empty string parses to null. A config without configs keeps a null list instead of an
        // empty one.
        assertNull(AdxConfig.fromJson(""));
        assertEquals("AdxConfig{app='x', configs=null}", AdxConfig.fromJson("{app:'x'}").toString());
    }
}
