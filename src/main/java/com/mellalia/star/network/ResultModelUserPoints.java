/*
 * Gson target for one page of getUserPredictions: pages_count gives the total number of pages, and
 * items holds that page's UserPointsObject entries; pages_count is 0 if the key is absent.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.UserPointsObject;

import java.util.ArrayList;

public class ResultModelUserPoints {
    int  pages_count;
    ArrayList<UserPointsObject> items;


    public int getPages_count() {
        return pages_count;
    }

    public ArrayList<UserPointsObject> getItems() {
        return items;
    }
}
