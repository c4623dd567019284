/*
 * Represents a league both as a Realm object and as a Room entity for table leagues, with Gson
 * names mapping the server's dep_* keys onto league_* fields. Realm needs the no-argument
 * constructor, while the two-argument one sets only id and name.
 */
package com.mellalia.star.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

@Entity(tableName = "leagues")
public class LeagueObject extends RealmObject
{
    /**
     * JSON key dep_id becomes league_id and is the Room primary key, so two leagues with the same
     * id share one row.
     */
    @SerializedName("dep_id")
    @PrimaryKey
    int league_id;

    @SerializedName("dep_name")
    String league_name;

    @SerializedName("dep_logo")
    String dep_logo;

    @SerializedName("dep_name_en")
    String league_name_en;

    @SerializedName("has_players")
    int has_players;

    @SerializedName("has_standings")
    int has_standings;

    public int getHas_players()
    {
        return has_players;
    }

    public int getHas_standings()
    {
        return has_standings;
    }

    public String getDep_logo()
    {
        return dep_logo;
    }

    public String getLeague_name_en()
    {
        return league_name_en;
    }

    public LeagueObject()
    {

    }

    public LeagueObject(int league_id, String league_name)
    {
        this.league_id = league_id;
        this.league_name = league_name;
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
