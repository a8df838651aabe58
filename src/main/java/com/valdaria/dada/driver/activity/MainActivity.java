/*
 * Runs the app's main screen: a four-page pager (home, running orders, messages, profile) that
 * cannot be swiped, with a bottom tab bar that setPositionStatus repaints to match the current
 * page. On creation, if the network is up, it fetches the system config, checks for a newer app
 * version, loads a notice, starts continuous AMap location updates that upload each fix, and
 * routes push-notification extras to other screens or tabs. onNewIntent repeats that push routing
 * for later intents. A broadcast receiver, registered in initView and unregistered in onDestroy,
 * reacts to order, login, tab and badge-count actions. Every request goes through the one
 * OkHttpUtil, its reply is parsed with Gson into SuperModel wrappers, and the cached account in
 * userByCache supplies the member id and token.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.FragmentAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.FinishBroadcast;
import com.valdaria.dada.driver.fragment.HomeFragment;
import com.valdaria.dada.driver.fragment.MessageFragment;
import com.valdaria.dada.driver.fragment.MineFragment;
import com.valdaria.dada.driver.fragment.RuningFragment;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChargingStandard;
import com.valdaria.dada.driver.model.FastCarMessageModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UpdateVersionModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.DriverStatusSwitchUtils;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NetWorkUtil;
import com.valdaria.dada.driver.utils.PackageUtils;
import com.valdaria.dada.driver.view.BadgeView;
import com.valdaria.dada.driver.view.CircleImageView;
import com.valdaria.dada.driver.view.CustomViewPager;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the four tab layouts share the single onClick switch below.
 * Page indexes 0 to 3 mean the same tab everywhere: in the fragments list, in onClick, in the push
 * routing and in setPositionStatus.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife fills this field and the other bound views during ButterKnife.bind in onCreate.
     * They stay null until then, so initView and setPositionStatus must not run before the bind.
     */
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    @BindView(R.id.layout_home)
    LinearLayout layout_home;
    @BindView(R.id.layout_order)
    LinearLayout layout_order;
    @BindView(R.id.layout_message)
    LinearLayout layout_message;
    @BindView(R.id.layout_mine)
    LinearLayout layout_mine;
    /**
     * The same view id is looked up again with findViewById in initBadge and used as the target
     * view for the message-count badge.
     */
    @BindView(R.id.layout_img_messagecount)
    LinearLayout layout_img_messagecount;
    /**
     * Red dot on the profile tab. setMineTips shows it when the member's first car has type code
     * XJC. Clicking the profile tab hides it again.
     */
    @BindView(R.id.layout_red_tips)
    LinearLayout layout_red_tips;

    /**
     * Custom pager whose swiping initView turns off, so only the tab bar and code calls to
     * setPositionStatus change the page.
     */
    @BindView(R.id.main_viewpager)
    CustomViewPager main_viewpager;
    /**
     * Created in initView. Every request method below uses it, so none of them may be called
     * before initView has run.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Cached account. initView reads it, onResume reloads it when the user is logged in, and
     * showSideBarDialog reloads it too. The request methods read its id and token directly, so
     * they assume it is non-null.
     */
    private UserInfo userByCache;
    /**
     * Order matters: index 0 home, 1 running orders, 2 messages, 3 profile, matching the cases in
     * setPositionStatus and onClick.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the dialog created most recently by showRequestLocationDialog or
     * showOpenNotificationDialog. Their button listeners read this field when clicked, not a local
     * copy.
     */
    Dialog dialog;
    /**
     * Stops repeated permission dialogs. It is set false when the location-permission dialog is
     * shown for error code 12. It goes back to true on any successful fix and when the user opens
     * location settings. With fixes every 30000 ms, a run of failures therefore shows the dialog
     * once, not every 30 seconds.
     */
    boolean onceTime = true;
    /**
     * Becomes false once setMineTips runs. After that, getUserCarData returns at once on every
     * later onResume.
     */
    boolean onceTime2 = true;

    /**
     * Latest successful fix, written by the location listener and public so other code can read
     * it. Both values stay 0.0 until the first fix with error code 0 arrives.
     */
    public double localTionLat;
    public double localTionLon;
    /**
     * Badge over the message tab, created by initBadge at the end of onCreate and updated only
     * through setBadgeCount.
     */
    private BadgeView messageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bind must come before initView, which sets click listeners on the bound layouts and
        // paints tab 0.
        ButterKnife.bind(this);
        initView();

        // When offline, all startup requests, the location client and the push-extra routing are
        // skipped. Only the toast and the badge setup run. mLocationClient then stays null, which
        // onDestroy handles.
        if (NetWorkUtil.isNetWorkConnected(mActivity)) {
            getSystemConfigInfo();
            getUpdateVersion();
            // Starts repeating location updates. Each successful fix may also trigger an upload
            // through updateDriverLatLon.
            initUserLocation();
            getChargingStandard();
            // A push flagged come_frome_JPush opens the order detail screen for the pushed orderId
            // and passes the flag on to it. If orderId is absent, the string extra is null and
            // null is forwarded.
            if (getIntent().getBooleanExtra("come_frome_JPush", false)) {
                String orderId = getIntent().getStringExtra("orderId");
                Intent intent = new Intent();
                intent.putExtra("orderId", orderId);
                intent.putExtra("come_frome_JPush", true);
                intent.setClass(mActivity, NearlyOrderDetailActivity.class);
                startActivity(intent);
            }
            // A message push switches to tab 2 and an order-update push to tab 1. Each switch
            // happens 2000 ms later on the main thread, not at once. If both flags are set, both
            // runnables fire about 2000 ms later and the one posted second, tab 1, wins.
            if (getIntent().getBooleanExtra("new_message_JPush", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //休眠2秒后执行
                        setPositionStatus(2);
                    }
                }, 2000);
            }
            if (getIntent().getBooleanExtra("update_order_JPush", false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //休眠2秒后执行
                        setPositionStatus(1);
                    }
                }, 2000);
            }
            // A driver-order push opens the delivery list screen straight away, with no delay and
            // no tab change.
            if (getIntent().getBooleanExtra("update_driver_order_JPush", false)) {
                //更新订单，显示的是送货单列表
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
            }
        } else {
            MyToast.showToast(mActivity, "网络未连接", Toast.LENGTH_SHORT);
        }
        // Runs on both branches, so the message badge exists whether or not the network was
        // connected at startup.
        initBadge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. For non-type-2 members this repeats the member-info
        // request each time, and the car request until onceTime2 turns false.
        if (AccountUtils.isLogined(mActivity)) {
            userByCache = AccountUtils.getUserByCache(mActivity);
            // Member type "2" hides the message tab. Any other value, including a null type, shows
            // it and loads driver data. The constant-first equals keeps a null type from throwing.
            if ("2".equals(userByCache.getMemberType())) {
                //用户
                layout_message.setVisibility(View.GONE);
            } else {
                layout_message.setVisibility(View.VISIBLE);
                //司机，获取信息
                getUserMessage();
                getUserCarData();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only carsStatus 7 shows the review-pending dialog. The default 0 and every other value
        // skip it, and the push routing below still runs.
        int carsStatus = intent.getIntExtra("carsStatus", 0);
        if (carsStatus == 7) {
            showWaitDialog();
        }
        // Same push routing as onCreate, but for intents delivered to the existing instance. There
        // is no network check here, so it runs even when offline.
        if (intent.getBooleanExtra("come_frome_JPush", false)) {
            String orderId = intent.getStringExtra("orderId");
            Intent intent2 = new Intent();
            intent2.putExtra("orderId", orderId);
            intent2.putExtra("come_frome_JPush", true);
            intent2.setClass(mActivity, NearlyOrderDetailActivity.class);
            startActivity(intent2);
        }
        if (intent.getBooleanExtra("new_message_JPush", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //休眠2秒后执行
                    setPositionStatus(2);
                }
            }, 2000);
        }
        if (intent.getBooleanExtra("update_order_JPush", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //休眠2秒后执行
                    setPositionStatus(1);
                }
            }, 2000);
        }
        if (intent.getBooleanExtra("update_driver_order_JPush", false)) {
            //更新订单，显示的是送货单列表
            startActivity(new Intent(mActivity, SongHuoListActivity.class));
        }
    }

    /**
     * Builds everything that does not need the network: the HTTP helper, the broadcast receiver,
     * the tab listeners, the pager with its four fragments, and the push alias and tags for a
     * logged-in user. onCreate calls it once, right after the view binding.
     */
    private void initView() {
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        // Five actions are registered. The receiver's switch handles exactly these five.
        IntentFilter intentFilter = new IntentFilter();
        //发布订单成功的广播和切换身份的广播
        intentFilter.addAction("create_order_success");
        intentFilter.addAction("goto_login");
        intentFilter.addAction("getto_home");
        intentFilter.addAction("update_message_count");
        intentFilter.addAction("update_news_count");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // Android throws IllegalArgumentException when unregistering a receiver that was never
        // registered.
        registerReceiver(mBroadcastReceiver, intentFilter);

        layout_home.setOnClickListener(this);
        layout_order.setOnClickListener(this);
        layout_message.setOnClickListener(this);
        layout_mine.setOnClickListener(this);

        // Only RuningFragment is created with new. The other three come from their classes'
        // getInstance methods.
        HomeFragment homeFragment = HomeFragment.getInstance();
        RuningFragment runingFragment = new RuningFragment();
        MessageFragment messageFragment = MessageFragment.getInstance();
        MineFragment mineFragment = MineFragment.getInstance();
        fragments.add(homeFragment);
        fragments.add(runingFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // After the adapter is set, paging is turned off and the offscreen limit is set to the
        // fragment count, 4. All pages then stay created, and switching tabs does not rebuild
        // them.
        main_viewpager.setAdapter(adapter);
        // 是否可以左右滑动
        main_viewpager.setPagingEnabled(false);
        //设置ViewPager的缓存界面数
        main_viewpager.setOffscreenPageLimit(fragments.size());
        // 设置当前页面被选中
        main_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // setCurrentItem in setPositionStatus also fires this when the page really changes. It
            // then calls setPositionStatus again with the same index. That second call finds the
            // page already selected, fires nothing more, and repaints the same tab, so there is no
            // loop.
            @Override
            public void onPageSelected(int position) {
                // viewPager跳转完成后调用 position :当前页面的位置
                setPositionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        // Starts on the home tab with its icon painted. setCurrentItem(0) does not change the page
        // here, so this explicit call is what colors the tab.
        setPositionStatus(0);
        // Push registration runs only for a logged-in user whose cached member type is non-empty.
        // A null cache or an empty type skips it entirely.
        if (AccountUtils.isLogined(mActivity)) {
            if (userByCache != null && !TextUtils.isEmpty(userByCache.getMemberType())) {
                // Type "1" gets alias Alias1 and every other non-empty type gets Alias2. Both
                // branches tag the device with a single tag, the phone number. Only type "1" is
                // checked for disabled notifications and prompted to enable them.
                if ("1".equals(userByCache.getMemberType())) {
                    //司机
                    JPushInterface.setAlias(this, 0, "Alias1"); //设置别名 Alias：自定义别名
                    Set<String> tags = new HashSet<>();
                    tags.add(userByCache.getPhone());
                    JPushInterface.setTags(this, 0, tags); //设置标签 tags：自定义标签（set类型）
                    if (!DevicesUtil.getNotificationStatus(mActivity)) {
                        showOpenNotificationDialog();
                    }
                } else {
                    //用户
                    JPushInterface.setAlias(this, 0, "Alias2"); //设置别名 Alias：自定义别名
                    Set<String> tags = new HashSet<>();
                    tags.add(userByCache.getPhone());
                    JPushInterface.setTags(this, 0, tags); //设置标签 tags：自定义标签（set类型）
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client only if initUserLocation created it. An offline
        // start leaves it null and skips this.
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Receives the five actions from initView on the main thread. The filter only passes those
     * actions, so the string switch never sees a null action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "create_order_success":

                    // For a shipping order (isFaHuoDan true), this switches to tab 1 and then
                    // re-sends the received intent itself, retargeted at WaitReceiptActivity, so
                    // all its extras go along. Otherwise it opens the delivery list with a fresh
                    // intent and no extras.
                    boolean isFaHuoDan = intent.getBooleanExtra("isFaHuoDan", false);
                    if (isFaHuoDan) {
                        setPositionStatus(1);
                        intent.setClass(mActivity, WaitReceiptActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent(mActivity, SongHuoListActivity.class);
                        startActivity(intent1);
                    }
                    break;
                case "goto_login":
                    showNoLoginDialog();
                    break;
                case "getto_home":
                    setPositionStatus(0);
                    break;
                // Both count actions update the badge. Only update_news_count also saves the count
                // through AccountUtils. A missing extra reads as 0, which hides the badge.
                case "update_message_count":
                    int messagecount = intent.getIntExtra("message_count", 0);
                    setBadgeCount(messagecount);
                    break;
                case "update_news_count":
                    int count = intent.getIntExtra("news_count", 0);
                    // The count is saved before the badge is updated, so stored and shown values
                    // match after this action.
                    AccountUtils.saveGBMessageCount(mActivity, count);
                    setBadgeCount(count);
                    break;
            }
        }
    };

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Called for each result the client delivers, roughly every 30000 ms as set in
        // initUserLocation. A null result is ignored completely.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means a usable fix. Any other code goes to the logging branch
                // below.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息

                    // Only latitude and longitude are used. They are stored in the public fields
                    // and uploaded as strings, longitude first. For example, longitude 116.4 and
                    // latitude 39.9 become the arguments "116.4" and "39.9".
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    localTionLat = latitude;
                    localTionLon = longitude;
                    // A good fix re-arms the permission dialog, so a later error 12 can show it
                    // again.
                    onceTime = true;
                    // Uploads only when the cached user has a non-empty id, because the request
                    // sends that id as memberId.
                    if (userByCache != null && !TextUtils.isEmpty(userByCache.getId())) {
                        updateDriverLatLon(longitude + "", latitude + "");
                    }
                } else {
                    //定位失败
                    Log.e("jhl", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Only error code 12 opens the permission dialog, and only once per run of
                    // failures while onceTime is true. Every other code is just logged.
                    if (amapLocation.getErrorCode() == 12) {
                        if (onceTime) {
                            onceTime = false;
                            showRequestLocationDialog();
                        }
                    }
                }
            }
        }
    };
    /**
     * Null until initUserLocation runs, which happens only on an online start. onDestroy checks
     * for null before stopping it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Reuses an existing client and option object if present, so a repeat call reconfigures the
     * same client instead of creating a second one. High accuracy, address lookup, repeating mode,
     * active Wi-Fi scan, mock locations off, and a 30000 ms interval give continuous updates until
     * onDestroy stops them.
     */
    private void initUserLocation() {
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        // The listener is attached before starting, so the first result already goes to
        // mLocationListener.
        mLocationClient.setLocationListener(mLocationListener);

        if (null == mLocationOption) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为true，强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为30000毫秒
        mLocationOption.setInterval(30000);
        // The option must be applied before startLocation. Changing mLocationOption afterwards
        // without calling setLocationOption again would not reach the running client.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }


    /**
     * Maps each tab layout to its page index. The profile tab also hides the red tip that
     * setMineTips may have shown. Clicks on other views match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_home:
                setPositionStatus(0);
                break;
            case R.id.layout_order:
                setPositionStatus(1);
                break;
            case R.id.layout_message:
                setPositionStatus(2);
                break;
            case R.id.layout_mine:
                setPositionStatus(3);
                layout_red_tips.setVisibility(View.GONE);
                break;
        }
    }

    // 是否退出应用标志位  默认为false
    private Boolean isExit = false;

    // 退出应用方法
    private void exit() {
        // Two calls within 2000 ms exit the app. The first sets the flag, shows a toast and
        // schedules a Timer on a background thread to clear it. A second call before the reset
        // exits. For example, calls at 0 ms and 1500 ms exit, while calls at 0 ms and 2500 ms only
        // show the toast twice.
        if (!isExit) { // isExit为false则执行内部代码
            isExit = true; // 声明  完全退出应用的  标志位
            MyToast.showToast(this, "连续点击退出应用", Toast.LENGTH_SHORT);
            new Timer().schedule(new TimerTask() { //开启timer 定时线程
                @Override
                public void run() {
                    isExit = false; // 2秒后重置标志位
                }
            }, 2000); // 定时器时间为2秒

        } else {
            // Sends the FinishBroadcast.mAction broadcast before finishing, so every receiver of
            // that action hears it, and then closes this screen.
            Intent intent = new Intent();
            intent.setAction(FinishBroadcast.mAction);
            sendBroadcast(intent);
            finish();
        }
    }

    // 设置点击的颜色
    private void setPositionStatus(int i) {
        // Jumps to the page without animation. It then resets all four tabs to the black,
        // unchecked look and paints only tab i green. The reset has to come first, or the
        // previously selected tab would stay green. An index outside 0 to 3 leaves all four tabs
        // black.
        main_viewpager.setCurrentItem(i, false);

        iv_home.setImageResource(R.mipmap.icon_home);
        tv_home.setTextColor(getResources().getColor(R.color.black));
        iv_order.setImageResource(R.mipmap.icon_dingdan);
        tv_order.setTextColor(getResources().getColor(R.color.black));
        iv_message.setImageResource(R.mipmap.icon_message);
        tv_message.setTextColor(getResources().getColor(R.color.black));
        iv_mine.setImageResource(R.mipmap.icon_mine);
        tv_mine.setTextColor(getResources().getColor(R.color.black));

        switch (i) {
            case 0:
                // 主页图标显示绿色
                iv_home.setImageResource(R.mipmap.icon_home_checked);
                tv_home.setTextColor(getResources().getColor(R.color.green));
                break;
            case 1:
                // 订单图标显示绿色
                iv_order.setImageResource(R.mipmap.icon_dingdan_checked);
                tv_order.setTextColor(getResources().getColor(R.color.green));
                break;
            case 2:
                // 消息图标显示绿色
                iv_message.setImageResource(R.mipmap.icon_message_checked);
                tv_message.setTextColor(getResources().getColor(R.color.green));
                break;
            case 3:
                // 我的图标显示绿色
                iv_mine.setImageResource(R.mipmap.icon_mine_checked);
                tv_mine.setTextColor(getResources().getColor(R.color.green));
                break;


        }

    }

    /**
     * Builds a drawer-style dialog anchored to the left edge and filled from the cached user. Its
     * items open the wallet, profile, settings and share screens, dismissing the dialog after
     * starting each. The my-order item only dismisses. The car item goes through the member-type
     * check.
     */
    private void showSideBarDialog() {
        View dialogView =
                LayoutInflater.from(mActivity).inflate(R.layout.dialog_sidebar, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);

        dialog.setContentView(dialogView);
        dialog.show();
        // The window is read after show(). Its adjusted layout params are then written back with
        // setAttributes so the gravity and size actually apply.
        Window dialogWindow = dialog.getWindow();
        //把我们自己定义的动画引用
        dialogWindow.setWindowAnimations(R.style.my_window_animation_toright);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.LEFT;
        // Integer division happens first. For a 1080 px wide display, 1080 / 3 = 360 and times 2
        // is 720. For 1000 px, 333 * 2 = 666. The height is the full display height.
        wl.width = wm.getDefaultDisplay().getWidth() / 3 * 2;
        wl.height = wm.getDefaultDisplay().getHeight();

        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);

        // Reloads the cached user, then reads its image URL, nick name and member type directly,
        // so it assumes a cached account exists.
        userByCache = AccountUtils.getUserByCache(mActivity);

        CircleImageView moreicon = dialogView.findViewById(R.id.more_logo);
        Log.e("jhl", "userByCache.getImgUrl() :" + userByCache.getImgUrl());
        Glide.with(mActivity).load(userByCache.getImgUrl()).into(moreicon);

        RelativeLayout layout_mywallet = dialogView.findViewById(R.id.layout_mywallet);
        layout_mywallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyWalletActivity.class));
                dialog.dismiss();
            }
        });

        RelativeLayout item_mine = dialogView.findViewById(R.id.silder_item_mine);
        item_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MineActivity.class));
                dialog.dismiss();
            }
        });

        TextView tv_username2 = dialogView.findViewById(R.id.tv_username);
        // An empty or null nick name shows the fixed placeholder text instead.
        if (!TextUtils.isEmpty(userByCache.getNickName())) {
            tv_username2.setText(userByCache.getNickName());
        } else {
            tv_username2.setText("未设置");
        }

        RelativeLayout item_my_car = dialogView.findViewById(R.id.item_my_car);
        // Type "2" hides the car item. The listener still re-checks the type when clicked: type
        // "2" gets the become-a-driver prompt, and every other type queries car status with
        // ifEnter false.
        if (userByCache.getMemberType().equals("2")) {
            item_my_car.setVisibility(View.GONE);
        }
        item_my_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userByCache.getMemberType().equals("2")) {
                    showChangeMemberTypeDialog();
                } else {
                    //查询车辆认证状态
                    getCarStatus(false);
                }
            }
        });

        // This item only closes the dialog and starts nothing.
        RelativeLayout item_my_order = dialogView.findViewById(R.id.item_my_order);
        item_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RelativeLayout item_setting = dialogView.findViewById(R.id.item_setting);
        item_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SettingActivity.class));
                dialog.dismiss();
            }
        });

        RelativeLayout layout_share = dialogView.findViewById(R.id.layout_share);
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ShareForwardingActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Shown when onNewIntent receives carsStatus 7. It is centered, and touching outside does not
     * close it, but back still can because setCancelable is not called. Confirm opens the share
     * page and cancel just closes.
     */
    private void showWaitDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您的资料已提交，请耐心等待，审核时间为1-3天，推荐10个客户可缩短审核时间，我去推荐好友领取200元现金奖励！");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("确认");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ShareForwardingActivity.class));
                dialog.dismiss();
            }
        });

    }

    /**
     * Tells a type-2 member that car info needs driver registration. Confirm sends the toBeDriver
     * request and dismisses at once. The result arrives later through that request's callback.
     */
    private void showChangeMemberTypeDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您当前的身份是用户，请注册成为司机方可查看我的车辆信息");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("去注册");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBeDriver();
                dialog.dismiss();
            }
        });

    }

    /**
     * Queries the car certification status for the cached member. ifEnter decides what status 8
     * does: true opens OnlineAllOrderActivity, false only shows a toast. Any other status shows
     * the StatusName from the reply's Ext object and passes status and code type to
     * DriverStatusSwitchUtils. The side-bar car item passes false.
     */
    private void getCarStatus(boolean ifEnter) {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetCarsStatus");
        parameterMap.put("memberId", userByCache.getId());
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                // The server message is shown only when non-empty. A second toast may follow from
                // the status branch.
                if (!TextUtils.isEmpty(superModel.getMessage())) {
                    MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                }

                // Status and code type are extracted from the raw response text by GetExtUtil,
                // separately from the Gson parse above.
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());

                if (carsStatus == 8) {
                    //车辆可用：可以跑单车
                    if (ifEnter) {
                        startActivity(new Intent(mActivity, OnlineAllOrderActivity.class));
                    } else {
                        MyToast.showToast(mActivity, "您的车辆认证已通过，禁止修改!", Toast.LENGTH_SHORT);
                    }

                } else {
                    // If Ext or StatusName is missing, the JSONException is only printed. The
                    // DriverStatusSwitchUtils call below still runs, because it sits outside the
                    // try.
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONObject ext = jsonObject.getJSONObject("Ext");
                        MyToast.showToast(mActivity, ext.getString("StatusName"), Toast.LENGTH_SHORT);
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
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }

        });

    }


    /**
     * Asks the server to turn the cached member into a driver, sending member id and token. On
     * success it saves the returned UserInfo as the cached account and routes the same way
     * getCarStatus does with ifEnter true. The userByCache field is not reassigned here. It picks
     * up the saved account on the next onResume or side-bar open.
     */
    private void toBeDriver() {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "UpdateMemberToDirver");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                UserInfo userInfo = superModel.getResult();
                // Saves the result before anything else, so the new member type is in the cache
                // even if a later step fails.
                AccountUtils.saveUserInfo(mActivity, userInfo);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());

                if (carsStatus == 8) {
                    //车辆可用：可以跑单车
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
                SuperModel superModel = new Gson().fromJson(response.toString(), type);

                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });

    }

    /**
     * Loads the system configuration and stores its Result part through AccountUtils for other
     * screens to read. Nothing here uses the values directly.
     */
    private void getSystemConfigInfo() {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetSystemConfigInfo");
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<SystemConfigModel>>() {
                }.getType();
                SuperModel<SystemConfigModel> superModel = new Gson().fromJson(response.toString(), type);
                SystemConfigModel result = superModel.getResult();
                AccountUtils.saveSystemConfigInfo(mActivity, result);

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);

                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * The only request here sent with PostMd5 instead of GetMD5. It runs on every onResume for
     * non-type-2 members.
     */
    private void getUserMessage() {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetMemberInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.PostMd5("https://www.delivery-api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<FastCarMessageModel>>() {
                }.getType();
                SuperModel<FastCarMessageModel> superModel = new Gson().fromJson(response.toString(), type);
                // Reads getExt, not getResult: the data stored by saveFastCarMessage comes from
                // the Ext part of the reply.
                FastCarMessageModel ext = superModel.getExt();
                AccountUtils.saveFastCarMessage(mActivity, ext);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * Shows a loading dialog, which all three callbacks dismiss. Unlike most requests here, a
     * network failure also shows a toast to the user.
     */
    private void getUpdateVersion() {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetAppsEditionInfo");
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/Default.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UpdateVersionModel>>() {
                }.getType();
                SuperModel<UpdateVersionModel> superModel = new Gson().fromJson(response.toString(), type);
                // 文件名前8位为服务端版本号
                int versionCode2 = Integer.parseInt(superModel.getResult().getFileName().substring(0, 8));
                int versionCode = PackageUtils.getAppVersionCode(mActivity);
                if (versionCode2 > versionCode) {
                    showUpdateDialog(superModel.getResult().getEdition(), superModel.getResult().getAppPath(), superModel.getResult().getContent());
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * The dialog cannot be closed by the back key or an outside touch, so the user must pick one
     * of the two buttons. Cancel sends the same FinishBroadcast.mAction broadcast as exit and
     * closes it. Update leaves it open, so the user can tap again.
     */
    private void showUpdateDialog(final String edition, final String downloadUrl, String content) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("发现新版本" + edition + ",请更新。\n" + content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(FinishBroadcast.mAction);
                sendBroadcast(intent);

                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("更新");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("jhl", "downloadUrl :" + downloadUrl);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(downloadUrl);
                intent.setData(content_url);
                // resolveActivity returns null when no app can open the URL. Checking first avoids
                // ActivityNotFoundException and shows a toast instead. The download toast below
                // appears in both cases.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {//resovleActivity找到要跳转的activity
                    intent.resolveActivity(mActivity.getPackageManager());
                    mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                } else {
                    Toast.makeText(mActivity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
                }
                MyToast.showToast(mActivity, "请在浏览器中点击下载安装包", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Opened by the goto_login broadcast. It cannot be closed by back or an outside touch. Cancel
     * only closes it, and confirm opens LoginActivity and closes it.
     */
    private void showNoLoginDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您还未登录，请先执行登录");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("去登录");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Uploads one fix for the cached member as longitude and latitude strings. All three callbacks
     * only log, so the upload every 30 seconds never shows anything to the user.
     */
    private void updateDriverLatLon(String lon, String lat) {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "UploadLastLonAndLat");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("lon", lon);
        parameterMap.put("lat", lat);
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "UploadLastLonAndLat response :" + response.toString());
            }

            @Override
            public void onError(Object response) {
                Log.e("jhl", "UploadLastLonAndLat response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
            }

            @Override
            public void onFailure(ANError anError) {
                Log.e("jhl", "UploadLastLonAndLat error :" + anError.toString());
            }

        });
    }

    /**
     * Stores the new dialog in the shared field. It cannot be closed by back or an outside touch.
     * Confirm opens the system location settings with request code 111 and re-arms onceTime.
     * onActivityResult then checks GPS again.
     */
    private void showRequestLocationDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("顺路达需要您开启定位权限，请在设置中开启位置权限。");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("去开启");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 111);
                // Re-arms the flag so a later error 12, after returning from settings, can prompt
                // again.
                onceTime = true;
                dialog.dismiss();
            }
        });
    }


    /**
     * Only request code 111 is handled. If GPS is still off when the user returns from location
     * settings, the dialog opens again. This repeats until GPS is on or the user taps cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                boolean gps = checkGPSIsOpen();
                if (!gps) {
                    showRequestLocationDialog();
                }
                break;
        }
    }

    /**
     * Checks only the GPS provider. A device with only network location enabled counts as closed
     * here.
     */
    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * Shown only for type "1" members whose notifications are disabled. It cannot be closed by an
     * outside touch, but back still closes it because setCancelable is not called. Confirm opens
     * this app's system details page, where the user can change notification settings.
     */
    private void showOpenNotificationDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("检测到您没有开启通知权限，请开启通知权限以便您收到最新的发布订单消息。");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText("去开启");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                //跳转到应用详情设置页
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package Uri built from getPackageName points the details screen at this app
                // rather than at the settings list.
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                dialog.dismiss();
            }
        });
    }


    /**
     * 自定义气泡
     */
    private void initBadge() {
        // Must run before any setBadgeCount call, because messageCount is null until this line.
        messageCount = new BadgeView(mActivity);
        messageCount.setTargetView(findViewById(R.id.layout_img_messagecount));
        messageCount.setHideOnNull(true);//当值为0或者空时隐藏
        messageCount.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);//设置BadgeView里的内容相对于自身的位置
        messageCount.setBackground(8, getResources().getColor(R.color.red));//设置圆角半径和背景色

    }

    /**
     * Passes the count straight to the badge. For example, 3 shows "3", and 0 hides the badge
     * under the rule set in initBadge.
     */
    private void setBadgeCount(int countmessage) {
        messageCount.setBadgeCount(countmessage);
    }

    /**
     * Loads the member's cars. If the first car's type code is XJC, it shows the profile red tip
     * and stops all later calls through onceTime2. Otherwise the request repeats on every
     * onResume. The first car's type code is saved in both cases, and an empty list changes
     * nothing.
     */
    private void getUserCarData() {
        if (!onceTime2) {
            return;
        }
        HashMap parameterMap = new HashMap();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        Log.e("jhl", "parameterMap : action=" + parameterMap.get("action") + ", memberId=" + parameterMap.get("memberId"));
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "getUserCarData  response :" + response);
                //请求数据成功
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel<MyCarsModel> superListModel = new Gson().fromJson(response.toString(), type);
                List<MyCarsModel> result = superListModel.getResult();
                // Only index 0 is examined. A list starting with XJC lights the tip, while one
                // with XJC in second place does not. A null type code on the first car would throw
                // on equals.
                if (result.size() > 0) {
                    if (result.get(0).getCarTypeCode().equals("XJC")) {
                        setMineTips();
                    }
                    AccountUtils.saveCarType(mActivity, result.get(0).getCarTypeCode());
                }
            }

            @Override
            public void onError(Object response) {
                Log.e("jhl", "onError response :" + response);
                //请求数据失败
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                // A network failure shows a generic server-error toast. An error reply instead
                // shows the server's own message.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
            }

        });
    }

    /**
     * Clearing onceTime2 here is what makes getUserCarData skip every later request.
     */
    private void setMineTips() {
        onceTime2 = false;
        layout_red_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog, which all three callbacks dismiss. It then fetches a notice, and a
     * non-empty notice is shown in the rule dialog. A null or empty notice shows nothing.
     */
    private void getChargingStandard() {
        mActivity.showProgressDialog("加载中...");
        HashMap parameterMap = new HashMap();
        parameterMap.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.delivery-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + response.toString());
                //请求数据成功
                Type type = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                SuperModel<ChargingStandard> superModel = new Gson().fromJson(response.toString(), type);
                ChargingStandard chargingStandard = superModel.getResult();
                // TextUtils.isEmpty covers both null and "", so only real text opens the dialog.
                if (!TextUtils.isEmpty(chargingStandard.getNotice())) {
                    showChooseWXDialog(chargingStandard.getNotice());
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + response.toString());
                //请求数据失败
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard error :" + anError.toString());
            }
        });
    }

    /**
     * Shows the given text in a centered, animated dialog that an outside touch can close. The
     * text size uses COMPLEX_UNIT_PX because getDimension already returns pixels. Passing those
     * pixels as sp would scale them a second time.
     */
    private void showChooseWXDialog(final String rule) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        //把我们自己定义的动画引用
        dialogWindow.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_rule = view.findViewById(R.id.tv_rule);
        tv_rule.setText(rule);
        tv_rule.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dim14));
        TextView txt_sure = view.findViewById(R.id.tv_besure);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
