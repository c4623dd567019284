/*
 * Gson target for getDepStandings replies: the items array becomes a list of LeagueStandingModel
 * entries.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.LeagueStandingModel;

import java.util.ArrayList;

public class ResultModelStanding {
    ArrayList<LeagueStandingModel> items;

    public ArrayList<LeagueStandingModel> getItems() {
        return items;
    }
}
