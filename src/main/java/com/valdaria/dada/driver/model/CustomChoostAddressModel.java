/*
 * Holds an address chosen from the saved list. It has setters only, and being Serializable lets it
 * travel as an intent extra.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * An address picked from the saved addresses, handed back in the result intent.
 */
public class CustomChoostAddressModel implements Serializable {
    private String AddressTitle;
    private String AddressDetail;
    private String PersonName;
    private String PersonPhone;
    /**
     * Latitude and longitude are kept as text, not as numbers.
     */
    private String AddressLat;
    private String AddressLon;

    public void setAddressTitle(String addressTitle) {
        AddressTitle = addressTitle;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public void setPersonPhone(String personPhone) {
        PersonPhone = personPhone;
    }

    public void setAddressLat(String addressLat) {
        AddressLat = addressLat;
    }

    public void setAddressLon(String addressLon) {
        AddressLon = addressLon;
    }
}
