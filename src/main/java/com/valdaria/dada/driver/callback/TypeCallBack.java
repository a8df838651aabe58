/*
 * Callback that returns an int status together with an untyped result object.
 */
package com.valdaria.dada.driver.callback;

/**
 *
 *  自定义回调接口
 */
public interface TypeCallBack {
    public void myCallBack(int status,
                           Object obj);
}
