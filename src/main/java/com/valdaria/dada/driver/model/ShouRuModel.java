/*
 * Holds one record made of an Id and row_number, a goods id and title, an amount in Money, a
 * member id and name, a PayOperateNo, a creation time, and consignor and collect keywords. Every
 * value is a String stored and returned unchanged by its getter and setter, so Money must be
 * parsed by any caller that computes with it. The class is not Serializable.
 */
package com.valdaria.dada.driver.model;

public class ShouRuModel {
    private String GoodsTitle;
    private String Money;
    private String row_number;
    private String Id;
    private String ConsignorKeyWords;
    private String CollectKeyWords;
    private String MemberId;
    private String MemberName;
    private String PayOperateNo;
    private String CreateTime;
    private String GoodsId;
    public String getGoodsId() {
        return this.GoodsId;
    }

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getGoodsTitle() {
        return this.GoodsTitle;
    }

    public void setGoodsTitle(String GoodsTitle) {
        this.GoodsTitle = GoodsTitle;
    }

    /**
     * Money is returned as the exact text that was set, with no rounding or currency handling.
     */
    public String getMoney() {
        return this.Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }
    /**
     * row_number keeps its underscore, so the accessors are getRow_number and setRow_number.
     */
    public String getRow_number() {
        return row_number;
    }

    public void setRow_number(String row_number) {
        this.row_number = row_number;
    }

    public String getId() {
        return this.Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
    public String getMemberId() {
        return this.MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }
    public String getMemberName() {
        return this.MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }
    public String getPayOperateNo() {
        return this.PayOperateNo;
    }

    public void setPayOperateNo(String PayOperateNo) {
        this.PayOperateNo = PayOperateNo;
    }
    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
    public String getCollectKeyWords() {
        return this.CollectKeyWords;
    }

    public void setCollectKeyWords(String CollectKeyWords) {
        this.CollectKeyWords = CollectKeyWords;
    }

    public String getConsignorKeyWords() {
        return this.ConsignorKeyWords;
    }

    public void setConsignorKeyWords(String ConsignorKeyWords) {
        this.ConsignorKeyWords = ConsignorKeyWords;
    }

}
