/*
 * TabLayout that, before each measure pass, sets a minimum width on every tab derived from the
 * screen width divided by the tab count, so a few tabs fill the screen and five or more exceed it.
 */
package com.mellalia.star.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super (context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        super.setSelectedTabIndicatorColor (color);

    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        super.setSelectedTabIndicatorHeight (height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            ViewGroup slidingTabStrip = (ViewGroup) getChildAt (0);
            int count = slidingTabStrip.getChildCount();
            // Example on a 1080 px wide screen: 3 tabs give 360 minus 25, so 335 each; 4 give 270;
            // 6 give 180 plus 20, so 200. No tabs means division by zero, which the empty catch
            // swallows, as it does a child 0 that is not a ViewGroup.
            int min_width_of_tab = this.getContext().getResources().getDisplayMetrics().widthPixels / count;
            for (int i = 0; i < count; i++) {
                if (count < 4)
                    slidingTabStrip.getChildAt (i).setMinimumWidth (min_width_of_tab - 25);
                else if (count == 4)
                    slidingTabStrip.getChildAt (i).setMinimumWidth (min_width_of_tab);
                else
                    slidingTabStrip.getChildAt (i).setMinimumWidth (min_width_of_tab + 20);

            }
        }catch (Exception e){

        }

        // Called after the widths are set so this measure pass already uses them.
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);
    }
}
