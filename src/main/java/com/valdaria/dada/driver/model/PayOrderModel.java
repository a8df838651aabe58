/*
 * Carries a pay type, a URL, a prepay id, an order number, an amount and remarks, each set and
 * read unchanged through a getter and setter pair; it implements Serializable, so Java
 * serialization can write it.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

public class PayOrderModel implements Serializable{
    private String PayType;
    private String PayUrl;
    private String PrepayId;
    private String OrderNo;
    /**
     * Amount is a double, so it uses binary floating point, and an unset amount reads as 0.0.
     */
    private double Amount;
    private String Remarks;

    public String getPayType() {
        return PayType;
    }
    public void setPayType(String payType) {
        this.PayType = payType;
    }
    public String getPayUrl() {
        return PayUrl;
    }
    public void setPayUrl(String payUrl) {
        this.PayUrl = payUrl;
    }
    public String getPrepayId() {
        return PrepayId;
    }
    public void setPrepayId(String prepayId) {
        this.PrepayId = prepayId;
    }
    public String getOrderNo() {
        return OrderNo;
    }
    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }
    public double getAmount() {
        return Amount;
    }
    public void setAmount(double Amount) {
        this.Amount = Amount;
    }
    public String getRemarks() {
        return Remarks;
    }
    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
