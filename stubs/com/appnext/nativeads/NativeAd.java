// Stand-in for the Appnext SDK, which is not served here: the members this module calls.
// A load answers later on the main looper: success for a non-empty placement id, else an error.
// The stand-in's native ads carry no assets: every getter returns null.
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextError;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(NativeAdRequest request) {
        AppnextError.answer(placementId, () -> adListener.onAdLoaded(this),
                () -> adListener.onError(this, new AppnextError()));
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public String getIconURL() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getStoreRating() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(List<View> clickableViews) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
