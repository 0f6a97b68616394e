// Stand-in for the Appnext SDK, which is not served here: the members this module calls.
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

public class AppnextError {
    public static final String NO_ADS = "No Ads";

    /**
     * Runs onLoaded or onFailed later on the main looper, as the SDK answers a request.
     */
    public static void answer(String placementId, Runnable onLoaded, Runnable onFailed) {
        boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(ok ? onLoaded : onFailed);
    }
}
