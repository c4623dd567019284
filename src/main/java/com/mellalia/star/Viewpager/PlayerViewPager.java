/*
 * Feeds a two-page player pager. The first page is built from the player model passed to the
 * constructor, and the second is a PlayerProfileMatchesFragment created with no arguments.
 */
package com.mellalia.star.Viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mellalia.star.fragment.PlayerDetailsFragment;
import com.mellalia.star.fragment.PlayerProfileMatchesFragment;
import com.mellalia.star.model.SortPlayersModel;

public class PlayerViewPager extends FragmentPagerAdapter {
    Context context;
    Activity activity;
    /**
     * Passed to the details page each time that page is created.
     */
    SortPlayersModel sortPlayersModel;
    /**
     * Holds a reference to this adapter itself.
     */
    public PlayerViewPager viewPag;

    public PlayerViewPager(FragmentManager fm, Context context,Activity activity, SortPlayersModel sortPlayersModel){
        super(fm);
        this.context = context;
        this.activity = activity;
        viewPag = this;
        this.sortPlayersModel = sortPlayersModel;
    }
    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:
                return new PlayerDetailsFragment(sortPlayersModel);
            case 1:
                return new PlayerProfileMatchesFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Fixed at two, so the pager only asks for positions 0 and 1 and never reaches the null
        // return.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so a data-set change recreates both fragments through
        // getItem.
        return POSITION_NONE;
    }
}
