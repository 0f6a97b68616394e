// Stand-in for the Facebook Audience Network SDK, which cannot run here: the members this module calls.
// A load answers later on the main looper: onAdLoaded for a non-empty placement id, else onError.
// Showing a loaded ad reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdListener.answer(placementId, this, adListener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> adListener.onInterstitialDisplayed(this));
        handler.post(() -> adListener.onInterstitialDismissed(this));
        return true;
    }
}
