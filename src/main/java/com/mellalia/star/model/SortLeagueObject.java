/*
 * Lighter league record holding only id, name and logo, with Gson mapping dep_id and dep_name onto
 * league_id and league_name.
 */
package com.mellalia.star.model;

import com.google.gson.annotations.SerializedName;

public class SortLeagueObject
{
    @SerializedName("dep_id")
    int league_id;

    String dep_logo;
    @SerializedName("dep_name")
    String league_name;

    public String getDep_logo()
    {
        return dep_logo;
    }

    public int getLeague_id()
    {
        return league_id;
    }

    public String getLeague_name()
    {
        return league_name;
    }


}
