/*
 * Reports a chosen address model together with its selected list position.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.ChooseAddressModel;

/**
 * 选中地址
 */
public interface ChooseAddressCallBack {

    public void callBack(ChooseAddressModel model, int select_position);
}
