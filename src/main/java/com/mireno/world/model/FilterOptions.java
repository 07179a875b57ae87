package com.mireno.world.model;

import java.util.HashMap;

/**
 * A user of a collaboration report: user id (brand), name (category), image url
 * (price range), connection count (sort order), contact count (keyword).
 */
public class FilterOptions {

    private String brand;
    private String category;
    private String keyword;
    private String sortOrder;
    private String priceRange;
    private String size;
    private boolean enabled;
    private HashMap<String, String> availableFilters;
    private HashMap<String, String> selectedFilters;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAvailableFilters(HashMap<String, String> availableFilters) {
        this.availableFilters = availableFilters;
    }

    public void setSelectedFilters(HashMap<String, String> selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public String getSize() {
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public HashMap<String, String> getAvailableFilters() {
        return availableFilters;
    }

    public HashMap<String, String> getSelectedFilters() {
        return selectedFilters;
    }
}
