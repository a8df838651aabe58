// Stand-in for the app's backend server (not available here): a member's bank card (BankCardModel keys).
package com.valdaria.dada.server;

public class BankCard {
    public int Id;
    public int MemberId;
    public String Name = "";
    public String BankOfNo = "";
    public String Phone = "";
    public String BankOfName = "";
    public String OpeningBank = "";
    public String IsDefault = "0";
}
