package com.valdaria.dada.driver.model;

/**
 * Deposit (押金) paid for the yuyue car.
 */
public class YuyCarYaJinModel {
    private double YuyPayAmount;

    public double getYuyPayAmount() {
        return YuyPayAmount;
    }
}
