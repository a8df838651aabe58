/*
 * Holds one trip row extended with car type and distance data, as a mutable bean whose getters and
 * setters only read or assign their own field. It repeats the trip fields of MyLineModel by
 * copying them, not by inheritance, so a field added to one class does not appear in the other.
 * Every field is a String except row_number, including IsRelease and the three KM values.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, any field change alters the computed stream version and older
 * serialized instances stop deserializing.
 */
public class NearDriverModel implements Serializable {

    /**
     * IsRelease is a String, not a boolean, so its value arrives as text for the caller to
     * interpret, and unlike a primitive boolean it can be null.
     */
    private String IsRelease;

    public String getIsRelease() {
        return IsRelease;
    }

    public void setIsRelease(String isRelease) {
        IsRelease = isRelease;
    }

    /**
     * 0 until set, since an int cannot be null.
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
    private String BeginTime;
    private String EndTime;
    private String ConsignorKeyWords;
    private String ConsignorAddress;
    private String ConsignorLonLat;
    private String CollectKeyWords;
    private String CollectAddress;
    private String CollectLonLat;
    private String TripStatus;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;
    /**
     * ImgUrl is kept as given with no check of its form; null means it was never set.
     */
    private String ImgUrl;
    /**
     * CarTypeCode and CarTypeName are separate fields, so setting one does not update the other;
     * keeping them consistent is up to whoever fills the object.
     */
    private String CarTypeCode;
    private String CarTypeName;
    /**
     * Distances are Strings, so no unit conversion or arithmetic happens here, and TotalDeliveryKM
     * is not computed from the other two: setting FromDeliveryKM to "2" and ToDeliveryKM to "3"
     * leaves TotalDeliveryKM null until its own setter runs, so a caller needing them to agree
     * must parse and check all three.
     */
    private String FromDeliveryKM;
    private String ToDeliveryKM;
    private String TotalDeliveryKM;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        // Like every setter in this class, this assigns without this., relying on the parameter
        // name differing from the field only by its lowercase first letter.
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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getCarTypeCode() {
        return CarTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        CarTypeCode = carTypeCode;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        CarTypeName = carTypeName;
    }

    public String getFromDeliveryKM() {
        return FromDeliveryKM;
    }

    public void setFromDeliveryKM(String fromDeliveryKM) {
        FromDeliveryKM = fromDeliveryKM;
    }

    public String getToDeliveryKM() {
        return ToDeliveryKM;
    }

    public void setToDeliveryKM(String toDeliveryKM) {
        ToDeliveryKM = toDeliveryKM;
    }

    public String getTotalDeliveryKM() {
        return TotalDeliveryKM;
    }

    public void setTotalDeliveryKM(String totalDeliveryKM) {
        TotalDeliveryKM = totalDeliveryKM;
    }
}
