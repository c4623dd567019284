// Stand-in for com.google.android.gms.ads.reward.RewardedVideoAdListener (Google Mobile Ads): an
// ad service, so a plain stand-in. The app only passes the type along; no ad ever loads, so it has
// no callbacks here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
}
