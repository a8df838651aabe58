// Stand-in for the app's backend server (not available here): a withdrawal (TiXianItemModel keys).
package com.valdaria.dada.server;

public class Withdrawal {
    public int Id;
    public int MemberId;
    public int MemberBankId;
    public double Money;
    /** "1" processing, "2" succeeded, "99" failed. */
    public String Status = "1";
    public String CreateTime = "";
}
