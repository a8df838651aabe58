/*
 * Shows the personal centre. onResume reloads the phone number and avatar from the cached user, or
 * shows a login prompt when nobody is logged in. init routes every row's clicks to one onClick,
 * which switches on the view id; most rows require login and send a logged-out user to
 * LoginActivity. The customer-service row opens a dialog sized as a fraction of the screen, whose
 * button dials the service number from the cached system config.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MineActivity;
import com.valdaria.dada.driver.activity.MyReleaseRoldActivity;
import com.valdaria.dada.driver.activity.MyWalletActivity;
import com.valdaria.dada.driver.activity.SettingActivity;
import com.valdaria.dada.driver.activity.ShareForwardingActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.JudgeIsHaveOrderUtil;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;

public class NewverUserInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.iv_mine_head_pic)
    CircleImageView iv_mine_head_pic;  //头像
    @BindView(R.id.tv_mine_username)
    TextView tv_mine_username;   //手机号
    @BindView(R.id.btn_layout_wddd)
    LinearLayout btn_layout_wddd;   //我的订单
    @BindView(R.id.btn_layout_wdxc)
    LinearLayout btn_layout_wdxc;  //我的行程
    @BindView(R.id.btn_layout_wdqb)
    LinearLayout btn_layout_wdqb;  //我的钱包
    @BindView(R.id.btn_layout_setting)
    LinearLayout btn_layout_setting;  //更多设置
    @BindView(R.id.btn_layout_yjfk)
    LinearLayout btn_layout_yjfk;   //官方消息
    @BindView(R.id.btn_layout_lxkf)
    LinearLayout btn_layout_lxkf;  //联系客服

    @BindView(R.id.img_yqhy)
    ImageView img_yqhy;
    /**
     * Refreshed from AccountUtils on each onResume while logged in.
     */
    private UserInfo userByCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newver_activity_userinfo);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        // Refreshing here rather than in onCreate lets the header pick up changes after the user
        // returns from login or profile screens.
        super.onResume();
        if (!AccountUtils.isLogined(mActivity)) {
            tv_mine_username.setText("未登录，请前去登录");
        } else {
            userByCache = AccountUtils.getUserByCache(mActivity);
            // With no cached user, the header keeps whatever text and image it already had.
            if (userByCache != null) {
                if (!TextUtils.isEmpty(userByCache.getPhone())) {
                    tv_mine_username.setText(AccountUtils.getUserByCache(mActivity).getPhone());
                }
                if (!TextUtils.isEmpty(userByCache.getImgUrl())) {
                    Glide.with(mActivity)
                            .load(userByCache.getImgUrl())
                            .apply(MyApplication.requestOptions)
                            .into(iv_mine_head_pic);
                    // The border colour is set only when an avatar URL exists, together with the
                    // loaded image.
                    iv_mine_head_pic.setBorderColor(Color.parseColor("#99FFFFFF"));
                }
            }
        }
    }

    private void init() {
        actionBarRoot.setTitle("个人中心");
        iv_mine_head_pic.setOnClickListener(this);
        btn_layout_wddd.setOnClickListener(this);
        btn_layout_wdxc.setOnClickListener(this);
        btn_layout_wdqb.setOnClickListener(this);
        btn_layout_setting.setOnClickListener(this);
        btn_layout_yjfk.setOnClickListener(this);
        btn_layout_lxkf.setOnClickListener(this);
        img_yqhy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Head, orders, wallet and settings go to LoginActivity when logged out. Trips does
        // nothing when logged out or when no user is cached. Feedback, customer service and invite
        // need no login.
        switch (v.getId()) {
            case R.id.iv_mine_head_pic:
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, MineActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.btn_layout_wddd:   //跳转我的订单
                if (AccountUtils.isLogined(mActivity)) {
                    // Whether and where to open orders is decided inside
                    // JudgeIsHaveOrderUtil.isHaveOrder2.
                    JudgeIsHaveOrderUtil.isHaveOrder2(mActivity);
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.btn_layout_wdxc:  //跳转我的行程
                if (AccountUtils.isLogined(mActivity)) {
                    UserInfo cachedUser = AccountUtils.getUserByCache(mActivity);
                    if (cachedUser == null) {
                        break;
                    }
                    // A member type of "1" opens MyReleaseRoldActivity; any other value opens
                    // CommonlyUsedLineActivity.
                    if (cachedUser.getMemberType().equals("1")) {//判断是哪种身份
                        startActivity(new Intent(mActivity, MyReleaseRoldActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, CommonlyUsedLineActivity.class));
                    }
                }
                break;
            case R.id.btn_layout_wdqb:  //跳转我的钱包
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, MyWalletActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.btn_layout_setting:  //跳转更多设置
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, SettingActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

                break;
            case R.id.btn_layout_yjfk:  //意见反馈跳转官方消息
                // This row opens OfficialMsgActivity, not a feedback form, and needs no login.
                startActivity(new Intent(mActivity, OfficialMsgActivity.class));
                break;
            case R.id.btn_layout_lxkf:  //联系客服
                showServerDialog();
                break;
            case R.id.img_yqhy:  //邀请好友
                startActivity(new Intent(mActivity, ShareForwardingActivity.class));
                break;
        }
    }

    private void showServerDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout
                .dialog_cumstomer_service, null);
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(view);
        // The window attributes are read after show and written back with setAttributes, so the
        // new size and centring apply to the visible dialog.
        dialog.show();
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        //按屏幕宽高的比例设置对话框大小
        int width = (int) (600f * windowManager.getDefaultDisplay().getWidth() / 750f);
        int height = (int) (600f * windowManager.getDefaultDisplay().getHeight() / 1100f);
        param.gravity = Gravity.CENTER; //设置对话框显示位置
        param.width = width;
        param.height = height;
        dialog.getWindow().setAttributes(param);
        TextView tv_call_custom_service = view.findViewById(R.id.tv_call_custom_service);
        tv_call_custom_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfigModel model = AccountUtils.getSystemConfigInfo(mActivity);
                // Only dials when the cached config exists and has a number; otherwise the click
                // does nothing and the dialog stays open. ACTION_DIAL opens the dialer with the
                // number filled in rather than placing the call.
                if (model != null && !TextUtils.isEmpty(model.getServiceTelNumber())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model
                            .getServiceTelNumber()));
                    startActivity(intent);
                    dialog.dismiss();
                }

            }
        });

    }


}
