/*
 * Lays out the tabs of a match screen. Info always comes first, followed by an optional videos
 * tab, news, and standings or players views for the match's two teams. The fragment at each
 * position depends on hasVideo, hasStanding and hasPlayers. The caller-supplied count must agree
 * with the number of tabs those flags produce. The constructor stores everything, and getItem
 * reads it on each page request.
 */
package com.mellalia.star.Viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mellalia.star.fragment.MatchInfoFragment;
import com.mellalia.star.fragment.MatchVideosFragment;
import com.mellalia.star.fragment.NewsFragment;
import com.mellalia.star.fragment.OrderLeagueFragment;
import com.mellalia.star.fragment.OrderPlayersFragment;

public class MatchProfileViewPager extends FragmentPagerAdapter {
    Context context;
    Activity activity;
    int count;
    int itemId,teamId_1,teamId_2;
    String dep_id;
    boolean  hasStanding,hasPlayers,hasVideo;

    /**
     * itemId feeds the news tab, while dep_id and the two team ids feed the standings and players
     * tabs.
     */
    public MatchProfileViewPager(FragmentManager fm, Context context,Activity activity,int count, int itemId, String dep_id,
                                 int teamId_1,int teamId_2, boolean hasStanding,boolean hasPlayers,boolean hasVideo) {
        super(fm);
        this.context = context;
        this.activity = activity;
        this.count = count;
        this.itemId = itemId;
        this.dep_id = dep_id;
        this.teamId_1 = teamId_1;
        this.teamId_2 = teamId_2;
        this.hasStanding = hasStanding;
        this.hasPlayers = hasPlayers;
        this.hasVideo = hasVideo;
    }
    @Override
    public Fragment getItem(int position) {
        switch (position)
        {
            case 0:
                return new MatchInfoFragment();
            // With video, position 1 is the videos tab and news moves to position 2.
            case 1:
                if(hasVideo){
                    return new MatchVideosFragment();
                }else{
                    return new NewsFragment(itemId+"","match");
                }
            // Without video, position 2 is the first of standings or players that exists.
            case 2:
                if(hasVideo){
                    return new NewsFragment(itemId+"","match");
                }else{
                    if(hasStanding) {
                        return new OrderLeagueFragment(dep_id+"",false,teamId_1,teamId_2,true);
                    }else{
                        if(hasPlayers) {
                            return new OrderPlayersFragment(dep_id + "", false, teamId_1, teamId_2, "dep");
                        }
                    }
                }
            // With video, position 3 shows standings if present and otherwise the players list.
            // Without video it is the players list that follows standings. For example, hasVideo
            // false with both flags set gives info, news, standings and players.
            case 3:
                if(hasVideo){
                    if(hasStanding) {
                        return new OrderLeagueFragment(dep_id+"",false,teamId_1,teamId_2,true);
                    }else{
                        if(hasPlayers) {
                            return new OrderPlayersFragment(dep_id + "", false, teamId_1, teamId_2, "dep");
                        }else{
                            return new OrderPlayersFragment(dep_id+"",false,teamId_1,teamId_2,"dep");
                        }
                    }
                }else{
                    return new OrderPlayersFragment(dep_id+"",false,teamId_1,teamId_2,"dep");
                }
            // Position 4 is filled only when video, standings and players all exist, which gives
            // five tabs.
            case 4:
                return new OrderPlayersFragment(dep_id+"",false,teamId_1,teamId_2,"dep");
        }
        return null;
    }

    @Override
    public int getCount() {
        // The caller's count decides which positions ViewPager asks getItem for.
        return count;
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
        // POSITION_NONE makes notifyDataSetChanged recreate each page, so the tab order follows
        // the flags again.
        return POSITION_NONE;
    }
}
