// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads): an ad service, so a plain
// stand-in; initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
