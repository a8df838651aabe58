// Stand-in for the app's backend server (not available here): a reward / penalty record (DDJFModel keys).
package com.valdaria.dada.server;

public class RewardRow {
    public int Id;
    public int MemberId;
    public double Amount;
    public String Content = "";
    /** "奖励" reward or "处罚" penalty. */
    public String CreateBy = "奖励";
    public String CreateTime = "";
}
