// Stand-in for the app's backend server (not available here): a member (driver "1" or goods owner / passenger "2").
package com.valdaria.dada.server;

public class Member {
    public int Id;
    public String Phone = "";
    public String Password = "";
    public String Token = "";
    public String MemberType = "2";
    public String NickName = "";
    public String Name = "";
    public String Mobile = "";
    public String Sex = "1";
    public String ImgUrl = "";
    /** Balance. */
    public double CurrentAmount;
    /** Yuyue-car deposit. */
    public double YuyPayAmount;
    /** Last known position. */
    public double Lon, Lat;
    /** Ride-hail online flag: "1" free, "2" busy, "0"/"3" offline. */
    public String DDCarStatus = "0";
    /** Phone unlock ("inline") paid until this time, epoch ms; 0 = never paid. */
    public long InlineUntil;
    /** Minutes online today. */
    public int OnlineMinutes;
    public String Contribution = "";
    public String CreateTime = "";
    public boolean deleted;
}
