/*
 * Holds one car-group record: id, group name, an enable flag, a remark and who created and last
 * updated it and when. Every field is a String, and each accessor stores or returns its field
 * directly.
 */
package com.valdaria.dada.driver.model;

public class DriverFleetNumberModel {

    private String Id;
    private String CarGroupName;
    /**
     * The enable flag is text, not a boolean, so callers compare it as a string. It is null until
     * set.
     */
    private String IsEnable;
    private String Remark;
    private String CreateBy;
    /**
     * The times are kept as text and are not parsed here.
     */
    private String CreateTime;
    private String UpdateBy;
    private String UpdateTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCarGroupName() {
        return CarGroupName;
    }

    public void setCarGroupName(String carGroupName) {
        CarGroupName = carGroupName;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
