/*
 * Room entity for table leagues whose field names match the server's dep_* and has_* JSON keys one
 * to one, so one object can be parsed with Gson and stored by Room. Unlike LeagueObject it has a
 * setter for every field and no Realm base class. The no-argument constructor and setters let Room
 * rebuild rows.
 */
package com.mellalia.star.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "leagues")
public class LeagueRoomObject
{
    /**
     * dep_id is the primary key, so inserting another league with the same id conflicts with the
     * existing row.
     */
    @SerializedName("dep_id")
    @PrimaryKey
    int dep_id;

    @SerializedName("dep_name")
    String dep_name;

    @SerializedName("dep_logo")
    String dep_logo;

    @SerializedName("dep_name_en")
    String dep_name_en;

    @SerializedName("has_players")
    int has_players;

    @SerializedName("has_standings")
    int has_standings;

    public LeagueRoomObject()
    {
    }

    public int getHas_players()
    {
        return has_players;
    }

    public void setHas_players(int has_players)
    {
        this.has_players = has_players;
    }

    public int getHas_standings()
    {
        return has_standings;
    }

    public void setHas_standings(int has_standings)
    {
        this.has_standings = has_standings;
    }

    public String getDep_logo()
    {
        return dep_logo;
    }

    public void setDep_logo(String dep_logo)
    {
        this.dep_logo = dep_logo;
    }

    public String getDep_name_en()
    {
        return dep_name_en;
    }

    public void setDep_name_en(String dep_name_en)
    {
        this.dep_name_en = dep_name_en;
    }

    public int getDep_id()
    {
        return dep_id;
    }

    public void setDep_id(int dep_id)
    {
        this.dep_id = dep_id;
    }

    public String getDep_name()
    {
        return dep_name;
    }

    public void setDep_name(String dep_name)
    {
        this.dep_name = dep_name;
    }

}
