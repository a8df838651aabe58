/*
 * Builds the intercity carpool dialogs on a BaseActivity. The booking dialog is delegated to
 * SFCPriceDialogUtil, and only its price is computed here. The confirm and share dialogs report
 * the choice to a MyCallBack as a string. The confirm dialog is centred and can only be closed by
 * its two buttons. The share dialog slides in at the bottom and closes on an outside touch. Every
 * button here dismisses its dialog before its callback runs.
 */
package com.valdaria.dada.driver.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.callback.PlaceOrderMsgCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.model.OrderItemModel;

/**
 * 城际拼车的对话框: booking (time + people), confirm, and share-the-order choice.
 */
public class JZCDialogUtil {

    /**
     * 预约拼车: departure time and 1-4 people; the total is the line's price per person
     * (VideoUpdate) times the people. The callback gets (time, peopleCount, totalPrice).
     */
    public static void chooseTimePNumberDialog(final BaseActivity mActivity, final ChengJiZXModel model, PlaceOrderMsgCallBack placeOrderMsgCallBack) {
        // The time/people picker belongs to SFCPriceDialogUtil. This callback receives the people
        // count (cast to int) and keeps SFCPriceDialogUtil's total in step, while
        // placeOrderMsgCallBack is passed through for the final choice.
        SFCPriceDialogUtil.chooseTimePNumberDialog(mActivity, new MyCallBack() {
            @Override
            public void myCallBack(Object obj) {
                // Price per person times people: a VideoUpdate of "35" with 3 people gives 105.0.
                // A VideoUpdate that is not a number throws NumberFormatException here.
                double totalPrice = Double.parseDouble(model.getVideoUpdate()) * (int) obj;
                // The total is stored both as text ("105.0") in mTotalPrice and as a number
                // through setTotalPrice, so both views of it match.
                SFCPriceDialogUtil.mTotalPrice = String.valueOf(totalPrice);
                SFCPriceDialogUtil.setTotalPrice(totalPrice);
            }
        }, placeOrderMsgCallBack);
    }

    /**
     * 确认框: shows msg; 确定 answers "yes", 取消 answers "no", and both close it.
     */
    public static void mBeSureDialog(BaseActivity mActivity, String msg, final MyCallBack myCallBack) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Neither an outside touch nor Back closes it, so the dialog ends only through 确定 or 取消.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_tip_contant.setText(msg);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                myCallBack.myCallBack("no");
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                myCallBack.myCallBack("yes");
            }
        });
    }

    /**
     * 邀请好友拼车: answers "wx_friend" (微信好友), "wx_pyq" (朋友圈) or "face_to_face" (面对面扫码);
     * 取消 only closes it.
     */
    public static void showShareOrderDialog(BaseActivity mActivity, OrderItemModel orderItem, final MyCallBack myCallBack) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_order, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        // The window animation plus bottom gravity make it a bottom sheet. Closing it by an
        // outside touch calls no callback.
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_share_content = (TextView) view.findViewById(R.id.tv_share_content);
        // With a null order the share text keeps the layout's default.
        if (orderItem != null) {
            tv_share_content.setText("邀请好友一起拼车：" + orderItem.getConsignorKeyWords() + " - " + orderItem.getCollectKeyWords());
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // tv_cancel matches no case, so it only dismisses.
                switch (v.getId()) {
                    case R.id.tv_wx_friend:
                        myCallBack.myCallBack("wx_friend");
                        break;
                    case R.id.tv_wx_pyq:
                        myCallBack.myCallBack("wx_pyq");
                        break;
                    case R.id.tv_face_to_face:
                        myCallBack.myCallBack("face_to_face");
                        break;
                }
            }
        };
        view.findViewById(R.id.tv_wx_friend).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_pyq).setOnClickListener(listener);
        view.findViewById(R.id.tv_face_to_face).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }
}
