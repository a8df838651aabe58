/*
 * Runs a home-screen fragment with four jobs. It shows a looping image banner, polls the server
 * every seven seconds for two online counts, and loads the newest news item into a scrolling text
 * line. It also decides whether that item should raise a badge elsewhere in the app. Taps are
 * routed through one onClick switch: some open screens after checking login and the cached member
 * type, some broadcast a car-type choice, and the driver-join flow calls the member service and
 * hands the returned car status to DriverStatusSwitchUtils. The field userByCache carries the
 * logged-in user between the click handlers and the request methods.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidnetworking.error.ANError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.BaoCheServiceActivity;
import com.valdaria.dada.driver.activity.CouponActivity;
import com.valdaria.dada.driver.activity.DriverOnlineActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MyCarMessageActivity;
import com.valdaria.dada.driver.activity.OnlineAllOrderActivity;
import com.valdaria.dada.driver.activity.ShareForwardingActivity;
import com.valdaria.dada.driver.adapter.LocalImageHolderView;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.HomeCountModel;
import com.valdaria.dada.driver.model.NewsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriverStatusSwitchUtils;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * LazyFragment supplies lazyInitView, getLayoutId and mActivity, which also offers
 * showProgressDialog and dismissProgressDialog. The fragment is its own click listener for every
 * tappable view, and its EasyPermissions callbacks do nothing.
 */
public class HomeView1Fragment extends LazyFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Created in initMyView, so every request method depends on initMyView having run first.
     */
    OkHttpUtil okHttpUtil;
    @BindView(R.id.tv_zxhj)
    TextView tv_zxhj;
    @BindView(R.id.ll_driver_way_to)
    LinearLayout ll_driver_way_to;
    @BindView(R.id.ll_driver_join)
    LinearLayout ll_driver_join;
    @BindView(R.id.rl_online_order)
    RelativeLayout rl_online_order;
    @BindView(R.id.img_sjc)
    ImageView img_sjc;
    @BindView(R.id.img_mbc)
    ImageView img_mbc;
    @BindView(R.id.img_jb)
    ImageView img_jb;
    @BindView(R.id.img_md)
    ImageView img_md;
    @BindView(R.id.img_lqdjq)
    ImageView img_lqdjq;
    @BindView(R.id.img_yqhy)
    ImageView img_yqhy;
    @BindView(R.id.ll_driver_online2)
    LinearLayout ll_driver_online2;
    @BindView(R.id.ll_driver_online1)
    LinearLayout ll_driver_online1;
    @BindView(R.id.tv_zxsj)
    TextView tv_zxsj;
    @BindView(R.id.tv_marquee)
    TextView tv_marquee;
    @BindView(R.id.layout_marquee)
    LinearLayout layout_marquee;
    //无限轮播图
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Holds the cached logged-in user; it is refreshed from AccountUtils on most clicks and read
     * by toBeDriver and getCarStatus for the member id and token.
     */
    private UserInfo userByCache;
    /**
     * The timer and its task are created together in initMyTimer and cancelled and nulled together
     * in onDestroy.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;


    /**
     * Returns a fresh fragment with no arguments bundle; all setup happens later in lazyInitView.
     */
    public static HomeView1Fragment getInstance() {
        return new HomeView1Fragment();
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // initMyView must run before getNewsData and initMyTimer, because both send requests
        // through the okHttpUtil it creates.
        initLoopBanner();
        initMyView();
        getNewsData();
        initMyTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Advances the banner one page every 4000 ms while the fragment is visible; onPause stops
        // it so the pages do not turn in the background.
        convenientBanner.startTurning(4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulling the fields after cancel lets a later initMyTimer build a new pair, because a
        // cancelled Timer cannot accept new tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 启动定时器，每7秒刷新一次在线数量
     */
    private void initMyTimer() {
        // Reuses an existing timer or task if present, but a TimerTask may be scheduled only once.
        // Calling this twice without onDestroy in between would make schedule throw
        // IllegalStateException.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, not the main thread.
                    getData();
                }
            };
        }

        // A delay of 0 fires getData at once, then every 7000 ms at a fixed delay measured from
        // the end of each run.
        mTimer.schedule(mTimerTask, 0, 7000);
    }

    /**
     * Builds the banner from three bundled drawable ids. The holder creator makes one
     * LocalImageHolderView per page, and two indicator images mark the unchecked and current page,
     * centred horizontally.
     */
    private void initLoopBanner() {
        List<Integer> localImages = new ArrayList<Integer>();
        localImages.add(R.mipmap.banner1);
        localImages.add(R.mipmap.banner2);
        localImages.add(R.mipmap.banner3);
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages).setPageIndicator(new int[]{R.mipmap.banner_unchecked, R.mipmap.banner_checked}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    private void initMyView() {
        // Must be created before any request; getNewsData and the timer rely on it.
        okHttpUtil=new OkHttpUtil();
        img_md.setOnClickListener(this);
        img_sjc.setOnClickListener(this);
        img_mbc.setOnClickListener(this);
        img_jb.setOnClickListener(this);
        img_yqhy.setOnClickListener(this);
        rl_online_order.setOnClickListener(this);

        img_lqdjq.setOnClickListener(this);
        ll_driver_online1.setOnClickListener(this);
        ll_driver_online2.setOnClickListener(this);
        ll_driver_way_to.setOnClickListener(this);
        ll_driver_join.setOnClickListener(this);
        // Caches the user only when logged in; otherwise userByCache stays null until a click
        // handler reloads it.
        if (AccountUtils.isLogined(mActivity)) {
            userByCache = AccountUtils.getUserByCache(mActivity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view1;
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view id; ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.rl_online_order: {
                // A member type of "1" is the only value allowed into the full order list. Any
                // other value gets a toast, and a logged-out user is sent to LoginActivity.
                if (AccountUtils.isLogined(mActivity)) {
                    userByCache = AccountUtils.getUserByCache(mActivity);
                    //判断司机
                    if (userByCache.getMemberType().equals("1")) {
                        startActivity(new Intent(mActivity, OnlineAllOrderActivity.class));
                    } else {
                        MyToast.showToast(mActivity, "您还不是司机，无法查看附近订单，请加盟司机即可查看附近所有订单", 0);
                    }
                } else {
                    //没有登录 去登陆
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }

            break;
            // The four car-type images each send a "select_cartype" broadcast and differ only in
            // the cartype_name extra (sjc, mbc, jb or md). Any receiver registered for that action
            // reacts to the choice.
            case R.id.img_sjc: {
                Intent intent = new Intent();
                intent.setAction("select_cartype");
                intent.putExtra("cartype_name", "sjc");
                mActivity.sendBroadcast(intent);
            }
            break;
            case R.id.img_mbc:
            {
                Intent intent = new Intent();
                intent.setAction("select_cartype");
                intent.putExtra("cartype_name", "mbc");
                mActivity.sendBroadcast(intent);
            }
            break;
            case R.id.img_jb:
            {
                Intent intent = new Intent();
                intent.setAction("select_cartype");
                intent.putExtra("cartype_name", "jb");
                mActivity.sendBroadcast(intent);
            }
            break;
            case R.id.img_md:
            {
                Intent intent = new Intent();
                intent.setAction("select_cartype");
                intent.putExtra("cartype_name", "md");
                mActivity.sendBroadcast(intent);
            }
            break;
            case R.id.img_lqdjq:
                //跳转到优惠券列表界面
                startActivity(new Intent(mActivity, CouponActivity.class));
                break;
            case R.id.img_yqhy:
                // Sharing requires login; a logged-out user sees a toast and is sent to
                // LoginActivity.
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, ShareForwardingActivity.class));
                } else {
                    MyToast.showToast(mActivity, "您还未登录", 0);
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;

            case R.id.ll_driver_online1:
                //在线司机
                if (!AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    userByCache = AccountUtils.getUserByCache(mActivity);
                    if (userByCache.getMemberType().equals("1")) {
                        MyToast.showToast(mActivity, "您的身份是司机，暂不能查看附近其他的司机", 0);
                    } else {
                        startActivity(new Intent(mActivity, DriverOnlineActivity.class));
                    }
                }
                break;
            case R.id.ll_driver_online2:
                //在线其他车辆
                if (!AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    userByCache = AccountUtils.getUserByCache(mActivity);
                    if (userByCache.getMemberType().equals("1")) {
                        MyToast.showToast(mActivity, "您的身份是司机，暂不能查看附近其他的车辆信息", 0);
                    } else {
                        startActivity(new Intent(mActivity, DriverOnlineActivity.class));
                    }
                }
                break;
            case R.id.ll_driver_way_to:
                //去包车服务
                if (AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, BaoCheServiceActivity.class));
                } else {
                    //没有登录 去登陆
                    MyToast.showToast(mActivity, "您还未登录", 0);

                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;

            case R.id.ll_driver_join:
                //加入司机
                if (AccountUtils.isLogined(mActivity)) {
                    userByCache = AccountUtils.getUserByCache(mActivity);
                    // If the cached user is missing or has an empty member type, the tap does
                    // nothing. Type "2" goes to the upgrade dialog, and any other non-empty type
                    // goes to getCarStatus.
                    if (userByCache != null && !TextUtils.isEmpty(userByCache.getMemberType())) {
                        if (userByCache.getMemberType().equals("2")) {

                            //提醒注册成为司机
                            showChangeMemberTypeDialog();

                        } else {
                            //判断车辆信息状态 登录转态 还有 审核状态
                            getCarStatus();
                        }
                    }

                } else {
                    //没有登录 去登陆
                    MyToast.showToast(mActivity, "您还未登录", 0);
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    //更新在线司机数量和在线货物数量
    private void getData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GetPlatDirverAndGoodsCount");
        // Request outcomes arrive through three callbacks: onSuccess with a parsed body, onError
        // with a server-side error body, and onFailure for transport errors.
        String REQUEST_URL = "https://api.delivery.example/tools/other.ashx";
        okHttpUtil.GetMD5(REQUEST_URL, params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<HomeCountModel>>() {
                }.getType();
                // The body is expected to wrap a HomeCountModel in SuperModel's result, which
                // supplies both counts shown on screen.
                SuperModel<HomeCountModel> m = new Gson().fromJson(response.toString(), type);
                HomeCountModel result = m.getResult();
                reSetDriverCountAndMsssge(result.getInlineDriverCount(), result.getInlineGoodsCount());

            }

            @Override
            public void onError(Object response) {
                Type type = new TypeToken<SuperModel>() {
                }.getType();

                SuperModel<HomeCountModel> m = new Gson().fromJson(response.toString(), type);
            }

            @Override
            public void onFailure(ANError anError) {
                // A failed poll only logs, so the two counters keep their previous values until
                // the next seven-second tick.
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    //重新设置数据
    private void reSetDriverCountAndMsssge(int inlineDriverCount, int inlineGoodsCount) {
        // Guards against the bound TextViews being null, so a response that arrives after the view
        // is gone does not throw.
        if (tv_zxsj != null && tv_zxhj != null) {
            // Prefixing "" turns the int into text; passing the int directly to setText would look
            // it up as a string resource id.
            tv_zxsj.setText("" + inlineDriverCount);
            tv_zxhj.setText("" + inlineGoodsCount);
        }


    }

    /**
     * Despite its name, returns the pixel width the full text would take on a single line with the
     * view's current paint. The float result is cut down to an int.
     */
    private int getTextSize(TextView mTxt) {
        // 此处text是TextView的显示内容
        CharSequence text = mTxt.getText();
        TextPaint textPaintOfMarquee = mTxt.getPaint();
        return (int) Layout.getDesiredWidth(text, 0, text.length(), textPaintOfMarquee);
    }

    /**
     * 获取最新的新闻信息
     */
    private void getNewsData() {
        // Each of the three callbacks below dismisses this dialog, so every outcome closes it.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GetPlatNewsList");

        String REQUEST_URL = "https://api.delivery.example/tools/other.ashx";
        okHttpUtil.GetMD5(REQUEST_URL, params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperListModel<NewsModel>>() {

                }.getType();
                SuperListModel<NewsModel> m = new Gson().fromJson(response.toString(), type);
                List<NewsModel> result = m.getResult();
                // Only the first list entry is used, both for the scrolling text and for the badge
                // check; an empty list changes nothing.
                if (result.size() > 0) {

                    //设置轮播文字
                    if (tv_marquee != null) {
                        if (!TextUtils.isEmpty(result.get(0).getNewsContent())) {
                            tv_marquee.setText(result.get(0).getNewsContent());
                            // 设置textview的大小
                            LinearLayout.LayoutParams txtMarqueeParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            // If the view has not been laid out yet, getWidth returns 0, so any
                            // non-empty text is wider and the view is widened to the full text
                            // width. This keeps the whole line drawn while it slides.
                            if (getTextSize(tv_marquee) > tv_marquee.getWidth()) {
                                txtMarqueeParams.width = getTextSize(tv_marquee);
                            }
                            tv_marquee.setLayoutParams(txtMarqueeParams);
                            // Selection is what lets a TextView in marquee mode scroll; the repeat
                            // limit caps that built-in scroll at six passes.
                            tv_marquee.setSelected(true);
                            tv_marquee.setMarqueeRepeatLimit(6);
                            // Posting defers the animation until after the pending layout pass, so
                            // both widths read inside are real rather than 0.
                            tv_marquee.post(new Runnable() {
                                public void run() {
                                    // 动画的开始位置
                                    int mFromX = layout_marquee.getWidth();
                                    // 动画的结束位置，单纯的有一个滚动的动画的话，X轴就可以移动到负自身宽度处，也就是-mTxtLength;
                                    int mToX = -tv_marquee.getWidth();
                                    // 创建一个平移的动画,也就是文字的滚动
                                    TranslateAnimation mAnimation = new TranslateAnimation(mFromX, mToX, 0, 0);
                                    mAnimation.setRepeatCount(Animation.INFINITE);
                                    mAnimation.setInterpolator(new LinearInterpolator());
                                    // The divisor makes the speed 0.15 px per ms whatever the text
                                    // length. For example, a 1080 px container and 600 px of text
                                    // give 1080 - (-600) = 1680 px of travel, so 1680 / 0.15 =
                                    // 11200 ms per pass.
                                    mAnimation.setDuration((long) ((mFromX - mToX) / 0.15F));
                                    // 执行动画
                                    tv_marquee.startAnimation(mAnimation);
                                }
                            });
                        }
                    }
                    //通知底部 小红点
                    if (result.size() > 0) {
                        // The badge check needs a logged-in user and a non-empty createTime on the
                        // first item.
                        if (AccountUtils.isLogined(mActivity)) {
                            String showTime = result.get(0).getCreateTime();

                            if (!TextUtils.isEmpty(showTime)) {
                                //取出保存的showNewsTime
                                String showNewsTime = AccountUtils.getShowNewsTime(mActivity);
                                Log.e("jhl", "showTime :" + showTime + "   showNewsTime :" + showNewsTime);
                                // This log line evaluates timeCompare once more purely for output;
                                // the branch below calls it again.
                                Log.e("jhl", "eeee :" + timeCompare(showTime, showNewsTime));
                                // With no stored time, the item always counts as new and a badge
                                // count of 1 is broadcast.
                                if (TextUtils.isEmpty(showNewsTime)) {
                                    Intent intent = new Intent();
                                    intent.setAction("update_news_count");
                                    intent.putExtra("news_count", 1);
                                    mActivity.sendBroadcast(intent);
                                } else {
                                    // A result of 1 means the stored time is earlier than the
                                    // item's createTime, so the item is newer. Equal or later
                                    // stored times, and unparsable ones (0), send nothing.
                                    if (timeCompare(showTime, showNewsTime) == 1) {
                                        Intent intent = new Intent();
                                        intent.setAction("update_news_count");
                                        intent.putExtra("news_count", 1);
                                        mActivity.sendBroadcast(intent);
                                    }
                                }
                                //保存新闻内容
                                AccountUtils.saveShowNewsContent(mActivity, result.get(0));
                            }

                        }
                    }


                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<UserInfo> m = new Gson().fromJson(response.toString(), type);
                // Shows the server's own message field from the error body.
                MyToast.showToast(mActivity, m.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code RESULT_OK with request code 111 opens DriverOnlineActivity; any other
        // result is ignored beyond the superclass call.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            Log.e("xx", "支付成功回调");

            startActivity(new Intent(mActivity, DriverOnlineActivity.class));

        }
    }

    //提示信息对话框
    private void showChangeMemberTypeDialog() {
        // Inflating with a null parent is fine here because setContentView then gives the view to
        // the dialog window.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        // The dialog is shown before its window attributes are read and centred.
        // setCanceledOnTouchOutside(false) means only the two buttons close it.
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = inflate.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您当前的身份是用户，请注册成为司机方可查看我的车辆信息");

        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        // Relabels the confirm button; tapping it starts the upgrade request and then closes the
        // dialog without waiting for the reply.
        tv_sure.setText("去注册");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBeDriver();
                dialog.dismiss();
            }
        });
    }

    //上传修改后的 会员信息 让用户变成司机
    private void toBeDriver() {
        // Reads userByCache without a null check, so it must already hold the logged-in user. The
        // ll_driver_join path meets this by loading it just before showing the dialog.
        mActivity.showProgressDialog("升级中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "UpdateMemberToDirver");
        params.put("memberId", userByCache.getId());
        params.put("token", userByCache.getToken());
        String REQUREST_URL = "https://api.delivery.example/tools/memberInfo.ashx";
        okHttpUtil.GetMD5(REQUREST_URL, params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {

                }.getType();
                SuperModel<UserInfo> m = new Gson().fromJson(response.toString(), type);
                UserInfo result = m.getResult();
                // Saves the upgraded user and then reloads userByCache from the cache, so later
                // clicks see the new member type.
                AccountUtils.saveUserInfo(mActivity, result);
                userByCache = AccountUtils.getUserByCache(mActivity);
                MyToast.showToast(mActivity, m.getMessage(), 0);
                // The car status and code type are read from the raw response text through
                // GetExtUtil, not from the parsed model.
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());

                // Status 8 goes straight to the order list; every other status is handed to
                // DriverStatusSwitchUtils together with the code type.
                if (carsStatus == 8) {

                    startActivity(new Intent(mActivity, OnlineAllOrderActivity.class));
                } else {
                    DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, carsCodeType);

                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<UserInfo> m = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, m.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                // Transport failures only close the dialog and log; the user sees no message.
                Log.e("jhl", "onFailure error :" + error.toString());

            }
        });
    }

    /**
     * 获取车辆信息 以及车辆状态
     */
    private void getCarStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "GetCarsStatus");
        // Sends only the member id, unlike toBeDriver, which also sends the token.
        params.put("memberId", userByCache.getId());
        String REQUREST_URL = "https://api.delivery.example/tools/memberInfo.ashx";
        okHttpUtil.GetMD5(REQUREST_URL, params, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());

                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel m = new Gson().fromJson(response.toString(), type);
                // The server message is shown only when present; an empty one is skipped.
                if (!TextUtils.isEmpty(m.getMessage())) {

                    MyToast.showToast(mActivity, m.getMessage(), 0);
                }
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());

                // Status 8 shows a toast that the verified vehicle cannot be changed and opens
                // MyCarMessageActivity instead of the status router.
                if (carsStatus == 8) {
                    //特殊处理下 已经认证的 不让修改
                    MyToast.showToast(mActivity, "您的车辆认证已通过，禁止修改!", 0);
                    startActivity(new Intent(mActivity, MyCarMessageActivity.class));
                } else {
                    try {
                        // Shows the StatusName string from the response's Ext object. If either
                        // key is absent, the JSONException is only printed and routing through
                        // DriverStatusSwitchUtils still goes ahead.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject ext = jsonObject.getJSONObject("Ext");
                        MyToast.showToast(mActivity, ext.getString("StatusName"), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, carsCodeType);

                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel m = new Gson().fromJson(response.toString(), type);
                // Shows the server's message from the error body, as in the other request methods.
                MyToast.showToast(mActivity, m.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());

            }
        });
    }

    /*
     * 比较两个时间大小
     * 1：dates2早于dates1；
     * 2：dates2等于dates1；
     * 3：dates2晚于dates1；
     * 0：解析失败。
     */
    private int timeCompare(String dates1, String dates2) {


        // Stays 0 only if parsing fails; otherwise exactly one of 1, 2 or 3 is returned. The final
        // comparison always matches once the first two fail.
        int i = 0;
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared. Its pattern has one-second precision, so times within the same second compare as
        // equal.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d_date1 = sdf.parse(dates1);
            Date u_date2 = sdf.parse(dates2);
            // Both strings become epoch milliseconds. Returning 1 means the second argument is
            // earlier than the first, 2 means equal, and 3 means later.
            if (u_date2.getTime() < d_date1.getTime()) {
                i = 1;//在dates1之前
            } else {
                if (u_date2.getTime() == d_date1.getTime()) {
                    i = 2;//在dates1同一时间
                } else {
                    if (u_date2.getTime() > d_date1.getTime())
                        i = 3; //在dates1之后
                }
            }
            return i;
        } catch (ParseException e) {
            e.printStackTrace();
            // Either string failing to parse, including an empty stored time, returns 0, which
            // getNewsData treats as "not newer".
            return 0;
        }
    }

}
