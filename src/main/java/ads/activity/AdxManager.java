/*
 * Runs an Activity base class that loads an ad configuration, picks ads for a named screen and
 * shows them, falling back along an ordered list when a network reports an error. Either
 * initAdxConfigFromFile or initAdxConfig fills adxConfig on a background task and then calls the
 * subclass hook onLoadAll. showAd enters showOrLoadAdx, which calls setUpAndShowAdx; that method
 * picks one Adx by index and sends it to a per-format method, which calls the AdMob, Facebook,
 * AppNext or cross helper. A wrapped AdxEvent moves to the next index on each Error.
 * BillingProcessor callbacks store a purchase flag in MyCache, and showAd checks that flag before
 * showing anything.
 */
package ads.activity;

import ads.event.AdxEvent;
import ads.obj.AdmobAdx;
import ads.obj.Adx;
import ads.obj.Adx.AdxFormat;
import ads.obj.Adx.AdxNet;
import ads.obj.Adx.AdxState;
import ads.obj.AdxConfig;
import ads.obj.AdxQuery;
import ads.obj.AppNext;
import ads.obj.CrossAdxManager;
import ads.obj.FacebookAdx;
import ads.utils.MyCache;
import ads.utils.MyConnection;
import ads.utils.MyFile;
import ads.utils.MyPrinter;
import ads.utils.MySecurity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.libs.ads.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FileUtils;

/**
 * Class Chuyên Quản lý quảng cáo ở cấp Activity
 */

public abstract class AdxManager extends Activity implements BillingProcessor.IBillingHandler {

    /**
     * Keys read through MyCache.getStringMetadata: the first two configure the BillingProcessor in
     * onCreate, and the product id is both the SKU checked by billing and the MyCache key of the
     * purchase flag that showAd reads.
     */
    public static final String LISENCE_KEY = "com.android.module.iap.lisence_key";
    public static final String MERCHART_ID = "com.android.module.iap.merchart_id";
    public static final String PRODUCT_ID = "com.android.module.iap.product_id";
    public static final String CROSS_URL = "com.android.module.cross.url";

    //Layout type show
    public static final String TYPE_BANNER = "banner";
    /**
     * Matched against Adx.getFormat in setUpAndShowAdx; any other format string ends in an Error
     * event.
     */
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_NATIVE = "native";
    //AD type show
    public static final String CROSS = "cross";
    /**
     * Matched against Adx.getNetwork in the showNative/showBanner/showInterstitial/showReward
     * dispatch; CROSS goes to the static CrossAdxManager helpers instead of an instance field.
     */
    public static final String ADMOB = "admob";
    public static final String FACEBOOK = "facebook";
    public static final String APPNEXT = "appnext";
    /**
     * Static, so it is shared by every AdxManager activity in the process: onCreate sets the
     * loading layout only while it is true, and initAdxConfig clears it on its first background
     * run so later runs read the saved file instead of the server.
     */
    private static boolean isFirst=true;
    /**
     * Stays null until an init task posts its result; while null, showOrLoadAdx reports Error and
     * the init methods are free to start again.
     */
    private AdxConfig adxConfig;
    /**
     * Network helpers are created by whichever init method runs first, so they are null until one
     * of them has been called.
     */
    private AdmobAdx mAdmobAdx;
    private FacebookAdx mFacebookAdx;
    private AppNext mAppNext;
    private String app;
    protected BillingProcessor mBillingProcessor;
    /**
     * Becomes true only in onBillingInitialized.
     */
    protected boolean readyToPurchase = false;
    public BillingProcessor getBillingProcessor() {
        return mBillingProcessor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Audience Network SDK is initialized before the test devices are registered below.
        AudienceNetworkAds.initialize(this);
        /**
         * register facebook test devices
         */
        try {
            // The action bar call shares this try, so a failure in any earlier line skips hiding
            // it, and a null action bar is ignored by the empty catch.
            AdSettings.addTestDevice("1a17391c-bcd3-41cb-8832-32b6bd2bb9c1");
            AdSettings.addTestDevice("4675e329-d453-422c-8140-d045e04649ee");
            AdSettings.addTestDevice("138fc8d1-3574-4dcc-9a10-6ade7f7da609");
            AdSettings.addTestDevice("4e358b88-5050-4f20-8e74-243a93226754");
            this.getActionBar().hide();

        } catch (Exception e) {
        }
        // Only the first activity in the process, before initAdxConfig has run, gets the loading
        // layout.
        if (isFirst)
            setContentView(R.layout.layout_loading);
        // Starts the config load before billing is set up; onBillingInitialized calls it again,
        // and that call returns at once if a config has already been set.
        initAdxConfigFromFile();
        mBillingProcessor = new BillingProcessor(this, MyCache.getStringMetadata(this, LISENCE_KEY),
                MyCache.getStringMetadata(this, MERCHART_ID), this);
    }

    /**
     * Lấy max_load nhỏ nhất trong các quảng cáo của màn hình, lỗi thì trả về 3
     *
     * @param screen Tên màn hình
     */
    public double getTimeLoader(Context context, final String screen) {
        // The comparator is reversed (larger max_load sorts lower), so Collections.max returns the
        // entry with the smallest max_load: loads 5, 2 and 8 give 2. An empty list throws
        // NoSuchElementException, and a null config throws inside getAdxsFromScreen; both fall to
        // the default.
        try {
            Adx adx = Collections.max(getAdxsFromScreen(screen), new Comparator<Adx>() {
                @Override
                public int compare(Adx adx1, Adx adx2) {
                    if (adx1.getMax_load() > adx2.getMax_load()) {
                        return -1;
                    } else if (adx1.getMax_load() == adx2.getMax_load()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            return adx.getMax_load();
        } catch (Exception e) {

        }
        // Default used for an empty screen list, a missing config or any other exception.
        return 3;
    }

    /**
     * Hiển thị quảng cao thật
     *
     * @param adx      {@link Adx}
     * @param adxEvent {@link AdxEvent}
     */
    public void showAdxLoaded(Context context, Adx adx, LinearLayout layoutAdx, AdxEvent adxEvent) {
        // Clears the container so a previously shown ad view does not stay next to the new one.
        try {
            if (layoutAdx != null)
                layoutAdx.removeAllViewsInLayout();
        } catch (Exception e) {

        }
        try {
            // When offline, no network is contacted; the adx is marked Show and reported straight
            // away.
            if (!MyConnection.isOnline(context)) {
                adx.setAdxState(AdxState.Show);
                if (adxEvent != null)
                    adxEvent.event(adx);
                return;
            }
            // A matched network returns here without calling adxEvent, leaving the report to the
            // helper; interstitial show calls take no event at all. A format with no case, such as
            // Reward on Facebook, also returns with no callback, because only an unknown AdxNet or
            // an exception reaches the Show report below.
            switch (adx.getAdxNet()) {
                case admob:
                    switch (adx.getAdxFormat()) {
                        case Native:
                            mAdmobAdx.showUnifiedNativeAdLoaded(context, adx, layoutAdx, adxEvent);
                            break;
                        case Banner:
                            mAdmobAdx.showBannerLoaded(context, adx, layoutAdx, adxEvent);
                            break;
                        case Interstial:
                            mAdmobAdx.showInterstitialLoaded();
                            break;
                        case Reward:
                            mAdmobAdx.showRewardLoaded(context, adx, adxEvent);
                            break;
                    }
                    return;
                case facebook:
                    switch (adx.getAdxFormat()) {
                        case Native:
                            mFacebookAdx.showNativeLoaded(context, adx, layoutAdx, adxEvent);
                            break;
                        case Banner:
                            mFacebookAdx.showBannerLoaded(context, adx, layoutAdx, adxEvent);
                            break;
                        case Interstial:
                            mFacebookAdx.showInterstitialLoaded();
                            break;
                    }
                    return;
                case appnext:
                    switch (adx.getAdxFormat()) {
                        case Native:
                            mAppNext.showNativeLoaded(context, adx, layoutAdx, adxEvent);
                            break;
                        case Banner:
                            mAppNext.showBannerLoaded(context, adx, layoutAdx, adxEvent);
                            break;
                        case Interstial:
                            mAppNext.showInterstitialLoaded();
                            break;
                    }
                    return;
            }
        } catch (Exception e) {

        }
        // Reached only when the network did not match a case or a call threw; the adx is then
        // reported as Show.
        adx.setAdxState(AdxState.Show);
        if (adxEvent != null)
            adxEvent.event(adx);
    }

    /**
     * Shows or loads one native ad for the list entry at currentIndex. Its wrapper forwards every
     * event to the caller and, on Error, retries with currentIndex + 1. For a list of three
     * entries where entry 0 fails, the caller sees that Error and then the outcome of entry 1.
     * Past the end of the list, setUpAndShowAdx reports one final Error to the original event,
     * which does not retry.
     */
    private void showNative(Context context, String screen, int currentIndex, Adx adx,
                            LinearLayout layoutAdx,
                            boolean isShowLoaded, AdxEvent adxEvent) {
        try {
            if (layoutAdx != null)
                layoutAdx.removeAllViews();
            // The wrapper, not adxEvent, goes to the network helper, so the fallback to the next
            // index happens inside this class.
            AdxEvent adxEventResult = new AdxEvent() {
                @Override
                public void event(Adx adx2) {
                    if (adxEvent != null)
                        adxEvent.event(adx2);
                    if (adx2.getAdxState().equals(AdxState.Error))
                        showOrLoadAdx(context,
                                screen, currentIndex + 1, layoutAdx, isShowLoaded, adxEvent);

                }
            };
            // A disabled entry starts the next index at once; control still continues into the
            // switch below with this adx.
            if (adx != null) {
                if (!adx.getEnable())
                    //bỏ qua nếu bị enable=false by Json
                    showOrLoadAdx(context,
                            screen, currentIndex + 1, layoutAdx, isShowLoaded, adxEvent);
            }
            // isShowLoaded chooses the helper's show method over its load method; CROSS calls
            // showNativeCross in both branches.
            if (isShowLoaded) {
                switch (adx.getNetwork()) {
                    case FACEBOOK:
                        mFacebookAdx.showNative(context, adx, layoutAdx, adxEventResult);
                        return;
                    case ADMOB:
                        mAdmobAdx.showUnifiedNativeAd(context, adx, layoutAdx, adxEventResult);
                        return;
                    case APPNEXT:
                        mAppNext.showNative(context, adx, layoutAdx, adxEventResult);
                        return;
                    case CROSS:
                        CrossAdxManager.showNativeCross(context, adx, layoutAdx, adxEventResult);
                        return;
                }
            } else {
                switch (adx.getNetwork()) {
                    case FACEBOOK:
                        mFacebookAdx.loadNative(context, adx, layoutAdx, adxEventResult);
                        return;
                    case ADMOB:
                        mAdmobAdx.loadUnifiedNativeAd(context, adx, layoutAdx,
                                adxEventResult);
                        return;
                    case APPNEXT:
                        mAppNext.loadNative(context, adx, layoutAdx, adxEventResult);
                        return;
                    case CROSS:
                        CrossAdxManager.showNativeCross(context, adx, layoutAdx, adxEventResult);
                        return;
                }
            }
        } catch (Exception e) {

        }
        // Reached when the network string matches no case or a call throws; unlike the other
        // paths, adxEvent is used without a null check.
        adx.setEvent(AdxFormat.Error, AdxState.Error, AdxNet.Error, adx.isHasNext());
        adxEvent.event(adx);
    }

    /**
     * Works like showNative, but an unknown network string just breaks out of the switch with no
     * event, and only an exception produces the Error report. The container is not cleared here;
     * setUpAndShowAdx has already cleared it.
     */
    private void showBanner(Context context, String screen, int currentIndex, Adx adx,
                            LinearLayout layoutAdx,
                            boolean isShowLoaded, AdxEvent adxEvent) {
        try {
            AdxEvent adxEventResult = new AdxEvent() {
                @Override
                public void event(Adx adx2) {
                    if (adxEvent != null)
                        adxEvent.event(adx2);
                    if (adx2.getAdxState().equals(AdxState.Error))
                        showOrLoadAdx(context,
                                screen, currentIndex + 1,
                                layoutAdx, isShowLoaded, adxEvent);
                }
            };
            if (adx != null) {
                if (!adx.getEnable())
                    //bỏ qua nếu bị enable=false by Json
                    showOrLoadAdx(context,
                            screen, currentIndex + 1,
                            layoutAdx, isShowLoaded, adxEvent);
            }
            // Same show/load choice as for native; CROSS calls showBannerCross in both branches.
            if (isShowLoaded) {
                switch (adx.getNetwork()) {
                    case FACEBOOK:
                        mFacebookAdx.showBanner(context, adx, layoutAdx, adxEventResult);
                        break;
                    case ADMOB:
                        mAdmobAdx.showBanner(context, adx, layoutAdx, adxEventResult);
                        break;
                    case APPNEXT:
                        mAppNext.showBanner(context, adx, layoutAdx, adxEventResult);
                        break;
                    case CROSS:
                        CrossAdxManager.showBannerCross(context, adx, layoutAdx, adxEventResult);
                        break;
                }
            } else {
                switch (adx.getNetwork()) {
                    case FACEBOOK:
                        mFacebookAdx.loadBanner(context, adx, layoutAdx, adxEventResult);
                        break;
                    case ADMOB:
                        mAdmobAdx.loadBanner(context, adx, layoutAdx, adxEventResult);
                        break;
                    case APPNEXT:
                        mAppNext.loadBanner(context, adx, layoutAdx, adxEventResult);
                        break;
                    case CROSS:
                        CrossAdxManager.showBannerCross(context, adx, layoutAdx, adxEventResult);
                        break;
                }
            }
        } catch (Exception e) {
            adx.setEvent(AdxFormat.Error, AdxState.Error, AdxNet.Error, adx.isHasNext());
            adxEvent.event(adx);
        }
    }

    /**
     * Same fallback scheme as showBanner; the helpers get no layout, since an interstitial is not
     * placed in the container.
     */
    private void showInterstitial(Context context, String screen,
                                  int currentIndex, Adx adx,
                                  LinearLayout layoutAdx,
                                  boolean isShowLoaded, AdxEvent adxEvent) {
        try {
            AdxEvent adxEventResult = new AdxEvent() {
                @Override
                public void event(Adx adx2) {
                    if (adxEvent != null)
                        adxEvent.event(adx2);
                    if (adx2.getAdxState().equals(AdxState.Error))
                        showOrLoadAdx(context,
                                screen, currentIndex + 1,
                                layoutAdx, isShowLoaded, adxEvent);
                }
            };
            if (adx != null) {
                if (!adx.getEnable())
                    //bỏ qua nếu bị enable=false by Json
                    showOrLoadAdx(context,
                            screen, currentIndex + 1,
                            layoutAdx, isShowLoaded, adxEvent);
            }
            // CROSS calls CrossAdxManager.showInterstitial in both the show and the load branch.
            if (isShowLoaded) {
                switch (adx.getNetwork()) {
                    case FACEBOOK:
                        mFacebookAdx.showInterstitial(context, adx, adxEventResult);
                        break;
                    case ADMOB:
                        mAdmobAdx.showInterstitial(context, adx, adxEventResult);
                        break;
                    case APPNEXT:
                        mAppNext.showInterstitial(context, adx, adxEventResult);
                        break;
                    case CROSS:
                        CrossAdxManager.showInterstitial(context, adx, adxEventResult);
                        break;
                }
            } else {
                switch (adx.getNetwork()) {
                    case FACEBOOK:
                        mFacebookAdx.loadInterstitial(context, adx, adxEventResult);
                        break;
                    case ADMOB:
                        mAdmobAdx.loadInterstitial(context, adx, adxEventResult);
                        break;
                    case APPNEXT:
                        mAppNext.loadInterstitial(context, adx, adxEventResult);
                        break;
                    case CROSS:
                        CrossAdxManager.showInterstitial(context, adx, adxEventResult);
                        break;
                }
            }
        } catch (Exception e) {
            adx.setEvent(AdxFormat.Error, AdxState.Error, AdxNet.Error, adx.isHasNext());
            adxEvent.event(adx);
        }
    }

    /**
     * Resolves the screen's ordered list, picks the entry at currentIndex and sends it to the
     * per-format method. The next flag is set on that entry: with three entries, index 1 gets true
     * and index 2 gets false. Index 3 skips the block and ends in the Error report below, which is
     * how the fallback chain stops.
     */
    private void setUpAndShowAdx(Context context, String screen, int currentIndex,
                                 LinearLayout layoutAdx,
                                 boolean isShowLoaded,
                                 AdxEvent adxEvent) {
        if (layoutAdx != null)
            layoutAdx.removeAllViews();
        // Placeholder carrying only the screen name, used for Error reports when no list entry is
        // chosen.
        Adx adx = new Adx(screen);
        try {
            //nếu kô có net hiển thị lỗi
            if (!MyConnection.isOnline(context)) {
                adx.setEvent(AdxFormat.Error, AdxState.Error, AdxNet.Error, adx.isHasNext());
                if (adxEvent != null)
                    adxEvent.event(adx);
                return;
            }
            ArrayList<Adx> list = getAdxsFromScreen(screen);
            MyPrinter.e("setUpAndShowAdx2",list.size());
            if (currentIndex < list.size()) {
                adx = list.get(currentIndex);
                // The flag is written on the shared Adx object held in adxConfig, so it stays set
                // after this call.
                if (currentIndex < list.size() - 1) adx.setNext(true);
                else adx.setNext(false);
                //nếu k có config  hiển thị lỗi
                if(list.size()==0){
                    adx.setEvent(AdxFormat.Error, AdxState.Error, AdxNet.Error, adx.isHasNext());
                    if (adxEvent != null)
                        adxEvent.event(adx);
                    return;
                }
                MyPrinter.e("setUpAndShowAdx2",adx);
                // A format string matching none of the four constants leaves the switch and falls
                // to the Error report below.
                switch (adx.getFormat()) {
                    case TYPE_NATIVE:
                        showNative(context, screen, currentIndex, adx, layoutAdx, isShowLoaded, adxEvent);
                        return;
                    case TYPE_BANNER:
                        showBanner(context, screen, currentIndex, adx, layoutAdx, isShowLoaded, adxEvent);
                        return;
                    case TYPE_INTERSTITIAL:
                        showInterstitial(context, screen, currentIndex, adx, layoutAdx, isShowLoaded, adxEvent);
                        return;
                    case TYPE_REWARD:
                        showReward(context, screen, currentIndex, adx, layoutAdx, isShowLoaded, adxEvent);
                        return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Common exit for an index past the end, an unknown format or an exception such as a null
        // config.
        adx.setEvent(AdxFormat.Error, AdxState.Error, AdxNet.Error, adx.isHasNext());
        if (adxEvent != null)
            adxEvent.event(adx);
    }

    /**
     * Only the ADMOB network has a case here; any other network string does nothing and reports no
     * event. The catch always reports Reward, Error and admob, whatever network the entry names.
     */
    private void showReward(Context context, String screen, int currentIndex,
                            Adx adx,
                            LinearLayout layoutAdx,
                            boolean isShowLoaded, AdxEvent adxEvent) {
        try {
            AdxEvent adxEventResult = new AdxEvent() {
                @Override
                public void event(Adx adx2) {
                    if (adxEvent != null)
                        adxEvent.event(adx2);
                    if (adx2.getAdxState().equals(AdxState.Error))
                        showOrLoadAdx(context,
                                screen, currentIndex + 1,
                                layoutAdx, isShowLoaded, adxEvent);
                }
            };
            if (adx != null) {
                if (!adx.getEnable())
                    //bỏ qua nếu bị enable=false by Json
                    showOrLoadAdx(context,
                            screen, currentIndex + 1,
                            layoutAdx, isShowLoaded, adxEvent);
            }
            // chỉ admob hỗ trợ reward
            if (isShowLoaded) {
                switch (adx.getNetwork()) {
                    case ADMOB:
                        mAdmobAdx.loadAndShowRewardAd(context, adx, adxEventResult);
                        break;
                }
            } else {
                switch (adx.getNetwork()) {
                    case ADMOB:
                        mAdmobAdx.loadRewardAd(context, adx, adxEventResult);
                        break;
                }
            }
        } catch (Exception e) {
            adx.setEvent(AdxFormat.Reward, AdxState.Error, AdxNet.admob, adx.isHasNext());
            adxEvent.event(adx);
        }
    }

    /**
     * Instance fields shared by every showAd call on this activity, so a second call before the
     * first reports Show resets the timing of both.
     */
    long startTime, endTime;

    /**
     * Show quảng cao
     *
     * @param screen    Tên màn hình
     * @param layoutAdx thay ví LinearLayout ở layout
     * @param adxEvent  {@link AdxEvent}
     */
    public void showAd(final Context context, final String screen,
                       final int totalAdShow,
                       final LinearLayout layoutAdx, boolean isShowLoaded,
                       final AdxEvent adxEvent) {
        // When the purchase flag for the configured product id is set, the method returns with no
        // view changes and no callback.
        if(MyCache.getBooleanValueByName(context,
                MyCache.getStringMetadata(context, PRODUCT_ID), false))
            return;
        startTime=System.currentTimeMillis();
        endTime = 0;
        // With a container, an ad-zone layout is inflated into it: ads go into ll_adx_space, the
        // ad container starts hidden and the loading view stays visible until a Show event
        // arrives.
        if(layoutAdx!=null){
            layoutAdx.removeAllViews();
            View view = View.inflate(context,R.layout.layout_ad_zone,null);
            layoutAdx.addView(view);
            final LinearLayout llAdxs= view.findViewById(R.id.ll_adx_space);
            final CoordinatorLayout llShowAdx= view.findViewById(R.id.ll_ad_container);
            final LinearLayout llLoadAdx= view.findViewById(R.id.ll_load_adx);
            ProgressBar progressBar= view.findViewById(R.id.pg_load_ad_zone);
            // The zone's own progress bar is hidden, so only the loading view marks the wait.
            progressBar.setVisibility(View.GONE);
            llShowAdx.setVisibility(View.GONE);
            llLoadAdx.setVisibility(View.VISIBLE);
            // totalAdShow is passed as the starting index into the screen's ordered list, not as a
            // count.
            showOrLoadAdx(context, screen, totalAdShow, llAdxs, isShowLoaded, new AdxEvent() {
                @Override
                public void event(Adx adx) {
                    switch (adx.getAdxState()) {
                        case Show:
                            // Keeps the loading view up for at least two seconds: a Show at 700 ms
                            // starts a 1300 ms timer before the container is revealed, while a
                            // Show at 2500 ms reveals it at once.
                            endTime=System.currentTimeMillis();
                            long totalTime=endTime-startTime;
                            if(totalTime>2000){
                                llShowAdx.setVisibility(View.VISIBLE);
                                llLoadAdx.setVisibility(View.GONE);
                            }else {
                               new CountDownTimer(2000-totalTime,1000){

                                   @Override
                                   public void onTick(long millisUntilFinished) {

                                   }

                                   @Override
                                   public void onFinish() {
                                       llShowAdx.setVisibility(View.VISIBLE);
                                       llLoadAdx.setVisibility(View.GONE);
                                   }
                               }.start();
                            }
                            break;
                        // Cancel, Dismiss and Error hide the ad container, and the loading view is
                        // left as it is.
                        case Cancel:
                            llShowAdx.setVisibility(View.GONE);
                            break;
                        case Dismiss:
                            llShowAdx.setVisibility(View.GONE);
                            break;
                        case Error:
                            llShowAdx.setVisibility(View.GONE);
                            break;
                    }
                    // The caller's event gets every state, including each Error in a fallback
                    // chain, after the zone views are updated.
                    if (adxEvent != null)
                        adxEvent.event(adx);
                }
            });
        } else
            showOrLoadAdx(context, screen, totalAdShow, null, isShowLoaded, adxEvent);

    }

    /**
     * Entry point for every attempt, including fallback retries from the wrappers; without a
     * config it reports one Error and does not touch the network helpers.
     */
    private void showOrLoadAdx(Context context,
                               String screen,
                               int currentIndex,
                               LinearLayout layoutAdx,
                               boolean isShowLoaded, AdxEvent adxEvent) {
        if (adxConfig != null) {
            setUpAndShowAdx(context, screen, currentIndex,
                    layoutAdx, isShowLoaded, adxEvent);
        } else {
            Adx adx = new Adx(screen);
            adx.setEvent(AdxFormat.Error, AdxState.Error,
                    AdxNet.Error, adx.isHasNext());
            if (adxEvent != null)
                adxEvent.event(adx);
        }
    }

    /*
     * Sau khi lấy dược Adx từ file set vào ứng dụng
     */
    public void initAdxConfigFromFile(){
        // Returns early only once a config has been set; a call made while a task is still running
        // starts another task.
        if(adxConfig!=null) return;
        mAdmobAdx = new AdmobAdx();
        mFacebookAdx = new FacebookAdx();
        mAppNext = new AppNext();
        app = getPackageName();
        // Reads and parses the JSON raw resource named by getRawFile on a worker thread; offline,
        // it returns null without reading, and a parse failure also gives null.
        new AsyncTask<Void, Void, AdxConfig>() {
            @Override
            protected AdxConfig doInBackground(Void... voids) {
                if (!MyConnection.isOnline(AdxManager.this))
                    return null;
                AdxConfig ac = null;
                try {
                    String json =MyFile.getJsonFromRawFile(AdxManager.this,getRawFile());
                    ac=AdxConfig.fromJson(json);
                } catch (Exception e) {
                }
                return ac;
            }
            @Override
            protected void onPostExecute(AdxConfig ac) {
                // Runs on the main thread; onLoadAll is called even when the config is null, so a
                // subclass must expect showAd calls to end in Error then.
                setAdxConfig(ac);
                if (ac != null){
                    MyPrinter.e(ac.toString());
                }
                onLoadAll();
            }
        }.execute();
    }
    /**
     * Khi để dạng Json ở assets
     */
    public String loadJSONFromAsset(Context context,String FILE_NAME)  {
        // Reads as many bytes as available() reports, in a single read, and decodes them as UTF-8;
        // an IOException returns null.
        String json = null;
        try {
            InputStream is = context.getAssets().open(FILE_NAME);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /*
     * Sau khi lấy dược Adx từ sever và ghi dlieu vào file set vào ứng dụng
     */
    public void initAdxConfig() {
        // Server-backed load: the first run in the process fetches a fresh config and saves it,
        // and later runs read the saved file. It returns early when a config is already set.
        if (adxConfig != null)
            return;
        mAdmobAdx = new AdmobAdx();
        mFacebookAdx = new FacebookAdx();
        mAppNext = new AppNext();
        app = getPackageName();
        // Cache file under the app's files directory, named by package name.
        final File fileAdx = new File(getFilesDir() + "/tmp/" + app);
        // The query carries the package name and the subclass version and is posted as JSON.
        final AdxQuery adxQuery = new AdxQuery(app, getVer());
        new AsyncTask<Void, Void, AdxConfig>() {
            @Override
            protected AdxConfig doInBackground(Void... voids) {
                if (!MyConnection.isOnline(AdxManager.this))
                    return null;
                AdxConfig ac = null;
                AdxConfig acFile;

                try {
                    // An unreadable or unparsable cache file is deleted, so the next run does not
                    // fail on it again.
                    if (fileAdx.exists())
                        acFile = AdxConfig.fromJson(MyFile.getStringFromFile(fileAdx));
                    else
                        acFile = null;
                } catch (Exception e) {
                    FileUtils.deleteQuietly(fileAdx);
                    acFile = null;
                }
                try {
                    // lần đầu lấy từ server, các lần sau dùng file đã lưu
                    if (isFirst) {
                        // isFirst is cleared before the request, so a failed fetch is not retried
                        // by later activities. The endpoint address comes from MySecurity.decrypt.
                        // The response is saved only when its app matches the query id and it has
                        // at least one config.
                        isFirst=false;
                        String json = MyConnection.postBodyJSON(
                                MySecurity.decrypt(
                                        "2DwUmdGDGdvuEhl+cC30S2USa2UpudX66NzkvIN0+ns=",
                                        AdxManager.this), adxQuery.toJson());
                        AdxConfig ac1 = AdxConfig.fromJson(json);
                        if (ac1.getApp().equals(adxQuery.getId()) && ac1.getConfigs().size() > 0) {
                            MyFile.writeToFile(json, fileAdx);
                            ac = ac1;
                        }
                    } else {
                        ac = acFile;
                    }
                    // A fresh server config replaces the file config; if the fetch fails or is
                    // rejected, the older file config is returned, and with no file the result is
                    // null.
                    if (ac != null)
                        acFile = ac;
                } catch (Exception e) {
                }
                return acFile;
            }

            @Override
            protected void onPostExecute(AdxConfig ac) {
                // Sets the result, null included, and then calls onLoadAll on the main thread.
                setAdxConfig(ac);
                onLoadAll();
            }
        }.execute();
    }

    public AdxConfig getAdxConfig() {
        return adxConfig;
    }

    public void setAdxConfig(AdxConfig adxConfig) {
        this.adxConfig = adxConfig;
    }

    /**
     * Keeps only enabled entries for the screen and sorts them by ascending index: indices 2, 0
     * and 1 give the order 0, 1, 2. A null config throws here, and the callers catch it.
     */
    public ArrayList<Adx> getAdxsFromScreen(String screen) {
        ArrayList<Adx> listAdx = new ArrayList<>();
        for (Adx adx : getAdxConfig().getConfigs())
            if (adx.getScreen().equals(screen) && adx.isEnable())
                listAdx.add(adx);
        Collections.sort(listAdx, new Comparator<Adx>() {
            @Override
            public int compare(Adx adx1, Adx adx2) {
                if (adx1.getIndex() > adx2.getIndex()) return 1;
                else if (adx1.getIndex() < adx2.getIndex()) return -1;
                else return 0;
            }
        });
        for(Adx x:listAdx){
        }
        return listAdx;
    }

    /**
     * Called on the main thread after either init task finishes, whether or not a config was
     * loaded.
     */
    protected abstract void onLoadAll();

    /**
     * Resource id of the raw JSON file read by initAdxConfigFromFile.
     */
    protected abstract int getRawFile();

    /**
     * Version string sent in the AdxQuery by initAdxConfig.
     */
    protected abstract String getVer();

    public boolean isReadyToPurchase() {
        return readyToPurchase;
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is torn down.
        if (mBillingProcessor != null) {
            mBillingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results handled by the billing processor are not passed to super, and with no processor,
        // super is not called either.
        if (mBillingProcessor != null && !mBillingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Stores the purchase flag under the product id, the same key showAd checks, so later
        // showAd calls return early.
        MyCache.putBooleanValueByName(AdxManager.this,productId,true);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Syncs the stored flag with the processor's purchase state for the configured product, so
        // a restored or refunded purchase changes whether ads are shown.
        MyCache.putBooleanValueByName(AdxManager.this,MyCache.getStringMetadata(this, PRODUCT_ID),
                mBillingProcessor.isPurchased(MyCache.getStringMetadata(this, PRODUCT_ID)));
        readyToPurchase = true;
        // Starts the file config load if no config has been set yet.
        initAdxConfigFromFile();
    }
}
