/*
 * Gson target for searchPlayers and getItemPlayersDetailed: items becomes a list of
 * SortPlayersModel.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.SortPlayersModel;

import java.util.ArrayList;

public class ResultModelSortPlayers {
    ArrayList<SortPlayersModel> items;

    public ArrayList<SortPlayersModel> getItems() {
        return items;
    }
}
