/*
 * Signals a finished image update by passing that image's index.
 */
package com.valdaria.dada.driver.callback;

public interface UpdateImageSuccessCallBack {

    public void updateImageSuccessCallBack(int img_index);
}
