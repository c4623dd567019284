/*
 * Holds one player's record: identity, team and national team, position, shirt number and figures
 * such as goals, cards and penalties. other_info nests more records of this same type, each keyed
 * by dep_name and default_dep_id. toString returns dep_name, so anything that prints these objects
 * shows that name.
 */
package com.mellalia.star.model;

import java.util.List;

public class SortPlayersModel
{
    String team_image;

    String player_image;

    String player_dep_notes;

    String national_team;

    String national_team_image;

    int default_dep_id;

    /**
     * List of the same type, so each element can carry its own other_info; it may be null when
     * nothing set it.
     */
    List<SortPlayersModel> other_info;

    String dep_name;

    /**
     * count is the only field with a setter, so callers can change it after loading; it starts at
     * 0.
     */
    int count;

    public String getDep_name()
    {
        return dep_name;
    }

    public int getDefault_dep_id()
    {
        return default_dep_id;
    }

    public List<SortPlayersModel> getOther_info()
    {
        return other_info;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPlayer_dep_notes()
    {
        return player_dep_notes;
    }

    public String getNational_team()
    {
        return national_team;
    }

    public String getNational_team_image()
    {
        return national_team_image;
    }

    public int getPlayer_id()
    {
        return player_id;
    }

    public String getTeam_image()
    {
        return team_image;
    }

    public int getDep_id()
    {
        return dep_id;
    }

    public int getTeam_id()
    {
        return team_id;
    }

    public String getTeam_name()
    {
        return team_name;
    }

    public int getPlayer_no()
    {
        return player_no;
    }

    public String getName()
    {
        return name;
    }

    public String getName_en()
    {
        return name_en;
    }

    public String getPlace()
    {
        return place;
    }

    public int getRed_cards()
    {
        return red_cards;
    }

    public String getYellow_cards()
    {
        return yellow_cards;
    }

    public int getGoals_against()
    {
        return goals_against;
    }

    public int getMissed_penalty()
    {
        return missed_penalty;
    }

    public int getScored_penalty()
    {
        return scored_penalty;
    }

    public int getGoals()
    {
        return goals;
    }

    public String getPlayer_image()
    {
        return player_image;
    }

    int player_id;
    int dep_id;
    int team_id;
    String team_name;
    int player_no;
    String name;
    String name_en;
    String place;
    int red_cards;
    /**
     * yellow_cards is a String while red_cards is an int, so the two must be compared or summed
     * differently.
     */
    String yellow_cards;
    int goals_against;
    int missed_penalty;
    int scored_penalty;
    int goals;

    @Override
    public String toString()
    {
        // Returns null when dep_name is unset.
        return dep_name;
    }
}
