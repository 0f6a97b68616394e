// Stand-in for the Facebook Audience Network SDK, which cannot run here: the members this module calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    /**
     * Answers a load later on the main looper: onAdLoaded for a non-empty placement id, else
     * onError.
     */
    static void answer(String placementId, Ad ad, AdListener listener, Runnable onLoaded) {
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ok) {
                listener.onError(ad, new AdError());
                return;
            }
            onLoaded.run();
            listener.onAdLoaded(ad);
        });
    }
}
