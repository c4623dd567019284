/*
 * Gson target for getGoalComments replies: the items array becomes a list of GoalCommentObject
 * entries.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.GoalCommentObject;

import java.util.ArrayList;

public class ResultModelGoalComment {
    ArrayList<GoalCommentObject> items;

    public ArrayList<GoalCommentObject> getItems() {
        return items;
    }
}
