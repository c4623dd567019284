/*
 * Gson target for getMatchInfo; it has the same items-of-matchObject shape as ResultModelMatches.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.matchObject;

import java.util.ArrayList;

public class ResultModelMatchesProfile {
    ArrayList<matchObject> items;

    public ArrayList<matchObject> getItems() {
        return items;
    }
}
