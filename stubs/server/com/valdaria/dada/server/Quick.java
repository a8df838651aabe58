// Stand-in for the app's backend server (not available here): a driver taking a goods order ("quick").
package com.valdaria.dada.server;

public class Quick {
    public int Id;
    public int GoodsId;
    /** The driver. */
    public int MemberId;
    /** "1" waiting for the passenger to board, "2" boarded (may end), "3" delivered, "0" cancelled. */
    public String QuickStatus = "1";
    public double RealAmount;
    public String OrderNo = "";
    public String CreateTime = "";
    public String UpdateTime = "";
}
