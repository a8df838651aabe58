/*
 * Holds one trip order. It records the passenger, the pickup address and start coordinates, the
 * assigned car and car member, the end coordinates, timing, amount, status and fare inputs such as
 * price, start price, start kilometre, distance and road toll. It only stores and returns these
 * values, and no fare or total is computed from them here. Numeric fields are primitives that
 * default to 0, so an order built without them reads as zero rather than missing. The class
 * implements Serializable, so the whole object can pass through Java serialization.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so changing the field set changes the derived id and
 * breaks reading of previously serialized instances.
 */
public class InvitationOrderModel implements Serializable {

    private String Id;
    private String PassengerId;
    private String PassengerPhone;
    private String Address;
    private String AddressDetail;
    /**
     * The start point is held as double values, while the end point below is held as strings. Code
     * that compares or measures between them must parse the end coordinates first.
     */
    private double StartLon;
    private double StartLat;
    private String CarId;
    private String CarMemberId;
    private String CarMemberName;
    private String CarMemberPhone;
    private String EndLon;
    private String EndLat;
    private String Duration;
    /**
     * Start, end and call times are strings with no format enforced, so ordering them needs
     * parsing first.
     */
    private String StartTime;
    private String EndTime;
    private String CallTime;
    /**
     * Amont is a String, separate from the numeric Price field. Nothing here links or converts
     * between them.
     */
    private String Amont;
    private String Status;
    private double Price;
    private double Startprice;
    /**
     * Start kilometre is an int while Kilometre is a double, so mixed arithmetic on them promotes
     * to double. A fractional start value cannot be stored here.
     */
    private int Startkilometre;
    private double Kilometre;

    private double Roadtoll;

    public double getRoadtoll() {
        return Roadtoll;
    }

    /**
     * These numeric setters accept any double, including negatives, NaN and infinity, with no
     * range check.
     */
    public void setRoadtoll(double roadtoll) {
        Roadtoll = roadtoll;
    }

    public double getKilometre() {
        return Kilometre;
    }

    public void setKilometre(double kilometre) {
        Kilometre = kilometre;
    }

    public double getStartprice() {
        return Startprice;
    }

    public void setStartprice(double startprice) {
        Startprice = startprice;
    }

    public int getStartkilometre() {
        return Startkilometre;
    }

    public void setStartkilometre(int startkilometre) {
        Startkilometre = startkilometre;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getPassengerId() {
        return PassengerId;
    }

    public void setPassengerId(String passengerId) {
        this.PassengerId = passengerId;
    }

    public String getPassengerPhone() {
        return PassengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.PassengerPhone = passengerPhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.AddressDetail = addressDetail;
    }

    public double getStartLon() {
        return StartLon;
    }

    public void setStartLon(double startLon) {
        this.StartLon = startLon;
    }

    public double getStartLat() {
        return StartLat;
    }

    public void setStartLat(double startLat) {
        this.StartLat = startLat;
    }

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        this.CarId = carId;
    }

    public String getCarMemberId() {
        return CarMemberId;
    }

    public void setCarMemberId(String carMemberId) {
        this.CarMemberId = carMemberId;
    }

    public String getCarMemberName() {
        return CarMemberName;
    }

    public void setCarMemberName(String carMemberName) {
        this.CarMemberName = carMemberName;
    }

    public String getCarMemberPhone() {
        return CarMemberPhone;
    }

    public void setCarMemberPhone(String carMemberPhone) {
        this.CarMemberPhone = carMemberPhone;
    }

    public String getEndLon() {
        return EndLon;
    }

    public void setEndLon(String endLon) {
        this.EndLon = endLon;
    }

    public String getEndLat() {
        return EndLat;
    }

    public void setEndLat(String endLat) {
        this.EndLat = endLat;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getCallTime() {
        return CallTime;
    }

    public void setCallTime(String callTime) {
        this.CallTime = callTime;
    }

    public String getAmont() {
        return Amont;
    }

    public void setAmont(String amont) {
        this.Amont = amont;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
