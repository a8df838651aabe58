/*
 * Handles the push SDK's broadcasts, acting only on a received custom message or an opened
 * notification. The extras JSON is parsed once, and its "type" chooses what happens. A received
 * message becomes either an in-app broadcast restricted to this package or an EventBus event. An
 * opened notification launches MainActivity, with flags telling it what to show.
 */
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
 * 极光推送: the custom message tells, by its "type" extra, the screens that wait for it:
 * Add_Order (新订单/邀请) → broadcast "Add_Order" (Order_Id) for DriveOutActivity;
 * Customer_Delete_Order → broadcast "Customer_Delete_Order" (callId);
 * any other type (alreadyReceipt, driverDeleteOrder, orderCompleted, updateData, userGetCar, userDleteMsg,
 * updateDriverOrderData) → EventBus MessageEventBus(type, message).
 * 点击通知 opens MainActivity with the extra of its type: Add_Order → come_frome_JPush + orderId
 * (NearlyOrderDetailActivity); the driver's accepted orders changed → update_driver_order_JPush (SongHuoListActivity);
 * the member's own order changed → update_order_JPush (订单 tab).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action returns at once.
        boolean opened = JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction());
        if (!opened && !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        JSONObject extras;
        try {
            // Missing or empty extras are read as "{}", giving an empty type; extras that are not
            // valid JSON drop the whole message.
            extras = new JSONObject(TextUtils.isEmpty(intent.getStringExtra(JPushInterface.EXTRA_EXTRA))
                    ? "{}" : intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } catch (JSONException e) {
            Log.e("jhl", "JPush extras :" + e);
            return;
        }
        // optString gives "" when the key is absent, so the switches below never see null.
        String type = extras.optString("type");
        Log.e("jhl", "JPush type :" + type + " extras :" + extras);
        // An opened notification is handled only by openMain and sends no broadcast or event.
        if (opened) {
            openMain(context, type, extras);
            return;
        }
        switch (type) {
            case "Add_Order"://实时询价订单
                Intent addOrder = new Intent("Add_Order");
                // setPackage limits delivery to receivers inside this app.
                addOrder.setPackage(context.getPackageName());
                // The received broadcast reads the id from "Order_Id", while openMain reads
                // "orderId" from the extras.
                addOrder.putExtra("Order_Id", extras.optString("Order_Id"));
                context.sendBroadcast(addOrder);
                break;
            case "Customer_Delete_Order"://乘客取消了订单
                Intent deleteOrder = new Intent("Customer_Delete_Order");
                deleteOrder.setPackage(context.getPackageName());
                deleteOrder.putExtra("callId", extras.optString("callId"));
                context.sendBroadcast(deleteOrder);
                break;
            default:
                // An empty type is not posted; the event carries the message body, which may be
                // null.
                if (!TextUtils.isEmpty(type)) {
                    EventBus.getDefault().post(new MessageEventBus(type, message));
                }
                break;
        }
    }

    private void openMain(Context context, String type, JSONObject extras) {
        Intent main = new Intent(context, MainActivity.class);
        switch (type) {
            case "Add_Order":
                main.putExtra("orderId", extras.optString("orderId"));
                main.putExtra("come_frome_JPush", true);
                break;
            case "updateDriverOrderData":
            case "userGetCar":
            case "userDleteMsg":
                main.putExtra("update_driver_order_JPush", true);
                break;
            case "alreadyReceipt":
            case "updateData":
            case "driverDeleteOrder":
            case "orderCompleted":
                main.putExtra("update_order_JPush", true);
                break;
            default:
                break;
        }
        // NEW_TASK is needed to start an activity from a receiver's context, and SINGLE_TOP lets a
        // MainActivity already on top take the extras through onNewIntent instead of being stacked
        // again.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(main);
    }
}
