/*
 * Gson target for getChannelData: the JSON items array becomes a list of ChannelModel.
 */
package com.mellalia.star.network;

import com.mellalia.star.model.ChannelModel;

import java.util.List;

public class ResultModelChannel {
    List<ChannelModel> items;

    public List<ChannelModel> getItems() {
        return items;
    }
}
