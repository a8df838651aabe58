/*
 * Click callback that passes a MyLineModel and a type string to the listener.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.MyLineModel;

/*
 *
 *   点击接口 回调
 * */
public interface MyLineClickCallBack {
    public void onItemClick(MyLineModel myLineModel,String type);
}
