/*
 * Describes one registered car and its driver as a flat bag of String properties. These cover
 * location ids and names at province, city and area level, plate and type details, driver identity
 * and licence data, image URLs for documents and photos, a group of Yuy-prefixed fields with
 * prices, position and status, and create/update audit fields. Each setter stores its argument as
 * given and each getter returns it, with no validation, conversion or cross-field checks, so every
 * value is null until set. Unlike the two order models, this class does not implement
 * Serializable, so it cannot be written with ObjectOutputStream as it stands.
 */
package com.valdaria.dada.driver.model;

public class InvationCarModel {

    private String Id;
    private String MemberId;
    private String CarGroupId;
    private String CarGradeCode;
    /**
     * Each place level is kept twice, as an id and as a display name. The class never checks that
     * the pair agree, so a caller that changes one must also set the other.
     */
    private String Province;
    private String ProvinceId;
    private String CityId;
    private String City;
    private String AreaId;
    private String Area;
    private String CarTypeCode;
    private String CarNo;
    private String CarColor;
    private String CarVersion;
    /**
     * Dates and times here, like every other field, are plain strings with no format enforced.
     * Sorting or comparing them needs parsing first.
     */
    private String RegisterDateTime;
    private String DriverName;
    private String DriverPhone;
    private String DriverLicenseDate;
    private String DriverMemberCardNo;
    /**
     * The fields named with Url hold plain strings. This object loads nothing and checks no URL
     * syntax.
     */
    private String DriverOfFrontUrl;
    private String DriverOfBackUrl;
    private String TravelOfFrontUrl;
    private String TravelOfBackUrl;
    private String HandhelCardUrl;
    /**
     * The four numbered photo fields are independent slots with no list behind them. Code that
     * walks them must call each of the four getters in turn.
     */
    private String CardPhoto1;
    private String CardPhoto2;
    private String CardPhoto3;
    /**
     * Status is a String, like every other field, so any meaning of its values lives with the code
     * that sets and reads it.
     */
    private String CardPhoto4;
    private String CarsStatus;
    /**
     * Although it reads like a flag, this is a String. Its accessor is therefore getIsYuyCar
     * rather than isYuyCar, and the JavaBeans property is named isYuyCar. Callers must compare its
     * text, not treat it as a boolean.
     */
    private String IsYuyCar;
    /**
     * Amounts and prices in this group are strings. Arithmetic on them requires parsing, and
     * callers must handle null and empty text.
     */
    private String UpToYuyPayAmount;
    private String OpenYuyOrderNo;
    private String UpToYuyDateTime;
    private String YuyCarName;
    private String YuyStartPrice;
    private String YuyUnitPrice;
    private String YuyCharteredCarPrice;
    /**
     * Position is held as one combined string, while its edit time sits in a separate field.
     * Setting a new position does not touch that time, so both must be updated together if they
     * are to stay in step.
     */
    private String YuyCarLonLat;
    private String YuyLoactionKeyWords;
    private String YuyCarLonLatEditTime;
    private String YuyContent;
    private String YuyCarImgUrl;
    private String YuyCarStatus;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;
    /**
     * Three status fields coexist on this object: the car status, the Yuy car status and this one.
     * Each is set independently, and no code here keeps them consistent.
     */
    private String DDCarStatus;
    private String CarsDirverFormaPhoto;
    private String CardOfFrontUrl;
    private String CardOfBackUrl;
    /**
     * The group name is stored beside CarGroupId but is not looked up from it. The two are set
     * separately and can disagree.
     */
    private String CarsGroupName;

    public String getId() {
        return Id;
    }

    /**
     * Setters take the value as it is given: null, empty or duplicate ids are accepted and nothing
     * is trimmed, so the object holds whatever the last call passed.
     */
    public void setId(String id) {
        this.Id = id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        this.MemberId = memberId;
    }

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

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        this.Province = province;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        this.ProvinceId = provinceId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        this.CityId = cityId;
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
        this.AreaId = areaId;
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

    public String getCarColor() {
        return CarColor;
    }

    public void setCarColor(String carColor) {
        this.CarColor = carColor;
    }

    public String getCarVersion() {
        return CarVersion;
    }

    public void setCarVersion(String carVersion) {
        this.CarVersion = carVersion;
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

    /**
     * Accessors for the card images and the formal photo are grouped here with the other image
     * URLs, not in the order the fields are declared.
     */
    public String getCardOfFrontUrl() {
        return CardOfFrontUrl;
    }

    public void setCardOfFrontUrl(String value) {
        this.CardOfFrontUrl = value;
    }

    public String getCardOfBackUrl() {
        return CardOfBackUrl;
    }

    public void setCardOfBackUrl(String value) {
        this.CardOfBackUrl = value;
    }

    public String getCarsDirverFormaPhoto() {
        return CarsDirverFormaPhoto;
    }

    public void setCarsDirverFormaPhoto(String value) {
        this.CarsDirverFormaPhoto = value;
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

    public String getIsYuyCar() {
        return IsYuyCar;
    }

    public void setIsYuyCar(String isYuyCar) {
        this.IsYuyCar = isYuyCar;
    }

    public String getUpToYuyPayAmount() {
        return UpToYuyPayAmount;
    }

    public void setUpToYuyPayAmount(String upToYuyPayAmount) {
        this.UpToYuyPayAmount = upToYuyPayAmount;
    }

    public String getOpenYuyOrderNo() {
        return OpenYuyOrderNo;
    }

    public void setOpenYuyOrderNo(String openYuyOrderNo) {
        this.OpenYuyOrderNo = openYuyOrderNo;
    }

    public String getUpToYuyDateTime() {
        return UpToYuyDateTime;
    }

    public void setUpToYuyDateTime(String upToYuyDateTime) {
        this.UpToYuyDateTime = upToYuyDateTime;
    }

    public String getYuyCarName() {
        return YuyCarName;
    }

    public void setYuyCarName(String yuyCarName) {
        this.YuyCarName = yuyCarName;
    }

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

    public String getYuyCharteredCarPrice() {
        return YuyCharteredCarPrice;
    }

    public void setYuyCharteredCarPrice(String yuyCharteredCarPrice) {
        this.YuyCharteredCarPrice = yuyCharteredCarPrice;
    }

    public String getYuyCarLonLat() {
        return YuyCarLonLat;
    }

    public void setYuyCarLonLat(String yuyCarLonLat) {
        this.YuyCarLonLat = yuyCarLonLat;
    }

    /**
     * The getter and setter keep the field's spelling exactly. Renaming them changes the JavaBeans
     * property name derived from them.
     */
    public String getYuyLoactionKeyWords() {
        return YuyLoactionKeyWords;
    }

    public void setYuyLoactionKeyWords(String yuyLoactionKeyWords) {
        this.YuyLoactionKeyWords = yuyLoactionKeyWords;
    }

    public String getYuyCarLonLatEditTime() {
        return YuyCarLonLatEditTime;
    }

    public void setYuyCarLonLatEditTime(String yuyCarLonLatEditTime) {
        this.YuyCarLonLatEditTime = yuyCarLonLatEditTime;
    }

    public String getYuyContent() {
        return YuyContent;
    }

    public void setYuyContent(String yuyContent) {
        this.YuyContent = yuyContent;
    }

    public String getYuyCarImgUrl() {
        return YuyCarImgUrl;
    }

    public void setYuyCarImgUrl(String yuyCarImgUrl) {
        this.YuyCarImgUrl = yuyCarImgUrl;
    }

    public String getYuyCarStatus() {
        return YuyCarStatus;
    }

    public void setYuyCarStatus(String yuyCarStatus) {
        this.YuyCarStatus = yuyCarStatus;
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
     * Both leading letters of the accessor suffix are uppercase, so JavaBeans introspection leaves
     * the name unchanged and the property is DDCarStatus rather than dDCarStatus.
     */
    public String getDDCarStatus() {
        return DDCarStatus;
    }

    public void setDDCarStatus(String value) {
        this.DDCarStatus = value;
    }

    /**
     * This is a plain string copy of a group name. Changing CarGroupId does not refresh it.
     */
    public String getCarsGroupName() {
        return CarsGroupName;
    }

    public void setCarsGroupName(String value) {
        this.CarsGroupName = value;
    }
}
