// Stand-in for the app's backend server (not available here): a driver's car (MyCarsModel keys).
package com.valdaria.dada.server;

public class Car {
    public int Id;
    public int MemberId;
    public String CarTypeCode = "XJC";
    public String CarNo = "";
    public String DriverName = "";
    public String DriverPhone = "";
    public String CarGroupId = "0";
    public String CarsGroupName = "";
    /** Review step: -1/1 car info, 2/6 ID, 3 行驶证, 4 驾驶证, 5 car photo, 9 formal wear, 7 review, 8 approved. */
    public int CarsStatus = 1;
    /** GetCarsStatus has answered 7 (under review) for this car: the next read approves it. */
    transient boolean reviewTold;
    public String CarGradeCode = "VIP1";
    public String CarVersion = "";
    public String CarColor = "";
    public String Province = "";
    public String City = "";
    public String RegisterDateTime = "";
    public String DriverLicenseDate = "";
    public String DriverMemberCardNo = "";
    // document images, by uploadType
    public String HandhelCardUrl = "";     // 2
    public String TravelOfFrontUrl = "";   // 3
    public String TravelOfBackUrl = "";    // 4
    public String DriverOfFrontUrl = "";   // 5
    public String DriverOfBackUrl = "";    // 6
    public String CardOfFrontUrl = "";     // 7
    public String CardOfBackUrl = "";      // 8
    public String CarImgUrl = "";          // 9
    public String FormalWearImgUrl = "";   // 13
    /** Express (快车) upgrade status, Ext of DirverUpToKcOper: 0 none, 9/10 photos, 8 approved. */
    public int KcStatus;
    /** Upgrade photo types uploaded so far, e.g. ",13,9,". */
    public String KcPhotos = "";
    // yuyue car
    public boolean IsYuyCar;
    public String YuyCarName = "";
    public String YuyStartPrice = "0";
    public String YuyUnitPrice = "0";
    public String YuyCharteredCarPrice = "0";
    public String YuyContent = "";
    public String YuyCarImgUrl = "";
    public String YuyCarLonLat = "";
    public String YuyLoactionKeyWords = "";
    public String CreateTime = "";
}
