// Stand-in for the Facebook Audience Network SDK, which cannot run here: the members this module calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
