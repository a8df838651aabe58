/*
 * Hands back the start city, end city and a minute value, all as strings.
 */
package com.valdaria.dada.driver.callback;

public interface PlaceOrderMsgCallBack {

    public void callBack(String start_city, String end_city, String minute);
}
