/*
 * Gson target for every news call: the items array becomes a list of NewsObject.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.NewsObject;

import java.util.ArrayList;

public class ResultModelNews {
    ArrayList<NewsObject> items;

    public ArrayList<NewsObject> getItems() {
        return items;
    }
}
