package com.valdaria.dada.driver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valdaria.dada.driver.activity.MainActivity;
import com.valdaria.dada.driver.model.MessageEventBus;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息: by the "type" extra, tells the screens that wait for it.
 * Add_Order (新订单/邀请) → broadcast "Add_Order" (Order_Id) for DriveOutActivity and opens MainActivity
 * with come_frome_JPush + orderId, which shows the order (NearlyOrderDetailActivity) in onCreate / onNewIntent;
 * Customer_Delete_Order → broadcast "Customer_Delete_Order" (callId);
 * any other type (alreadyReceipt, driverDeleteOrder, orderCompleted, userGetCar, userDleteMsg,
 * updateDriverOrderData) → EventBus MessageEventBus(type, message).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        JSONObject extras;
        try {
            extras = new JSONObject(TextUtils.isEmpty(intent.getStringExtra(JPushInterface.EXTRA_EXTRA))
                    ? "{}" : intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } catch (JSONException e) {
            Log.e("jhl", "JPush extras :" + e);
            return;
        }
        String type = extras.optString("type");
        Log.e("jhl", "JPush type :" + type + " extras :" + extras);
        switch (type) {
            case "Add_Order"://实时询价订单
                Intent addOrder = new Intent("Add_Order");
                addOrder.setPackage(context.getPackageName());
                addOrder.putExtra("Order_Id", extras.optString("Order_Id"));
                context.sendBroadcast(addOrder);

                Intent detail = new Intent(context, MainActivity.class);
                detail.putExtra("orderId", extras.optString("orderId"));
                detail.putExtra("come_frome_JPush", true);
                detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(detail);
                break;
            case "Customer_Delete_Order"://乘客取消了订单
                Intent deleteOrder = new Intent("Customer_Delete_Order");
                deleteOrder.setPackage(context.getPackageName());
                deleteOrder.putExtra("callId", extras.optString("callId"));
                context.sendBroadcast(deleteOrder);
                break;
            default:
                if (!TextUtils.isEmpty(type)) {
                    EventBus.getDefault().post(new MessageEventBus(type, message));
                }
                break;
        }
    }
}
