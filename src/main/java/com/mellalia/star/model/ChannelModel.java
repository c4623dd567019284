/*
 * Read-only holder for one channel record: its name, link, description, image and a list of nested
 * frequencies entries, each carrying the tuning details of one transmission. Neither class has
 * setters or constructors with arguments, so fields are set only by code that writes them
 * directly.
 */
package com.mellalia.star.model;

import java.util.List;

public class ChannelModel
{

    String name;
    String channel_link;
    String description;
    String image;
    /**
     * Stays null when nothing set it, so callers of getFrequencies must allow for a null list.
     */
    List<frequencies> frequencies;

    public String getChannel_link()
    {
        return channel_link;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getImage()
    {
        return image;
    }

    public List<ChannelModel.frequencies> getFrequencies()
    {
        return frequencies;
    }


    /**
     * Every field of this nested class is a String, so values such as angle stay as text.
     */
    public static class frequencies
    {
        String frequency;
        String patch;
        String moon;
        String polarization;
        String angle;
        String coding;
        String encryption;


        public String getMoon()
        {
            return moon;
        }

        public String getAngle()
        {
            return angle;
        }

        public String getFrequency()
        {
            return frequency;
        }

        public String getPolarization()
        {
            return polarization;
        }

        public String getCoding()
        {
            return coding;
        }

        public String getPatch()
        {
            return patch;
        }

        public String getEncryption()
        {
            return encryption;
        }
    }
}
