/*
 * Holds one order record as a flat set of String properties: the goods, the member with phone and
 * last known position, the consignor and collect parties with address and position, a status,
 * remarks and create/update audit fields. Every value is stored and returned exactly as set, with
 * no parsing, validation or derived state, and every field is null until its setter runs. The
 * class implements Serializable and every field is a String, so default Java serialization covers
 * the whole object.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes that id, and instances serialized under the old shape will
 * then fail to read back.
 */
public class GetOrderSuccessModel implements Serializable {
    private String Id;
    private String GoodsId;
    private String GoodsName;
    private String MemberId;
    private String MemberName;
    private String MemberPhone;
    /**
     * Longitude and latitude are kept as two separate strings. Nothing here converts them to
     * numbers, so callers must parse them and handle null or non-numeric text themselves.
     */
    private String LastLongitude;
    private String LastLatitude;
    private String ConsignorName;
    private String ConsignorPhone;
    private String ConsignorAddress;
    /**
     * Unlike the member position, this holds both coordinates in a single string. The class does
     * not split it, so any consumer has to know and apply its format itself.
     */
    private String ConsignorLonAndLat;
    private String CollectName;
    private String CollectPhone;
    private String CollectAddress;
    private String CollectLonAndLat;
    /**
     * Status is free text. No set of allowed values is enforced here, so comparisons must be made
     * against whatever strings the producer sends.
     */
    private String QuickStatus;
    private String Remarks;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String value) {
        this.GoodsId = value;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String value) {
        this.GoodsName = value;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String value) {
        this.MemberId = value;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String value) {
        this.MemberName = value;
    }

    public String getMemberPhone() {
        return MemberPhone;
    }

    public void setMemberPhone(String value) {
        this.MemberPhone = value;
    }

    public String getLastLongitude() {
        return LastLongitude;
    }

    public void setLastLongitude(String value) {
        this.LastLongitude = value;
    }

    public String getLastLatitude() {
        return LastLatitude;
    }

    public void setLastLatitude(String value) {
        this.LastLatitude = value;
    }

    public String getConsignorName() {
        return ConsignorName;
    }

    public void setConsignorName(String value) {
        this.ConsignorName = value;
    }

    public String getConsignorPhone() {
        return ConsignorPhone;
    }

    public void setConsignorPhone(String value) {
        this.ConsignorPhone = value;
    }

    public String getConsignorAddress() {
        return ConsignorAddress;
    }

    public void setConsignorAddress(String value) {
        this.ConsignorAddress = value;
    }

    public String getConsignorLonAndLat() {
        return ConsignorLonAndLat;
    }

    public void setConsignorLonAndLat(String value) {
        this.ConsignorLonAndLat = value;
    }

    public String getCollectName() {
        return CollectName;
    }

    public void setCollectName(String value) {
        this.CollectName = value;
    }

    public String getCollectPhone() {
        return CollectPhone;
    }

    public void setCollectPhone(String value) {
        this.CollectPhone = value;
    }

    public String getCollectAddress() {
        return CollectAddress;
    }

    public void setCollectAddress(String value) {
        this.CollectAddress = value;
    }

    public String getCollectLonAndLat() {
        return CollectLonAndLat;
    }

    public void setCollectLonAndLat(String value) {
        this.CollectLonAndLat = value;
    }

    public String getQuickStatus() {
        return QuickStatus;
    }

    public void setQuickStatus(String value) {
        this.QuickStatus = value;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String value) {
        this.Remarks = value;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String value) {
        this.CreateBy = value;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String value) {
        this.UpdateBy = value;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String value) {
        this.UpdateTime = value;
    }
}
