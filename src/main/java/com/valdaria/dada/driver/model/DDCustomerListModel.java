/*
 * Holds one customer entry: id, member number, name, phone and current position. The private
 * fields sit behind plain accessors that store and return values unchanged.
 */
package com.valdaria.dada.driver.model;

public class DDCustomerListModel {

    private String Id;
    private String MemberNo;
    private String Name;
    private String Phone;
    /**
     * Stored as doubles, so a customer whose position was never set reads as 0.0, 0.0 rather than
     * null.
     */
    private double NowLon;
    private double NowLat;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMemberNo() {
        return MemberNo;
    }

    public void setMemberNo(String memberNo) {
        MemberNo = memberNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public double getNowLon() {
        return NowLon;
    }

    public void setNowLon(double nowLon) {
        NowLon = nowLon;
    }

    public double getNowLat() {
        return NowLat;
    }

    public void setNowLat(double nowLat) {
        NowLat = nowLat;
    }
}
