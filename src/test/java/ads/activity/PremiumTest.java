package ads.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ads.utils.MyCache;
import ads.utils.MyPremium;

import android.app.Dialog;
import android.view.View;

import com.libs.ads.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests MyPremium's lock dialog for a feature on the filter screen. The free side unlocks after a
 * rewarded video. The premium side goes through billing, which reports no price and a failed
 * purchase. A bought premium also stops showAd from showing anything.
 */
public class PremiumTest extends AppTestBase {
    /**
     * Records the order of lock and unlock calls for each test.
     */
    private final List<String> calls = new ArrayList<>();
    private final MyPremium.UnLockFeature feature = new MyPremium.UnLockFeature() {
        @Override
        public void onLock() {
            calls.add("lock");
        }

        @Override
        public void onUnlock() {
            calls.add("unlock");
        }
    };

    private Dialog requestUnLock(MyPremium premium) {
        premium.requestUnLock(feature);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void freeSideUnlocksTheScreenAfterItsRewardedVideo() {
        useConfig(entry("filter", "reward", "admob", 0, "filter_reward"));
        MyPremium premium = new MyPremium(app, "filter", "premium");
        // Nothing has been unlocked yet, so this first check records lock.
        premium.checkState(feature);
        Dialog dialog = requestUnLock(premium);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_free).performClick();
        // Moving the clock on lets the free side start loading its rewarded video, and the watch
        // button appears once the video is ready.
        idleFor(1000);
        View watch = dialog.findViewById(R.id.btn_watch);
        waitUntil(() -> watch.getVisibility() == View.VISIBLE);
        watch.performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(app.getString(R.string.txt_suc_unlock), ShadowToast.getTextOfLatestToast());
        premium.checkState(feature);
        // The reward itself records the first unlock, and the second checkState then finds the
        // screen unlocked.
        assertEquals(asList("lock", "unlock", "unlock"), calls);
    }

    @Test
    public void premiumSideBuysThroughBillingOrWarnsWhenItIsNotReady() {
        MyPremium premium = new MyPremium(app, "filter", "premium");
        Dialog dialog = requestUnLock(premium);
        // Billing lists no price, so none shows.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_price).getVisibility());
        dialog.findViewById(R.id.btn_buy).performClick();
        // A buy while billing is ready closes the dialog, even though the purchase then fails.
        assertFalse(dialog.isShowing());
        // With billing not ready, buy shows the toast and leaves the dialog open.
        app.readyToPurchase = false;
        Dialog second = requestUnLock(premium);
        second.findViewById(R.id.btn_buy).performClick();
        assertEquals("Your Phone not support billing!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(second.isShowing());
        // Billing answered unpaid: the screen stays locked.
        premium.checkState(feature);
        assertEquals(asList("lock"), calls);
    }

    @Test
    public void premiumRemovesAds() {
        useConfig(entry("home", "banner", "admob", 0, "home_banner"));
        // The purchase is marked first, so onBillingInitialized finds it and turns premium on.
        app.getBillingProcessor().markPurchasedForTest("premium");
        app.onBillingInitialized();
        app.showAd(app, "home", 0, host, true, record);
        new MyPremium(app, "filter", "premium").checkState(feature);
        // With premium on, checkState unlocks at once without a dialog.
        assertEquals(asList("unlock"), calls);

        // Clearing the cached flag and then reporting a purchase shows that onProductPurchased
        // turns premium on again.
        MyCache.putBooleanValueByName(app, "premium", false);
        app.onProductPurchased("premium", null);
        app.showAd(app, "home", 0, host, true, record);
        idleFor(3000);
        // Even after 3 s, nothing is added to host and no event is recorded.
        assertEquals(0, host.getChildCount());
        assertTrue(events.isEmpty());
    }
}
