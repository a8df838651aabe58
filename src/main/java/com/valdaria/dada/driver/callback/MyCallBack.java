/*
 * Generic single-method callback that hands back one untyped Object result.
 */
package com.valdaria.dada.driver.callback;

/**
 *
 *  接口
 */
public interface MyCallBack {
    public void myCallBack(Object obj);
}
