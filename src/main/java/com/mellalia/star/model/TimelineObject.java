package com.mellalia.star.model;

/**
 * One row of a match's timeline. Gson fills it from the match's "timeline" array with the keys
 * "type" (int), "time" (int, the minute), "team" (int, 1 = first team, 2 = second team) and
 * "text" (what happened). The server sends types 1 (an event of one team) and 2 (a note on the
 * match); MatchInfoFragment adds rows of its own through the constructor (3 before each note,
 * 4 blank, 8/6/7 at half time). equals/hashCode stay Object's, so each row is its own map key.
 */
public class TimelineObject
{
    int type;
    int time;
    int team;
    String text;
    String key;

    public TimelineObject(int type, String key)
    {
        this.type = type;
        this.key = key;
    }

    public int getType()
    {
        return type;
    }

    public int getTime()
    {
        return time;
    }

    public int getTeam()
    {
        return team;
    }

    public String getText()
    {
        return text;
    }
}
