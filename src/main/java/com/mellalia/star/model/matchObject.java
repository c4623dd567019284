/*
 * Holds one match: team names, ids and logos, date and time, results, channel and stadium details,
 * league id, flags and a timeline list. Most fields are Strings, including ids and flags such as
 * has_players and dep_id. Only channel_id, live_id, live_home_id, has_standings and the two team
 * hasPlayers flags are ints, so callers must parse or compare each field according to its type.
 * There are getters only, and no setters or constructors.
 */
package com.mellalia.star.model;

import java.util.ArrayList;

public class matchObject
{
    /**
     * has_players is a String while team_a_hasPlayers and team_b_hasPlayers are ints, so similar
     * flags are read in different ways.
     */
    String has_players;

    public String getHas_videos()
    {
        return has_videos;
    }

    String has_videos;

    public int getTeam_a_hasPlayers()
    {
        return team_a_hasPlayers;
    }

    public int getTeam_b_hasPlayers()
    {
        return team_b_hasPlayers;
    }

    int team_a_hasPlayers;
    int team_b_hasPlayers;


    public String getLive_islive()
    {
        return live_islive;
    }

    String live_islive;


    public String getHas_players()
    {
        return has_players;
    }

    public String getLive_note()
    {
        return live_note;
    }

    String live_note;

    public int getChannel_id()
    {
        return channel_id;
    }

    int channel_id;

    public int getLive_home_id()
    {
        return live_home_id;
    }

    int live_home_id;

    public String getLive_home()
    {
        return live_home;
    }

    String live_home;

    public int getHas_standings()
    {
        return has_standings;
    }

    int has_standings;

    public String getDep_id()
    {
        return dep_id;
    }

    /**
     * dep_id is a String here but an int in LeagueObject and teamObject, so matching a match to
     * its league needs a conversion.
     */
    String dep_id;

    public String getLive_role()
    {
        return live_role;
    }

    String live_role;

    public String getLive_m3()
    {
        return live_m3;
    }

    String live_m3;

    public int getLive_id()
    {
        return live_id;
    }

    int live_id;

    public ArrayList<TimelineObject> getTimeline()
    {
        return timeline;
    }

    /**
     * Holds TimelineObject entries and stays null when nothing set it.
     */
    ArrayList<TimelineObject> timeline;
    String live_h;
    String live_m;
    String live_team1;
    String live_team2;
    String live_date;
    String live_comm;
    String live_dep;
    String live_tv;
    String live_stu;
    String live_re1;
    String live_re2;
    String live_pe1;
    String live_pe2;
    String live_pam;
    String team_logo_a;
    String team_logo_b;
    /**
     * team_id_a and team_id_b are strings, unlike the int team_id in teamObject.
     */
    String team_id_a;
    String team_id_b;
    String live_stad;

    public String getLive_h()
    {
        return live_h;
    }

    public String getLive_m()
    {
        return live_m;
    }

    public String getLive_team1()
    {
        return live_team1;
    }

    public String getLive_team2()
    {
        return live_team2;
    }

    public String getLive_date()
    {
        return live_date;
    }

    public String getLive_dep()
    {
        return live_dep;
    }

    public String getLive_comm()
    {
        return live_comm;
    }

    public String getLive_tv()
    {
        return live_tv;
    }

    public String getLive_stu()
    {
        return live_stu;
    }

    public String getLive_re1()
    {
        return live_re1;
    }

    public String getLive_re2()
    {
        return live_re2;
    }

    public String getLive_pe1()
    {
        return live_pe1;
    }

    public String getLive_pe2()
    {
        return live_pe2;
    }

    public String getLive_pam()
    {
        return live_pam;
    }

    public String getTeam_logo_a()
    {
        return team_logo_a;
    }

    public String getTeam_logo_b()
    {
        return team_logo_b;
    }

    public String getTeam_id_a()
    {
        return team_id_a;
    }

    public String getTeam_id_b()
    {
        return team_id_b;
    }

    public String getLive_stad()
    {
        return live_stad;
    }

}
