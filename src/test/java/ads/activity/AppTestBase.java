package ads.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.event.AdxEvent;
import ads.obj.Adx;
import ads.obj.AdxConfig;
import ads.obj.CrossAdxManager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelnoza.com.speedtest.SplashActivity;

/**
 * Starts the app as a launcher would and waits for its config and billing, then gives the tests a
 * place to show ads and a record of the events.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SplashActivity app;
    protected LinearLayout host;
    protected final List<Adx> events = new ArrayList<>();
    /** The last Adx reported, as the module holds it. */
    protected Adx lastAdx;
    protected final AdxEvent record = adx -> {
        lastAdx = adx;
        events.add(copyOf(adx));
    };

    @Before
    public void startApp() {
        CrossAdxManager.CROSS_LOAD = null;
        app = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> app.getAdxConfig() != null && app.isReadyToPurchase());
        host = new LinearLayout(app);
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the clock on, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A config of entries written as lenient JSON objects. */
    protected static AdxConfig config(String... entries) {
        return AdxConfig.fromJson("{app:'com.libs.ads',configs:[" + String.join(",", entries) + "]}");
    }

    protected void useConfig(String... entries) {
        app.setAdxConfig(config(entries));
    }

    protected static String entry(String screen, String format, String network, int index, String id) {
        return "{screen:'" + screen + "',format:'" + format + "',network:'" + network + "',index:" + index
                + ",id:'" + id + "',enable:true,max_load:4}";
    }

    /** The states recorded so far, as "net.State" strings. */
    protected List<String> states() {
        List<String> list = new ArrayList<>();
        for (Adx adx : events)
            list.add(adx.getAdxNet() + "." + adx.getAdxState());
        return list;
    }

    private static Adx copyOf(Adx adx) {
        Adx copy = new Adx(adx.getScreen());
        copy.setId(adx.getId());
        copy.setEvent(adx.getAdxFormat(), adx.getAdxState(), adx.getAdxNet(), adx.isHasNext());
        return copy;
    }
}
