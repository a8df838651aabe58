/*
 * Passes a clicked province abbreviation's code and its ProvincialModel to the listener.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.ProvincialModel;

/**
 *
 *  省份简称 点击 回调接口
 * */
public interface OnProvincialClickCallBack {
    public void provincialItemClick(String provinciacode, ProvincialModel provincialModel);
}
