/*
 * Read-only user record with id, username and points, with points kept as a String.
 */
package com.mellalia.star.model;

public class UserObject
{
    int id;
    String username;
    String points;

    public int getId()
    {
        return id;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPoints()
    {
        return points;
    }
}
