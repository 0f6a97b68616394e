package ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.libs.ads.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import pelnoza.com.speedtest.SplashActivity;

/**
 * Tests the splash: its timer from the raw config, how it ends after an interstitial or on
 * timeout, and how a native splash ad replaces the loader with a skip control. CountingSplash
 * counts closes so that a splash already ended once can be run again on a chosen entry.
 */
public class SplashTest extends AppTestBase {

    /** The app's splash, counting how often it ends. */
    public static class CountingSplash extends SplashActivity {
        /**
         * Rises by one for each onAdxClose.
         */
        int closes;

        @Override
        protected void onAdxClose() {
            closes++;
            super.onAdxClose();
        }
    }

    @Test
    public void splashEndsWhenItsInterstitialIsDismissed() {
        // The raw config's smallest max_load is 5 s.
        assertEquals(5000, ((ProgressBar) app.findViewById(R.id.pgbSplash)).getMax());
        waitUntil(app::isFinishing);
    }

    /** A splash whose own start has ended, run again on the given entry. */
    private CountingSplash splashOn(String entry) {
        CountingSplash splash = Robolectric.buildActivity(CountingSplash.class).setup().get();
        // Waiting for the first close means the splash's own start is over before onLoadAll runs
        // it again.
        waitUntil(() -> splash.closes == 1);
        splash.setAdxConfig(config(entry));
        splash.onLoadAll();
        return splash;
    }

    @Test
    public void nativeSplashAdSwapsTheLoaderForTheAdThenOffersSkip() {
        CountingSplash splash = splashOn(entry("splash", "native", "facebook", 0, "splash_native"));
        waitUntil(() -> splash.findViewById(R.id.frame_adx).getVisibility() == View.VISIBLE);
        // Once the ad shows, the loader is hidden, the skip icon shows, and the skip button waits
        // for the timer.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.llpgb).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ic_skip).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.btn_skip).getVisibility());
        // The skip button appears only after the timer's 5 s have passed.
        idleFor(5000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_skip).getVisibility());
        // A shown ad keeps the splash open past its timer, until skip.
        assertEquals(1, splash.closes);
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(2, splash.closes);
    }

    @Test
    public void splashEndsWhenTheTimerRunsOutWithNoAd() {
        // An interstitial with an empty id errors, so no ad ever shows.
        CountingSplash splash = splashOn(entry("splash", "interstitial", "admob", 0, ""));
        idleFor(3000);
        // The entry's max_load of 4 s is not over at 3 s, so there is still one close.
        assertEquals(1, splash.closes);
        idleFor(1000);
        // At 3 + 1 = 4 s the timer runs out, and the splash closes a second time.
        assertEquals(2, splash.closes);
        assertTrue(splash.isFinishing());
    }
}
