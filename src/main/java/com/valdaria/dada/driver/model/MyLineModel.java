/*
 * Carries one trip record as a mutable bean; each private field has a getter and setter that only
 * read or assign it. Two address groups share one shape, made of keywords, address and a LonLat
 * string, under the Consignor and Collect prefixes. Every field is a String except row_number, so
 * times, status and coordinates pass through as text with no parsing.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed stream version and
 * breaks reading of instances serialized earlier.
 */
public class MyLineModel implements Serializable {
    private String TripType;

    public String getTripType() {
        return TripType;
    }

    public void setTripType(String tripType) {
        // The parameter tripType differs from the field TripType only in case, which is what lets
        // this unqualified assignment reach the field; the other setters in this class rely on the
        // same distinction.
        TripType = tripType;
    }

    /**
     * A primitive int, so it is 0 until set and zero cannot be told apart from an unset value;
     * getRow_number and setRow_number give the bean property name row_number.
     */
    private int row_number;

    public int getRow_number() {
        return row_number;
    }

    public void setRow_number(int row_number) {
        this.row_number = row_number;
    }

    private String Id;
    private String TripOrderNo;
    private String MemberId;
    private String MemberName;
    private String MemberPhone;
    /**
     * Begin and end times are independent Strings; nothing here checks that EndTime follows
     * BeginTime or that either is present.
     */
    private String BeginTime;
    private String EndTime;
    private String ConsignorKeyWords;
    private String ConsignorAddress;
    private String ConsignorLonLat;
    private String CollectKeyWords;
    private String CollectAddress;
    private String CollectLonLat;
    /**
     * TripStatus is stored as given; this class defines no set of allowed values.
     */
    private String TripStatus;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTripOrderNo() {
        return TripOrderNo;
    }

    public void setTripOrderNo(String tripOrderNo) {
        TripOrderNo = tripOrderNo;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberPhone() {
        return MemberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        MemberPhone = memberPhone;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getConsignorKeyWords() {
        return ConsignorKeyWords;
    }

    public void setConsignorKeyWords(String consignorKeyWords) {
        ConsignorKeyWords = consignorKeyWords;
    }

    public String getConsignorAddress() {
        return ConsignorAddress;
    }

    public void setConsignorAddress(String consignorAddress) {
        ConsignorAddress = consignorAddress;
    }

    public String getConsignorLonLat() {
        return ConsignorLonLat;
    }

    public void setConsignorLonLat(String consignorLonLat) {
        ConsignorLonLat = consignorLonLat;
    }

    public String getCollectKeyWords() {
        return CollectKeyWords;
    }

    public void setCollectKeyWords(String collectKeyWords) {
        CollectKeyWords = collectKeyWords;
    }

    public String getCollectAddress() {
        return CollectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        CollectAddress = collectAddress;
    }

    public String getCollectLonLat() {
        return CollectLonLat;
    }

    public void setCollectLonLat(String collectLonLat) {
        CollectLonLat = collectLonLat;
    }

    public String getTripStatus() {
        return TripStatus;
    }

    public void setTripStatus(String tripStatus) {
        TripStatus = tripStatus;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
