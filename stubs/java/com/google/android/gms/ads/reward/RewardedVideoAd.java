// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAd (Google Mobile Ads): an ad
// service, so a plain stand-in with the members the app calls. The app never obtains one.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    boolean isLoaded();

    void loadAd(String adUnitId, AdRequest adRequest);

    void show();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
}
