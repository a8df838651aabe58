/*
 * Looks up the logged-in member's current order with the GetGoodsPoolInfo request and opens the
 * screen that fits its state. Both public entry points go through getGoodsPoolInfo. Its
 * showNoOrder flag decides whether a progress dialog and toasts appear, so the start-up check
 * stays silent while the 我的订单 path reports "no order", server messages and network failures. Every
 * reply path calls dismissProgressDialog whether or not a dialog was shown.
 */
package com.valdaria.dada.driver.utils;

import android.content.Intent;
import android.util.Log;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.activity.WaitReceiptActivity;
import com.valdaria.dada.driver.activity.newversion.OrderSuccessActivity;
import com.valdaria.dada.driver.activity.newversion.WaitOrderActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 判断有没有进行中的订单: asks GetGoodsPoolInfo for the member's current order and opens it: taken by a
 * driver, GoodsStatus 7 / 3 (OrderSuccessActivity), or waiting for one (WaitOrderActivity for a carpool
 * order, WaitReceiptActivity for another).
 */
public class JudgeIsHaveOrderUtil {

    /**
     * On start of the main screen: resumes an open order; without one (or not logged in) nothing happens.
     */
    public static void isHaveOrder(BaseActivity mActivity) {
        // Only this start-up path checks the login state first. getGoodsPoolInfo itself stops only
        // when no cached user exists.
        if (!AccountUtils.isLogined(mActivity)) {
            return;
        }
        getGoodsPoolInfo(mActivity, false);
    }

    /**
     * 我的订单: opens the open order, or tells the member there is none.
     */
    public static void isHaveOrder2(BaseActivity mActivity) {
        getGoodsPoolInfo(mActivity, true);
    }

    private static void getGoodsPoolInfo(final BaseActivity mActivity, final boolean showNoOrder) {
        // Without a cached user there is no memberId or token to send, so nothing is requested and
        // nothing is shown, even on the 我的订单 path.
        UserInfo userByCache = AccountUtils.getUserByCache(mActivity);
        if (userByCache == null) {
            return;
        }
        // The progress dialog appears only for the user-triggered path.
        if (showNoOrder) {
            mActivity.showProgressDialog("加载中...");
        }
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        new OkHttpUtil().GetMD5("https://www.carpool.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "GetGoodsPoolInfo response :" + response.toString());
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                // A null result means the member has no open order.
                SuperModel<OrderItemModel> data = new Gson().fromJson(response.toString(), type);
                OrderItemModel order = data.getResult();
                if (order == null) {
                    if (showNoOrder) {
                        MyToast.showToast(mActivity, "您当前没有进行中的订单", 0);
                    }
                    return;
                }
                // 7 已接单 / 3 行程中 → 司机信息页; otherwise still waiting for a driver: a carpool
                // order on its page, any other order (顺风车) on the order's own page
                if ("7".equals(order.getGoodsStatus()) || "3".equals(order.getGoodsStatus())) {
                    mActivity.startActivity(new Intent(mActivity, OrderSuccessActivity.class));
                } else if ("CJPC".equals(order.getCollectName())) {
                    mActivity.startActivity(new Intent(mActivity, WaitOrderActivity.class));
                } else {
                    Intent intent = new Intent(mActivity, WaitReceiptActivity.class);
                    intent.putExtra("orderId", order.getId());
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "GetGoodsPoolInfo onError :" + response.toString());
                // The error body is parsed only on the 我的订单 path, where its Message becomes the
                // toast.
                if (showNoOrder) {
                    Type type = new TypeToken<SuperModel>() {
                    }.getType();
                    SuperModel data = new Gson().fromJson(response.toString(), type);
                    MyToast.showToast(mActivity, data.getMessage(), 0);
                }
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "GetGoodsPoolInfo onFailure :" + error.toString());
                if (showNoOrder) {
                    MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                }
            }
        });
    }
}
