/*
 * An abstract splash screen shows a loading bar while an ad for the subclass's screen is
 * requested, then hands control back to the subclass through onAdxClose. The onLoadAll override
 * builds the views, stores the screen name in the static AdxLoading marker, starts a progress
 * countdown sized by getTimeLoader and requests the ad with mAdxEvent as its callback. That
 * callback swaps the loading bar for the ad frame when a native or banner ad shows, and remembers
 * an ad once it has loaded. It leaves the screen when an interstitial is dismissed. The countdown
 * also leaves if it ends with no loaded ad, and goMain is the exit every path uses.
 */
package ads.activity;

import ads.event.AdxEvent;
import ads.obj.Adx;

import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.libs.ads.R;

public abstract class AdxSplashActivity extends AdxManager {

    LinearLayout frameAdx, llpgb;
    TextView icSkip;
    private TextView txt_loading;
    ProgressBar pgbSplash;
    private Button btn_skip;
    private boolean isShowNow;
    private CountDownTimer countDownTimer;
    /**
     * Static, so it is shared by every instance; it holds the screen name being loaded and is
     * cleared to null on Loaded and in goMain.
     */
    public static String AdxLoading = "";
    ImageView bg_splash_adx;


    private void initData() {
        // getAdxScreen must not return null, since equals is called on its result.
        if (getAdxScreen().equals(AdxLoading)) return;

        AdxLoading = getAdxScreen();
    }

    /**
     * Back presses are swallowed, so the screen closes only through the skip button, the countdown
     * or an interstitial dismissal.
     */
    @Override
    public void onBackPressed() {

    }

    AdxEvent mAdxEvent = new AdxEvent() {
        @Override
        public void event(Adx mAdx) {
            // A null ad is ignored rather than treated as an error.
            if (mAdx == null) return;
            switch (mAdx.getAdxState()) {
                case Show:
                    // Native and banner ads are handled alike: the ad frame replaces the loading
                    // bar and the five-second skip countdown starts.
                    if (mAdx.getAdxFormat() == Adx.AdxFormat.Native) {
                        hideLoad();
                        showSkip();
                    } else if (mAdx.getAdxFormat() == Adx.AdxFormat.Banner) {
                        hideLoad();
                        showSkip();
                    } else {
                        if (mAdx.getAdxFormat() == Adx.AdxFormat.Interstial) {

                        }
                    }
                    break;
                case Loaded:
                    // Kept for the countdown's onFinish, which leaves at once only when this is
                    // still null.
                    adxLoaded = mAdx;
                    AdxLoading = null;
                    break;
                case Error:
                    // Only an error for which isLast() is true clears the remembered ad.
                    if (mAdx.isLast()) {
                        adxLoaded = null;
                    }
                    break;
                case Dismiss:
                    if (mAdx.getAdxFormat() == Adx.AdxFormat.Interstial) {
                        goMain();
                    }
                    break;
            }
        }
    };
    private Adx adxLoaded;

    @Override
    protected void onLoadAll() {
        // Views must be bound first, because showLoad and coutTime both touch the progress views.
        initViewSplash();
        initData();
        showLoad();
        coutTime();
        isShowNow = true;
        showAd(this, getAdxScreen(), 0, frameAdx, isShowNow, mAdxEvent);
    }


    private void showLoad() {
        llpgb.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);
        hideSkip();
    }

    private void hideLoad() {
        llpgb.setVisibility(View.INVISIBLE);
        frameAdx.setVisibility(View.VISIBLE);
    }

    private void coutTime() {
        // For example, a loader time of 5 gives 5000 ms, so the bar's maximum is 5000, and with
        // 4000 ms left a tick sets the progress to 1000.
        final double miniSecond = getTimeLoader(AdxSplashActivity.this, getAdxScreen()) * 1000.0;

        pgbSplash.setMax((int) miniSecond);
        countDownTimer = new CountDownTimer((long) miniSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pgbSplash.setProgress((int) (miniSecond - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When the time runs out with no loaded ad the splash closes; otherwise the loaded
                // ad is shown only if isShowNow is false.
                if (adxLoaded != null) {
                    if (!isShowNow)
                        showAdxLoaded(AdxSplashActivity.this, adxLoaded, frameAdx, mAdxEvent);
                } else {
                    goMain();
                }
            }
        };
        countDownTimer.start();

    }

    private void initViewSplash() {
        try {
            // Going full screen and hiding the action bar are best effort, and any exception is
            // ignored so the layout below is still set.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActionBar() != null)
                getActionBar().hide();
        } catch (Exception e) {
        }

        setContentView(R.layout.layout_splash_adx);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        llpgb = findViewById(R.id.llpgb);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);

        Glide.with(AdxSplashActivity.this).load(getBackgroudSplash()).into(bg_splash_adx);

        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();

            }
        });

        // The subclass text is put into the txt_loading format string, and a null or empty text
        // falls back to a fixed phrase.
        if (getTextLoading() != null && !getTextLoading().isEmpty()) {
            txt_loading.setText(String.format(getResources().getString(R.string.txt_loading), getTextLoading()));
        } else
            txt_loading.setText(String.format(getResources().getString(R.string.txt_loading), "Loading content app..."));


        // A dark theme switches to black text and a dark progress drawable; otherwise the layout's
        // defaults stay.
        if (isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));


        }
    }

    private void goMain() {
        // Stops the loading timer and clears the loading marker before handing control to the
        // subclass.
        if (countDownTimer != null)
            countDownTimer.cancel();
        AdxLoading = null;
        onAdxClose();
        // Zero resource ids turn off the transition animation.
        overridePendingTransition(0, 0);

    }

    private void showSkip() {
        icSkip = findViewById(R.id.ic_skip);
        icSkip.setVisibility(View.VISIBLE);
        new CountDownTimer(5000, 1000) {

            public void onTick(long mills) {
                // The cast applies to mills before the division, so 4990 ms left shows "4".
                icSkip.setText("" + (int) mills / 1000);
            }

            public void onFinish() {
                // After five seconds the countdown icon gives way to the skip button, whose click
                // calls goMain.
                icSkip.setVisibility(View.GONE);
                btn_skip.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void hideSkip() {
        icSkip.setVisibility(View.GONE);
        btn_skip.setVisibility(View.GONE);

    }

    /**
     * goMain calls this as the splash's last step, so the subclass decides where the app goes
     * next.
     */
    protected abstract void onAdxClose();

    protected abstract String getLinkPolicy();

    protected abstract String getTextLoading();

    protected abstract String getAdxScreen();

    protected abstract boolean isDarkTheme();

    protected abstract int getBackgroudSplash();
}
