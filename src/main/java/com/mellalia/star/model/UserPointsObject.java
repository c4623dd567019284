/*
 * Holds one prediction entry for a user: the two teams, live team names and results, logos,
 * creation date and prediction status, all as strings with getters only.
 */
package com.mellalia.star.model;

import com.google.gson.annotations.SerializedName;

public class UserPointsObject
{
    String team_a;
    String team_b;
    String date_created;
    String live_team1;
    /**
     * JSON keys team_logo_a and team_logo_b fill live_team1_logo and live_team2_logo; every other
     * field uses its own name as the key.
     */
    @SerializedName("team_logo_a")
    String live_team1_logo;

    public String getLive_team1_logo()
    {
        return live_team1_logo;
    }

    public String getLive_team2_logo()
    {
        return live_team2_logo;
    }

    @SerializedName("team_logo_b")
    String live_team2_logo;
    String live_team2;
    String live_re1;
    String live_re2;

    public String getTeam_a()
    {
        return team_a;
    }

    public String getTeam_b()
    {
        return team_b;
    }

    public String getDate_created()
    {
        return date_created;
    }

    public String getLive_team1()
    {
        return live_team1;
    }

    public String getLive_team2()
    {
        return live_team2;
    }

    public String getLive_re1()
    {
        return live_re1;
    }

    public String getLive_re2()
    {
        return live_re2;
    }

    public String getPrediction_status()
    {
        return prediction_status;
    }

    String prediction_status;

}
