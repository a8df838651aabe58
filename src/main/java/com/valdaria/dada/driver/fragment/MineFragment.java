/*
 * Drives the driver app's "mine" page: a profile header plus rows that open settings, wallet,
 * vehicle info, coupons, customer service, a back action and a fast-car upgrade flow. onResume
 * rebuilds the header from the cached account, and click handlers either open activities, send the
 * user to LoginActivity when not logged in, or start requests. Every request goes through one
 * shared okHttpUtil to the same endpoint, with an action name and the cached user's id (plus token
 * in most), and Gson parses the reply into SuperModel. Status codes pulled from each reply pick
 * the toasts and the next screen. lazyInitView must run before any click, since it creates
 * okHttpUtil and registers the receiver that refetches member info on "updateUserMessage".
 */
package com.valdaria.dada.driver.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.CouponActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MineActivity;
import com.valdaria.dada.driver.activity.MyCarMessageActivity;
import com.valdaria.dada.driver.activity.MyWalletActivity;
import com.valdaria.dada.driver.activity.SettingActivity;
import com.valdaria.dada.driver.activity.UpgradeFastCarImageActivity;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.FastCarMessageModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriverStatusSwitchUtils;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class    MineFragment extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.iv_mine_head_pic)
    CircleImageView iv_mine_head_pic;
    @BindView(R.id.ll_mine_setting)
    LinearLayout ll_mine_setting;
    @BindView(R.id.ll_mine_wallet)
    LinearLayout ll_mine_wallet;
    @BindView(R.id.ll_mine_renzheng)
    LinearLayout ll_mine_renzheng;
    @BindView(R.id.ll_mine_daijinquan)
    LinearLayout ll_mine_daijinquan;
    @BindView(R.id.ll_mine_customer_service)
    LinearLayout ll_mine_customer_service;
    @BindView(R.id.icon_return_white)
    ImageView icon_return_white;
    /**
     * A LinearLayout used as the fast-car upgrade button; onResume shows or hides it, and
     * tv_fastcar_tips below holds the text shown inside it.
     */
    @BindView(R.id.btn_up_fastcar)
    LinearLayout btn_up_fastcar;
    @BindView(R.id.tv_mine_username)
    TextView tv_mine_username;
    @BindView(R.id.tv_fastcar_tips)
    TextView tv_fastcar_tips;

    //广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "updateUserMessage" action is handled; any other action falls through the
            // switch and does nothing.
            String action = intent.getAction();
            switch (action) {
                case "updateUserMessage":
                    getUserMessage();
                    break;
            }
        }
    };

    /**
     * The flag keeps the receiver from being registered twice if lazyInitView runs again. It is
     * registered on the host activity, so it lives with that activity's context rather than with
     * this fragment's view.
     */
    private void initBroadcastReceiver() {
        if (!justAlreadyRegiest) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("updateUserMessage");
            mActivity.registerReceiver(mBroadcastReceiver,filter);
            justAlreadyRegiest = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guards this call as well.
        if (justAlreadyRegiest) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
    }
    //获取个人信息
    private void getUserMessage() {
        // Refetches the member record with the cached id and token. It relies on userByCache
        // having been set by onResume first. The reply is only written to the account cache, so
        // the header changes on the next onResume, not here.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("action", "GetMemberInfo");
        userMap.put("memberId", userByCache.getId());
        userMap.put("token", userByCache.getToken());
        okHttpUtil.PostMd5("https://www.service-host.example/tools/memberInfo.ashx", userMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "response :" + response.toString());
                // The anonymous TypeToken keeps the generic argument, so Gson builds the result as
                // a UserInfo instead of a generic map.
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                AccountUtils.saveUserInfo(mActivity, superModel.getResult());
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "onError response :" + response.toString());
                // A raw SuperModel is enough here because only the message field is read.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A transport failure only closes the progress dialog and logs; the user gets no
                // toast on this path.
                mActivity.dismissProgressDialog();
                Log.e("dbg", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Returns a fresh fragment with no arguments on each call.
     */
    public static MineFragment getInstance() {
        return new MineFragment();
    }

    /**
     * okHttpUtil is created in lazyInitView. userByCache is refreshed in onResume and after
     * toBeDriver, and every request reads the id and token from it. justAlreadyRegiest records
     * whether the receiver is registered.
     */
    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;
    private boolean justAlreadyRegiest = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The client is created before the listeners are wired, because several click paths start
        // requests through it.
        okHttpUtil = new OkHttpUtil();
        ll_mine_setting.setOnClickListener(this);
        iv_mine_head_pic.setOnClickListener(this);
        ll_mine_wallet.setOnClickListener(this);
        ll_mine_renzheng.setOnClickListener(this);
        ll_mine_daijinquan.setOnClickListener(this);
        ll_mine_customer_service.setOnClickListener(this);
        icon_return_white.setOnClickListener(this);
        btn_up_fastcar.setOnClickListener(this);
        initBroadcastReceiver();
    }

    @Override
    public void onResume() {
        Log.e("dbg", "MineFragment onResume");
        super.onResume();
        // When logged out, only the name text and the upgrade row change; the avatar and other
        // views keep whatever they showed before.
        if (!AccountUtils.isLogined(mActivity)) {
            tv_mine_username.setText("未登录，请前去登录");
            btn_up_fastcar.setVisibility(View.GONE);
        } else {
            // The cached user is re-read on every resume, so data saved elsewhere (for example by
            // getUserMessage after the broadcast) appears when the page returns.
            userByCache = AccountUtils.getUserByCache(mActivity);
            if (userByCache != null) {
                if (!TextUtils.isEmpty(userByCache.getPhone())) {
                    tv_mine_username.setText(AccountUtils.getUserByCache(mActivity).getPhone());
                }
                if (!TextUtils.isEmpty(userByCache.getImgUrl())) {
                    Glide.with(mActivity).load(userByCache.getImgUrl()).apply(MyApplication.requestOptions).into(iv_mine_head_pic);
                    // The border colour is set only when an avatar URL exists. The string is ARGB,
                    // so 0x99 alpha gives white at about 60% opacity.
                    iv_mine_head_pic.setBorderColor(Color.parseColor("#99FFFFFF"));
                }

                // The upgrade row is shown only when the cached fast-car message has non-empty
                // share text. If that message is null, the row keeps its previous visibility.
                FastCarMessageModel fastCarMessage = AccountUtils.getFastCarMessage(mActivity);
                if (fastCarMessage != null) {
                    if (!TextUtils.isEmpty(fastCarMessage.getShareMemberStr())) {
                        btn_up_fastcar.setVisibility(View.VISIBLE);
                        tv_fastcar_tips.setText(fastCarMessage.getShareMemberStr());
                    } else {
                        btn_up_fastcar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_customer_service://联系客户
                showDialog();
                break;
            case R.id.ll_mine_daijinquan://代金券
                startActivity(new Intent(mActivity, CouponActivity.class));
                break;
            case R.id.ll_mine_renzheng://车辆信息
                // Vehicle info: a logged-out user goes to login. A member type of "2" gets a
                // dialog whose text says they are a regular user and must register as a driver.
                // Any other type queries the car status.
                if (AccountUtils.isLogined(mActivity)) {
                    if (userByCache.getMemberType().equals("2")) {
                        showChangeMemberTypeDialog();
                    } else {
                        getCarStatus();
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_mine_wallet://我的钱包
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, MyWalletActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_mine_setting://设置
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, SettingActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.iv_mine_head_pic://个人信息
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, MineActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.icon_return_white://返回键
                // The back icon does not navigate itself; it only broadcasts "getto_home" for a
                // receiver elsewhere to act on.
                Intent intent = new Intent();
                intent.setAction("getto_home");
                mActivity.sendBroadcast(intent);
                break;
            case R.id.btn_up_fastcar: //升级快车
                // Not gated on login here, but onResume hides this row when logged out, so it
                // normally can't be tapped then.
                showBeSureDialog();
                break;
        }
    }

    //弹出是否成为司机的dialog
    private void showChangeMemberTypeDialog() {
        // Builds a centred confirmation dialog with the my_dialog style. Touching outside does not
        // close it, so the user must choose cancel or register.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您当前的身份是用户，请注册成为司机方可查看我的车辆信息");

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setText("去注册");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toBeDriver only starts an asynchronous request, so the dialog closes at once,
                // without waiting for the reply.
                toBeDriver();
                dialog.dismiss();
            }
        });
    }

    //获取当前车辆状态
    private void getCarStatus() {
        // A GET with only memberId. On success, any server message is toasted first, and then the
        // car status and code type are read from the reply by GetExtUtil. Status 8 shows a toast
        // and opens MyCarMessageActivity; any other status toasts Ext.StatusName and passes the
        // status and code type on to DriverStatusSwitchUtils.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("action", "GetCarsStatus");
        userMap.put("memberId", userByCache.getId());
        okHttpUtil.GetMD5("https://www.service-host.example/tools/memberInfo.ashx", userMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                if (!TextUtils.isEmpty(superModel.getMessage())) {
                    MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                }
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());
                if (carsStatus == 8) {
                    MyToast.showToast(mActivity, "您的车辆认证已通过，禁止修改!", Toast.LENGTH_SHORT);
                    startActivity(new Intent(mActivity, MyCarMessageActivity.class));
                } else {
                    try {
                        // If Ext or StatusName is missing, the JSONException is only printed. The
                        // switch to DriverStatusSwitchUtils below still runs, so routing does not
                        // depend on this toast.
                        JSONObject jobj = new JSONObject(response.toString()).getJSONObject("Ext");
                        MyToast.showToast(mActivity, jobj.getString("StatusName"), Toast.LENGTH_SHORT);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, carsCodeType);
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "onFailure error :" + error.toString());
            }
        });
    }

    //司机身份转换
    private void toBeDriver() {
        // Sends id and token to change the member's role. On success, the returned user is saved
        // and the cache is read back, so the next vehicle-info click sees the new member type.
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("action", "UpdateMemberToDirver");
        userMap.put("memberId", userByCache.getId());
        userMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.service-host.example/tools/memberInfo.ashx", userMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                UserInfo result = superModel.getResult();
                AccountUtils.saveUserInfo(mActivity, result);
                // Re-reading from the cache, rather than keeping result directly, keeps
                // userByCache equal to what onResume would load.
                userByCache = AccountUtils.getUserByCache(mActivity);

                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());
                // Status 8 only shows a second toast after the server message; any other status is
                // handed to DriverStatusSwitchUtils together with the code type.
                if (carsStatus == 8) {
                    MyToast.showToast(mActivity, "恭喜您，注册司机成功", Toast.LENGTH_SHORT);
                } else {
                    DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, carsCodeType);
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "onFailure error :" + error.toString());
            }
        });

    }

    //弹出联系客户的dialog
    private void showDialog() {
        // Sizes the customer service dialog as a share of the screen: width is 600/750 of screen
        // width and height is 600/1100 of screen height. On a 1080x1920 screen that gives
        // 864x1047, because the int cast truncates 1047.27.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cumstomer_service, null);
        // This dialog uses getContext() and the default dialog theme, unlike the others, which use
        // mActivity with my_dialog.
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int screenwidth = manager.getDefaultDisplay().getWidth();
        int screenhigh = manager.getDefaultDisplay().getHeight();
        int dialog_width = (int) (screenwidth * 600f / 750f);
        int dialog_hight = (int) (screenhigh * 600f / 1100f);
        params.gravity = Gravity.CENTER;
        params.width = dialog_width;
        params.height = dialog_hight;
        dialog.getWindow().setAttributes(params);

        TextView tv_call_custom_service = (TextView) view.findViewById(R.id.tv_call_custom_service);
        tv_call_custom_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read from the cached system config at tap time. If the
                // config or the number is missing, the tap does nothing and the dialog stays open.
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                if (systemConfigInfo != null) {
                    if (!TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber())));
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    //升级快车 -确认弹出框
    private void showBeSureDialog() {
        // Collects the car model and colour for the fast-car upgrade. Touching outside does not
        // close the dialog. It is passed to getNewsData so it can be closed once the reply decides
        // the next step.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_input_car_color, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        dialog.setCanceledOnTouchOutside(false);

        EditText et_car_brand = (EditText) view.findViewById(R.id.et_car_brand);
        EditText et_car_color = (EditText) view.findViewById(R.id.et_car_color);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so whitespace-only input counts as empty. Each check
                // shows a toast and returns with the dialog still open, and the model is checked
                // before the colour.
                String string_car_brand = et_car_brand.getText().toString().trim();
                String string_car_color = et_car_color.getText().toString().trim();
                if (TextUtils.isEmpty(string_car_brand)) {
                    MyToast.showToast(mActivity, "请输入车辆型号", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(string_car_color)) {
                    MyToast.showToast(mActivity, "请输入车辆颜色", Toast.LENGTH_SHORT);
                    return;
                }
                getNewsData(string_car_brand, string_car_color, dialog);
            }
        });

    }

    //访问接口
    private void getNewsData(String string_car_brand, String string_car_color, Dialog dialog) {
        // Sends id, token, the model as carVersion and the colour as carColor. The status is read
        // with getCarsStatus2, not getCarsStatus as used elsewhere.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("action", "DirverUpToKcOper");
        userMap.put("memberId", userByCache.getId());
        userMap.put("token", userByCache.getToken());
        userMap.put("carVersion", string_car_brand);
        userMap.put("carColor", string_car_color);
        okHttpUtil.GetMD5("https://www.service-host.example/tools/memberInfo.ashx", userMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("dbg", "response :" + response.toString());
                // On success the dialog always closes. Status 8 only shows a toast; 9 and 10 ask
                // for photos; 92 and 93 report rejected photos; both of those pairs open
                // UpgradeFastCarImageActivity. Any other status closes the dialog without a
                // further message.
                dialog.dismiss();
                int carsStatus = GetExtUtil.getCarsStatus2(mActivity, response.toString());
                switch (carsStatus) {
                    case 8:
                        MyToast.showToast(mActivity, "您的升级快车已审核通过！", Toast.LENGTH_SHORT);
                        break;
                    case 9:
                    case 10:
                        MyToast.showToast(mActivity, "请上传照片", Toast.LENGTH_SHORT);
                        startActivity(new Intent(mActivity, UpgradeFastCarImageActivity.class));
                        break;
                    case 92:
                    case 93:
                        MyToast.showToast(mActivity, "照片审核不通过！请重新上传", Toast.LENGTH_SHORT);
                        startActivity(new Intent(mActivity, UpgradeFastCarImageActivity.class));
                        break;
                }

            }

            @Override
            public void onError(Object response) {
                // On error the server message is toasted first, and then the same photo statuses
                // are routed as on success. Here the dialog closes only for 9, 10, 92 and 93, so
                // for any other status the entered values stay for a retry.
                mActivity.dismissProgressDialog();
                Log.e("dbg", "response onError :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                int carsStatus = GetExtUtil.getCarsStatus2(mActivity, response.toString());
                switch (carsStatus) {
                    case 9:
                    case 10:
                        MyToast.showToast(mActivity, "请上传照片", Toast.LENGTH_SHORT);
                        startActivity(new Intent(mActivity, UpgradeFastCarImageActivity.class));
                        dialog.dismiss();
                        break;
                    case 92:
                    case 93:
                        MyToast.showToast(mActivity, "照片审核不通过！请重新上传", Toast.LENGTH_SHORT);
                        startActivity(new Intent(mActivity, UpgradeFastCarImageActivity.class));
                        dialog.dismiss();
                        break;
                }
            }

            @Override
            public void onFailure(ANError error) {
                // A transport failure shows a generic server error toast and leaves the input
                // dialog open.
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }
}
