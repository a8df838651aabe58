// Stand-in for Fast Android Networking's GzipRequestInterceptor (not served). The app adds it only to
// the client of its GET requests, which carry no body. The local backend replacement reads plain
// request bodies and does not decode Content-Encoding: gzip, so bodies are left untouched and every
// request passes through as it is.
package com.androidnetworking.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
