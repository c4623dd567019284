/*
 * Gson target for getDepsWithStandings and getDepsWithPlayers: items becomes a list of
 * SortLeagueObject.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.SortLeagueObject;

import java.util.ArrayList;

public class ResultModelSortLeague {
    ArrayList<SortLeagueObject> items;

    public ArrayList<SortLeagueObject> getItems() {
        return items;
    }
}
