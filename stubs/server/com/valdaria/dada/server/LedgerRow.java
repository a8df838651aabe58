// Stand-in for the app's backend server (not available here): an income (1) or expense (-1) row (ShouRuModel keys).
package com.valdaria.dada.server;

public class LedgerRow {
    public int Id;
    public int MemberId;
    public int Type;
    public double Money;
    public String GoodsTitle = "";
    public String ConsignorKeyWords = "";
    public String CollectKeyWords = "";
    public String CreateTime = "";
}
