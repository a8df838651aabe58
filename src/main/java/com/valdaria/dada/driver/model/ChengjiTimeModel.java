/*
 * Server row decoded by Gson: one row_number int and five String fields around spread and user
 * open IDs. Each field fills only when its JSON key has the exact same spelling.
 */
package com.valdaria.dada.driver.model;

public class ChengjiTimeModel {

    /**
     * row_number : 10
     * Id : 050EE1785EA14E1DBA78A87E50E37AE1
     * UserOpenId :
     * SpreadType : DDSWKJ
     */


    private int row_number;
    private String Id;
    /**
     * SpreadOpenId and SpreadTel are not in the sample above, so a reply may lack them and they
     * stay null.
     */
    private String SpreadOpenId;
    private String UserOpenId;
    private String SpreadTel;
    private String SpreadType;


    public int getRow_number() {
        return row_number;
    }

    public void setRow_number(int row_number) {
        this.row_number = row_number;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSpreadOpenId() {
        return SpreadOpenId;
    }

    public void setSpreadOpenId(String SpreadOpenId) {
        this.SpreadOpenId = SpreadOpenId;
    }

    public String getUserOpenId() {
        return UserOpenId;
    }

    public void setUserOpenId(String UserOpenId) {
        this.UserOpenId = UserOpenId;
    }

    public String getSpreadTel() {
        return SpreadTel;
    }

    public void setSpreadTel(String SpreadTel) {
        this.SpreadTel = SpreadTel;
    }

    public String getSpreadType() {
        return SpreadType;
    }

    public void setSpreadType(String SpreadType) {
        this.SpreadType = SpreadType;
    }
}
