// Stand-in for the Appnext SDK, which is not served here: the members this module calls.
// A load answers later on the main looper: success for a non-empty placement id, else an error.
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {
    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        AppnextError.answer(placementId, () -> bannerListener.onAdLoaded(placementId),
                () -> bannerListener.onError(new AppnextError()));
    }
}
