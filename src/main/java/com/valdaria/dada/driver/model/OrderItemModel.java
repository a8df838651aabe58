/*
 * Holds one order record as a flat, mutable set of fields, each reached only through a getter and
 * setter pair that stores or returns the value unchanged. Every value other than GoodsType and
 * IsAbout (int) and IsPayByDelivery (boolean) is a String, so any parsing, arithmetic or
 * formatting happens in the callers. No method reads another field, so there is no call order to
 * respect and no rule linking fields. An unset String reads back as null and an unset int as 0.
 * Because the class implements Serializable and no field is transient, Java serialization writes
 * every field.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * Instances come from the implicit no-argument constructor and are filled in through the setters;
 * each getter returns exactly what its setter last stored.
 */
public class OrderItemModel implements Serializable {
    /**
     * CarHead through QuickTime sit apart from the fields under the grouping comment below, but no
     * code ties the two groups together; each field is filled only by the setter that names it.
     */
    private String CarHead;
    private String PassengerLonLat;
    private String PassengerHead;
    /**
     * DirverId, DirverName, DirverPhone, DirverHead, DirverCarNo and DirverLeven form one set.
     * DriverName and DriverPhone further down are separate fields, so setting DirverName leaves
     * getDriverName unchanged, and a caller must read back with the same spelling it wrote.
     */
    private String DirverId;
    private String DirverName;
    private String DirverPhone;
    /**
     * LastLonLat is one string, while LastLongitude and LastLatitude hold two separate strings;
     * the class never splits one into the others or joins them, so they can disagree.
     */
    private String LastLonLat;
    private String DirverHead;
    private String DirverCarNo;
    private String DirverLeven;
    private String CarColor;
    private String GoodsId;
    private String DelayDtime;
    /**
     * FromDeliveryKM, ToDeliveryKM and TotalDeliveryKM are stored as text and are not checked
     * against each other. For example, setting 3.2 and 5.1 does not make getTotalDeliveryKM return
     * 8.3; it returns only what setTotalDeliveryKM stored.
     */
    private String FromDeliveryKM;
    private String ToDeliveryKM;
    private String TotalDeliveryKM;

    /**
     * BigOrderNo is independent of GoodsOrderNo; neither setter touches the other.
     */
    private String BigOrderNo;

    private String GoodsAppiontTime;
    /**
     * GoodsType and IsAbout are primitive ints, so an instance that never had them set reports 0
     * rather than null, and a caller cannot tell an unset value from a stored 0.
     */
    private int GoodsType;
    private int IsAbout;
    private String AboutTime;
    /**
     * IsPayByDelivery is a primitive boolean, false until set, and is read through isPayByDelivery
     * rather than a get method.
     */
    private boolean IsPayByDelivery;
    private String ValidCode;
    /**
     * DirverAmount, Amount and Reward are three separate text values; no arithmetic links them in
     * this class.
     */
    private String DirverAmount;
    private String QuickId;
    private String DriverName;
    private String DriverPhone;
    private String CarsNo;
    private String CarsTypeName;
    private String LastLongitude;
    private String LastLatitude;
    private String QuickTime;
    //订单相关
    private String DeliveryKM;
    /**
     * row_number keeps its underscore, so its accessors are getRow_number and setRow_number.
     */
    private String row_number;
    private String ConsignorKeyWords;
    private String CollectKeyWords;
    /**
     * Id and GoodsId are separate fields; setId never changes GoodsId.
     */
    private String Id;
    private String GoodsOrderNo;
    private String Name;
    /**
     * Weight, Volume and Number are text, so an empty string or non-numeric input is stored as
     * given and must be handled by whatever parses it.
     */
    private String Weight;
    private String Volume;
    private String Number;
    private String Amount;
    private String Reward;
    private String ConsignorId;
    private String ConsignorName;
    private String ConsignorPhone;
    private String ConsignorAddress;
    /**
     * Each coordinate of the consignor and collect points is a separate String; a caller needing a
     * numeric point must parse both and deal with null when either was never set.
     */
    private String ConsignorLon;
    private String ConsignorLat;
    private String CollectName;
    private String CollectPhone;
    private String CollectAddress;
    private String CollectLon;
    private String CollectLat;
    /**
     * CarTypeCode and CarTypeName are not kept in step, and CarsTypeName above is yet another
     * independent field.
     */
    private String CarTypeCode;
    private String CarTypeName;
    private String Distance;
    /**
     * The two image fields are independent slots; clearing one does not shift the other.
     */
    private String GoodsImgUrl1;
    private String GoodsImgUrl2;
    private String Remarks;
    /**
     * GoodsStatus is a String, so callers compare status values as text; no set of allowed values
     * is enforced here.
     */
    private String GoodsStatus;
    private String CreateBy;
    /**
     * CreateTime, UpdateTime and the other time fields hold text exactly as set, with no parsing
     * or time zone applied.
     */
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;
    public String getCarHead(){return this.CarHead;}

    /**
     * Stores the argument as CarHead with no check, so a null is kept and later returned by
     * getCarHead.
     */
    public void setCarHead(String dirmonHead) {
        this.CarHead = dirmonHead;
    }
    public String getPassengerLonLat(){return this.PassengerLonLat;}

    public void setPassengerLonLat(String passengerLonLat) {
        this.PassengerLonLat = passengerLonLat;
    }

    public String getPassengerHead(){return this.PassengerHead;}

    public void setPassengerHead(String passengerHead) {
        this.PassengerHead = passengerHead;
    }

    public String getDirverId(){return this.DirverId;}

    public void setDirverId(String dirverId) {
        this.DirverId = dirverId;
    }

    public String getDirverName(){return this.DirverName;}

    public void setDirverName(String DirverName) {
        this.DirverName = DirverName;
    }

    public String getDirverPhone(){return this.DirverPhone;}

    public void setDirverPhone(String DirverPhone) {
        this.DirverPhone = DirverPhone;
    }

    public String getLastLonLat(){return this.LastLonLat;}

    public void setLastLonLat(String LastLonLat) {
        this.LastLonLat = LastLonLat;
    }

    public String getDirverHead(){return this.DirverHead;}

    public void setDirverHead(String DirverHead) {
        this.DirverHead = DirverHead;
    }

    public String getDirverCarNo(){return this.DirverCarNo;}

    public void setDirverCarNo(String DirverCarNo) {
        this.DirverCarNo = DirverCarNo;
    }

    public String getDirverLeven(){return this.DirverLeven;}

    public void setDirverLeven(String DirverLeven) {
        this.DirverLeven = DirverLeven;
    }

    public String getCarColor(){return this.CarColor;}

    public void setCarColor(String CarColor) {
        this.CarColor = CarColor;
    }
    public String getGoodsId(){return this.GoodsId;}

    public void setGoodsId(String GoodsId) {
        this.GoodsId = GoodsId;
    }

    public String getDelayDtime(){return this.DelayDtime;}

    public void setDelayDtime(String DelayDtime) {
        this.DelayDtime = DelayDtime;
    }

    public String getFromDeliveryKM(){return this.FromDeliveryKM;}

    public void setFromDeliveryKM(String FromDeliveryKM) {
        this.FromDeliveryKM = FromDeliveryKM;
    }

    public String getToDeliveryKM(){return this.ToDeliveryKM;}

    public void setToDeliveryKM(String ToDeliveryKM) {
        this.ToDeliveryKM = ToDeliveryKM;
    }

    public String getTotalDeliveryKM(){return this.TotalDeliveryKM;}

    public void setTotalDeliveryKM(String TotalDeliveryKM) {
        this.TotalDeliveryKM = TotalDeliveryKM;
    }
    public String getBigOrderNo() {return this.BigOrderNo;}

    public void setBigOrderNo(String BigOrderNo) {
        this.BigOrderNo = BigOrderNo;
    }

    public String getGoodsAppiontTime() {return this.GoodsAppiontTime;}

    public void setGoodsAppiontTime(String GoodsAppiontTime) {
        this.GoodsAppiontTime = GoodsAppiontTime;
    }

    public int getGoodsType() {return this.GoodsType;}

    public void setGoodsType(int GoodsType) {
        this.GoodsType = GoodsType;
    }

    public int getIsAbout() {return this.IsAbout;}

    public void setIsAbout(int IsAbout) {
        this.IsAbout = IsAbout;
    }

    public String getAboutTime() {return this.AboutTime;}

    public void setAboutTime(String AboutTime) {
        this.AboutTime = AboutTime;
    }

    /**
     * JavaBeans introspection derives a property named payByDelivery from this is/set pair, not
     * one named IsPayByDelivery.
     */
    public boolean isPayByDelivery() {return this.IsPayByDelivery;}

    public void setPayByDelivery(boolean IsPayByDelivery) {
        this.IsPayByDelivery = IsPayByDelivery;
    }

    public String getValidCode() {return this.ValidCode;}

    public void setValidCode(String ValidCode) {
        this.ValidCode = ValidCode;
    }
    public String getDirverAmount() {return this.DirverAmount;}

    public void setDirverAmount(String DirverAmount) {
        this.DirverAmount = DirverAmount;
    }
    public String getQuickId() {return this.QuickId;}

    public void setQuickId(String QuickId) {
        this.QuickId = QuickId;
    }
    /**
     * Returns DriverName, not DirverName; the two are filled by different setters.
     */
    public String getDriverName() {return this.DriverName;}

    public void setDriverName(String DriverName) {
        this.DriverName = DriverName;
    }
    public String getDriverPhone() {return this.DriverPhone;}

    public void setDriverPhone(String DriverPhone) {
        this.DriverPhone = DriverPhone;
    }
    public String getCarsNo() {return this.CarsNo;}

    public void setCarsNo(String CarsNo) {
        this.CarsNo = CarsNo;
    }
    public String getCarsTypeName() {return this.CarsTypeName;}

    public void setCarsTypeName(String CarsTypeName) {
        this.CarsTypeName = CarsTypeName;
    }
    /**
     * Returns the LastLongitude text as set; it is never derived from LastLonLat.
     */
    public String getLastLongitude() {return this.LastLongitude;}

    public void setLastLongitude(String LastLongitude) {
        this.LastLongitude = LastLongitude;
    }
    public String getLastLatitude() {return this.LastLatitude;}

    public void setLastLatitude(String LastLatitude) {
        this.LastLatitude = LastLatitude;
    }
    public String getQuickTime() {return this.QuickTime;}

    public void setQuickTime(String QuickTime) {
        this.QuickTime = QuickTime;
    }
    public String getConsignorKeyWords() {return this.ConsignorKeyWords;}

    public void setConsignorKeyWords(String ConsignorKeyWords) {
        this.ConsignorKeyWords = ConsignorKeyWords;
    }

    public String getCollectKeyWords() {return this.CollectKeyWords;}

    public void setCollectKeyWords(String CollectKeyWords) {
        this.CollectKeyWords = CollectKeyWords;
    }

    /**
     * DeliveryKM is distinct from the From, To and Total values; no setter updates it as a side
     * effect.
     */
    public String getDeliveryKM() {return this.DeliveryKM;}

    public void setDeliveryKM(String DeliveryKM) {
        this.DeliveryKM = DeliveryKM;
    }

    /**
     * Reads the field without the this prefix, which reaches the same field because no local name
     * shadows it.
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

    public void setId(String id) {
        this.Id = id;
    }

    public String getGoodsOrderNo() {
        return this.GoodsOrderNo;
    }

    public void setGoodsOrderNo(String GoodsOrderNo) {
        this.GoodsOrderNo = GoodsOrderNo;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getWeight() {
        return this.Weight;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }
    public String getVolume() {
        return this.Volume;
    }

    public void setVolume(String Volume) {
        this.Volume = Volume;
    }
    public String getNumber() {
        return this.Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }


    /**
     * Returns Amount as text; PayOrderModel holds its Amount as a double, so moving a value
     * between the two needs a parse or format step.
     */
    public String getAmount() {
        return this.Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getReward() {
        return this.Reward;
    }

    public void setReward(String Reward) {
        this.Reward = Reward;
    }

    public String getConsignorId() {
        return this.ConsignorId;
    }

    public void setConsignorId(String ConsignorId) {
        this.ConsignorId = ConsignorId;
    }

    public String getConsignorName() {
        return this.ConsignorName;
    }

    public void setConsignorName(String ConsignorName) {
        this.ConsignorName = ConsignorName;
    }

    public String getConsignorPhone() {
        return this.ConsignorPhone;
    }

    public void setConsignorPhone(String ConsignorPhone) {
        this.ConsignorPhone = ConsignorPhone;
    }

    public String getConsignorAddress() {
        return this.ConsignorAddress;
    }

    public void setConsignorAddress(String ConsignorAddress) {
        this.ConsignorAddress = ConsignorAddress;
    }

    public String getConsignorLon() {
        return this.ConsignorLon;
    }

    public void setConsignorLon(String ConsignorLon) {
        this.ConsignorLon = ConsignorLon;
    }

    public String getConsignorLat() {
        return this.ConsignorLat;
    }

    public void setConsignorLat(String ConsignorLat) {
        this.ConsignorLat = ConsignorLat;
    }

    public String getCollectName() {
        return this.CollectName;
    }

    public void setCollectName(String CollectName) {
        this.CollectName = CollectName;
    }

    public String getCollectPhone() {
        return this.CollectPhone;
    }

    public void setCollectPhone(String CollectPhone) {
        this.CollectPhone = CollectPhone;
    }

    public String getCollectAddress() {
        return this.CollectAddress;
    }

    public void setCollectAddress(String CollectAddress) {
        this.CollectAddress = CollectAddress;
    }

    public String getCollectLon() {
        return this.CollectLon;
    }

    public void setCollectLon(String CollectLon) {
        this.CollectLon = CollectLon;
    }

    public String getCollectLat() {
        return this.CollectLat;
    }

    public void setCollectLat(String CollectLat) {
        this.CollectLat = CollectLat;
    }

    public String getCarTypeCode() {
        return this.CarTypeCode;
    }

    public void setCarTypeCode(String CarTypeCode) {
        this.CarTypeCode = CarTypeCode;
    }

    public String getCarTypeName() {
        return this.CarTypeName;
    }

    public void setCarTypeName(String CarTypeName) {
        this.CarTypeName = CarTypeName;
    }
    /**
     * Distance is a text value separate from the DeliveryKM fields and is not computed from the
     * coordinates.
     */
    public String getDistance() {
        return this.Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }
    public String getGoodsImgUrl1() {
        return this.GoodsImgUrl1;
    }

    public void setGoodsImgUrl1(String GoodsImgUrl1) {
        this.GoodsImgUrl1 = GoodsImgUrl1;
    }
    public String getGoodsImgUrl2() {
        return this.GoodsImgUrl2;
    }

    public void setGoodsImgUrl2(String GoodsImgUrl2) {
        this.GoodsImgUrl2 = GoodsImgUrl2;
    }
    public String getRemarks() {
        return this.Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getGoodsStatus() {
        return this.GoodsStatus;
    }

    public void setGoodsStatus(String GoodsStatus) {
        this.GoodsStatus = GoodsStatus;
    }

    public String getCreateBy() {
        return this.CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateBy() {
        return this.UpdateBy;
    }

    public void setUpdateBy(String UpdateBy) {
        this.UpdateBy = UpdateBy;
    }

    public String getUpdateTime() {
        return this.UpdateTime;
    }

    /**
     * Like every setter here, it overwrites without comparing to the old value, so repeated or
     * out-of-order calls leave the last value written.
     */
    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }




}
