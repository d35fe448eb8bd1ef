/*
 * Holds one slide's drawable resource id and title, both fixed at construction, for the pager
 * adapter to read.
 */
package com.dordelin.playtimegame.slider;

public class The_Slide_Items_Model_Class {

    private final int image;
    private final String title;

    public The_Slide_Items_Model_Class(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
