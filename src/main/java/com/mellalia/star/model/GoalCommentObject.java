/*
 * Holds one comment on a goal: who wrote it, its text and creation date, plus a comment id and
 * goal id.
 */
package com.mellalia.star.model;

public class GoalCommentObject
{
    String username;
    String comment;
    String date_created;

    int id;
    String goal_id;

    public String getUsername()
    {
        return username;
    }

    /**
     * id and goal_id have no getters, so they can be set here but not read back from outside.
     */
    public GoalCommentObject(int id, String goal_id, String username, String comment, String date_created)
    {
        this.id = id;
        this.goal_id = goal_id;
        this.username = username;
        this.comment = comment;
        this.date_created = date_created;
    }

    public String getComment()
    {
        return comment;
    }

    public String getDate_created()
    {
        return date_created;
    }
}
