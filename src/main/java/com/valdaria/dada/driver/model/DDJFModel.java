/*
 * Holds one record of an amount booked for a member: a row number, the record and member ids, the
 * member's name, phone and nickname, the amount, a content text and who created it and when. Each
 * accessor stores or returns its field directly, with no checks.
 */
package com.valdaria.dada.driver.model;

public class DDJFModel {

    /**
     * A snake_case int, unlike the other fields. Its setter needs this. because the parameter has
     * the same name.
     */
    private int row_number;
    private String Id;
    private String MemberId;
    private String MemberName;
    /**
     * A double, so amounts that are summed across records can carry floating-point rounding.
     */
    private double Amount;
    private String Content;
    /**
     * Kept as text and never parsed here.
     */
    private String CreateTime;
    private String CreateBy;
    private String Phone;
    private String NickName;

    public int getRow_number() {
        return row_number;
    }

    public void setRow_number(int row_number) {
        this.row_number = row_number;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
