/*
 * Builds the pages of a swipeable profile screen for an item whose type is "team" or "dep". The
 * fragment at each position depends on that type and on the hasStanding and hasPlayers flags. The
 * caller supplies the page count, so it must match how many positions the chosen branch fills. The
 * constructor sets all state once, and ViewPager then calls getCount and asks getItem for each
 * position it shows.
 */
package com.mellalia.star.Viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.mellalia.star.fragment.LeagueProfileFragment;
import com.mellalia.star.fragment.NewsFragment;
import com.mellalia.star.fragment.OrderLeagueFragment;
import com.mellalia.star.fragment.OrderPlayersFragment;
import com.mellalia.star.fragment.TeamProfileFragment;

public class DetailsAndNewsProfileViewPager extends FragmentPagerAdapter {
    Context context;
    Activity activity;
    private int countPage;
    String itemId,type,depId;
    boolean hasStanding,hasPlayers,fromTeamProfile;

    /**
     * Values are stored as given and countPage is not checked. When type is "team", itemId must be
     * a decimal integer, because getItem parses it.
     */
    public DetailsAndNewsProfileViewPager(FragmentManager fm, Context context,Activity activity
    ,String type,String itemId,String depId,int countPage,boolean hasStanding,boolean hasPlayers,boolean fromTeamProfile) {
        super(fm);
        this.context = context;
        this.activity = activity;
        this.type = type;
        this.itemId = itemId;
        this.depId = depId;
        this.countPage = countPage;
        this.hasStanding = hasStanding;
        this.hasPlayers = hasPlayers;
        this.fromTeamProfile = fromTeamProfile;
    }
    @Override
    public Fragment getItem(int position) {
        System.out.println("THECOUNTIS: "+ countPage);
        switch (position)
        {
            // Position 0 is the profile page. For a team it is built from the parsed numeric id;
            // for a "dep" item the profile is told which optional tabs exist.
            case 0:
                switch (type){
                    case "team":
                        return new TeamProfileFragment(Integer.parseInt(itemId));
                    case "dep":
                        return new LeagueProfileFragment(itemId,hasStanding,hasPlayers);
                }
            // For a "dep" item, position 1 shows the first optional tab that exists, with
            // standings before players, and news when neither exists. For example, hasStanding
            // false and hasPlayers true puts the players list here.
            case 1:
                switch (type){
                    case "team":
                        return new NewsFragment(itemId,type);
                    case "dep":
                        if(hasStanding){
                            return new OrderLeagueFragment(itemId+"",false);
                        }else if(hasPlayers){
                            return new OrderPlayersFragment(itemId+"",false,type);
                        }else{
                            return new NewsFragment(itemId,type);
                        }
                }
            // For a team, position 2 is standings when hasStanding is set, passing depId as the
            // list id and the team id twice; otherwise it is the players list.
            case 2:
                switch (type){
                    case "team":
                        if(hasStanding){
                            return new OrderLeagueFragment(depId+"",false,Integer.parseInt(itemId),Integer.parseInt(itemId),false);
                        }else{
                            return new OrderPlayersFragment(itemId+"",false,type);
                        }
                    // For a "dep" item, position 2 holds players only when both flags are set,
                    // because position 1 already took standings; otherwise it is news.
                    case "dep":
                        if(hasStanding){
                            if(hasPlayers){
                                return new OrderPlayersFragment(itemId+"",false,type);
                            }else{
                                return new NewsFragment(itemId,type);
                            }
                        }else{
                            return new NewsFragment(itemId,type);
                        }
                }
            // A team with standings fills four pages: profile, news, standings and players. A
            // "dep" item with both flags ends with news here.
            case 3:
                switch (type){
                    case "team":
                        return new OrderPlayersFragment(itemId+"",false,type);
                    case "dep":
                        return new NewsFragment(itemId,type);
                }
        }
        return null;
    }

    @Override
    public int getCount() {
        return countPage;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * The empty override replaces the base class step that detaches a fragment when its page
     * leaves the kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager ask
        // getItem again for each page.
        return POSITION_NONE;
    }
}
