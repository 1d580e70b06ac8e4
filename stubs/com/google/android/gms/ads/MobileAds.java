// Stand-in for AdMob's MobileAds (an ad service, not rebuilt here): it lets the app's call run and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
