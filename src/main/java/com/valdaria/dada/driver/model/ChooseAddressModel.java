/*
 * Serializable address choice with a title, detail text, city and a point. Its fields are public
 * and have no accessors.
 */
package com.valdaria.dada.driver.model;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/**
 * 地址数据类。
 *
 */
public class ChooseAddressModel implements Serializable {
    /**
     * 地址标题。
     */
    public String title;

    /**
     * 地址详细信息
     */
    public String address;

    /**
     * 城市。
     */
    public String cityName;

    /**
     * province and adName have no doc and are set directly.
     */
    public String province;

    public String adName;

    /**
     * 经纬度。
     */
    public LatLonPoint lp;
}
