/*
 * Holds one order that a driver is running: goods, member and car details, the last known
 * position, the consignor and collect parties, a status, the money values, the order id and
 * number, audit fields, a piece count and an appointment time. Every field is a String except
 * IsPayByDelivery, which is a boolean. Numbers such as Amount, Distance and Number, and all
 * coordinates, arrive as text that callers must parse. This differs from CreateOrderModel, which
 * holds the same kinds of values as doubles and ints, so moving data between the two classes needs
 * explicit conversion. The accessors are plain assignments and returns.
 */
package com.valdaria.dada.driver.model;

public class DriverRunningOrderModel {

    /**
     * A String here, while DDJFModel keeps row_number as an int.
     */
    private String row_number;
    private String Id;
    private String GoodsId;
    private String GoodsName;
    private String MemberId;
    private String MemberName;
    private String MemberPhone;
    private String CarsNo;
    private String CarsTypeName;
    /**
     * The last position is held as two separate Strings, LastLongitude and LastLatitude. The party
     * locations below each use a single combined field instead.
     */
    private String LastLongitude;
    private String LastLatitude;
    private String ConsignorName;
    private String ConsignorPhone;
    private String ConsignorKeyWords;
    private String ConsignorAddress;
    /**
     * Both coordinates are held in one String. This class does not define how they are separated,
     * so splitting the value is left to callers.
     */
    private String ConsignorLonAndLat;
    private String CollectName;
    private String CollectPhone;
    private String CollectKeyWords;
    private String CollectAddress;
    private String CollectLonAndLat;
    /**
     * Free text with no defined set of values in this class.
     */
    private String QuickStatus;
    /**
     * Amount and RealAmount are stored side by side, and nothing here derives one from the other.
     */
    private String Amount;
    private String RealAmount;
    private String Reward;
    private String Distance;
    /**
     * OrderId and OrderNo are kept apart from Id and GoodsId, and no link between them is enforced
     * here.
     */
    private String OrderId;
    private String OrderNo;
    private String CreateBy;
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;
    private String Remarks;
    /**
     * A String here, while CreateOrderModel holds DirverAmount as a double.
     */
    private String DirverAmount;




    private String GoodsAppiontTime; //预约时间
    private String Number;//件数

    public String getNumber() { return Number; }

    public void setNumber(String number) { Number = number; }

    public String getGoodsAppiontTime() {
        return GoodsAppiontTime;
    }

    public void setGoodsAppiontTime(String goodsAppiontTime) {
        GoodsAppiontTime = goodsAppiontTime;
    }

    public String getDirverAmount() {
        return DirverAmount;
    }

    public void setDirverAmount(String dirverAmount) {
        DirverAmount = dirverAmount;
    }

    public String getRealAmount() {
        return RealAmount;
    }

    public void setRealAmount(String realAmount) {
        RealAmount = realAmount;
    }

    /**
     * Returns false until the setter is called with true.
     */
    public boolean getIsPayByDelivery() {
        return IsPayByDelivery;
    }

    public void setIsPayByDelivery(boolean payByDelivery) {
        IsPayByDelivery = payByDelivery;
    }

    /**
     * Declared after its accessors, which Java permits. It defaults to false.
     */
    private boolean  IsPayByDelivery;



    public String getRow_number() {
        return row_number;
    }

    public void setRow_number(String row_number) {
        this.row_number = row_number;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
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

    public String getMemberPhone() {
        return MemberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        MemberPhone = memberPhone;
    }

    public String getCarsNo() {
        return CarsNo;
    }

    public void setCarsNo(String carsNo) {
        CarsNo = carsNo;
    }

    public String getCarsTypeName() {
        return CarsTypeName;
    }

    public void setCarsTypeName(String carsTypeName) {
        CarsTypeName = carsTypeName;
    }

    public String getLastLongitude() {
        return LastLongitude;
    }

    public void setLastLongitude(String lastLongitude) {
        LastLongitude = lastLongitude;
    }

    public String getLastLatitude() {
        return LastLatitude;
    }

    public void setLastLatitude(String lastLatitude) {
        LastLatitude = lastLatitude;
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

    public String getConsignorKeyWords() {
        return ConsignorKeyWords;
    }

    public void setConsignorKeyWords(String consignorKeyWords) {
        ConsignorKeyWords = consignorKeyWords;
    }

    public String getConsignorAddress() {
        return ConsignorAddress;
    }

    public void setConsignorAddress(String consignorAddress) {
        ConsignorAddress = consignorAddress;
    }

    public String getConsignorLonAndLat() {
        return ConsignorLonAndLat;
    }

    public void setConsignorLonAndLat(String consignorLonAndLat) {
        ConsignorLonAndLat = consignorLonAndLat;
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

    public String getCollectKeyWords() {
        return CollectKeyWords;
    }

    public void setCollectKeyWords(String collectKeyWords) {
        CollectKeyWords = collectKeyWords;
    }

    public String getCollectAddress() {
        return CollectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        CollectAddress = collectAddress;
    }

    public String getCollectLonAndLat() {
        return CollectLonAndLat;
    }

    public void setCollectLonAndLat(String collectLonAndLat) {
        CollectLonAndLat = collectLonAndLat;
    }

    public String getQuickStatus() {
        return QuickStatus;
    }

    public void setQuickStatus(String quickStatus) {
        QuickStatus = quickStatus;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String reward) {
        Reward = reward;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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
}
