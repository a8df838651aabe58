/*
 * Reports a clicked order item together with its order number string.
 */
package com.valdaria.dada.driver.callback;

import com.valdaria.dada.driver.model.OrderItemModel;

public interface OnOrderItemClickCallBack {

    public void onItemClick(OrderItemModel orderItemModel, String orderNumber);
}
