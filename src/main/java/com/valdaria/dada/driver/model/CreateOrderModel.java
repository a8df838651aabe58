/*
 * A mutable data holder for one goods order: the goods, who sends it (Consignor fields), who
 * receives it (Collect fields), the car type, the money values, the audit fields and a Token.
 * Values go in either by direct assignment to the public fields or through the setters, and come
 * out through the getters. Both routes read and write the same storage. Every setter is a plain
 * assignment with no checks, conversion or copying, so nothing here validates a value or keeps
 * related fields consistent. Most fields are public and may be read directly, so renaming one
 * breaks any caller that uses the field instead of its accessor.
 */
package com.valdaria.dada.driver.model;

public class CreateOrderModel {
    /**
     * Defaults to 0 until set. getGoodsStatus and setGoodsStatus further down read and write this
     * same field.
     */
    public int GoodsStatus;
    /**
     * CreateTime and UpdateTime are stored as text and never parsed here, so their format is
     * whatever the caller stores.
     */
    public String CreateTime;
    public String UpdateTime;
    /**
     * The code is kept apart from CarTypeName below, and nothing here keeps the two in step when
     * one of them changes.
     */
    public String CarTypeCode;
     /**
      * A double that stays 0.0 until set, so a distance that was never assigned cannot be told
      * apart from a real zero.
      */
     public double Distance;

    /**
     * Reads GoodsType, which is declared further down. Java allows a method to use a field
     * declared later in the class.
     */
    public int getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(int goodsType) {
        GoodsType = goodsType;
    }

    /**
     * Private, unlike most fields, so it can only be reached through getGoodsType and
     * setGoodsType.
     */
    private int GoodsType;
 /**
  * Coordinates are kept as Strings here, as are ConsignorLat, CollectLon and CollectLat. A caller
  * has to parse them before doing any arithmetic.
  */
 public  String ConsignorLon;
    public String GoodsOrderNo;
    /**
     * Money is held as a double, so adding or subtracting amounts can carry floating-point
     * rounding.
     */
    public double Amount;

    public String getGoodsAppiontTime() {
        return GoodsAppiontTime;
    }

    public void setGoodsAppiontTime(String goodsAppiontTime) {
        GoodsAppiontTime = goodsAppiontTime;
    }

    /**
     * The name is used as it is spelled. The value is stored as text and is not interpreted here.
     */
    private String GoodsAppiontTime;

    public double getDirverAmount() {
        return DirverAmount;
    }

    public void setDirverAmount(double dirverAmount) {
        DirverAmount = dirverAmount;
    }

    /**
     * Kept separately from Amount. Nothing in this class derives either value from the other.
     */
    private double DirverAmount; //司机所得
    public  String ConsignorKeyWords;
    public  String CollectKeyWords;

    /**
     * Returns false until setIsPayByDelivery(true) is called, because a boolean field defaults to
     * false.
     */
    public boolean getIsPayByDelivery() {
        return IsPayByDelivery;
    }

    public void setIsPayByDelivery(boolean payByDelivery) {
        IsPayByDelivery = payByDelivery;
    }

    private boolean  IsPayByDelivery;

    public String getConsignorKeyWords() {
        return ConsignorKeyWords;
    }
    public void setConsignorKeyWords(String consignorKeyWords) {
        ConsignorKeyWords = consignorKeyWords;
    }

    public String getCollectKeyWords() {
        return CollectKeyWords;
    }

    public void setCollectKeyWords(String collectKeyWords) {
        CollectKeyWords = collectKeyWords;
    }

    public String getValidCode() {
        return ValidCode;
    }

    public void setValidCode(String validCode) {
        ValidCode = validCode;
    }

    /**
     * Private, so it is reachable only through getValidCode and setValidCode. It is null until
     * set.
     */
    private String ValidCode;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Public and also exposed through getId and setId. It reads 0 until assigned.
     */
    public int Id;

    public String getGoodsOrderNo() {
        return GoodsOrderNo;
    }

    public void setGoodsOrderNo(String goodsOrderNo) {
        GoodsOrderNo = goodsOrderNo;
    }

    /**
     * An int, so it can only hold whole counts, while Weight and Volume below are doubles.
     */
    public int Number;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String Name;
        public double Weight;
  public double Volume;
  /**
   * Travels with the order data and is stored exactly as given.
   */
  public String Token;
  public String Remarks;
    /**
     * Exactly two image slots, GoodsImgUrl1 and GoodsImgUrl2, each with its own accessors. There
     * is no list for further images.
     */
    public String GoodsImgUrl1;
    public String GoodsImgUrl2;
    public double Reward;
    public String UpdateBy;
    public String CreateBy;
    public int ConsignorId;
    public String ConsignorName;
    public String ConsignorPhone;
    public String ConsignorAddress;
    public String ConsignorLat;
    public String CollectName;
    public String CollectPhone;
    public String CollectAddress;
    /**
     * Declares CollectLon and CollectLat in one statement. Both are public Strings.
     */
    public String CollectLon,CollectLat;


    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        CarTypeName = carTypeName;
    }

    /**
     * Public, and also exposed through getCarTypeName and setCarTypeName.
     */
    public String CarTypeName;

    public double getWeight() {
        return Weight;
    }

    public void setWeight(double weight) {
        Weight = weight;
    }

    public double getVolume() {
        return Volume;
    }

    public void setVolume(double volume) {
        Volume = volume;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getReward() {
        return Reward;
    }

    public void setReward(double reward) {
        Reward = reward;
    }



    public int getConsignorId() {
        return ConsignorId;
    }

    public void setConsignorId(int consignorId) {
        ConsignorId = consignorId;
    }

    public String getConsignorName() {
        return ConsignorName;
    }

    public void setConsignorName(String consignorName) {
        ConsignorName = consignorName;
    }

    public String getConsignorPhone() {
        return ConsignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        ConsignorPhone = consignorPhone;
    }

    public String getConsignorAddress() {
        return ConsignorAddress;
    }

    public void setConsignorAddress(String consignorAddress) {
        ConsignorAddress = consignorAddress;
    }

    public String getConsignorLon() {
        return ConsignorLon;
    }

    public void setConsignorLon(String consignorLon) {
        ConsignorLon = consignorLon;
    }

    public String getConsignorLat() {
        return ConsignorLat;
    }

    public void setConsignorLat(String consignorLat) {
        ConsignorLat = consignorLat;
    }

    public String getCollectName() {
        return CollectName;
    }

    public void setCollectName(String collectName) {
        CollectName = collectName;
    }

    public String getCollectPhone() {
        return CollectPhone;
    }

    public void setCollectPhone(String collectPhone) {
        CollectPhone = collectPhone;
    }

    public String getCollectAddress() {
        return CollectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        CollectAddress = collectAddress;
    }

    public String getCollectLon() {
        return CollectLon;
    }

    public void setCollectLon(String collectLon) {
        CollectLon = collectLon;
    }

    public String getCollectLat() {
        return CollectLat;
    }

    public void setCollectLat(String collectLat) {
        CollectLat = collectLat;
    }





    public String getCarTypeCode() {
        return CarTypeCode;
    }

    public void setCarTypeCode(String carTypeCode) {
        CarTypeCode = carTypeCode;
    }





    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }




    public String getGoodsImgUrl1() {
        return GoodsImgUrl1;
    }

    public void setGoodsImgUrl1(String goodsImgUrl1) {
        GoodsImgUrl1 = goodsImgUrl1;
    }

    public String getGoodsImgUrl2() {
        return GoodsImgUrl2;
    }

    public void setGoodsImgUrl2(String goodsImgUrl2) {
        GoodsImgUrl2 = goodsImgUrl2;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getGoodsStatus() {
        return GoodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        GoodsStatus = goodsStatus;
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



    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }




}
