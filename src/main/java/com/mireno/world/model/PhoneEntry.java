package com.mireno.world.model;

/**
 * A phone row of a contact being merged: number, country code and type.
 */
public class PhoneEntry extends PhoneNumber {

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
