/*
 * Withdrawal record read by Gson from same-named JSON keys.
 */
package com.valdaria.dada.driver.model;

/**
 * One withdrawal record. Status "1" processing, "2" succeeded, "99" failed.
 */
public class TiXianItemModel {
    private String CreateTime;
    private String Money;
    /**
     * Status codes are compared as strings, not numbers.
     */
    private String Status;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getMoney() {
        return Money;
    }

    public String getStatus() {
        return Status;
    }
}
