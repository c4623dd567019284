package com.mellalia.star.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mellalia.star.R;

/**
 * The ad slot of the match and news lists (a null entry in their data): a banner row, shown while
 * the list's displayAds is true.
 */
class AdsHolder extends RecyclerView.ViewHolder {
    private final AdView adView;

    AdsHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad, parent, false));
        adView = itemView.findViewById(R.id.adViewRow);
    }

    void bind(boolean displayAds) {
        if (displayAds) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
