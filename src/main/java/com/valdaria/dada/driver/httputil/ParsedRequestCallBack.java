/*
 * Three-way result of OkHttpUtil requests: Status true, Status false, or request failure.
 */
package com.valdaria.dada.driver.httputil;

import com.androidnetworking.error.ANError;

public interface ParsedRequestCallBack {
    void onSuccess(Object bean);
    void onError(Object bean);
    void onFailure(ANError anError);
}
