/*
 * Holds a single image path string for one slider entry, with no logic beyond its getter and
 * setter.
 */
package com.zenvitra.Types;

/**
 * One slider image of a store, by its path on the image host.
 */
public class SlidingImageDetailType {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
