/*
 * Record whose values are all Strings, Startprice and Startkilometre included. Any arithmetic
 * needs a parse first, and a missing key leaves null rather than 0.
 */
package com.valdaria.dada.driver.model;

public class ChargingStandard {
    private  String  Notice;
    private String Id;
    private String  Startprice;

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getStartprice() {
        return Startprice;
    }

    public void setStartprice(String startprice) {
        Startprice = startprice;
    }

    public String getStartkilometre() {
        return Startkilometre;
    }

    public void setStartkilometre(String startkilometre) {
        Startkilometre = startkilometre;
    }

    public String getCallPrice() {
        return CallPrice;
    }

    public void setCallPrice(String callPrice) {
        CallPrice = callPrice;
    }

    public String getActivity() {
        return Activity;
    }

    public void setActivity(String activity) {
        Activity = activity;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    /**
     * These fields still bind by name under Gson although they are declared after the accessors.
     * Their position in the class doesn't matter.
     */
    private  String  Startkilometre;
    private  String  CallPrice;
    private  String  Activity;
    private  String  Charge;
}
