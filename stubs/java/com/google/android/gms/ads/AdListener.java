// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): an ad service, so a plain
// stand-in. No ad ever loads, and the stand-ins never call these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
