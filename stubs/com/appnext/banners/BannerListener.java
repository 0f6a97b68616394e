// Stand-in for the Appnext SDK, which is not served here: the members this module calls.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded(String bannerID) {
    }
}
