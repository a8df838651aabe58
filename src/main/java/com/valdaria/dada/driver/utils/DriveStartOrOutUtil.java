/*
 * Asks the driver to confirm switching on drive-out mode, then sends an open/close request with
 * the driver's id, token, current position and status flag. showIsBeSureDialog builds a centered
 * confirmation dialog whose confirm button calls driveOutHttp, handing over the dialog so it can
 * be closed later. driveOutHttp shows the activity's progress indicator, sends the parameters
 * through OkHttpUtil.GetMD5 and hides the indicator again in each of the three callbacks. Only
 * success closes the dialog and reports to the caller's MyCallBack; a server error toasts the
 * message parsed from the response.
 */
package com.valdaria.dada.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DriveStartOrOutUtil {
    /**
     * ddcarstatus is forwarded unchanged as the request's ddcarstatus value, and loadingStr
     * becomes the progress indicator text.
     */
    public static void showIsBeSureDialog( final BaseActivity mActivity, final UserInfo userInfo, double nowLat, double nowLon, String ddcarstatus, final String loadingStr, final MyCallBack myCallBack) {
        View view;
        Dialog dialog;
        view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        /**
         * 允许点击外部不取消 默认是点击外部取消dialog
         */
        dialog.getWindow().setAttributes(params);
        // Touching outside does not close the dialog, so the cancel button is the way to leave
        // without sending anything.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认开启出车模式？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final Dialog finalDialog = dialog;
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coordinates become strings by concatenation, so a latitude of 31.5 is sent
                // as "31.5". The dialog stays open while the request runs.
                driveOutHttp(mActivity, userInfo.getId(), userInfo.getToken(), (nowLat) + "", (nowLon) + "", ddcarstatus, finalDialog, loadingStr, myCallBack);
            }
        });

    }
    /**
     * May be called without a dialog; the success handler only dismisses it when it is non-null.
     */
    public static void driveOutHttp(final BaseActivity mActivity, String userId, String token, String slat, String slog, String ddcarstatus, final Dialog dialog, final String loadingStr, final MyCallBack myCallBack) {
        mActivity.showProgressDialog(loadingStr);
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverOpenCloseCar");
        parameterMap.put("memberId", userId);
        parameterMap.put("token", token);
        parameterMap.put("lon", slog);
        parameterMap.put("lat", slat);
        parameterMap.put("ddcarstatus", ddcarstatus);
        // Only the parameter names are logged, not their values.
        Log.e("jhl", "parameterMap :" + parameterMap.keySet().toString());
        OkHttpUtil http = new OkHttpUtil();
        http.GetMD5("https://www.courier-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The callback receives a fixed success text, not the server response.
                myCallBack.myCallBack("出车成功！");
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // The error response text is parsed as a SuperModel JSON object and its message is
                // toasted; the dialog remains open so the driver can try again.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A transport failure only hides the progress indicator and logs; no message is
                // shown to the driver.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

}
