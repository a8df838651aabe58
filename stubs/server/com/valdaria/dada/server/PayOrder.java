// Stand-in for the app's backend server (not available here): a pay order (PayOrderModel keys).
package com.valdaria.dada.server;

public class PayOrder {
    public String OrderNo = "";
    /** "2" WeChat (stays unpaid here), "5" balance (paid at once). */
    public String PayType = "2";
    public String PayUrl = "";
    public String PrepayId = "";
    public double Amount;
    public String Remarks = "";
    public int MemberId;
    /** What it pays for, e.g. "goods", "reward", "call", "inline", "yuyue", "order". */
    public String Target = "";
    public String TargetId = "";
    public boolean Paid;
    public String CreateTime = "";
}
