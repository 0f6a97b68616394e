/*
 * Wraps Facebook Audience Network native, banner and interstitial ads and reports their lifecycle
 * as Adx events to a caller-supplied AdxEvent. Each format has a show method, which loads the ad
 * and displays it as soon as it loads. It also has a load method, which only loads and reports
 * Loaded; showNativeLoaded, showBannerLoaded or showInterstitialLoaded displays the ad later.
 * Those display methods read the ad from this instance's fields, so they must be called on the
 * same FacebookAdx after loading succeeded. Each load call replaces the stored ad for its format,
 * so only the most recent request can be displayed.
 */
package ads.obj;

import ads.event.AdxEvent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.libs.ads.R;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdx {

    /**
     * Latest ad of each format, set by the matching show or load method and null before the first
     * such call.
     */
    private NativeAd nativeAd;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;

    /**
     * On load the ad is drawn first and Loaded is sent after, so the listener sees Show before
     * Loaded. Errors and clicks become Error and AdClick events; impressions and media downloads
     * send nothing.
     */
    public void showNative(final Context context, final Adx adx, final LinearLayout nativeView, final AdxEvent adxEventNative) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Replaces any earlier native ad held by this instance.
        nativeAd = new NativeAd(context, adx.getId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                showNativeLoaded(context, adx, nativeView, adxEventNative);
                adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Loaded, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.AdClick, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Loads without drawing: nativeView is not touched here, and success is reported only as
     * Loaded. Call showNativeLoaded afterwards to put the ad on screen.
     */
    public void loadNative(final Context context, final Adx adx, final LinearLayout nativeView, final AdxEvent adxEventNative) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        nativeAd = new NativeAd(context, adx.getId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Loaded, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.AdClick, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Requires nativeAd to have loaded. The layout is appended without clearing nativeView, so
     * calling this twice leaves two ad layouts in the container.
     */
    public void showNativeLoaded(final Context context, final Adx adx, final LinearLayout nativeView, final AdxEvent adxEventNative) {
        View adView = View.inflate(context, R.layout.layout_facebook_native_ad_layout, null);
        nativeView.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // The AdChoicesView is placed first in its container, and the container's own click
        // listener is cleared.
        adChoicesContainer.addView(adChoicesView, 0);
        adChoicesContainer.setOnClickListener(null);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action. Its text is set from the ad either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the call-to-action button goes in the clickable list; the media view and icon are
        // passed as their own arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Show, Adx.AdxNet.facebook, adx.isHasNext());
        adxEventNative.event(adx);
    }

    /**
     * Same event order as showNative: on load the banner is placed and Show is sent, then Loaded.
     */
    public void showBanner(final Context context, final Adx adx, final LinearLayout bannerView, final AdxEvent adxEventBanner) {
        // BANNER_HEIGHT_50 requests a 50dp-tall banner. The new AdView replaces any earlier one
        // held here.
        bannerAd = new AdView(context, adx.getId(), AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Error, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventBanner.event(adx);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showBannerLoaded(context, adx, bannerView, adxEventBanner);
                adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Loaded, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventBanner.event(adx);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.AdClick, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventBanner.event(adx);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Loads the banner and reports Loaded without placing it; bannerView is not used until
     * showBannerLoaded.
     */
    public void loadBanner(final Context context, final Adx adx, final LinearLayout bannerView, final AdxEvent adxEventBanner) {
        bannerAd = new AdView(context, adx.getId(), AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Error, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventBanner.event(adx);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Loaded, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventBanner.event(adx);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.AdClick, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventBanner.event(adx);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Requires bannerAd to have been set by showBanner or loadBanner.
     */
    public void showBannerLoaded(final Context context, final Adx adx, final LinearLayout bannerView, final AdxEvent adxEventBanner) {
        View adView = View.inflate(context, R.layout.layout_facebook_banner_ad_layout, null);
        // Appended without clearing bannerView, so a second call adds a second banner layout,
        // and the banner moves into it.
        bannerView.addView(adView);
        // An Android view can have only one parent, and addView throws if the child already has
        // one. So the AdView is detached from any earlier container before it goes into the new
        // layout.
        if (bannerAd.getParent() != null)
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        ((LinearLayout) adView.findViewById(R.id.banner_ad)).addView(bannerAd);
        adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Show, Adx.AdxNet.facebook, adx.isHasNext());
        adxEventBanner.event(adx);
    }

    /**
     * On load the interstitial is shown at once, then Loaded is sent. Display is reported as Done,
     * not Show, and closing is reported as Dismiss.
     */
    public void showInterstitial(final Context context, final Adx adx, final AdxEvent adxEventFull) {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        interstitialAd = new InterstitialAd(context, adx.getId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Done, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Dismiss, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Error, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showInterstitialLoaded();
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Loaded, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.AdClick, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same listener as showInterstitial, except that onAdLoaded only reports Loaded. Once
     * showInterstitialLoaded puts the ad on screen, Done and Dismiss arrive through this listener.
     */
    public void loadInterstitial(final Context context, final Adx adx, final AdxEvent adxEventFull) {
        interstitialAd = new InterstitialAd(context, adx.getId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Done, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Dismiss, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Error, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Loaded, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdClicked(Ad ad) {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.AdClick, Adx.AdxNet.facebook, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * These getters return the stored ad objects, which are null until the matching show or load
     * method has run.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public AdView getBannerAd() {
        return bannerAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Does nothing, and sends no event, if the latest interstitial has not finished loading.
     * Requires interstitialAd to exist, that is, a prior showInterstitial or loadInterstitial
     * call.
     */
    public void showInterstitialLoaded() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Checks only the most recent interstitial request; an earlier one that a new load call
     * replaced is no longer consulted.
     */
    public boolean isInterstitialLoaded() {
        return interstitialAd.isAdLoaded();
    }
}
