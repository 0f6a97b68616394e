/*
 * Loads and displays Google Mobile Ads native, banner, interstitial and rewarded ads, and reports
 * each step of an ad's life by calling adx.setEvent and then the caller's AdxEvent.event with that
 * same Adx. Each format has three entry points. One loads and then displays. One only loads and
 * keeps the ad in a field. A matching ...Loaded method later displays whatever that field holds.
 * Because the fields unifiedNativeAd, adNative, interstitialAd and rewardedAd are shared between
 * these calls, a ...Loaded call needs an earlier load of the same format on this instance, and
 * every new load replaces the ad held before. Listeners read the format, state, network and
 * isHasNext flag off the Adx object, so setEvent must always run before event.
 */
package ads.obj;

import ads.event.AdxEvent;
import ads.obj.Adx.AdxFormat;
import ads.obj.Adx.AdxNet;
import ads.obj.Adx.AdxState;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.libs.ads.R;

/**
 * Holds the most recent ad of each format between a load call and the call that displays it; only
 * the native ad is destroyed here when it is replaced.
 */
public class AdmobAdx {
    /**
     * Banner AdView created by showBanner or loadBanner and attached by showBannerLoaded; it stays
     * null until one of those runs.
     */
    private AdView adNative;
    private AdView adBanner;
    /**
     * Created anew by showInterstitial or loadInterstitial and null before either, so
     * showInterstitialLoaded and isInterstitialLoaded depend on one of them having run first.
     */
    private PublisherInterstitialAd interstitialAd;
    /**
     * Last native ad delivered by the SDK; showUnifiedNativeAdLoaded reads it without a null
     * check.
     */
    private UnifiedNativeAd unifiedNativeAd;

    /**
     * All fields start null and isLoading starts false.
     */
    public AdmobAdx() {

    }

    /**
     * Requests one native ad for adx.getId(). On success it stores the ad, reports Loaded, and
     * then renders it into view at once, which reports Show. A successful load therefore gives the
     * listener Loaded followed by Show. An SDK open event can report Show once more.
     */
    public void showUnifiedNativeAd(Context context, Adx adx, LinearLayout view, AdxEvent adxEventNative) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adx.getId());
        builder.forUnifiedNativeAd(ads -> {
            // OnUnifiedNativeAdLoadedListener implementation.
            if (unifiedNativeAd != null) {
                unifiedNativeAd.destroy();
            }
            unifiedNativeAd = ads;
            // The state is written into adx before the listener runs, because the listener learns
            // what happened only by reading adx.
            adx.setEvent(AdxFormat.Native, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
            adxEventNative.event(adx);
            // Rendering happens inside the load callback, after unifiedNativeAd is set, because
            // showUnifiedNativeAdLoaded reads that field.
            showUnifiedNativeAdLoaded(context, adx, view, adxEventNative);
        });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        // These callbacks report failure, click, close and open; the loader is then built and
        // started with a plain AdRequest.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure the container is emptied and collapsed with GONE, so an earlier ad
                // does not stay on screen next to the Error event.
                view.removeAllViews();
                view.setVisibility(View.GONE);
                adx.setEvent(AdxFormat.Native, AdxState.Error, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adx.setEvent(AdxFormat.Native, AdxState.AdClick, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adx.setEvent(AdxFormat.Native, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            // Impression and leaving the app produce no event.
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adx.setEvent(AdxFormat.Native, AdxState.Show, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sends the same request as showUnifiedNativeAd, but a successful load only stores the ad and
     * reports Loaded. The caller must call showUnifiedNativeAdLoaded itself, which reports Show.
     * Failure, click, close and open are still reported.
     */
    public void loadUnifiedNativeAd(Context context, Adx adx, LinearLayout view, AdxEvent adxEventNative) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adx.getId());
        builder.forUnifiedNativeAd(ads -> {
            // OnUnifiedNativeAdLoadedListener implementation.
            if (unifiedNativeAd != null) {
                unifiedNativeAd.destroy();
            }
            // The ad waits here until showUnifiedNativeAdLoaded is called. A second load before
            // that destroys the first ad, which was never shown.
            unifiedNativeAd = ads;
            adx.setEvent(AdxFormat.Native, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
            adxEventNative.event(adx);
         });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Although success never touches the container, failure empties and hides it, so a
                // native ad already shown there disappears.
                view.removeAllViews();
                view.setVisibility(View.GONE);
                adx.setEvent(AdxFormat.Native, AdxState.Error, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                adx.setEvent(AdxFormat.Native, AdxState.AdClick, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adx.setEvent(AdxFormat.Native, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adx.setEvent(AdxFormat.Native, AdxState.Show, AdxNet.admob, adx.isHasNext());
                adxEventNative.event(adx);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Inflates the native layout, binds each asset view, fills it from unifiedNativeAd, hands the
     * ad to the view, then swaps it into the container and reports Show. unifiedNativeAd must
     * already hold an ad from a load call.
     */
    public void showUnifiedNativeAdLoaded(Context context, Adx adx, LinearLayout view, AdxEvent adxEventNative) {
        // Inflated with no parent; it is attached to the container only at the end, after it has
        // been filled.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) View.inflate(context, R.layout.layout_admob_native_ad_layout, null);
        // Registering each subview tells the SDK which view shows which asset. The layout must
        // contain every id, with view types that match the casts below: TextView, Button,
        // ImageView and RatingBar.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // Headline and media are set without a null check, unlike the optional assets that follow.
        adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

        //Body
        if (unifiedNativeAd.getBody() == null) {
            // Missing optional text assets use INVISIBLE, so the layout keeps their space and the
            // card keeps its shape.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        //Action
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        //Icon
        if (unifiedNativeAd.getIcon() == null) {
            // A missing icon uses GONE instead, so its space collapses.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        //Price
        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        //Store
        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        //Star rating
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            // The star rating is a Double, so it is converted to float for the RatingBar.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        //Advertiser
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(unifiedNativeAd);

        // The video callbacks only log; they do not change state or report events.
        VideoController mVideoController = unifiedNativeAd.getVideoController();
        if (mVideoController.hasVideoContent()) {
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                public void onVideoEnd() {
                    Log.d("abcded", "Video status: Video playback has ended.");
                    super.onVideoEnd();
                }
            });
        } else {
            Log.d("abcded", "Video status: Ad does not contain a video asset.");
        }
        // Any earlier child is removed first, so the container holds exactly this one native view.
        view.removeAllViews();
        view.setVisibility(View.VISIBLE);
        view.addView(adView);
        // Show is reported here, when the view is attached, not when the SDK says it opened.
        adx.setEvent(AdxFormat.Native, AdxState.Show, AdxNet.admob, adx.isHasNext());
        adxEventNative.event(adx);
    }

    /**
     * Creates a new AdView in adNative on every call, replacing any earlier one, and attaches it
     * to the container only once it has loaded. Events are reported under AdxFormat.Banner.
     * adxEventBanner is called without a null check, so it must not be null.
     */
    public void showBanner(Context context, Adx adx, LinearLayout view, AdxEvent adxEventBanner) {
        // A new AdView replaces the previous one in adNative; the old one is neither removed from
        // its parent nor destroyed here.
        adNative = new AdView(context);
        // The size comes from the Adx note, and the unit id comes from adx.getId().
        adNative.setAdSize(getAdSizeByNote(adx.getNote()));
        adNative.setAdUnitId(adx.getId());
        // An exception from building or starting the request is caught and dropped, so in that
        // case no event of any kind reaches adxEventBanner.
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            adNative.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    view.removeAllViews();
                    view.setVisibility(View.GONE);
                    adx.setEvent(AdxFormat.Banner, AdxState.Error, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adx.setEvent(AdxFormat.Banner, AdxState.Show, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    adx.setEvent(AdxFormat.Banner, AdxState.AdClick, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adx.setEvent(AdxFormat.Banner, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The view is attached first and Loaded is reported after. showBannerLoaded
                    // fires Show, so for one successful load the listener sees Show and then
                    // Loaded.
                    showBannerLoaded(context, adx, view, adxEventBanner);
                    adx.setEvent(AdxFormat.Banner, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
            adNative.loadAd(builder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the first match in order, checking for 320x100, then 320x250, then 320x50. For
     * example, "top 320x250" gives MEDIUM_RECTANGLE. A note with none of these gives BANNER. A
     * null note throws inside the try, which is swallowed, and also gives BANNER.
     */
    private AdSize getAdSizeByNote(String note) {
        try {
            if (note.contains("320x100")) {
                return AdSize.LARGE_BANNER;
            } else if (note.contains("320x250")) {
                return AdSize.MEDIUM_RECTANGLE;
            } else if (note.contains("320x50")) {
                return AdSize.BANNER;
            }
        } catch (Exception ignored) {
        }
        return AdSize.BANNER;
    }

    /**
     * Same request as showBanner, but onAdLoaded only reports Loaded and leaves the view detached
     * until showBannerLoaded is called. On failure the container is emptied, but its visibility is
     * left unchanged.
     */
    public void loadBanner(Context context, Adx adx, LinearLayout view, AdxEvent adxEventBanner) {
        adNative = new AdView(context);
        adNative.setAdSize(getAdSizeByNote(adx.getNote()));
        adNative.setAdUnitId(adx.getId());
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            adNative.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    view.removeAllViews();
                    adx.setEvent(AdxFormat.Banner, AdxState.Error, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adx.setEvent(AdxFormat.Banner, AdxState.Show, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdClicked() {
                    // Here the click is reported before the base method runs.
                    adx.setEvent(AdxFormat.Banner, AdxState.AdClick, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adx.setEvent(AdxFormat.Banner, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adx.setEvent(AdxFormat.Banner, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
            adNative.loadAd(builder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * Attaches whatever AdView adNative last held, so it must follow a loadBanner or showBanner
     * call. An adNative that already sits in a parent moves into this container.
     */
    public void showBannerLoaded(Context context, Adx adx, LinearLayout view, AdxEvent adxEventBanner) {
        // Clearing the container first makes the banner its only child.
        view.removeAllViews();
        // An Android View can have only one parent, and addView throws if the view is still
        // attached elsewhere, so it is detached from its old parent first.
        if (adNative.getParent() != null)
            ((ViewGroup) adNative.getParent()).removeView(adNative);
        view.setVisibility(View.VISIBLE);
        view.addView(adNative);
        adx.setEvent(AdxFormat.Banner, AdxState.Show, AdxNet.admob, adx.isHasNext());
        adxEventBanner.event(adx);
    }

    /**
     * Creates and loads a new interstitial. When it loads, it is shown at once through
     * showInterstitialLoaded, and only then is Loaded reported. Open, click, close and failure are
     * reported as Show, AdClick, Dismiss and Error.
     */
    public void showInterstitial(Context context, Adx adx, AdxEvent adxEventFull) {
        // Each call replaces interstitialAd, so a later load call discards an earlier ad that was
        // never shown.
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adx.getId());
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adx.setEvent(AdxFormat.Interstial, AdxState.Error, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adx.setEvent(AdxFormat.Interstial, AdxState.Show, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdClicked() {
                adx.setEvent(AdxFormat.Interstial, AdxState.AdClick, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adx.setEvent(AdxFormat.Interstial, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // Display is started before the Loaded event is sent.
                showInterstitialLoaded();
                adx.setEvent(AdxFormat.Interstial, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Same request and events as showInterstitial, except that a successful load only reports
     * Loaded. Display is left to showInterstitialLoaded.
     */
    public void loadInterstitial(Context context, Adx adx, AdxEvent adxEventFull) {
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adx.getId());
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adx.setEvent(AdxFormat.Interstial, AdxState.Error, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adx.setEvent(AdxFormat.Interstial, AdxState.Show, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdClicked() {
                adx.setEvent(AdxFormat.Interstial, AdxState.AdClick, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adx.setEvent(AdxFormat.Interstial, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                adx.setEvent(AdxFormat.Interstial, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
                adxEventFull.event(adx);
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it has finished loading. Otherwise nothing happens and no
     * event is sent. A load call must come first, or interstitialAd is null.
     */
    public void showInterstitialLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Reflects the interstitial from the last load call, which must have run so that the field is
     * set.
     */
    public boolean isInterstitialLoaded() {
        return interstitialAd.isLoaded();
    }

    /**
     * Returns the banner AdView from the last showBanner or loadBanner call, or null before any.
     */
    public AdView getAdNative() {
        return adNative;
    }

    /**
     * Returns the same AdView as getAdNative.
     */
    public AdView getAdBanner() {
        return adNative;
    }

    public PublisherInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Shared by loadRewardAd, loadAndShowRewardAd and showRewardLoaded.
     */
    private RewardedAd rewardedAd;
    /**
     * True from the start of a rewarded request until its load or failure callback runs; while it
     * is true, the two load methods return at once.
     */
    private boolean isLoading;

    /**
     * Handles three cases. During a load it returns with no event. If an ad is already loaded, it
     * reports Loaded again without a new request. Otherwise it starts a request that reports
     * Loaded or Error. adxEvent may be null, in which case events are only written into adx.
     */
    public void loadRewardAd(Context context, Adx adx, AdxEvent adxEvent) {
        if (isLoading) {
            return;
        }

        // A loaded ad is reused, so repeated calls before showing it do not fetch new ads.
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            adx.setEvent(AdxFormat.Reward, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
            if (adxEvent != null) {
                adxEvent.event(adx);
            }
            return;
        }

        rewardedAd = new RewardedAd(context,
                adx.getId());
        // The flag is set before loadAd, so a second call made while this request is in flight
        // returns at the first check.
        isLoading = true;
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // The flag is cleared before the listener runs, so a listener that calls a load
                // method from inside this callback is not blocked.
                isLoading = false;
                adx.setEvent(AdxFormat.Reward, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
                if (adxEvent != null) {
                    adxEvent.event(adx);
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // After a failure the flag is also reset, so a retry can start a fresh request.
                isLoading = false;
                adx.setEvent(AdxFormat.Reward, AdxState.Error, AdxNet.admob, adx.isHasNext());
                if (adxEvent != null) {
                    adxEvent.event(adx);
                }
            }
        });
    }

    /**
     * Loads a rewarded ad and shows it once it has loaded. If a load is in progress, or an ad is
     * already loaded, it returns without showing anything or sending an event; the loaded ad must
     * then be shown through showRewardLoaded.
     */
    public void loadAndShowRewardAd(Context context, Adx adx, AdxEvent adxEvent) {
        if (isLoading) {
            return;
        }
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            return;
        }
        rewardedAd = new RewardedAd(context,
                adx.getId());
        isLoading = true;
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isLoading = false;
                adx.setEvent(AdxFormat.Reward, AdxState.Loaded, AdxNet.admob, adx.isHasNext());
                if (adxEvent != null) {
                    adxEvent.event(adx);
                }
                // Loaded is reported first, then the ad is shown with the same listener, which
                // then receives Show, Done, Dismiss or Error.
                showRewardLoaded(context, adx, adxEvent);
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                isLoading = false;
                adx.setEvent(AdxFormat.Reward, AdxState.Error, AdxNet.admob, adx.isHasNext());
                if (adxEvent != null) {
                    adxEvent.event(adx);
                }
            }
        });
    }

    /**
     * Shows rewardedAd if it has loaded; otherwise it does nothing and sends no event. rewardedAd
     * must not be null, and context must be an Activity because it is cast for show.
     */
    public void showRewardLoaded(Context context, Adx adx, AdxEvent adxEvent) {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    adx.setEvent(AdxFormat.Reward, AdxState.Show, AdxNet.admob, adx.isHasNext());
                    if (adxEvent != null) {
                        adxEvent.event(adx);
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    adx.setEvent(AdxFormat.Reward, AdxState.Dismiss, AdxNet.admob, adx.isHasNext());
                    if (adxEvent != null) {
                        adxEvent.event(adx);
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    adx.setEvent(AdxFormat.Reward, AdxState.Done, AdxNet.admob, adx.isHasNext());
                    if (adxEvent != null) {
                        adxEvent.event(adx);
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                    adx.setEvent(AdxFormat.Reward, AdxState.Error, AdxNet.admob, adx.isHasNext());
                    if (adxEvent != null) {
                        adxEvent.event(adx);
                    }
                }
            };
            // Throws ClassCastException if context is not an Activity.
            rewardedAd.show((Activity) context, adCallback);
        }
    }
}
