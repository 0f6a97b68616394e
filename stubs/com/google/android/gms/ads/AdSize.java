// Stand-in for the AdMob SDK, which is not served here: the members this module calls.
// A load answers later on the main looper: success for a non-empty ad unit id, else an error.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
