/*
 * Loads and displays Appnext native, banner and interstitial ads into views the caller supplies.
 * Each step is reported by stamping the given Adx through setEvent with a format, a state and the
 * appnext network, then passing it to the AdxEvent callback. showNative, showBanner and
 * showInterstitial load and then display once the SDK reports a load. The load methods only load
 * and report Loaded, and leave display to showNativeLoaded, showBannerLoaded or
 * showInterstitialLoaded. Those methods act on the SDK objects held in the fields, which every
 * load or show call replaces, so they need a prior call of the same kind and act on its latest ad
 * only.
 */
package ads.obj;

import ads.event.AdxEvent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.libs.ads.R;

import java.util.ArrayList;

public class AppNext {
    /**
     * Request-side native ad created by the latest showNative or loadNative; getAdNative returns
     * this one, not the loaded instance below.
     */
    private NativeAd adNative;
    private BannerView adBanner;
    private Interstitial interstitial;


    /**
     * Instance the SDK hands to onAdLoaded. showNativeLoaded reads all ad content from it, so it
     * stays null until a native load succeeds.
     */
    private com.appnext.nativeads.NativeAd nativeAd;

    /**
     * Loads a native ad for the adx id and, once it loads, fills viewParent with it. Display runs
     * first, so the callback receives Show from showNativeLoaded before Loaded.
     */
    public void showNative(Context context, Adx adx, LinearLayout viewParent,AdxEvent adxEventNative) {
        try{

            adNative = new NativeAd(context, adx.getId());
            adNative.setPrivacyPolicyColor(0);
            adNative.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdLoaded(nativeAd);
                    try {
                        // Stored before display because showNativeLoaded reads this field, not the
                        // callback parameter.
                        AppNext.this.nativeAd = nativeAd;
                        showNativeLoaded(context,adx,viewParent,adxEventNative);
                        // Loaded is reported only after display has finished without throwing.
                        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Loaded, Adx.AdxNet.appnext,adx.isHasNext());
                        adxEventNative.event(adx);
                    } catch (Exception e) {
                        // Reached if display or the Loaded callback throws; the listener then
                        // receives Error.
                        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.appnext, adx.isHasNext());
                        adxEventNative.event(adx);
                    }

                }

                @Override
                public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                    super.onError(nativeAd, appnextError);
                    // Removes every child of viewParent, not only ad views, so the slot is empty
                    // after a failed load.
                    viewParent.removeAllViews();
                    adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.appnext, adx.isHasNext());
                    adxEventNative.event(adx);
                }


                @Override
                public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdClicked(nativeAd);
                    adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.AdClick, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventNative.event(adx);
                }
            });
            // loadNative builds the same request settings, so a change here must be made there
            // too.
            NativeAdRequest request = new NativeAdRequest();
            request.setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY);
            request.setCreativeType(NativeAdRequest.CreativeType.ALL);
            request.setVideoLength(NativeAdRequest.VideoLength.SHORT);
            request.setVideoQuality(NativeAdRequest.VideoQuality.LOW);
            // An exception while building the ad or starting the load is swallowed by the catch
            // below, and no event reaches the callback.
            adNative.loadAd(request);
        }catch (Exception e){

        }
    }
    /**
     * Same request and listeners as showNative, but a successful load only stores the ad and
     * reports Loaded; call showNativeLoaded afterwards to display it. viewParent is still cleared
     * on error.
     */
    public void loadNative(Context context, Adx adx, LinearLayout viewParent,AdxEvent adxEventNative) {
        try{

            adNative = new NativeAd(context, adx.getId());
            adNative.setPrivacyPolicyColor(0);
            adNative.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdLoaded(nativeAd);
                    try {
                        AppNext.this.nativeAd = nativeAd;
                        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Loaded, Adx.AdxNet.appnext,adx.isHasNext());
                        adxEventNative.event(adx);
                    } catch (Exception e) {
                        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.appnext, adx.isHasNext());
                        adxEventNative.event(adx);
                    }

                }

                @Override
                public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                    super.onError(nativeAd, appnextError);
                    viewParent.removeAllViews();
                    adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.appnext, adx.isHasNext());
                    adxEventNative.event(adx);
                }


                @Override
                public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdClicked(nativeAd);
                    adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.AdClick, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventNative.event(adx);
                }
            });
            NativeAdRequest request = new NativeAdRequest();
            request.setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY);
            request.setCreativeType(NativeAdRequest.CreativeType.ALL);
            request.setVideoLength(NativeAdRequest.VideoLength.SHORT);
            request.setVideoQuality(NativeAdRequest.VideoQuality.LOW);
            adNative.loadAd(request);
        }catch (Exception e){

        }
    }
    /**
     * Precondition: a native load has succeeded, so nativeAd is set; before that the first
     * nativeAd call throws. The inflated view is appended, so existing children of viewParent
     * remain and repeated calls stack ads. Show is reported only after the view is attached.
     */
    public void showNativeLoaded(Context context, Adx adx, LinearLayout viewParent, AdxEvent adxEvent) {
        // inflate the AppnextNativeAdView default or custom layout
        View nativeAdView = View.inflate(context, R.layout.layout_appnext_native_ad, null);
        // be sure to create a NativeAdView instance and set it with findViewById
        NativeAdView na_view = nativeAdView.findViewById(R.id.na_view);
        // all the other ad elements are optional and you can set them only if you want.
        ImageView na_icon = nativeAdView.findViewById(R.id.na_icon);
        TextView na_title = nativeAdView.findViewById(R.id.na_title);
        MediaView na_media = nativeAdView.findViewById(R.id.na_media);
        Button install = nativeAdView.findViewById(R.id.install);
        TextView rating = nativeAdView.findViewById(R.id.rating);
        TextView descriptionAPP = nativeAdView.findViewById(R.id.description);
        // views you want to handle click events to trigger the store
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(install);
        clickableViews.add(na_media);
        // download and display the ad icon
        nativeAd.downloadAndDisplayImage(na_icon, nativeAd.getIconURL());
        // display the ad title
        na_title.setText(nativeAd.getAdTitle());
        // set the media view. The ad will automatically show the ad cover image and will play the video without any required implementation.
        nativeAd.setMediaView(na_media);
        na_media.setMute(true);
        na_media.setAutoPLay(true);
        na_media.setClickEnabled(true);
        // display the rating
        rating.setText(nativeAd.getStoreRating());
        // display the ad description
        descriptionAPP.setText(nativeAd.getAdDescription());
        // register the clickable views
        nativeAd.registerClickableViews(clickableViews);
        viewParent.addView(nativeAdView);
        nativeAd.setNativeAdView(na_view);
        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Show, Adx.AdxNet.appnext,adx.isHasNext());
        adxEvent.event(adx);
    }

    /**
     * Loads a standard-size banner for the adx id and attaches it through showBannerLoaded when it
     * arrives, so the callback receives Show before Loaded. No catch wraps that display step
     * inside the callback.
     */
    public void showBanner(Context context, Adx adx, LinearLayout viewParent,AdxEvent adxEventBanner) {
        try{

            adBanner = new BannerView(context);

            adBanner.setPlacementId(adx.getId());

            adBanner.setBannerSize(BannerSize.BANNER);//banner size

            adBanner.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    // Same clearing as the native error path: every child of viewParent is
                    // removed.
                    viewParent.removeAllViews();
                    adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Error, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.AdClick, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdLoaded(String bannerID) {
                    super.onAdLoaded(bannerID);
                    showBannerLoaded(context,adx,viewParent,adxEventBanner);
                    adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Loaded, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventBanner.event(adx);
                }
            });
            // A failure before or during this call is swallowed by the catch below, and no event
            // is sent.
            adBanner.loadAd(new BannerAdRequest());

        }catch (Exception ignored){}
    }
    /**
     * Loads without attaching; adBanner holds the view until showBannerLoaded adds it to a parent.
     * A later showBanner or loadBanner replaces it.
     */
    public void loadBanner(Context context, Adx adx, LinearLayout viewParent,AdxEvent adxEventBanner) {
        try{

            adBanner = new BannerView(context);

            adBanner.setPlacementId(adx.getId());

            adBanner.setBannerSize(BannerSize.BANNER);//banner size

            adBanner.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                    viewParent.removeAllViews();
                    adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Error, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.AdClick, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventBanner.event(adx);
                }

                @Override
                public void onAdLoaded(String bannerID) {
                    super.onAdLoaded(bannerID);
                    adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Loaded, Adx.AdxNet.appnext,adx.isHasNext());
                    adxEventBanner.event(adx);
                }
            });
            adBanner.loadAd(new BannerAdRequest());

        }catch (Exception ignored){}
    }
    /**
     * Adds the banner created by the latest showBanner or loadBanner call. A banner that already
     * has a parent moves into viewParent.
     */
    public void showBannerLoaded(Context context, Adx adx, LinearLayout viewParent, AdxEvent adxEvent) {
        // An Android view can have only one parent, and addView throws if the child already has
        // one, so the banner is detached first.
        if (adBanner.getParent() != null)
            ((ViewGroup) adBanner.getParent()).removeView(adBanner);
        viewParent.addView(adBanner);
        adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Show, Adx.AdxNet.appnext,adx.isHasNext());
        adxEvent.event(adx);
    }



    /**
     * Creates an interstitial for the adx id and shows it as soon as it loads. The open, click and
     * close callbacks report Show, AdClick and Dismiss, and any error reports Error. No try wraps
     * this method, so exceptions from SDK setup reach the caller.
     */
    public void showInterstitial(Context context, Adx adx,AdxEvent adxEventFull) {
        interstitial = new Interstitial(context, adx.getId());

        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementID) {
                //placementID == the placement ID number of the loaded ad
                showInterstitialLoaded();
                // showInterstitialLoaded has already run by this point, and it calls showAd only
                // when the SDK says the ad is loaded.
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Loaded, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);

            }
        });

        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Show, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
            }
        });

        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.AdClick, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
            }
        });

        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Dismiss, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

                // The error text is not stored on adx; listeners see only the Error state.
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Error, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
                switch (error) {
                    case "No Ads": {
                        break;
                    }
                    case "Connection Error": {
                        break;
                    }
                    default: {
                    }
                }
            }
        });

        interstitial.loadAd(); //ad request will happen here
    }
    /**
     * Same callbacks as showInterstitial minus the automatic show. After Loaded, call
     * showInterstitialLoaded to display the ad, which then leads to Show and later Dismiss.
     */
    public void loadInterstitial(Context context, Adx adx,AdxEvent adxEventFull) {
        interstitial = new Interstitial(context, adx.getId());

        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementID) {
                //placementID == the placement ID number of the loaded ad
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Loaded, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);

            }
        });

        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Show, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
            }
        });

        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.AdClick, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
            }
        });

        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Dismiss, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

                adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Error, Adx.AdxNet.appnext,adx.isHasNext());
                adxEventFull.event(adx);
                switch (error) {
                    case "No Ads": {
                        break;
                    }
                    case "Connection Error": {
                        break;
                    }
                    default: {
                    }
                }
            }
        });

        interstitial.loadAd(); //ad request will happen here
    }

    /**
     * Requires a prior showInterstitial or loadInterstitial, since interstitial is null before
     * that. Does nothing if the latest ad has not finished loading.
     */
    public void showInterstitialLoaded() {

        if(interstitial.isAdLoaded()){
            interstitial.showAd();
        }
    }
    /**
     * Answers for the latest interstitial only, with the same non-null precondition as
     * showInterstitialLoaded.
     */
    public boolean isInterstitialLoaded() {

        return interstitial.isAdLoaded();

    }

    /**
     * These getters expose the latest SDK objects; each is null until its first load or show call.
     */
    public NativeAd getAdNative() {
        return adNative;
    }

    public BannerView getAdBanner() {
        return adBanner;
    }

    public Interstitial getInterstitialAd() {
        return interstitial;
    }

}
