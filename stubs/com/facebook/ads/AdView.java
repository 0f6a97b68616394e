// Stand-in for the Facebook Audience Network SDK, which cannot run here: the members this module calls.
// A load answers later on the main looper: onAdLoaded for a non-empty placement id, else onError.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdListener.answer(placementId, this, adListener, () -> {
        });
    }
}
