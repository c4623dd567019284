/*
 * Pairs a display title with a value string, both fixed at construction and read through getters.
 */
package com.mellalia.star.model;

public class SettingTimeModel
{
    String title;
    String value;

    public String getTitle()
    {
        return title;
    }

    public String getValue()
    {
        return value;
    }

    public SettingTimeModel(String title, String value)
    {
        this.title = title;
        this.value = value;
    }
}
