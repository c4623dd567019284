/*
 * Holds one news post: title, date, content, full image and thumbnail.
 */
package com.mellalia.star.model;

import com.google.gson.annotations.SerializedName;

public class NewsObject
{
    public String getImage_thumb()
    {
        return image_thumb;
    }

    String image_thumb;
    String post_date;
    /**
     * JSON key post_content fills post_details and post_image fills imgUrl; the other fields match
     * their keys by name.
     */
    @SerializedName("post_content")
    String post_details;
    @SerializedName("post_image")
    String imgUrl;

    public String getPost_details()
    {
        return post_details;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    String post_title;

    public String getPost_date()
    {
        return post_date;
    }

    public String getPost_title()
    {
        return post_title;
    }
}
