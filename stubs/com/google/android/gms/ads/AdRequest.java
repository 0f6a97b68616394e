// Stand-in for the AdMob SDK, which is not served here: the members this module calls.
// A load answers later on the main looper: success for a non-empty ad unit id, else an error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /**
     * Runs onLoaded or onFailed later on the main looper, as the SDK answers a request.
     */
    public static void answer(String adUnitId, Runnable onLoaded, Runnable onFailed) {
        boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(ok ? onLoaded : onFailed);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
