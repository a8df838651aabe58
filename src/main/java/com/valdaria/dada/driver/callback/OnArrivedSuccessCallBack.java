/*
 * Delivers the running order model and an upload description once arrival succeeds.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.DriverRunningOrderModel;

/*
*
*
*   到达目的地的   回调
**/
public interface OnArrivedSuccessCallBack {
    public void onArrivedSuccess(DriverRunningOrderModel model, String uploadDesc);
}
