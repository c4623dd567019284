/*
 * Holds a league's id, two names, logo and its list of recent matches, each a matchObject, with
 * getters only.
 */
package com.mellalia.star.model;

import java.util.ArrayList;

public class LeagueProfileObject
{
    String dep_name;
    String dep_name_en;

    public String getDep_logo()
    {
        return dep_logo;
    }

    String dep_logo;

    public int getDep_id()
    {
        return dep_id;
    }

    int dep_id;
    ArrayList<matchObject> recent_matches;

    public String getDep_name()
    {
        return dep_name;
    }

    public String getDep_name_en()
    {
        return dep_name_en;
    }

    public ArrayList<matchObject> getRecent_matches()
    {
        return recent_matches;
    }
}
