/*
 * Vehicle type record that Gson fills from server JSON, mixing text fields with two doubles.
 * Unlike BankCardModel it is not Serializable, so it can't go where Java serialization is
 * required. The sample above shows the key spellings the fields must keep.
 */
package com.valdaria.dada.driver.model;

public class CarTypeModel {


    /**
     * Id : a8fa7ff6-eb14-41e9-861e-6f9c967861f8
     * Name : 专车
     * ImgUrl : test
     * IsEnable : true
     * Content : test
     * PriceXS : 1.5
     * CreateBy : a8fafed3-495b-4f04-bbc1-0653da938b4b
     * CreateTime : test
     * UpdateBy : test
     * UpdateTime : test
     */
    private  String Code;
    /**
     * A double field is left at 0.0 when its key is missing, which reads the same as a real zero.
     */
    private  double  StartingPrice;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public double getStartingPrice() {
        return StartingPrice;
    }

    public void setStartingPrice(double startingPrice) {
        StartingPrice = startingPrice;
    }

    /**
     * Field order plays no part in Gson mapping, so these declarations placed after the accessors
     * bind the same way as the earlier ones.
     */
    private String Id;
    private String Name;
    private String ImgUrl;
    /**
     * IsEnable is a String while the sample shows true. Gson keeps the boolean as the text "true".
     */
    private String IsEnable;
    private String Content;
    /**
     * PriceXS takes the sample 1.5 directly as a double. An absent key leaves it at 0.0, so a 0.0
     * here may mean the key was never sent.
     */
    private double PriceXS;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;


    public double getPriceXS() {
        return PriceXS;
    }

    public void setPriceXS(double priceXS) {
        PriceXS = priceXS;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String IsEnable) {
        this.IsEnable = IsEnable;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String UpdateBy) {
        this.UpdateBy = UpdateBy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
