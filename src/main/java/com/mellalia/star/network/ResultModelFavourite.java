/*
 * Gson target for getMySubscribtions: the items array becomes a list of teamObject entries.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.teamObject;

import java.util.ArrayList;

public class ResultModelFavourite {
    ArrayList<teamObject> items;

    public ArrayList<teamObject> getItems() {
        return items;
    }
}
