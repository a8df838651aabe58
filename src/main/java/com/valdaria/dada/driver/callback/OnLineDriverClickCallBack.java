/*
 * Reports a clicked online-driver row as a NearDriverModel with an extra string.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.NearDriverModel;

/*
 *
 * 在线司机 列表的 点击事件
 *
 * */
public interface OnLineDriverClickCallBack {

    public void onItemClick(NearDriverModel nearDriverModel, String jb);
}
