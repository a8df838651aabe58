/*
 * Holds the member record, filled by Gson from same-named JSON keys. It has getters only and is
 * never changed after parsing.
 */
package com.valdaria.dada.driver.model;

/**
 * The logged-in member, Result of Login/GetMemberInfo; AccountUtils keeps it as JSON.
 * MemberType "1" is a driver, "2" a goods owner / passenger.
 */
public class UserInfo {
    private String Id;
    /**
     * Sent as Token with each published order.
     */
    private String Token;
    private String MemberType;
    /**
     * The ride order uses Phone for both consignor and collect phone; Mobile is a separate field.
     */
    private String Phone;
    private String Mobile;
    private String NickName;
    private String Name;
    private String Sex;
    private String ImgUrl;
    /**
     * The balance arrives as text.
     */
    private String CurrentAmount;

    public String getId() {
        return Id;
    }

    public String getToken() {
        return Token;
    }

    public String getMemberType() {
        return MemberType;
    }

    public String getPhone() {
        return Phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public String getName() {
        return Name;
    }

    public String getSex() {
        return Sex;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }
}
