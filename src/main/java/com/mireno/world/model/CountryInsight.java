/*
 * Holds one country marker of the insight map: id, name, contact and connection counts, and
 * latitude and longitude, all as strings stored and returned exactly as set.
 */
package com.mireno.world.model;

/**
 * A country marker of the insight map.
 */
public class CountryInsight {

    private String countryId;
    private String countryName;
    /**
     * Counts as text; null until set.
     */
    private String contactCount;
    private String connectionCount;
    /**
     * Coordinates are text; a marker needs them parsed to numbers, and nothing here checks that
     * they are numeric or in range.
     */
    private String latitude;
    private String longitude;

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setContactCount(String contactCount) {
        this.contactCount = contactCount;
    }

    public void setConnectionCount(String connectionCount) {
        this.connectionCount = connectionCount;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getContactCount() {
        return contactCount;
    }

    public String getConnectionCount() {
        return connectionCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
