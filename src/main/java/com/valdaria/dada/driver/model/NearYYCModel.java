/*
 * Holds one car entry with its position, pricing and status text as a mutable bean, each getter
 * and setter only reading or assigning its own field. Several fields are declared after the
 * methods that use them, which Java allows because methods can reach fields regardless of
 * declaration order. Every field is a String except IsYuyCar, including row_number, which is an
 * int in MyLineModel and NearDriverModel.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed one and breaks reading
 * of older serialized instances.
 */
public class NearYYCModel implements Serializable {
    private String CarNo;

    private String CarTypeCode;

    /**
     * LastLonlat is one String that nothing here splits or checks, and LastLiveTime is set
     * separately, so the two need not describe the same moment.
     */
    private String LastLonlat;

    public String getYuyCarName() {
        return YuyCarName;
    }

    public void setYuyCarName(String yuyCarName) {
        YuyCarName = yuyCarName;
    }

    private String YuyCarName;
    private String YuyLoactionKeyWords;

    public String getYuyLoactionKeyWords() {
        return YuyLoactionKeyWords;
    }

    public void setYuyLoactionKeyWords(String yuyLoactionKeyWords) {
        YuyLoactionKeyWords = yuyLoactionKeyWords;
    }

    private String NickName;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * A String here, so copying from a model with an int row_number needs explicit conversion, and
     * null rather than 0 marks an unset value.
     */
    private String row_number;

    public String getRow_number() {
        return row_number;
    }

    public void setRow_number(String row_number) {
        this.row_number = row_number;
    }

    private String MemberId;

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getCarsId() {
        return CarsId;
    }

    public void setCarsId(String carsId) {
        CarsId = carsId;
    }

    public String getCartTypeName() {
        return CartTypeName;
    }

    public void setCartTypeName(String cartTypeName) {
        CartTypeName = cartTypeName;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getCarTypeCode() {
        return CarTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        CarTypeCode = carTypeCode;
    }

    public String getLastLonlat() {
        return LastLonlat;
    }

    public void setLastLonlat(String lastLonlat) {
        LastLonlat = lastLonlat;
    }

    private String CarsId;

    /**
     * CartTypeName keeps this spelling in the field and both accessors, giving the bean property
     * cartTypeName.
     */
    private String CartTypeName;

    /**
     * Primitive boolean, false until setYuyCar(true); its accessors expose the bean property
     * yuyCar.
     */
    private boolean IsYuyCar;

    public boolean isYuyCar() {
        return IsYuyCar;
    }

    public void setYuyCar(boolean yuyCar) {
        IsYuyCar = yuyCar;
    }

    private String YuyCharteredCarPrice;

    public String getYuyCharteredCarPrice() {
        return YuyCharteredCarPrice;
    }

    public void setYuyCharteredCarPrice(String yuyCharteredCarPrice) {
        YuyCharteredCarPrice = yuyCharteredCarPrice;
    }


    private String YuyContent;

    public String getYuyContent() {
        return YuyContent;
    }

    public void setYuyContent(String yuyContent) {
        YuyContent = yuyContent;
    }

    /**
     * Start and unit prices are set independently as text; any fare built from them must be parsed
     * and computed by the caller.
     */
    private String YuyStartPrice;
    private String YuyUnitPrice;

    public String getYuyStartPrice() {
        return YuyStartPrice;
    }

    public void setYuyStartPrice(String yuyStartPrice) {
        YuyStartPrice = yuyStartPrice;
    }

    public String getYuyUnitPrice() {
        return YuyUnitPrice;
    }

    public void setYuyUnitPrice(String yuyUnitPrice) {
        this.YuyUnitPrice = yuyUnitPrice;
    }


    private String LastLiveTime;

    public String getLastLiveTime() {
        return LastLiveTime;
    }

    public void setLastLiveTime(String lastLiveTime) {
        LastLiveTime = lastLiveTime;
    }

    private String YuyCarImgUrl;

    public String getYuyCarImgUrl() {
        return YuyCarImgUrl;
    }

    public void setYuyCarImgUrl(String yuyCarImgUrl) {
        YuyCarImgUrl = yuyCarImgUrl;
    }


    private String YuyCarStatus;
    /**
     * YuyCarStatusName is not derived from YuyCarStatus; each has its own setter, so they can
     * disagree if only one is called.
     */
    private String YuyCarStatusName;

    public String getYuyCarStatus() {
        return YuyCarStatus;
    }

    public void setYuyCarStatus(String yuyCarStatus) {
        YuyCarStatus = yuyCarStatus;
    }

    public String getYuyCarStatusName() {
        return YuyCarStatusName;
    }

    public void setYuyCarStatusName(String yuyCarStatusName) {
        YuyCarStatusName = yuyCarStatusName;
    }


    private String DeliveryKM;

    public String getDeliveryKM() {
        return DeliveryKM;
    }

    public void setDeliveryKM(String deliveryKM) {
        DeliveryKM = deliveryKM;
    }
}
