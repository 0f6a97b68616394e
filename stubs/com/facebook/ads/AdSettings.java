// Stand-in for the Facebook Audience Network SDK, which cannot run here: the members this module calls.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
