// Stand-in for the app's backend server (not available here): a ride-hail call (InvitationOrderModel keys).
package com.valdaria.dada.server;

public class Call {
    public int Id;
    public String PassengerId = "";
    public String PassengerPhone = "";
    public String Address = "";
    public String AddressDetail = "";
    public double StartLon, StartLat;
    /** The driver's car and member. */
    public String CarId = "";
    public String CarMemberId = "";
    public String CarMemberName = "";
    public String CarMemberPhone = "";
    /** Where the car is now (while running) or arrived. */
    public String EndLon = "";
    public String EndLat = "";
    /** 0 calling, 1 accepted, 2 boarded, 3 arrived awaiting payment, 4 paid, 8 passenger cancelled / no answer, 9 driver cancelled. */
    public String Status = "0";
    public String CallTime = "";
    /** Boarding and arrival; the call time until then (list rows show them). */
    public String StartTime = "";
    public String EndTime = "";
    /** Minutes from boarding. */
    public String Duration = "0";
    public double Kilometre;
    public double Roadtoll;
    public String Amont = "0";
    /** Driver's income (paid online) or the fare (cash). */
    public double Price;
    /** Platform fee taken from the driver. */
    public double Startprice;
    /** Payment method: 0 cash to the driver, 1 WeChat, 2 balance; -1 not paid. */
    public int Startkilometre = -1;
    public String OrderNo = "";

    transient long callMs, startMs;
    transient boolean timedOut, reported;
}
