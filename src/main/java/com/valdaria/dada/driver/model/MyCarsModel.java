/*
 * Holds one car record as a plain mutable bean: every value sits in a private field and is read or
 * replaced only through its matching getter and setter, with no validation, defaults or derived
 * values. Apart from the boolean IsYuyCar, every field is a String, so coordinates, prices, times
 * and status codes stay as text and any parsing falls to the caller. Fields and accessors are
 * interleaved in blocks, but their order has no effect. A new instance starts with all String
 * fields null and IsYuyCar false until setters fill them.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * Serializable is declared without a serialVersionUID, so the JVM computes the stream version from
 * the class shape; adding, removing or retyping a field changes that value, and reading back
 * instances serialized before the change then fails with InvalidClassException.
 */
public class MyCarsModel implements Serializable {

    /**
     * Field names start with an uppercase letter while the accessors use the get/set prefix, so
     * JavaBeans introspection reports properties such as carGroupId rather than the field names;
     * tools that read fields directly see the uppercase names instead.
     */
    private String CarGroupId;
    private String CarGradeCode;
    private String CarVersion;
    private String CarColor;
    private String CarsGroupName;
    private String YuyCarName;
    /**
     * The LonLat value is one String; nothing here splits, orders or checks its parts.
     */
    private String YuyCarLonLat;
    private String YuyLoactionKeyWords;
    /**
     * Kept as text like every other time in this class, so comparing two edit times needs parsing
     * by the caller; plain String comparison orders them correctly only if their format sorts
     * lexically.
     */
    private String YuyCarLonLatEditTime;

    public String getCarGroupId() {
        return CarGroupId;
    }

    public void setCarGroupId(String carGroupId) {
        this.CarGroupId = carGroupId;
    }

    public String getCarGradeCode() {
        return CarGradeCode;
    }

    public void setCarGradeCode(String carGradeCode) {
        this.CarGradeCode = carGradeCode;
    }

    public String getCarVersion() {
        return CarVersion;
    }

    public void setCarVersion(String carVersion) {
        this.CarVersion = carVersion;
    }

    public String getCarColor() {
        return CarColor;
    }

    public void setCarColor(String carColor) {
        this.CarColor = carColor;
    }

    public String getCarsGroupName() {
        return CarsGroupName;
    }

    public void setCarsGroupName(String carsGroupName) {
        this.CarsGroupName = carsGroupName;
    }

    public String getYuyCarName() {
        return YuyCarName;
    }

    /**
     * The parameter has exactly the field's name, so this. is what makes the assignment reach the
     * field; without it the parameter would be assigned to itself and the field would stay null.
     */
    public void setYuyCarName(String YuyCarName) {
        this.YuyCarName = YuyCarName;
    }

    public String getYuyCarLonLat() {
        return YuyCarLonLat;
    }

    public void setYuyCarLonLat(String value) {
        this.YuyCarLonLat = value;
    }

    public String getYuyLoactionKeyWords() {
        return this.YuyLoactionKeyWords;
    }

    public void setYuyLoactionKeyWords(String value) {
        this.YuyLoactionKeyWords = value;
    }

    public String getYuyCarLonLatEditTime() {
        return this.YuyCarLonLatEditTime;
    }

    public void setYuyCarLonLatEditTime(String value) {
        this.YuyCarLonLatEditTime = value;
    }

    private String Id;
    private String MemberId;
    private String Province;
    private String ProvinceId;
    private String Area;
    private String AreaId;
    private String City;
    private String CityId;
    private String CarTypeCode;
    private String CarNo;
    private String RegisterDateTime;
    private String DriverName;
    private String DriverPhone;
    private String DriverLicenseDate;
    private String DriverMemberCardNo;
    /**
     * Each image field holds whatever string the setter received; nothing here checks its form,
     * and null means it was never set.
     */
    private String DriverOfFrontUrl;
    private String DriverOfBackUrl;
    private String TravelOfFrontUrl;
    private String TravelOfBackUrl;
    private String HandhelCardUrl;
    private String CardOfFrontUrl;
    private String CardOfBackUrl;
    private String CardPhoto1;
    private String CardPhoto2;
    private String CardPhoto3;
    private String CardPhoto4;
    /**
     * CarsStatus is free text with no allowed values enforced here, and it is independent of
     * YuyCarStatus: neither setter touches the other field.
     */
    private String CarsStatus;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    /**
     * No this. is needed only because the parameter provinceId differs from the field ProvinceId
     * in case; renaming the parameter to ProvinceId would make this a self-assignment that leaves
     * the field unchanged.
     */
    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCityId() {
        return CityId;
    }

    /**
     * Same case-only distinction as setProvinceId: the field is assigned only because the
     * parameter name starts lowercase.
     */
    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public String getCarTypeCode() {
        return CarTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.CarTypeCode = carTypeCode;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        this.CarNo = carNo;
    }

    public String getRegisterDateTime() {
        return RegisterDateTime;
    }

    public void setRegisterDateTime(String registerDateTime) {
        this.RegisterDateTime = registerDateTime;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        this.DriverName = driverName;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.DriverPhone = driverPhone;
    }

    public String getDriverLicenseDate() {
        return DriverLicenseDate;
    }

    public void setDriverLicenseDate(String driverLicenseDate) {
        this.DriverLicenseDate = driverLicenseDate;
    }

    public String getDriverMemberCardNo() {
        return DriverMemberCardNo;
    }

    public void setDriverMemberCardNo(String driverMemberCardNo) {
        this.DriverMemberCardNo = driverMemberCardNo;
    }

    public String getDriverOfFrontUrl() {
        return DriverOfFrontUrl;
    }

    public void setDriverOfFrontUrl(String driverOfFrontUrl) {
        this.DriverOfFrontUrl = driverOfFrontUrl;
    }

    public String getDriverOfBackUrl() {
        return DriverOfBackUrl;
    }

    public void setDriverOfBackUrl(String driverOfBackUrl) {
        this.DriverOfBackUrl = driverOfBackUrl;
    }

    public String getTravelOfFrontUrl() {
        return TravelOfFrontUrl;
    }

    public void setTravelOfFrontUrl(String travelOfFrontUrl) {
        this.TravelOfFrontUrl = travelOfFrontUrl;
    }

    public String getTravelOfBackUrl() {
        return TravelOfBackUrl;
    }

    public void setTravelOfBackUrl(String travelOfBackUrl) {
        this.TravelOfBackUrl = travelOfBackUrl;
    }

    public String getHandhelCardUrl() {
        return HandhelCardUrl;
    }

    public void setHandhelCardUrl(String handhelCardUrl) {
        this.HandhelCardUrl = handhelCardUrl;
    }

    public String getCardOfFrontUrl() {
        return CardOfFrontUrl;
    }

    public void setCardOfFrontUrl(String cardOfFrontUrl) {
        this.CardOfFrontUrl = cardOfFrontUrl;
    }

    public String getCardOfBackUrl() {
        return CardOfBackUrl;
    }

    public void setCardOfBackUrl(String cardOfBackUrl) {
        this.CardOfBackUrl = cardOfBackUrl;
    }

    public String getCardPhoto1() {
        return CardPhoto1;
    }

    public void setCardPhoto1(String cardPhoto1) {
        this.CardPhoto1 = cardPhoto1;
    }

    public String getCardPhoto2() {
        return CardPhoto2;
    }

    public void setCardPhoto2(String cardPhoto2) {
        this.CardPhoto2 = cardPhoto2;
    }

    public String getCardPhoto3() {
        return CardPhoto3;
    }

    public void setCardPhoto3(String cardPhoto3) {
        this.CardPhoto3 = cardPhoto3;
    }

    public String getCardPhoto4() {
        return CardPhoto4;
    }

    public void setCardPhoto4(String cardPhoto4) {
        this.CardPhoto4 = cardPhoto4;
    }

    public String getCarsStatus() {
        return CarsStatus;
    }

    public void setCarsStatus(String carsStatus) {
        this.CarsStatus = carsStatus;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        this.CreateBy = createBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.UpdateBy = updateBy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.UpdateTime = updateTime;
    }

    /**
     * A primitive, so an instance reads false until setYuyCar(true) runs, and an unset value
     * cannot be told apart from an explicit false.
     */
    private boolean IsYuyCar;

    /**
     * The names isYuyCar and setYuyCar make JavaBeans introspection see a boolean property called
     * yuyCar, not isYuyCar; both accessors must be renamed together to keep that property readable
     * and writable.
     */
    public boolean isYuyCar() {
        return IsYuyCar;
    }

    public void setYuyCar(boolean YuyCar) {
        this.IsYuyCar = YuyCar;
    }

    /**
     * OpenYuyOrderNo and UpToYuyDateTime are independent fields; setting one neither clears nor
     * updates the other.
     */
    private String OpenYuyOrderNo;

    public String getOpenYuyOrderNo() {
        return OpenYuyOrderNo;
    }

    public void setOpenYuyOrderNo(String openYuyOrderNo) {
        this.OpenYuyOrderNo = openYuyOrderNo;
    }

    private String UpToYuyDateTime;

    public String getUpToYuyDateTime() {
        return UpToYuyDateTime;
    }

    public void setUpToYuyDateTime(String upToYuyDateTime) {
        this.UpToYuyDateTime = upToYuyDateTime;
    }

    /**
     * Prices are held as Strings, so no rounding or numeric check happens here; a caller that adds
     * or multiplies them must parse first and handle null or non-numeric text.
     */
    private String YuyStartPrice;
    private String YuyUnitPrice;

    public String getYuyStartPrice() {
        return YuyStartPrice;
    }

    public void setYuyStartPrice(String yuyStartPrice) {
        this.YuyStartPrice = yuyStartPrice;
    }

    public String getYuyUnitPrice() {
        return YuyUnitPrice;
    }

    public void setYuyUnitPrice(String yuyUnitPrice) {
        this.YuyUnitPrice = yuyUnitPrice;
    }

    private String YuyCharteredCarPrice;

    public String getYuyCharteredCarPrice() {
        return YuyCharteredCarPrice;
    }

    public void setYuyCharteredCarPrice(String yuyCharteredCarPrice) {
        this.YuyCharteredCarPrice = yuyCharteredCarPrice;
    }

    private String YuyContent;

    public String getYuyContent() {
        return YuyContent;
    }

    public void setYuyContent(String yuyContent) {
        this.YuyContent = yuyContent;
    }

    private String YuyCarImgUrl;

    public String getYuyCarImgUrl() {
        return YuyCarImgUrl;
    }

    public void setYuyCarImgUrl(String yuyCarImgUrl) {
        this.YuyCarImgUrl=yuyCarImgUrl;
    }

    private String YuyCarStatus;

    public String getYuyCarStatus() {
        return YuyCarStatus;
    }

    public void setYuyCarStatus(String yuyCarStatus) {
        this.YuyCarStatus = yuyCarStatus;
    }


}
