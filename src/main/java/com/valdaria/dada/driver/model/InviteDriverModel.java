/*
 * Holds one invitation that pairs a goods member and a drivers member for a goods item, along with
 * from and to addresses, an invite time, a quick flag and a row number. All values are stored and
 * returned unchanged. The class does not implement Serializable.
 */
package com.valdaria.dada.driver.model;

public class InviteDriverModel {

    private String GoodsMemberId;
    private String GoodsMemberName;
    private String DriversMemberId;
    private String FromAddress;
    private String ToAddress;
    private String DriversMemberName;
    private String GoodsId;
    /**
     * Invite time is a String, and no date format is checked.
     */
    private String InviteTime;
    private boolean IsQuick;


    /**
     * The boolean accessors are isQuick and setQuick, so JavaBeans introspection exposes this as a
     * property named quick, not IsQuick. It defaults to false.
     */
    public boolean isQuick() {
        return IsQuick;
    }

    public void setQuick(boolean quick) {
        IsQuick = quick;
    }

    /**
     * row_number is an int that defaults to 0 and is declared between methods. Its accessor names
     * keep the underscore, giving the property row_number.
     */
    private int row_number;

    public int getRow_number() {
        return row_number;
    }

    public void setRow_number(int row_number) {
        this.row_number = row_number;
    }

    public String getGoodsMemberId() {
        return GoodsMemberId;
    }

    public void setGoodsMemberId(String goodsMemberId) {
        this.GoodsMemberId = goodsMemberId;
    }

    public String getGoodsMemberName() {
        return GoodsMemberName;
    }

    public void setGoodsMemberName(String goodsMemberName) {
        this.GoodsMemberName = goodsMemberName;
    }

    public String getDriversMemberId() {
        return DriversMemberId;
    }

    public void setDriversMemberId(String driversMemberId) {
        this.DriversMemberId = driversMemberId;
    }

    public String getFromAddress() {
        return FromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.FromAddress = fromAddress;
    }

    public String getToAddress() {
        return ToAddress;
    }

    public void setToAddress(String toAddress) {
        this.ToAddress = toAddress;
    }

    public String getDriversMemberName() {
        return DriversMemberName;
    }

    public void setDriversMemberName(String driversMemberName) {
        this.DriversMemberName = driversMemberName;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        this.GoodsId = goodsId;
    }

    public String getInviteTime() {
        return InviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.InviteTime = inviteTime;
    }
}
