/*
 * Holds a team's country and its list of recent matches, read through getters.
 */
package com.mellalia.star.model;

import java.util.ArrayList;

public class teamProfileObject
{

    String team_country;
    ArrayList<matchObject> recent_matches;

    public String getTeam_country()
    {
        return team_country;
    }

    public ArrayList<matchObject> getRecent_matches()
    {
        return recent_matches;
    }
}
