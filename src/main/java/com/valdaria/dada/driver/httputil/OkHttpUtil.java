/*
 * Wraps the AndroidNetworking library for the app's HTTP calls. GetMD5 and GetPagingData send GET
 * requests and PostMd5 sends a form POST. Each of the three parses the JSON reply into Response
 * and passes the raw text to a ParsedRequestCallBack according to its Status flag. Both GET
 * helpers use one lazily built OkHttpClient, and updateImage uploads a multipart image and only
 * logs the outcome.
 */
package com.valdaria.dada.driver.httputil;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.GzipRequestInterceptor;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class OkHttpUtil {

    /**
     * Built once by CoustomOkHttp and reused after that. It is null until the first GET, and each
     * instance has its own client because the field isn't static.
     */
    OkHttpClient okHttpClient;

    /**
     * Returns at once and the listener fires later. Each map entry becomes a query parameter of
     * the URL.
     */
    public void GetMD5(final String url, Map<String, ?> map, final ParsedRequestCallBack callback) {
        Log.e("jhl", "request url :" + url);
        AndroidNetworking.get(url)
                .addQueryParameter(map)
                .setPriority(Priority.HIGH)
                .setOkHttpClient(CoustomOkHttp())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson fills Response by field name, so a body with no Status key leaves
                        // the flag false and goes to onError. The callback receives the JSON text,
                        // not the parsed Response.
                        Response responsed = new Gson().fromJson(response.toString(), Response.class);
                        if (responsed.getStatus()) {
                            callback.onSuccess(response.toString());
                        } else {
                            callback.onError(response.toString());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Reached for network errors, non-success HTTP codes and unparsable
                        // bodies. This is separate from a valid reply whose Status is false.
                        callback.onFailure(anError);
                        Log.e("jhl", anError.toString());
                    }
                });
    }

    /**
     * Sends the map as form-encoded body fields. No client is set here, so the library's default
     * client carries the call instead of the 90-second one from CoustomOkHttp.
     */
    public void PostMd5(final String url, HashMap<String, String> map, final ParsedRequestCallBack callback) {
        AndroidNetworking.post(url)
                .addBodyParameter(map)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("jhl", response.toString());
                        Response responsed = new Gson().fromJson(response.toString(), Response.class);
                        if (responsed.getStatus()) {
                            callback.onSuccess(response.toString());
                        } else {
                            callback.onError(response.toString());
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("onError==", error.toString());
                        callback.onFailure(error);
                    }
                });
    }

    /**
     * Same request, client and Status routing as GetMD5, written out a second time. A change to
     * one must be copied to the other to keep them matching.
     */
    public void GetPagingData(final String url, Map<String, ?> map, final ParsedRequestCallBack callback) {
        Log.e("jhl", "request url :" + url);
        AndroidNetworking.get(url)
                .addQueryParameter(map)
                .setPriority(Priority.HIGH)
                .setOkHttpClient(CoustomOkHttp())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Response responsed = new Gson().fromJson(response.toString(), Response.class);
                        if (responsed.getStatus()) {
                            callback.onSuccess(response.toString());
                        } else {
                            callback.onError(response.toString());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        callback.onFailure(anError);
                        Log.e("jhl", anError.toString());
                    }
                });
    }

    /**
     * Double-checked lazy setup: the outer null test skips the lock once the client exists. The
     * inner test stops two threads that both saw null from building two clients.
     */
    public OkHttpClient CoustomOkHttp() {
        if (okHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (okHttpClient == null) {
                    // The gzip interceptor compresses request bodies. Connect, read and write each
                    // allow 90 seconds before the call fails with a timeout.
                    okHttpClient = new OkHttpClient().newBuilder()
                            .addInterceptor(new GzipRequestInterceptor())
                            .readTimeout(90L, TimeUnit.SECONDS)
                            .writeTimeout(90, TimeUnit.SECONDS)
                            .connectTimeout(90, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Sends file as the multipart part named image, with params as query values, at IMMEDIATE
     * priority. The method takes no callback, so results reach only the log.
     */
    public void updateImage(String url, HashMap<String, String> params, File file) {
        AndroidNetworking.upload(url)
                .addQueryParameter(params)
                .addMultipartFile("image", file)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .setUploadProgressListener(new UploadProgressListener() {
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                        // Fires repeatedly while the body goes out; progress is bytesUploaded /
                        // totalBytes, e.g. 51200 of 204800 bytes is 25%.
                        Log.e("jhl", "bytesUploaded :" + bytesUploaded);
                    }
                }).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("jhl", "response :" + response.toString());
            }

            @Override
            public void onError(ANError anError) {
                Log.e("jhl", anError.toString());
            }
        });
    }
}
