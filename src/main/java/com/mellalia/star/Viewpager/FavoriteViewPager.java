/*
 * Backs a three-page favourites pager. It creates each page fresh by position and passes the
 * fragments no data from the adapter.
 */
package com.mellalia.star.Viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mellalia.star.activity.FavouriteActivity;
import com.mellalia.star.fragment.FavouriteAllFragment;
import com.mellalia.star.fragment.FavouriteBestFragment;
import com.mellalia.star.fragment.FavouriteFavouriteFragment;

public class FavoriteViewPager extends FragmentPagerAdapter {
    Context context;
    Activity activity;
    /**
     * Set in the constructor to this same adapter.
     */
    public FavoriteViewPager viewPag;

    public FavoriteViewPager(FragmentManager fm, Context context,FavouriteActivity activity)
    {
        super(fm);
        this.context = context;
        this.activity = activity;
        viewPag = this;
    }
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to the three favourites fragments. Because getCount fixes the count
        // at three, ViewPager never requests a position that would return null.
        switch (position)
        {
            case 0:
                return new FavouriteFavouriteFragment();
            case 1:
                return new FavouriteBestFragment();
            case 2:
                return new FavouriteAllFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returning POSITION_NONE makes a data-set change rebuild every page through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
