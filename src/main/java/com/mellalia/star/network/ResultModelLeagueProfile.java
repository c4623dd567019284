/*
 * Gson target for the getDepInfo reply: the items array becomes a list of LeagueProfileObject.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.LeagueProfileObject;

import java.util.ArrayList;

public class ResultModelLeagueProfile {
    ArrayList<LeagueProfileObject> items;

    public ArrayList<LeagueProfileObject> getItems() {
        return items;
    }
}
