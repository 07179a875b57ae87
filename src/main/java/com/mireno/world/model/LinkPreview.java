/*
 * Carries a link preview's title, description and list of image URLs exactly as set, with no
 * parsing or checks.
 */
package com.mireno.world.model;

import java.util.ArrayList;

/**
 * A link preview of ExperiencesActivity: title, description and image URLs.
 */
public class LinkPreview {

    private String title;
    private String description;
    /**
     * Stored by reference as a raw list, and getImageUrls returns that same list.
     */
    private ArrayList imageUrls;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrls(ArrayList imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList getImageUrls() {
        return imageUrls;
    }
}
