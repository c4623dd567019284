/*
 * Gson target for one page of getAllUsers: pages_count gives the total number of pages, and items
 * holds that page's UserObject entries.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.UserObject;

import java.util.ArrayList;

public class ResultModelUsers {
    int  pages_count;
    ArrayList<UserObject> items;


    public int getPages_count() {
        return pages_count;
    }

    public ArrayList<UserObject> getItems() {
        return items;
    }
}
