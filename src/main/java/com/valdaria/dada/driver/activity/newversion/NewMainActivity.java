/*
 * Hosts the main driver screen: three fragments in a pager that only the three tab labels can
 * switch, plus the start-up work that runs around them. On creation it registers the push alias
 * and the phone-number tag according to member type. If the network is up it fetches system config
 * and the latest version, starts periodic location updates that upload each fix, and routes push
 * extras from the launch intent to other screens. onResume reloads the cached user, refreshes
 * member and car data, and loads the avatar. The cached user in userByCache is shared by the
 * requests and the location listener, and onceTime limits how often the location-permission prompt
 * appears.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.NearlyOrderDetailActivity;
import com.valdaria.dada.driver.activity.ShareForwardingActivity;
import com.valdaria.dada.driver.activity.SongHuoListActivity;
import com.valdaria.dada.driver.adapter.FragmentAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.FinishBroadcast;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.fragment.NewDianDianFragment;
import com.valdaria.dada.driver.fragment.NewFragmentSFC;
import com.valdaria.dada.driver.fragment.NewverCJPCFragment;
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
import com.valdaria.dada.driver.utils.JudgeIsHaveOrderUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NetWorkUtil;
import com.valdaria.dada.driver.utils.PackageUtils;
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

/**
 * Acts as the single click listener for the avatar area and the three tab labels; onClick tells
 * them apart by view id.
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.layout_userhead)
    LinearLayout layout_userhead;
    @BindView(R.id.iv_userhead)
    CircleImageView iv_userhead;
    @BindView(R.id.btn_tvcjpc)
    TextView btn_tvcjpc;
    @BindView(R.id.btn_tvsfc)
    TextView btn_tvsfc;
    @BindView(R.id.btn_tvyybc)
    TextView btn_tvyybc;
    @BindView(R.id.main_viewpager)
    CustomViewPager main_viewpager;
    /**
     * List order fixes the tab indexes used everywhere else: 0 is the CJPC fragment, 1 the SFC
     * fragment and 2 the DianDian fragment. setPositionStatus and the push routing in onNewIntent
     * depend on this order.
     */
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private OkHttpUtil okHttpUtil;
    /**
     * Snapshot of the logged-in user read from AccountUtils. It can be null when nobody is logged
     * in, which init checks for. onResume replaces it, and the location listener and the member
     * requests read its id and token.
     */
    private UserInfo userByCache;
    /**
     * Set only by showOpenNotificationDialog; the other dialogs keep their Dialog in a local final
     * variable instead.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newver_activity_main);
        ButterKnife.bind(this);
        // init must run before initConfig because it creates okHttpUtil, which every request
        // started from initConfig uses.
        init();
        initConfig();
    }
    private void init(){
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        layout_userhead.setOnClickListener(this);
        btn_tvcjpc.setOnClickListener(this);
        btn_tvsfc.setOnClickListener(this);
        btn_tvyybc.setOnClickListener(this);
        NewverCJPCFragment instance1 = NewverCJPCFragment.getInstance();
        NewFragmentSFC instance2 = NewFragmentSFC.getInstance();
        NewDianDianFragment instance = NewDianDianFragment.getInstance();
        fragments.add(instance1);
        fragments.add(instance2);
        fragments.add(instance);
        // The adapter is handed the same list, so the pager's page index equals the index in
        // fragments.
        FragmentAdapter mFragmentAdapter =new FragmentAdapter(getSupportFragmentManager(), fragments);
        main_viewpager.setAdapter(mFragmentAdapter);
        // Swiping is disabled, so the only ways to change page are the tab clicks and the delayed
        // push handlers, all of which go through setPositionStatus.
        main_viewpager.setPagingEnabled(false);
        // The offscreen limit equals the page count (3), so every fragment stays alive while
        // another tab is shown and is not rebuilt on each switch.
        main_viewpager.setOffscreenPageLimit(fragments.size());
        // Keeps the tab colours in step with the page whenever it changes. Calling
        // setPositionStatus here does not loop, because setCurrentItem returns early when the item
        // is already current.
        main_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPositionStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager already sits on page 0, so no page-selected event fires for it. The highlight
        // for the first tab is therefore applied directly.
        setPositionStatus(0);
        // Push registration runs only for a logged-in user with a non-empty member type. Both
        // branches tag the device with the user's phone number, and sequence 0 is passed to both
        // JPush calls.
        if(AccountUtils.isLogined(mActivity)) {
            if(userByCache!=null&&!TextUtils.isEmpty(userByCache.getMemberType())) {
                // Only member type "1" gets the notification-permission check. When notifications
                // are off, showOpenNotificationDialog sends the user to the app's settings page.
                if ("1".equals(userByCache.getMemberType())) {
                    JPushInterface.setAlias(this, 0, "Alias1");
                    Set<String> tags = new HashSet<String>();
                    tags.add(userByCache.getPhone());
                    JPushInterface.setTags(this, 0, tags);
                    if (!DevicesUtil.getNotificationStatus(mActivity)) {
                        showOpenNotificationDialog();
                    }
                } else {
                    JPushInterface.setAlias(this, 0, "Alias2");
                    Set<String> tags = new HashSet<String>();
                    tags.add(userByCache.getPhone());
                    JPushInterface.setTags(this, 0, tags);
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The cache is read again on every resume so that changes saved by other screens, such as
        // the profile page, show up here. getUserByCache is assumed to return a user whenever
        // isLogined is true.
        if(AccountUtils.isLogined(mActivity)){
            userByCache = AccountUtils.getUserByCache(mActivity);
            // Member type "2" skips both refresh requests; every other type, including an empty
            // one, runs them.
            if(!"2".equals(userByCache.getMemberType())) {
                getUserMessage();
                getUserCarData();
            }
            // The avatar is loaded only when an image URL exists; otherwise iv_userhead keeps
            // whatever it already shows.
            if(!TextUtils.isEmpty(userByCache.getImgUrl())){
                Glide.with(mActivity).load(userByCache.getImgUrl()).apply(MyApplication.requestOptions).into(iv_userhead);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client before super.onDestroy so that no further fixes
        // reach mLocationListener and no uploads start after the activity is gone. Setting the
        // field to null lets initUserLocation create a fresh client next time.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles intents delivered to an activity that already exists. A missing carsStatus reads
        // as 0, so only an explicit 7 shows the wait dialog.
        int carsStatus = intent.getIntExtra("carsStatus", 0);
        if(carsStatus==7){
            showWaitDialog();
        }
        // Each push flag is checked on its own, so one intent carrying several flags can open a
        // screen and also switch a tab.
        if ( intent.getBooleanExtra("come_frome_JPush",false)) {
            String   orderId= intent.getStringExtra("orderId");
            Intent intent1 = new Intent();
            intent1.putExtra("orderId",orderId);
            intent1.putExtra("come_frome_JPush",true);
            intent1.setClass(mActivity, NearlyOrderDetailActivity.class);
            startActivity(intent1);
        }
        if(intent.getBooleanExtra("new_message_JPush",false)){//新消息
            // The tab switch waits 2000 ms on a main-thread Handler before jumping to page 2.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPositionStatus(2);
                }
            }, 2000);
        }
        if(intent.getBooleanExtra("update_order_JPush",false)){
            // The same 2000 ms delay applies here, and it targets page 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPositionStatus(1);
                }
            }, 2000);
        }
        if ( intent.getBooleanExtra("update_driver_order_JPush",false)) {
            startActivity(new Intent(mActivity, SongHuoListActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_userhead:
                // The avatar opens the profile screen when logged in and the login screen
                // otherwise. The three tab cases map straight to pager indexes 0 to 2.
                if(AccountUtils.isLogined(mActivity)) {
                    startActivity(new Intent(mActivity, NewverUserInfoActivity.class));
                }else{
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.btn_tvcjpc:
                setPositionStatus(0);
                break;
            case R.id.btn_tvsfc:
                setPositionStatus(1);
                break;
            case R.id.btn_tvyybc:
                setPositionStatus(2);
                break;
        }
    }
    /**
     * True for about 2000 ms after a first back press; a second press inside that window finishes
     * the app. The reset is written from the Timer thread.
     */
    private Boolean isExit = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key repeats (getRepeatCount above 0) are ignored, so holding back does not count as a
        // second press. The method returns false for every key without calling super, so the
        // activity's default back handling never runs here and only exit() decides.
        if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            exit();
        }
        return false;
    }
    private void exit() {
        // For example, presses at 0 s and 1.5 s exit the app. A press at 2.5 s after the first
        // finds the flag already reset by the timer, so it only shows the toast again.
        if (!isExit) {
            isExit = true;
            MyToast.showToast(NewMainActivity.this, "连续点击退出应用", Toast.LENGTH_SHORT);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Sends the finish broadcast action before finishing this activity, so other screens
            // listening for it can close too.
            Intent intent = new Intent();
            intent.setAction(FinishBroadcast.mAction);
            sendBroadcast(intent);
            finish();
        }
    }
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last successful fix, written by mLocationListener; it stays 0.0 until the first good fix
     * arrives.
     */
    public double localTionLat;
    public double localTionLon;
    /**
     * Reuses the client and option if they already exist, so calling this again does not create a
     * second client; the listener is reattached each time. Updates run continuously every 30000 ms
     * in high-accuracy mode with mock locations disabled.
     */
    private void initUserLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(30000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result or any non-zero error code leaves the stored coordinates unchanged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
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
                    double latitude = amapLocation.getLatitude();
                    double longitude = amapLocation.getLongitude();
                    localTionLat = latitude;
                    localTionLon = longitude;
                    // A good fix re-arms the permission prompt, so a later loss of location access
                    // will prompt again.
                    onceTime=true;
                    // The fix is uploaded only when the cached user has a non-empty id. Longitude
                    // goes first and latitude second, each turned into a string by concatenation;
                    // for example 120.5 becomes "120.5".
                    if (userByCache != null && !TextUtils.isEmpty(userByCache.getId())) {
                        updateDriverLatLon(longitude + "", latitude + "");
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("jhl", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    // Only error code 12 triggers the permission dialog, and onceTime lets it show
                    // once until a good fix or the dialog's settings button resets the flag.
                    // Because updates repeat every 30 s, without this gate a failing fix would
                    // stack a new dialog every interval.
                    if(amapLocation.getErrorCode()==12){
                        if(onceTime) {
                            onceTime = false;
                            showRequestLocationDialog();
                        }
                    }
                }
            }
        }
    };
    private void initConfig() {
        // Without a network connection none of the start-up work below runs, including location
        // updates; the user only sees a toast and gets no retry here.
        if (NetWorkUtil.isNetWorkConnected(mActivity)) {
            //获取系统配置信息
            getSystemConfigInfo();
            //获取最新版本号
            getUpdateVersion();
            // Location starts only in this connected branch, so it also uploads only when the
            // activity was created with a network connection.
            initUserLocation();
            //判断有没有进行中的订单
            JudgeIsHaveOrderUtil.isHaveOrder(mActivity);
            // Push extras on the launch intent are handled here for a cold start, mirroring the
            // order-detail and delivery-list routing in onNewIntent for an activity that already
            // exists.
            if ( getIntent().getBooleanExtra("come_frome_JPush",false)) {
                String   orderId= getIntent().getStringExtra("orderId");
                Intent intent1 = new Intent();
                intent1.putExtra("orderId",orderId);
                intent1.putExtra("come_frome_JPush",true);
                intent1.setClass(mActivity, NearlyOrderDetailActivity.class);
                startActivity(intent1);
            }
            if(getIntent().getBooleanExtra("new_message_JPush",false)){//新消息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }
            if(getIntent().getBooleanExtra("update_order_JPush",false)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }
            if ( getIntent().getBooleanExtra("update_driver_order_JPush",false)) {
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
            }
        } else {
            MyToast.showToast(mActivity, "网络未连接",0);
        }
    }
    private void setPositionStatus(int position){
        // Switches without animation, resets all three labels to black and then colours the
        // selected one. A position outside 0 to 2 leaves every label black.
        main_viewpager.setCurrentItem(position,false);
        btn_tvcjpc.setTextColor(mActivity.getResources().getColor(R.color.black));
        btn_tvsfc.setTextColor(mActivity.getResources().getColor(R.color.black));
        btn_tvyybc.setTextColor(mActivity.getResources().getColor(R.color.black));
        switch (position){
            case 0:
                btn_tvcjpc.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));
                break;
            case 1:
                btn_tvsfc.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));
                break;
            case 2:
                btn_tvyybc.setTextColor(mActivity.getResources().getColor(R.color.newver_main_bg));
                break;
        }
    }
    /**
     * Fetches the system config with a GET request and stores the parsed result through
     * AccountUtils. On a server error it shows the message parsed from the response.
     */
    private void getSystemConfigInfo() {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetSystemConfigInfo");
        okHttpUtil.GetMD5("https://www.dispatch.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                // Closes the loading dialog opened by getUpdateVersion. The two requests start
                // together, so whichever answers first closes it.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<SystemConfigModel>>() {
                }.getType();
                SuperModel<SystemConfigModel> superModel = new Gson().fromJson(response.toString(), type);
                AccountUtils.saveSystemConfigInfo(mActivity, superModel.getResult());
            }
            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage() ,0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
    private void getUpdateVersion() {
        // Shows the shared loading dialog that both this request and getSystemConfigInfo dismiss.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetAppsEditionInfo");
        okHttpUtil.GetMD5("https://www.dispatch.example/tools/Default.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UpdateVersionModel>>() {
                }.getType();
                SuperModel<UpdateVersionModel> superModel = new Gson().fromJson(response.toString(), type);
                // The first 8 characters of the file name, read as an integer, are compared with
                // the installed version code. The name must be at least 8 characters long and
                // start with 8 digits, or substring or parseInt throws. For example,
                // "12345678_app.apk" gives 12345678, which exceeds an installed code of 12345600,
                // so the update dialog is shown.
                String s1=superModel.getResult().getFileName().substring(0,8);
                int newVersion=Integer.parseInt(s1);
                int version=PackageUtils.getAppVersionCode(mActivity);
                if(newVersion>version){
                    showUpdateDialog(superModel.getResult().getEdition(),superModel.getResult().getAppPath(),superModel.getResult().getContent());
                }
            }
            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage() ,0);
            }
            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity,"服务器异常，请稍后重试",0);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
    /**
     * Shows a dialog the user cannot dismiss by touching outside or pressing back. Cancel sends
     * the finish broadcast action and closes the dialog. Update opens the download URL in a
     * browser but leaves the dialog open, so the user can only download or cancel.
     */
    private void showUpdateDialog(String version,final String downloadUrl,String content) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_tip_contant.setText("发现新版本"+version+",请更新。"+"\n"+content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(FinishBroadcast.mAction);
                sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        tv_sure.setText("更新");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("jhl", "downloadUrl :" + downloadUrl);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(downloadUrl);
                intent.setData(content_url);
                // Checks that some installed app can handle VIEW for the URL before opening the
                // chooser; otherwise it shows a toast asking the user to install a browser.
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    PackageManager packageManager = mActivity.getPackageManager();
                    intent.resolveActivity(packageManager);
                    mActivity.startActivity(Intent.createChooser(intent,"请选择浏览器"));
                } else {
                    Context context = mActivity.getApplicationContext();
                    Toast.makeText(context, "请下载浏览器", Toast.LENGTH_SHORT).show();
                }
                // This toast appears in both branches, after either the chooser opened or no
                // browser was found.
                MyToast.showToast(mActivity, "请在浏览器中点击下载安装包",0);
            }
        });
    }
    /**
     * Gate for the location-permission dialog. It is cleared when the dialog is shown and set
     * again on a successful fix or when the user taps through to settings.
     */
    boolean onceTime=true;
    /**
     * Uploads the driver's coordinates with the cached member id. Every outcome is only logged, so
     * a failed upload has no visible effect and is not retried until the next fix.
     */
    private void updateDriverLatLon(String lon,String lat) {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "UploadLastLonAndLat");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("lon",lon);
        parameterMap.put("lat", lat);
        okHttpUtil.GetMD5("https://www.dispatch.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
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
            public void onFailure(ANError error) {
                Log.e("jhl", "UploadLastLonAndLat error :" + error.toString());
            }
        });
    }
    //提示用户打开位置权限
    private void showRequestLocationDialog() {
        // The prompt cannot be cancelled by touching outside or pressing back; the user must
        // choose cancel or go to settings.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_tip_contant.setText("顺路达需要您开启定位权限，请在设置中开启位置权限。");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setText("去开启");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 111 is the one onActivityResult checks before testing GPS again.
                // onceTime is set back so a later error can prompt again.
                startActivityForResult(intent, 111);
                onceTime=true;
                dialog.dismiss();
            }
        });
    }
    // 检测Gps是否打开
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the location settings it checks the GPS provider again and shows the
        // prompt once more if it is still off. This repeats until GPS is on or the user cancels.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (!checkGPSIsOpen()) {
                showRequestLocationDialog();
            }
        }
    }
    private boolean checkGPSIsOpen() {//判断GPS是否开启
        // Only the GPS provider is checked, so a device with just network location enabled still
        // counts as off.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    private void getChargingStandard() {
        // Fetches the notice text with a progress dialog shown. The notice dialog opens only when
        // the returned notice is non-empty.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.dispatch.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + response.toString());
                Type type = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                SuperModel<ChargingStandard> superModel = new Gson().fromJson(response.toString(), type);
                ChargingStandard result = superModel.getResult();
                if(!TextUtils.isEmpty(result.getNotice())){
                    showChooseWXDialog(result.getNotice());
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(),0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard error :" + error.toString());
            }
        });
    }
    private void showChooseWXDialog(String notice) {
        // Shows the notice in an animated, centred dialog that a touch outside or the confirm
        // label can close.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_rule_tip = view.findViewById(R.id.tv_rule);
        tv_rule_tip.setText(notice);
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX; the
        // default SP unit would scale it a second time.
        tv_rule_tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dim14));
        TextView tv_besure = view.findViewById(R.id.tv_besure);
        tv_besure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    //提示用户打开消息推送
    private void showOpenNotificationDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        // Stored in the field, so the click listeners below close whichever notification dialog
        // the field holds when they run.
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_tip_contant.setText("检测到您没有开启通知权限，请开启通知权限以便您收到最新的发布订单消息。");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setText("去开启");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent localIntent = new Intent();
                //跳转到本应用的详情设置页
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI sends the user straight to this app's own details page in system
                // settings, where notifications can be enabled.
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                dialog.dismiss();
            }
        });
    }
    private void showWaitDialog() {
        // Opened from onNewIntent when carsStatus is 7. Confirm opens the share screen and cancel
        // only closes the dialog.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_tip_contant.setText("您的资料已提交，请耐心等待，审核时间为1-3天，推荐10个客户可缩短审核时间，我去推荐好友领取200元现金奖励！");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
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
     * Posts the member id and token and stores the ext part of the reply, not the result part,
     * through saveFastCarMessage. onResume calls it only for logged-in users whose member type is
     * not "2".
     */
    private void getUserMessage() {
        HashMap<String, String> mapLoginVerification = new HashMap();
        mapLoginVerification.put("action", "GetMemberInfo");
        mapLoginVerification.put("memberId", userByCache.getId());
        mapLoginVerification.put("token", userByCache.getToken());
        okHttpUtil.PostMd5("https://www.dispatch.example/tools/memberInfo.ashx", mapLoginVerification, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<FastCarMessageModel>>() {
                }.getType();
                SuperModel<FastCarMessageModel> superModel = new Gson().fromJson(response.toString(), type);
                AccountUtils.saveFastCarMessage(mActivity, superModel.getExt());
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage() ,0);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
    private void getUserCarData() {
        HashMap<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        // Fetches the member's cars with the id and token. Only the first car's type code is
        // saved.
        okHttpUtil.GetMD5("https://www.dispatch.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "getUserCarData  response :" + response);
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel<MyCarsModel> superListModel = new Gson().fromJson(response.toString(), type);
                List<MyCarsModel> result = superListModel.getResult();
                // An empty list saves nothing, so any car type stored earlier stays in place.
                if (result.size() > 0) {
                    boolean isXJC = result.get(0).getCarTypeCode().equals("XJC");
                    AccountUtils.saveCarType(mActivity, result.get(0).getCarTypeCode());
                }
            }

            @Override
            public void onError(Object response) {
                Log.e("jhl", "onError response :" + response);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage() ,0);
            }

            @Override
            public void onFailure(ANError error) {
                // A network failure shows a generic server-error toast, while a server error shows
                // the message parsed from the reply.
                MyToast.showToast(mActivity,"服务器异常，请稍后重试",0);
            }
        });
    }
}
