/*
 * Pairs a drawable resource id with its label for one spinner row, as plain data with no logic.
 */
package com.zenvitra.Types;

/**
 * A spinner row: a drawable and its text.
 */
public class Item {
    private int imageId;
    private String text;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
