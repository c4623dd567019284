package com.mellalia.star.utility;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's TabLayout under the project's own name, so CustomTabLayout and the layouts can name it.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
