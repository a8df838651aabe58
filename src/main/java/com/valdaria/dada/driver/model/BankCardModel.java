/*
 * Bank card record that Gson decodes from server JSON, tying each capitalised field to a key with
 * the same spelling. Implementing Serializable lets an instance pass through Java serialization as
 * a whole, for example between Android screens. Every field is a String, so nothing here needs its
 * own serialization handling.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

public class BankCardModel implements Serializable {


    /**
     * Id : 1
     * MemberId : 1
     * OpeningBank : 中国银行
     * BankOfName : 农业银行
     * IsDefault : false
     * CreateBy : 1
     * UpdateBy : 1
     */

    private String Id;
    /**
     * Id and MemberId are Strings though the sample above shows numbers. Gson's string adapter
     * keeps a JSON number's text, so 1 arrives as "1".
     */
    private String MemberId;
    private String Phone;
    private String OpeningBank;
    private String BankOfNo;
    private String Name;
    private String BankOfName;
    /**
     * IsDefault is a String, so a JSON false arrives as the text "false". Compare it as text, not
     * as a boolean.
     */
    private String IsDefault;
    private String CreateBy;
    /**
     * CreateTime and UpdateTime keep the server's raw text. No date parsing happens here, so
     * callers handle the format.
     */
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getOpeningBank() {
        return OpeningBank;
    }

    public void setOpeningBank(String OpeningBank) {
        this.OpeningBank = OpeningBank;
    }

    public String getBankOfNo() {
        return BankOfNo;
    }

    public void setBankOfNo(String BankOfNo) {
        this.BankOfNo = BankOfNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBankOfName() {
        return BankOfName;
    }

    public void setBankOfName(String BankOfName) {
        this.BankOfName = BankOfName;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String UpdateBy) {
        this.UpdateBy = UpdateBy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
