/*
 * Gson target for getDeps: the items array becomes a list of LeagueObject entries.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.LeagueObject;

import java.util.ArrayList;

public class ResultModelLeague {
    ArrayList<LeagueObject> items;

    public ArrayList<LeagueObject> getItems() {
        return items;
    }
}
