// Stand-in for the app's backend server (not available here): a driver's published trip (MyLineModel keys).
package com.valdaria.dada.server;

public class Trip {
    public int Id;
    public String TripOrderNo = "";
    public int MemberId;
    public String MemberName = "";
    public String MemberPhone = "";
    public String BeginTime = "";
    public String EndTime = "";
    public String ConsignorKeyWords = "";
    public String ConsignorAddress = "";
    /** "lon,lat" */
    public String ConsignorLonLat = "";
    public String CollectKeyWords = "";
    public String CollectAddress = "";
    public String CollectLonLat = "";
    /** "0" every day, "1" today only. */
    public String TripType = "0";
    public String TripStatus = "1";
    public String CreateTime = "";
    public String UpdateTime = "";
}
