package com.mireno.world.model;

/**
 * A phone row of a contact being merged (filled as PhoneEntry).
 */
public class PhoneNumber {

    String number;
    String type;
    String countryCode;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
