/*
 * Reports a clicked driver-list item as a NearYYCModel plus a selection type string.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.NearYYCModel;

/*
 * 司机列表  item 点击   回调接口
 *
 * */
public interface OnDriverItemCallBack {

    public void onItemClick(NearYYCModel nearYYCMode, String select_type);
}
