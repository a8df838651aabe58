/*
 * Passes a clicked car type's code string together with its CarTypeModel to the listener.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.CarTypeModel;

/**
 *
 *   车型item  点击   回调接口
 * */
public interface OnCarTypeClickCallBack {

    public void cartTypeItemClick(String cartypecode, CarTypeModel carTypeModel);
}
