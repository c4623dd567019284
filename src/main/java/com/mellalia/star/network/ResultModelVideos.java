/*
 * Gson target for searchVideos and getVideos: the items array becomes a list of VideoObject.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.VideoObject;

import java.util.ArrayList;

public class ResultModelVideos {
    ArrayList<VideoObject> items;

    public ArrayList<VideoObject> getItems() {
        return items;
    }
}
