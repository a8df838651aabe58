/*
 * Holds one car's figures for a period: contribution, duration, amount, order count, day and
 * start/end times, plus a reward status, message and amount. The class implements Serializable,
 * and every field is a String, int or double, so the whole object can go through Java
 * serialization. Each accessor stores or returns its field directly.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

public class DDMyCarStatusModel implements Serializable {

    private String Id;
    private String CarId;
    private String CarMemberId;
    private String Contribution;
    /**
     * Duration is an int, while Amont and OrderCount are Strings, so callers must parse those two
     * before using them as numbers.
     */
    private int Duration;
    /**
     * The name is used as it is spelled. It is held as text, while RewardAmont below is a double,
     * so the two amounts need different handling.
     */
    private String Amont;
    private String OrderCount;
    private String DayTime;
    private String StartTime;
    private String EndTime;
    /**
     * An int whose meaning is not defined in this class. It defaults to 0 until set, and RewardMsg
     * holds the text that goes with it.
     */
    private int RewardStatus;
    private String RewardMsg;
    private double RewardAmont;

    public int getRewardStatus() {
        return RewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        RewardStatus = rewardStatus;
    }

    public double getRewardAmont() {
        return RewardAmont;
    }

    public void setRewardAmont(double rewardAmont) {
        RewardAmont = rewardAmont;
    }

    public String getRewardMsg() {
        return RewardMsg;
    }

    public void setRewardMsg(String rewardMsg) {
        RewardMsg = rewardMsg;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getCarMemberId() {
        return CarMemberId;
    }

    public void setCarMemberId(String carMemberId) {
        CarMemberId = carMemberId;
    }

    public String getContribution() {
        return Contribution;
    }

    public void setContribution(String contribution) {
        Contribution = contribution;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getAmont() {
        return Amont;
    }

    public void setAmont(String amont) {
        Amont = amont;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getDayTime() {
        return DayTime;
    }

    public void setDayTime(String dayTime) {
        DayTime = dayTime;
    }
}
