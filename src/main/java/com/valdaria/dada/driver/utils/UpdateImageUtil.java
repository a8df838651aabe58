/*
 * Uploads one certificate photo for the cached member with the UpLoadMemberImg request and reports
 * the car status from the reply. Both public methods share upload, and the upgrade flag only
 * chooses which Ext field is read: CarsStatus for a normal photo, CarsStatus2 for an express-car
 * upgrade photo. The file is sent as Base64 text signed with its MD5. The callback runs only on
 * success; error and failure paths end with a toast.
 */
package com.valdaria.dada.driver.utils;

import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.UpdateImageSuccessCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 上传证件照片 (UpLoadMemberImg), then hands the car status from the reply's Ext to the callback.
 */
public class UpdateImageUtil {

    /**
     * 上传证件照片; the callback gets the car status (GetExtUtil.getCarsStatus).
     *
     * @param path 图片路径
     * @param type uploadType
     */
    public static void updateImage(final BaseActivity mActivity, String path, String type, final UpdateImageSuccessCallBack callBack) {
        upload(mActivity, path, type, false, callBack);
    }

    /**
     * 上传快车升级照片; the callback gets the express-car upgrade status (GetExtUtil.getCarsStatus2).
     */
    public static void updateImage33(final BaseActivity mActivity, String path, String type, final UpdateImageSuccessCallBack callBack) {
        upload(mActivity, path, type, true, callBack);
    }

    private static void upload(final BaseActivity mActivity, String path, String type, final boolean upgrade, final UpdateImageSuccessCallBack callBack) {
        mActivity.showProgressDialog("图片上传中...");
        UserInfo userByCache = AccountUtils.getUserByCache(mActivity);
        // A file that can't be read gives "", which is still sent, with the MD5 of that text as
        // sign.
        String imgData = ImageToByteStringUtil.imageToString(path);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "UpLoadMemberImg");
        params.put("memberId", userByCache.getId());
        params.put("token", userByCache.getToken());
        params.put("uploadType", type);
        params.put("imgData", imgData);
        params.put("imgType", ".png");
        // The sign is the MD5 of the Base64 text, not of the raw file bytes, so it is computed
        // after encoding.
        params.put("sign", MDEncoder.encode(imgData));
        OkHttpUtil http = new OkHttpUtil();
        http.PostMd5("https://www.courier-service.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                // The server's Message is shown on every success, before the status is read.
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // When the reply has no Ext or no such key, -1 reaches the callback, so callers
                // must treat -1 as "no status".
                int carsStatus = upgrade
                        ? GetExtUtil.getCarsStatus2(mActivity, response.toString())
                        : GetExtUtil.getCarsStatus(mActivity, response.toString());
                callBack.updateImageSuccessCallBack(carsStatus);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // Only the Message is used here; the callback is not called on this path.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
}
