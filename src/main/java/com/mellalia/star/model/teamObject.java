/*
 * Room entity for table teams keyed by team_id, holding a team's two names, logo, league id and
 * the int fields is_faved, is_best and has_standings. It offers both a no-argument constructor
 * with setters and an eight-argument constructor that sets every field at once.
 */
package com.mellalia.star.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "teams")
public class teamObject
{
    /**
     * team_id is the primary key, so storing a team with an existing id targets that row, and
     * setTeam_id changes the key itself.
     */
    @PrimaryKey
    int team_id;
    String team_name;
    String team_name_en;
    String team_logo;
    int dep_id;
    /**
     * These are ints rather than booleans and default to 0 when an object leaves them unset.
     */
    int is_faved;
    int is_best;
    int has_standings;

    public teamObject()
    {

    }

    public int getHas_standings()
    {
        return has_standings;
    }

    public void setHas_standings(int has_standings)
    {
        this.has_standings = has_standings;
    }

    /**
     * Parameters follow field order, so swapping the two name strings or the int arguments still
     * compiles but stores values in the wrong fields.
     */
    public teamObject(int team_id, String team_name, String team_name_en, String team_logo, int dep_id, int is_faved, int is_best, int has_standings)
    {
        this.team_id = team_id;
        this.team_name = team_name;
        this.team_name_en = team_name_en;
        this.team_logo = team_logo;
        this.dep_id = dep_id;
        this.is_faved = is_faved;
        this.is_best = is_best;
        this.has_standings = has_standings;
    }

    public int getDep_id()
    {
        return dep_id;
    }

    public void setDep_id(int dep_id)
    {
        this.dep_id = dep_id;
    }

    public int getTeam_id()
    {
        return team_id;
    }

    public void setTeam_id(int team_id)
    {
        this.team_id = team_id;
    }

    public String getTeam_name()
    {
        return team_name;
    }

    public void setTeam_name(String team_name)
    {
        this.team_name = team_name;
    }

    public String getTeam_name_en()
    {
        return team_name_en;
    }

    public void setTeam_name_en(String team_name_en)
    {
        this.team_name_en = team_name_en;
    }

    public String getTeam_logo()
    {
        return team_logo;
    }

    public void setTeam_logo(String team_logo)
    {
        this.team_logo = team_logo;
    }

    public int getIs_faved()
    {
        return is_faved;
    }

    public void setIs_faved(int is_faved)
    {
        this.is_faved = is_faved;
    }

    public int getIs_best()
    {
        return is_best;
    }

    public void setIs_best(int is_best)
    {
        this.is_best = is_best;
    }
}
