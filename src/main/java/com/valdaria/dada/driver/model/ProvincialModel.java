/*
 * Holds one area record with Id, ParentId, Code, Area and Levels, all stored as text through plain
 * getters and setters; unlike several models in this package, it does not implement Serializable.
 */
package com.valdaria.dada.driver.model;

public class ProvincialModel {
    private String Id;
    /**
     * ParentId is stored as given; nothing here checks that it matches the Id of another record.
     */
    private String ParentId;
    private String Code;
    private String Area;
    private String Levels;


    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }


    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }


    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }
    public String getLevels() {
        return Levels;
    }

    public void setLevels(String Levels) {
        this.Levels = Levels;
    }
}
