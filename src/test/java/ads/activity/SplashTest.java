package ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.libs.ads.R;

import org.junit.Test;

public class SplashTest extends AppTestBase {

    @Test
    public void splashEndsWhenItsInterstitialIsDismissed() {
        // The raw config's smallest max_load is 5 s.
        assertEquals(5000, ((ProgressBar) app.findViewById(R.id.pgbSplash)).getMax());
        waitUntil(app::isFinishing);
    }
}
