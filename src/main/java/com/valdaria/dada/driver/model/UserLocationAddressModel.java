/*
 * Holds a saved address filled by Gson from same-named JSON keys; it has getters only.
 */
package com.valdaria.dada.driver.model;

/**
 * A saved (常用) address of the member.
 */
public class UserLocationAddressModel {
    private String Id;
    private String KeyWords;
    private String Name;
    private String Phone;
    private String Address;
    /**
     * Coordinates are strings and must be parsed before they can build a map point.
     */
    private String Latitude;
    private String Longitude;

    public String getId() {
        return Id;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAddress() {
        return Address;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
