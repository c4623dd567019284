// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads): an ad service, so a plain
// stand-in usable in layouts. No ad ever loads: the view stays empty and takes no room when its
// size is wrap_content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
