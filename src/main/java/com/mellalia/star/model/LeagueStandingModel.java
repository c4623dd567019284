/*
 * Holds one team's row in a league standings table: matches played, wins, draws, losses, goals for
 * and against, goal difference and points, plus group data. Most fields are read with getters
 * only. index, group_no and team_name also have setters, so callers can adjust them after loading.
 */
package com.mellalia.star.model;

public class LeagueStandingModel
{

    int dep_id;
    int team_id;
    String team_name;
    int play;
    int win;
    int draw;
    int lose;
    int dep_for;
    int against;
    /**
     * goals_diff is stored as given, not worked out from dep_for and against here.
     */
    int goals_diff;
    int points;
    String team_logo;
    int group_no;
    int has_groups;

    /**
     * Filled only through setIndex, so it is 0 until a caller sets it.
     */
    int index;

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getHas_groups()
    {
        return has_groups;
    }

    public int getGroup_no()
    {
        return group_no;
    }

    public void setGroup_no(int group_no)
    {
        this.group_no = group_no;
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

    public void setTeam_name(String team_name)
    {
        this.team_name = team_name;
    }

    public int getPlay()
    {
        return play;
    }

    public int getWin()
    {
        return win;
    }

    public int getDraw()
    {
        return draw;
    }

    public int getLose()
    {
        return lose;
    }

    public int getDep_for()
    {
        return dep_for;
    }

    public int getAgainst()
    {
        return against;
    }

    public int getGoals_diff()
    {
        return goals_diff;
    }

    public int getPoints()
    {
        return points;
    }

    public String getTeam_logo()
    {
        return team_logo;
    }
}
