/*
 * Tests banner and native ads shown into a plain host layout through showAd. Each test picks a
 * config, waits for the recorded states, and then checks the waterfall order, the view shown, and
 * the reuse of a loaded ad through showAdxLoaded.
 */
package ads.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.appnext.banners.BannerView;
import com.appnext.nativeads.NativeAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.libs.ads.R;

import org.junit.Test;

public class AdZoneTest extends AppTestBase {

    private View shownAd() {
        // The ad view is the first child of the ad space inside the zone layout that showAd adds
        // to host.
        return ((ViewGroup) host.findViewById(R.id.ll_adx_space)).getChildAt(0);
    }

    private void showAndWait(String net) {
        // Clearing first means states() holds only this show's events, so the lists the tests
        // compare start empty.
        events.clear();
        app.showAd(app, "home", 0, host, true, record);
        waitUntil(() -> states().contains(net + ".Show"));
    }

    @Test
    public void bannerFallsBackPastAnErrorSkippingDisabledEntriesAndShowsItsZone() {
        // The first admob entry has an empty id, so it errors. The facebook entry at index 1 is
        // disabled and skipped. The index-3 admob entry shows. The other screen's entry is never
        // tried.
        useConfig(entry("home", "banner", "admob", 2, ""),
                "{screen:'home',format:'banner',network:'facebook',index:1,id:'off',enable:false}",
                entry("home", "banner", "admob", 3, "home_banner"),
                entry("other", "banner", "appnext", 0, "other_banner"));
        showAndWait("admob");
        // Show is recorded before Loaded for a banner shown at once.
        assertEquals(asList("admob.Error", "admob.Show", "admob.Loaded"), states());
        assertEquals("home_banner", lastAdx.getId());
        assertTrue(shownAd() instanceof AdView);
        // The zone's visibility changes are posted with a delay, so the clock moves past them
        // before the check.
        idleFor(2000);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_ad_container).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_load_adx).getVisibility());
        // The loaded banner shows again in another place.
        app.showAdxLoaded(app, lastAdx, host, record);
        // Shown again, the loaded ad view becomes host's own first child, not a child of a new
        // zone.
        assertTrue(host.getChildAt(0) instanceof AdView);
    }

    @Test
    public void theLastErrorEndsTheWaterfallAndHidesTheZone() {
        useConfig(entry("home", "banner", "admob", 0, ""));
        app.showAd(app, "home", 0, host, true, record);
        // Two events are expected: the entry's own error, then a final Error.Error once nothing is
        // left to try.
        waitUntil(() -> events.size() == 2);
        idleFor(2000);
        // After the last entry fails, the whole container is hidden, not only the loader.
        assertEquals(asList("admob.Error", "Error.Error"), states());
        assertEquals(View.GONE, host.findViewById(R.id.ll_ad_container).getVisibility());
    }

    @Test
    public void bannersShowThroughFacebookAndAppnext() {
        useConfig(entry("home", "banner", "facebook", 0, "fb_banner"));
        showAndWait("facebook");
        assertNotNull(host.findViewById(R.id.banner_ad));
        // The loaded banner shows again in another place.
        app.showAdxLoaded(app, lastAdx, host, record);
        // Showing the facebook banner again leaves a single child in banner_ad, so no second copy
        // is added.
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.banner_ad)).getChildCount());
        // Appnext requests the entry's own placement: an empty one errors.
        useConfig(entry("home", "banner", "appnext", 0, ""), entry("home", "banner", "appnext", 1, "an_banner"));
        showAndWait("appnext");
        assertEquals(asList("appnext.Error", "appnext.Show", "appnext.Loaded"), states());
        assertTrue(shownAd() instanceof BannerView);
        app.showAdxLoaded(app, lastAdx, host, record);
        assertTrue(host.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void nativeAdsShowInTheirNetworksLayouts() {
        useConfig(entry("home", "native", "admob", 0, "admob_native"));
        showAndWait("admob");
        assertTrue(shownAd() instanceof UnifiedNativeAdView);
        useConfig(entry("home", "native", "facebook", 0, "fb_native"));
        showAndWait("facebook");
        assertNotNull(host.findViewById(R.id.native_ad_title));
        useConfig(entry("home", "native", "appnext", 0, "an_native"));
        showAndWait("appnext");
        assertTrue(host.findViewById(R.id.na_view) instanceof NativeAdView);
        // An admob native ad that is only loaded says so, and then shows when asked.
        useConfig(entry("home", "native", "admob", 0, "admob_native"));
        events.clear();
        // With isShowLoaded false, the admob native ad stops at Loaded until showAdxLoaded asks
        // for it.
        app.showAd(app, "home", 0, host, false, record);
        waitUntil(() -> states().contains("admob.Loaded"));
        app.showAdxLoaded(app, lastAdx, host, record);
        assertTrue(host.getChildAt(0) instanceof UnifiedNativeAdView);
    }
}
