// Stand-in for the AdMob SDK, which is not served here: the members this module calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
