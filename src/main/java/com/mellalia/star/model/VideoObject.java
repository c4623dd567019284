/*
 * Read-only video record with a title, a video code and an image, all strings.
 */
package com.mellalia.star.model;

public class VideoObject
{
    String video_title;
    String video_code;
    String video_image;

    public String getVideo_title()
    {
        return video_title;
    }

    public String getVideo_code()
    {
        return video_code;
    }

    public String getVideo_image() {
        return video_image;
    }
}
