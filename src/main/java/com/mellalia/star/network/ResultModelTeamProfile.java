/*
 * Gson target for getTeamInfo replies: the items array becomes a list of teamProfileObject
 * entries.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.teamProfileObject;

import java.util.ArrayList;

public class ResultModelTeamProfile {
    ArrayList<teamProfileObject> items;

    public ArrayList<teamProfileObject> getItems() {
        return items;
    }

}
