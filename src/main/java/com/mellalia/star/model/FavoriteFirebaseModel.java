/*
 * Pairs an fcm_token string with a team_id string in a simple public-field object.
 */
package com.mellalia.star.model;

public class FavoriteFirebaseModel
{
    public String fcm_token;
    public String team_id;

    public FavoriteFirebaseModel(String fcm_token, String team_id)
    {
        this.fcm_token = fcm_token;
        this.team_id = team_id;
    }
}
