// Stand-in for the app's backend server (not available here): a goods order of the goods pool (OrderItemModel /
// CreateOrderModel keys). Numbers stay numbers: CreateOrderModel reads Id, GoodsStatus, Amount... as int/double.
package com.valdaria.dada.server;

public class Goods {
    public int Id;
    public String GoodsOrderNo = "";
    /** 1 waiting for a driver, 2 unpaid, 3 in progress, 4 completed, 7 accepted (carpool). */
    public int GoodsStatus = 1;
    /** 1 real-time, 2 appointment, 3 online. */
    public int GoodsType = 1;
    public String GoodsAppiontTime = "";
    public String DelayDtime = "";
    public boolean IsPayByDelivery = true;
    public String GoodsChannel = "";
    public int ConsignorId;
    public String ConsignorName = "";
    public String ConsignorPhone = "";
    public String ConsignorAddress = "";
    public String ConsignorKeyWords = "";
    public double ConsignorLon, ConsignorLat;
    /** The consignee's name; "CJPC" marks a carpool-line booking. */
    public String CollectName = "";
    public String CollectPhone = "";
    public String CollectAddress = "";
    public String CollectKeyWords = "";
    public double CollectLon, CollectLat;
    public String CarTypeCode = "XJC";
    public String CarTypeName = "";
    public String CarsTypeName = "";
    /** Km start to end. */
    public double Distance;
    public int Number = 1;
    public double Amount;
    /** Owner's extra commission (goods orders) or the platform's cash back to the passenger (carpool). */
    public double Reward;
    /** What the driver gets: Amount + Reward for goods orders, Amount for carpool. */
    public double DirverAmount;
    public String Remarks = "";
    public String CreateBy = "";
    public String CreateTime = "";
    public String UpdateTime = "";
    // the driver who took it
    public String QuickId = "";
    public String DirverId = "";
    public String DirverName = "";
    public String DirverPhone = "";
    public String DirverCarNo = "";
    public String DirverLeven = "";
    /** Paths (the app puts its host in front). */
    public String DirverHead = "";
    public String CarHead = "";
    public String CarColor = "";
    public String DriverName = "";
    public String DriverPhone = "";
    public String CarsNo = "";

    /** Carpool line of a CJPC booking; driver the passenger picked ("" any). */
    transient String lineId = "";
    transient String preferDriverId = "";
    transient boolean paid;
    transient boolean deleted;

    boolean isCarpool() {
        return "CJPC".equals(CollectName);
    }
}
