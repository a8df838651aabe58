/*
 * Holds one driver and car entry: ids, car grade, number, colour and version, the driver's name
 * and phone, a status string and the current position. It also holds a set of Ju-prefixed values:
 * a marker flag, a coordinate array and a separate latitude and longitude. The Ju values are
 * independent fields, so setting JuCoords does not change JuLat or JuLon, and the reverse is also
 * true. Each accessor stores or returns its field directly.
 */
package com.valdaria.dada.driver.model;

public class DDDriverListModel {

    private String Id;
    private String MemberId;
    private String CarGradeCode;
    private String CarNo;
    private String CarColor;
    private String CarVersion;
    private String DriverName;
    private String DriverPhone;
    /**
     * Any text is accepted. The class defines no set of allowed status values.
     */
    private String DDCarStatus;
    private double NowLon;
    private double NowLat;

    /**
     * Its accessors are isYuyCar and setYuyCar, which drop the "Is" from the field name.
     */
    private boolean IsYuyCar;
    /**
     * The explicit false matches Java's default. It is read through isJuIsShowMarker.
     */
    private boolean juIsShowMarker = false;

    public boolean isYuyCar() {
        return IsYuyCar;
    }

    public void setYuyCar(boolean yuyCar) {
        IsYuyCar = yuyCar;
    }

    public boolean isJuIsShowMarker() {
        return juIsShowMarker;
    }

    public void setJuIsShowMarker(boolean juIsShowMarker) {
        this.juIsShowMarker = juIsShowMarker;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * object's coordinates.
     */
    public double[] getJuCoords() {
        return JuCoords;
    }

    /**
     * Keeps the reference that is passed in. Later changes to that array by the caller show
     * through getJuCoords.
     */
    public void setJuCoords(double[] juCoords) {
        JuCoords = juCoords;
    }

    /**
     * Null until set. No array length is enforced here.
     */
    private double[] JuCoords;

    /**
     * Plain doubles that default to 0.0 and are not filled from JuCoords.
     */
    private double JuLat;
    private double JuLon;

    public double getJuLat() {
        return JuLat;
    }

    public void setJuLat(double juLat) {
        JuLat = juLat;
    }

    public double getJuLon() {
        return JuLon;
    }

    public void setJuLon(double juLon) {
        JuLon = juLon;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getCarGradeCode() {
        return CarGradeCode;
    }

    public void setCarGradeCode(String carGradeCode) {
        CarGradeCode = carGradeCode;
    }

    public String getCarNo() {
        return CarNo;
    }

    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    public String getCarColor() {
        return CarColor;
    }

    public void setCarColor(String carColor) {
        CarColor = carColor;
    }

    public String getCarVersion() {
        return CarVersion;
    }

    public void setCarVersion(String carVersion) {
        CarVersion = carVersion;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        DriverPhone = driverPhone;
    }

    public String getDDCarStatus() {
        return DDCarStatus;
    }

    /**
     * Uses this. because the parameter has the same name as the field.
     */
    public void setDDCarStatus(String DDCarStatus) {
        this.DDCarStatus = DDCarStatus;
    }

    public double getNowLon() {
        return NowLon;
    }

    public void setNowLon(double nowLon) {
        NowLon = nowLon;
    }

    public double getNowLat() {
        return NowLat;
    }

    public void setNowLat(double nowLat) {
        NowLat = nowLat;
    }
}
