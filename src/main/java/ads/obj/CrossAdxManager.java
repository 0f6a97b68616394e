/*
 * Keeps a shared list of cross-promotion entries and shows one of them as a native view, a banner
 * view or a full-screen activity. Building a CrossAdxManager fills the static CROSS_LOAD list in
 * the background and then notifies the given Handler. The list comes from a cached JSON string if
 * there is one, and otherwise from the text of the first table cell of a page whose address is
 * read from app metadata. The static show methods read CROSS_LOAD, pick an entry at random,
 * inflate a layout with its image and report each stage through the Adx object and the caller's
 * AdxEvent. In the code here CROSS_LOAD is replaced whole and never edited in place.
 */
package ads.obj;

import ads.activity.AdxManager;
import ads.activity.MyCrossInterAdxActivity;
import ads.event.AdxEvent;
import ads.utils.MyCache;
import ads.utils.MyConnection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.libs.ads.R;

import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CrossAdxManager {

    /**
     * Set here only by loadCross, so it stays null until the first parse succeeds. After that it
     * holds entries for other apps only, and may be empty.
     */
    public static volatile ArrayList<Cross> CROSS_LOAD;
    private static final String CROSS_JSON = "cross_json";

    /**
     * Returns at once. Loading runs on an AsyncTask and the handler is told afterwards. When the
     * device is offline nothing starts, so the Handler gets no message at all.
     */
    public CrossAdxManager(final Context context, final Handler handler) {
        if (!MyConnection.isOnline(context)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String base64 = MyCache.getStringValueByName(context, CROSS_JSON);
                    // A non-empty cached string is parsed and the network is skipped for this
                    // load.
                    if (!base64.equals("")) {
                        loadCross(base64, context);
                        return null;
                    }
                    try {
                        // The list is expected as the text of the first td inside a tr on the
                        // fetched page. A page without one throws from get(0), and this inner
                        // catch swallows it, leaving CROSS_LOAD and the cache unchanged.
                        Document documents = Jsoup.connect(MyCache.getStringMetadata(context, AdxManager.CROSS_URL)).get();
                        base64 = documents.select("tr").select("td").get(0).text();
                        // The text is cached before it is parsed, so a string that Gson then
                        // rejects is still stored.
                        MyCache.putStringValueByName(context, CROSS_JSON, base64);
                        loadCross(base64, context);
                    } catch (Exception ex) {
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread whether the background step loaded a list or failed, so a
                // receiver of message 1 must check CROSS_LOAD itself.
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                // Refresh the cached list in the background for the next start
                new Thread() {
                    public void run() {
                        try {
                            // Fetches the page again even when the list has just come from it.
                            // Only the cache is written; CROSS_LOAD for this run is not reloaded.
                            Document documents = Jsoup.connect(MyCache.getStringMetadata(context, AdxManager.CROSS_URL)).get();
                            String base64 = documents.select("tr").select("td").get(0).text();
                            MyCache.putStringValueByName(context, CROSS_JSON, base64);
                            for (Cross cros : CROSS_LOAD) {

                            }
                        } catch (Exception ex) {
                        }
                    }
                }.start();
            }
        }.execute();
    }

    /**
     * Parses the JSON text into Cross objects with Gson. Example: for this app's package com.a and
     * entries com.a, com.b and com.c, CROSS_LOAD becomes [com.b, com.c]. For entries com.b and
     * com.c alone it becomes empty. Every entry matching this package is dropped, duplicates
     * included.
     */
    public synchronized void loadCross(final String base64, final Context context) {
        ArrayList<Cross> response = new Gson().fromJson(base64, new TypeToken<ArrayList<Cross>>() {
        }.getType());
        // The list is filled apart and replaces CROSS_LOAD once whole. If this app's package is
        // not in the response, CROSS_LOAD ends up empty instead of keeping an earlier list.
        ArrayList<Cross> crossLoad = new ArrayList<Cross>();
        // Only use the list when it contains this app, and then leave this app out
        boolean removeCross = false;
        for (Cross cross : response) {
            if (context.getPackageName().equals(cross.getAppId())) {
                removeCross = true;
            }
        }
        if (removeCross) {
            for (Cross cross : response) {
                if (!context.getPackageName().equals(cross.getAppId())) {
                    crossLoad.add(cross);
                }
            }
        }
        CROSS_LOAD = crossLoad;
    }

    /**
     * Any failure ends in a single Error event instead of the view, including a null CROSS_LOAD or
     * an empty one, where nextInt(0) throws. Loaded is sent before Glide starts its asynchronous
     * image load, so Show can arrive before the picture appears.
     */
    public static void showNativeCross(final Context context, final Adx adx, LinearLayout nativeView, final AdxEvent adxEventNative) {
        try {
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            View viewNative = View.inflate(context, R.layout.layout_cross_native, null);
            adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Loaded, Adx.AdxNet.cross, adx.isHasNext());
            adxEventNative.event(adx);
            Glide.with(context).load(cross.getNativeAd()).into((ImageView) viewNative.findViewById(R.id.img_adx));
            // Reports AdClick before opening the entry's URL with ACTION_VIEW. An exception from
            // startActivity is dropped after the click has already been reported.
            viewNative.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.AdClick, Adx.AdxNet.cross, adx.isHasNext());
                        adxEventNative.event(adx);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(cross.getUrl()));
                        context.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
            // The native layout's close control is hidden; the banner path leaves its layout as
            // inflated.
            viewNative.findViewById(R.id.close).setVisibility(View.GONE);
            // Clearing the container first makes repeated calls replace the shown entry instead of
            // stacking views.
            nativeView.removeAllViewsInLayout();
            nativeView.addView(viewNative);
            adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Show, Adx.AdxNet.cross, adx.isHasNext());
            adxEventNative.event(adx);
        } catch (Exception ex) {
            adx.setEvent(Adx.AdxFormat.Native, Adx.AdxState.Error, Adx.AdxNet.cross, adx.isHasNext());
            adxEventNative.event(adx);
        }
    }

    /**
     * Same flow as showNativeCross, using the banner layout and image: random entry, Loaded, click
     * handler, container replaced, Show. Any exception gives Error instead.
     */
    public static void showBannerCross(final Context context, final Adx adx, LinearLayout bannerView, final AdxEvent adxEventBanner) {
        try {
            final Cross cross = CROSS_LOAD.get(new Random().nextInt(CROSS_LOAD.size()));
            View viewBanner = View.inflate(context, R.layout.layout_cross_banner, null);
            adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Loaded, Adx.AdxNet.cross, adx.isHasNext());
            adxEventBanner.event(adx);
            Glide.with(context).load(cross.getBannerAd()).into((ImageView) viewBanner.findViewById(R.id.img_adx));
            viewBanner.findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.AdClick, Adx.AdxNet.cross, adx.isHasNext());
                        adxEventBanner.event(adx);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(cross.getUrl()));
                        context.startActivity(intent);
                    } catch (Exception ex) {
                    }
                }
            });
            bannerView.removeAllViewsInLayout();
            bannerView.addView(viewBanner);
            adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Show, Adx.AdxNet.cross, adx.isHasNext());
            adxEventBanner.event(adx);
        } catch (Exception ex) {
            adx.setEvent(Adx.AdxFormat.Banner, Adx.AdxState.Error, Adx.AdxNet.cross, adx.isHasNext());
            adxEventBanner.event(adx);
        }
    }

    /**
     * When offline nothing happens and no event is sent. When online, Show is reported before the
     * activity is started with the Adx's screen value, so the event does not confirm that the
     * activity opened.
     */
    public static void showInterstitial(final Context context, final Adx adx, AdxEvent adxEventFull) {
        if (MyConnection.isOnline(context)) {
            adx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Show, Adx.AdxNet.cross, adx.isHasNext());
            adxEventFull.event(adx);
            MyCrossInterAdxActivity.show(context, adx.getScreen());
        }
    }
}
