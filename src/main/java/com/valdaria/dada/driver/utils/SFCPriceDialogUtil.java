/*
 * Shows a centered dialog, which a tap outside does not close, where a rider picks a departure
 * time and a passenger count of one to four, then hands the choice back through two callbacks. The
 * four count buttons share setPeopleNumberPosition, which restyles them, stores the count in
 * static peopleCount and reports it through MyCallBack; each press also calls getTotalPrice. The
 * total-price TextView is kept in a static field so setTotalPrice can write to it from outside
 * once the dialog exists. On submit, the time, the count and static mTotalPrice go to
 * PlaceOrderMsgCallBack and the dialog closes.
 */
package com.valdaria.dada.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.callback.PlaceOrderMsgCallBack;

import java.text.NumberFormat;

public class SFCPriceDialogUtil {
    /**
     * Assigned each time chooseTimePNumberDialog builds its view, so setTotalPrice writes to the
     * dialog built last and needs this method to have run first.
     */
    public static TextView tv_allprice;


    /**
     * Sent unchanged as the third argument of placeOrderMsgCallBack on submit.
     */
    public static String mTotalPrice = "";
    /**
     * Static, so it outlives one dialog, but every opening resets it to 1 through
     * setPeopleNumberPosition with position 0.
     */
    public static int peopleCount = 1;  // 乘车人数默认为1


    public static void chooseTimePNumberDialog(final BaseActivity mActivity, final MyCallBack myCallBack, final PlaceOrderMsgCallBack placeOrderMsgCallBack) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.new_dialog_choose_msg, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        // Window attributes are read and changed after show(); only gravity is altered, so the
        // size comes from the dialog style.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //获取屏幕尺寸
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);   //禁止点击dialog外消失

        RelativeLayout layout_choose_time = (RelativeLayout) view.findViewById(R.id.layout_choose_time);
        final TextView tv_choose_time = (TextView) view.findViewById(R.id.tv_choose_time);
        final TextView tv_p1 = (TextView) view.findViewById(R.id.tv_p1);
        final TextView tv_p2 = (TextView) view.findViewById(R.id.tv_p2);
        final TextView tv_p3 = (TextView) view.findViewById(R.id.tv_p3);
        final TextView tv_p4 = (TextView) view.findViewById(R.id.tv_p4);
        tv_allprice = (TextView) view.findViewById(R.id.tv_allprice);    //总价
        TextView btn_submit = (TextView) view.findViewById(R.id.btn_submit);
        ImageView btn_imgclose = (ImageView) view.findViewById(R.id.btn_imgclose);

        layout_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date-time picker; the picked string lands in tv_choose_time, whose
                // text is what submit later checks and sends.
                new TimeSelectUtils(mActivity,null, new TimeSelectUtils.GetSubmitTime() {
                    @Override
                    public void selectTime(String time) {
                        Log.e("jhl", "选择的开始时间：" + time);
                        // Drops the last three characters of the picked value, so the value needs
                        // at least three characters or substring throws; the text also turns
                        // black.
                        tv_choose_time.setText(time.substring(0, time.length() - 3));
                        tv_choose_time.setTextColor(mActivity.getResources().getColor(R.color.black));
                    }
                }).dateTimePicKDialog();
            }
        });

        // 初始化乘车人数
        setPeopleNumberPosition(mActivity,0,myCallBack,tv_p1,tv_p2,tv_p3,tv_p4);
        // Together with the call above, this preselects one passenger each time the dialog opens,
        // so peopleCount starts at 1 and MyCallBack fires once before any tap.
        getTotalPrice(1,tv_allprice);


        // Each of the four buttons passes a zero-based position to setPeopleNumberPosition and the
        // matching one-based count to getTotalPrice, e.g. tv_p3 gives position 2 and count 3.
        tv_p1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeopleNumberPosition(mActivity,0,myCallBack,tv_p1,tv_p2,tv_p3,tv_p4);
                getTotalPrice(1,tv_allprice);
            }
        });
        tv_p2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeopleNumberPosition(mActivity,1,myCallBack,tv_p1,tv_p2,tv_p3,tv_p4);
                getTotalPrice(2,tv_allprice);
            }
        });
        tv_p3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeopleNumberPosition(mActivity,2,myCallBack,tv_p1,tv_p2,tv_p3,tv_p4);
                getTotalPrice(3,tv_allprice);

            }
        });
        tv_p4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeopleNumberPosition(mActivity,3,myCallBack,tv_p1,tv_p2,tv_p3,tv_p4);
                getTotalPrice(4,tv_allprice);
            }
        });


        //提交确认
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = tv_choose_time.getText().toString().trim();

                // Only an empty or all-whitespace time blocks submit; a toast asks for a travel
                // time and the dialog stays open.
                if (TextUtils.isEmpty(time)) {
                    MyToast.showToast(mActivity, "请选择出行时间", 0);
                } else {
                    // The count is sent as a string, e.g. 3 becomes "3".
                    placeOrderMsgCallBack.callBack(time, peopleCount+"",mTotalPrice);
                    dialog.dismiss();
                }
            }
        });

        btn_imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    // 设置乘车人数位置
    public static void setPeopleNumberPosition(BaseActivity mActivity,int position,MyCallBack myCallBack,TextView tv_p1, TextView tv_p2, TextView tv_p3, TextView tv_p4){
        // All four buttons are reset to the unselected color and background, then the switch
        // restyles one; a position outside 0 to 3 leaves all four unselected, keeps the previous
        // peopleCount and still reports it.
        tv_p1.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));
        tv_p2.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));
        tv_p3.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));
        tv_p4.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));

        tv_p1.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y3));
        tv_p2.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y3));
        tv_p3.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y3));
        tv_p4.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y3));
        switch (position) {
            case 0:
                tv_p1.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y1));
                tv_p1.setTextColor(mActivity.getResources().getColor(R.color.white));
                peopleCount = 1;
                break;
            case 1:
                tv_p2.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y1));
                tv_p2.setTextColor(mActivity.getResources().getColor(R.color.white));
                peopleCount = 2;
                break;
            case 2:
                tv_p3.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y1));
                tv_p3.setTextColor(mActivity.getResources().getColor(R.color.white));
                peopleCount = 3;
                break;
            case 3:
                tv_p4.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_newbule_y1));
                tv_p4.setTextColor(mActivity.getResources().getColor(R.color.white));
                peopleCount = 4;
                break;
        }

        // Reports the count on every call, including the one made while the dialog is being set
        // up.
        myCallBack.myCallBack(peopleCount);

    }


    // 计算总费用
    public static void getTotalPrice(int phoneCount,TextView mAllPrice){

    }


    public static void setTotalPrice(double price) {
        // Uses the default locale's number format with at most two decimals and no forced trailing
        // zeros, so 3.14159 shows as 3.14元 and 25.0 as 25元; grouping separators also follow the
        // locale.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        tv_allprice.setText(nf.format(price) + "元");
    }
}
