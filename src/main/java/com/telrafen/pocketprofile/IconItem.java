package com.telrafen.pocketprofile;

/**
 * One cell of the icon grid: a drawable with its light and dark colors.
 */
public class IconItem {
    Integer resourceId = null;
    int color = 0;
    int darkColor = 0;

    public IconItem(Integer resourceId, int color, int darkColor) {
        this.resourceId = resourceId;
        this.color = color;
        this.darkColor = darkColor;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public int getColor() {
        return color;
    }

    public int getDarkColor() {
        return darkColor;
    }
}
