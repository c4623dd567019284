/*
 * Loads and shows Google Mobile Ads: a full-screen interstitial and a rewarded video.
 * displayInterest creates a new interstitial on every call, requests it, and relies on its
 * listener to show it once loading finishes. displayVideo works on a RewardedVideoAd owned by the
 * caller: it preloads the video and uses a counter kept in SharedPreferensessClass to decide when
 * to show it. The counter grows on calls with followchange false and is reset once the video is
 * shown.
 */
package com.mellalia.star.utility;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Helper class to load and handle ads displaying..
 */

public class AdsHelper {
    public static void displayInterest(Context context) {
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        // Ad loading is asynchronous, so right after loadAd this check normally finds nothing
        // loaded and takes the else branch; the actual display then comes from onAdLoaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAGggggggg", "The interstitial wasn't loaded yet.");
        }
        // Only onAdLoaded acts, by showing the ad; the other callbacks just log.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mInterstitialAd.show();
                Log.d("TAGggggg", "The interstitial wasn't loaded yet1.");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.d("TAGggggg", "The interstitial wasn't loaded yet.22");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.d("TAGggggg", "The interstitial wasn't loaded yet.3");
            }
            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d("TAGggggg", "The interstitial wasn't loaded yet.4");
            }
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Log.d("TAGggggg", "The interstitial wasn't loaded yet.5");
            }

        });
    }
    /**
     * The caller passes the same RewardedVideoAd each time, so a load started on one call can be
     * shown on a later one. Example: a counter of 3 with followchange false raises it to 4. The
     * next call reads 4 and, if the video is loaded and followchange is true, shows it and resets
     * the counter.
     */
    public static void displayVideo(Context context, boolean followchange, RewardedVideoAdListener listener, RewardedVideoAd mRewardedVideoAd){
        SharedPreferensessClass.getInstance(context);
        int videoAdsTimes = SharedPreferensessClass.getVideoAdsTimes();
        System.out.println("TIMESIS: "+videoAdsTimes);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        // Preloading on every call, whatever the counter, gives the video time to be ready when
        // the counter reaches the threshold.
        if (!mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                    new AdRequest.Builder().build());
            System.out.println("VIDEOADS88");
        }
        if(videoAdsTimes >= 4){
            System.out.println("DISPLAYNOW");
            System.out.println("VIDEOADS--- ");
            if (mRewardedVideoAd.isLoaded()) {
                if (followchange){
                    mRewardedVideoAd.show();
                    System.out.println("VIDEOADS0");
                    SharedPreferensessClass.getInstance(context);
                    SharedPreferensessClass.ResetVideoAdsTimes();
                }
            }else {
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                        new AdRequest.Builder().build());
                System.out.println("VIDEOADS88");
            }
            // The caller's listener receives reward callbacks only while the counter is at or
            // above 4; below that, the listener is cleared.
            mRewardedVideoAd.setRewardedVideoAdListener(listener);
        }else {
            mRewardedVideoAd.setRewardedVideoAdListener(null);
            // Only calls with followchange false advance the counter, so calls with true neither
            // count nor show until enough false calls have happened.
            if (!followchange){
                SharedPreferensessClass.getInstance(context);
                SharedPreferensessClass.IncreaseVideoAdsTimes();
            }
        }
    }

}
