/*
 * Sends a driver to the screen that supplies whatever part of their verification is missing or was
 * rejected, chosen from an integer status code. While review is in progress a waiting notice is
 * shown instead of a screen. driverStatusSwitchUtils maps each code to one activity, and codes 93
 * to 99 open the same screens as 9, 1, 2, 3, 4, 6 and 5 respectively. showWaitDialog reuses the
 * confirmation dialog layout with review text and a confirm button that leads to the sharing
 * screen.
 */
package com.valdaria.dada.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.RegiestVehicleInfoActivity;
import com.valdaria.dada.driver.activity.ShareForwardingActivity;
import com.valdaria.dada.driver.activity.UpdateDMShenFenZhengActivity;
import com.valdaria.dada.driver.activity.UpdateJiaShiZheng;
import com.valdaria.dada.driver.activity.UpdateShenFenZheng;
import com.valdaria.dada.driver.activity.UpdateXingShiZheng;
import com.valdaria.dada.driver.activity.newversion.NewUpdateCarPhoto;
import com.valdaria.dada.driver.activity.newversion.NewUpdateFormalWearPhoto;
import com.valdaria.dada.driver.base.BaseActivity;

public class DriverStatusSwitchUtils {
    /**
     * Codes with no case, such as 0 or 8, match nothing and the method does nothing. MemberType is
     * consulted only for codes 6 and 98.
     */
    public static void driverStatusSwitchUtils(BaseActivity activity, int driverStatus, String MemberType) {
        switch (driverStatus) {
            // Both -1 (no vehicle information yet) and 1 (vehicle information rejected) open
            // vehicle registration.
            case -1://车辆信息未填写
                activity.startActivity(new Intent(activity, RegiestVehicleInfoActivity.class));
                break;
            case 1://1认证/修改车辆信息驳回
                activity.startActivity(new Intent(activity, RegiestVehicleInfoActivity.class));
                break;
            case 9://车辆照片填写完毕 没有车身公司形象照
                activity.startActivity(new Intent(activity, NewUpdateFormalWearPhoto.class));
                break;
            case 2://2认证/修改身份证驳回 没有身份证【图片】 更新身份证信息
                activity.startActivity(new Intent(activity, UpdateShenFenZheng.class));
                break;
            case 3://3认证/修改行驶证驳回 没有行驶证图片 更新行驶证信息
                activity.startActivity(new Intent(activity, UpdateXingShiZheng.class));
                break;
            case 4://4认证/修改驾驶证驳回 没有驾驶证图片 更新驾驶证信息
                activity.startActivity(new Intent(activity, UpdateJiaShiZheng.class));
                break;
            case 5://5认证/修改车辆信息驳回 没有车辆照片 更新车辆照片
                activity.startActivity(new Intent(activity, NewUpdateCarPhoto.class));
                break;
            case 6://6认证/修改驳回 没有 担保人身份证/当面提交身份证【图片】 更新担保人身份证信息
                // Calling equals on the constant means a null MemberType simply takes the ordinary
                // ID card screen instead of throwing.
                if ("DM".equals(MemberType)) {
                    activity.startActivity(new Intent(activity, UpdateDMShenFenZhengActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, UpdateShenFenZheng.class));
                }
                break;
            case 7://审核中
                // Code 7 starts no activity; it only shows the waiting dialog.
                showWaitDialog(activity);
                break;
            // This case and those down to 93 pair with a lower code that opens the same screen: 94
            // with 1, 95 with 2, 96 with 3, 97 with 4, 98 with 6, 99 with 5 and 93 with 9.
            // Changing one side of a pair alone would make the two codes behave differently.
            case 94://1认证/修改车辆信息驳回
                activity.startActivity(new Intent(activity, RegiestVehicleInfoActivity.class));
                break;
            case 95://2认证/修改身份证驳回 没有身份证【图片】 更新身份证信息
                activity.startActivity(new Intent(activity, UpdateShenFenZheng.class));
                break;
            case 96://3认证/修改行驶证驳回 没有行驶证图片 更新行驶证信息
                activity.startActivity(new Intent(activity, UpdateXingShiZheng.class));
                break;
            case 97://4认证/修改驾驶证驳回 没有驾驶证图片 更新驾驶证信息
                activity.startActivity(new Intent(activity, UpdateJiaShiZheng.class));
                break;
            case 98://6认证/修改驳回 没有 担保人身份证/当面提交身份证【图片】 更新担保人身份证信息
                if ("DM".equals(MemberType)) {
                    activity.startActivity(new Intent(activity, UpdateDMShenFenZhengActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, UpdateShenFenZheng.class));
                }
                break;
            case 99://5认证/修改车辆信息驳回 没有车辆照片 更新车辆照片
                activity.startActivity(new Intent(activity, NewUpdateCarPhoto.class));
                break;
            case 93://车辆照片填写完毕 没有车身公司形象照
                activity.startActivity(new Intent(activity, NewUpdateFormalWearPhoto.class));
                break;
        }
    }

    /**
     * Built the same way as the drive-out confirmation: same layout and style, centered, and not
     * closed by outside touches.
     */
    public static void showWaitDialog(final BaseActivity mActivity) {
        View view;
        final Dialog dialog;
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
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您的资料已提交，请耐心等待，审核时间为1-3天，推荐10个客户可缩短审核时间，我去推荐好友领取200元现金奖励");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the notice and leaves the driver on the current screen.
                dialog.dismiss();
            }
        });
        // The confirm label is replaced here with a fixed text, whatever the layout defines.
        tv_sure.setText("确认");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm opens the sharing screen and also closes the dialog, so it is not still
                // showing when the driver comes back.
                mActivity.startActivity(new Intent(mActivity, ShareForwardingActivity.class));
                dialog.dismiss();
            }
        });
    }
}
