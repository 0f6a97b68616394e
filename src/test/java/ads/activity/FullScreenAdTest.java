package ads.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/**
 * Tests full-screen formats, which are shown with a null host. Interstitials run from Loaded to
 * Dismiss; with isShowLoaded false they stop at Loaded until showAdxLoaded. A cross interstitial
 * opens its own activity, and a rewarded ad reports Done before Dismiss.
 */
public class FullScreenAdTest extends AppTestBase {

    /**
     * lastState is the state to wait for. For ads shown at once it is Dismiss, and for ads only
     * loaded it is Loaded.
     */
    private void show(String net, boolean isShowLoaded, String lastState) {
        events.clear();
        useConfig(entry("full", "interstitial", net, 0, net + "_full"));
        app.showAd(app, "full", 0, null, isShowLoaded, record);
        waitUntil(() -> states().contains(net + "." + lastState));
    }

    @Test
    public void interstitialsShowAtOnceOrAfterLoading() {
        show("admob", true, "Dismiss");
        assertEquals(asList("admob.Loaded", "admob.Show", "admob.Dismiss"), states());
        show("appnext", true, "Dismiss");
        assertEquals(asList("appnext.Loaded", "appnext.Show", "appnext.Dismiss"), states());

        show("facebook", false, "Loaded");
        app.showAdxLoaded(app, lastAdx, null, record);
        waitUntil(() -> states().contains("facebook.Dismiss"));
        // The facebook interstitial records Done and never Show, unlike admob and appnext.
        assertEquals(asList("facebook.Loaded", "facebook.Done", "facebook.Dismiss"), states());
    }

    @Test
    public void crossInterstitialOpensTheCrossScreen() {
        // A cross interstitial goes no further than Show, because the rest happens in the activity
        // it starts.
        show("cross", true, "Show");
        assertEquals(MyCrossInterAdxActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardedAdLoadsThenShowsItsReward() {
        useConfig(entry("prize", "reward", "admob", 0, "prize"));
        // With isShowLoaded false, the rewarded ad only loads. The full Show, Done, Dismiss run
        // follows showAdxLoaded.
        app.showAd(app, "prize", 0, null, false, record);
        waitUntil(() -> !events.isEmpty());
        assertEquals(asList("admob.Loaded"), states());
        app.showAdxLoaded(app, lastAdx, null, record);
        waitUntil(() -> states().contains("admob.Dismiss"));
        assertEquals(asList("admob.Loaded", "admob.Show", "admob.Done", "admob.Dismiss"), states());
    }
}
