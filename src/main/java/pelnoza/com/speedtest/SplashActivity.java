/*
 * Sets up the splash screen that AdxSplashActivity runs: its ad screen name, a light theme, the
 * background, the raw ad config, and the app version it reports. It finishes itself when the
 * splash ends.
 */
package pelnoza.com.speedtest;

import ads.activity.AdxSplashActivity;

import com.libs.ads.R;

/**
 * The app's launcher: shows the splash ad from its raw config, then closes.
 */
public class SplashActivity extends AdxSplashActivity {

    @Override
    protected void onAdxClose() {
        // Finishing here is what ends the splash. SplashTest counts these calls and waits on
        // isFinishing.
        finish();
    }

    @Override
    protected String getLinkPolicy() {
        return null;
    }

    @Override
    protected String getTextLoading() {
        return null;
    }

    @Override
    protected String getAdxScreen() {
        return "splash";
    }

    @Override
    protected boolean isDarkTheme() {
        return false;
    }

    @Override
    protected int getBackgroudSplash() {
        return R.drawable.bg_splash;
    }

    @Override
    protected int getRawFile() {
        return R.raw.adx_config;
    }

    @Override
    protected String getVer() {
        // The version name is the ver that the config request sends along with the app id.
        return BuildConfig.VERSION_NAME;
    }
}
