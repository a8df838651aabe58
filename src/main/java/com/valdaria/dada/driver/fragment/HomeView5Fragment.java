/*
 * Drives a driver's home tab: lazyInitView finds the header views, starts continuous AMap
 * location, registers a receiver for two actions, wires every click handler and, for a logged-in
 * user only, creates okHttpUtil, caches the user and fires the car-list and today-status requests.
 * The car-list reply fills myCarsModel, which picks the reservation-car label, the once-per-day
 * tip dialog and the car panel, while the status reply fills ddMyCarStatusModel and
 * contributionStr for later clicks. Each location fix updates nowLat and nowLon, which the
 * drive-out button hands to DriveStartOrOutUtil. onDestroy stops location and unregisters the
 * receiver that lazyInitView registered.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.DriveOutActivity;
import com.valdaria.dada.driver.activity.DriverTodayDataActivity;
import com.valdaria.dada.driver.activity.JLHDActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MyReleaseRoldActivity;
import com.valdaria.dada.driver.activity.MyShowRuActivity;
import com.valdaria.dada.driver.activity.MyYuYueCarActivity;
import com.valdaria.dada.driver.activity.ReleaseTripActivity;
import com.valdaria.dada.driver.activity.ShareForwardingActivity;
import com.valdaria.dada.driver.activity.SongHuoListActivity;
import com.valdaria.dada.driver.activity.TodayFlowingMoney;
import com.valdaria.dada.driver.activity.UpgradeCarActivity;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChargingStandard;
import com.valdaria.dada.driver.model.DDMyCarStatusModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriveStartOrOutUtil;
import com.valdaria.dada.driver.utils.DriverStatusSwitchUtils;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.TimeUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All setup sits in the lazyInitView hook rather than in the view-creation callbacks, so fields
 * found or created there stay null until it has run.
 */
public class HomeView5Fragment extends LazyFragment {

    /**
     * Header views are looked up by hand in initHeadView, not injected, and initClick uses them
     * right after, so initHeadView must run first.
     */
    RelativeLayout layout_top;
    TextView tv_user_localtion;

    LinearLayout layout_fbxc;
    LinearLayout layout_sjyyc;
    LinearLayout layout_yjdd;
    TextView tv_up_to_yuyuecar;
    private LinearLayout layout_wdxc;
    private LinearLayout layout_szmx;
    private LinearLayout layout_jlhd;
    private TextView tv_tjhy;
    private TextView tv_sfbz;


    /**
     * Car panel views, injected by ButterKnife by view id and filled only by setTopCarMsg from the
     * first registered car.
     */
    @BindView(R.id.tv_cargrade_code)
    TextView tv_cargrade_code;
    @BindView(R.id.tv_chepaihao)
    TextView tv_chepaihao;
    @BindView(R.id.tv_cheliangyanse)
    TextView tv_cheliangyanse;
    @BindView(R.id.tv_cheliangxinghao)
    TextView tv_cheliangxinghao;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;

    /**
     * Opens the drive-out confirmation with the latest location fix.
     */
    @BindView(R.id.btn_goto_drive_out)
    Button btn_goto_drive_out;

    /**
     * Grade badge; setTopCarMsg swaps its image to match the grade text beside it.
     */
    @BindView(R.id.img_jyz)
    ImageView img_jyz;

    /**
     * The four today-figures below are written only from a successful requestMyCarMsg reply:
     * contribution, online minutes, amount with a yuan suffix and order count.
     */
    @BindView(R.id.tv_gxz)
    TextView tv_gxz;
    @BindView(R.id.tv_zxsc)
    TextView tv_zxsc;
    @BindView(R.id.tv_jrls)
    TextView tv_jrls;
    @BindView(R.id.tv_jrjd)
    TextView tv_jrjd;

    /**
     * Clickable containers; layout_jrls and layout_ptgxz do nothing until a status reply has
     * arrived.
     */
    @BindView(R.id.btn_jrjd)
    LinearLayout btn_jrjd;
    @BindView(R.id.layout_jrls)
    LinearLayout layout_jrls;
    @BindView(R.id.layout_ptgxz)
    LinearLayout layout_ptgxz;


    /**
     * Hidden by default in the layout and made visible only when the member has no car, with a
     * click that offers driver registration.
     */
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * Created in lazyInitView for a logged-in user, or on demand in getChargingStandard, which is
     * the only request that guards against it being null.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Supplies memberId and token to requests; re-read from the account cache when the tab becomes
     * visible and after toBeDriver saves a new profile.
     */
    private UserInfo userByCache;
    /**
     * First entry of the member's car list; stays null when the list is empty or the request
     * fails, and the reservation-car click then does nothing for a logged-in user.
     */
    private MyCarsModel myCarsModel;
    /**
     * Last today-status result, passed whole as a Serializable bundle extra to TodayFlowingMoney.
     */
    DDMyCarStatusModel ddMyCarStatusModel;
    /**
     * Message text of the status reply, shown in the rule dialog when the contribution area is
     * tapped.
     */
    private String contributionStr;
    private int pageIndex = 1;
    public String chooseType = "2";

    /**
     * Returns a new fragment with no arguments; all state comes from the account cache and network
     * later.
     */
    public static HomeView5Fragment getInstance() {
        HomeView5Fragment homeView5Fragment = new HomeView5Fragment();
        return homeView5Fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view5;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Views are found before initClick attaches listeners, and location starts whether or not
        // the user is logged in.
        initHeadView(view);
        initMyLocation();
        // The flag stops a second registration if lazyInitView runs again and tells onDestroy
        // whether there is anything to unregister.
        if (!isRegiestBro) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("updateCarMessage");
            intentFilter.addAction("refresh_outmsg");
            mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
            isRegiestBro = true;
        }
        initClick();
        // A logged-out user gets neither okHttpUtil nor userByCache here, so the request methods
        // that use them depend on this branch having run.
        if (AccountUtils.isLogined(mActivity)) {
            okHttpUtil = new OkHttpUtil();
            userByCache = AccountUtils.getUserByCache(mActivity);
            // Both requests start back to back and fill separate fields, so their replies may
            // arrive in either order.
            getMyCarData();
            requestMyCarMsg();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        boolean logined = AccountUtils.isLogined(mActivity);
    }

    /**
     * Plain lookups of the header views by id; the casts only narrow findViewById's return type.
     */
    private void initHeadView(View view) {
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        tv_user_localtion = (TextView) view.findViewById(R.id.tv_user_localtion);
        layout_fbxc = (LinearLayout) view.findViewById(R.id.layout_fbxc);
        layout_sjyyc = (LinearLayout) view.findViewById(R.id.layout_sjyyc);
        layout_yjdd = (LinearLayout) view.findViewById(R.id.layout_yjdd);
        tv_up_to_yuyuecar = (TextView) view.findViewById(R.id.tv_up_to_yuyuecar);
        layout_wdxc = (LinearLayout) view.findViewById(R.id.layout_wdxc);
        layout_szmx = (LinearLayout) view.findViewById(R.id.layout_szmx);
        layout_jlhd = view.findViewById(R.id.layout_jlhd);
        tv_tjhy = view.findViewById(R.id.tv_tjhy);
        tv_sfbz = (TextView) view.findViewById(R.id.tv_sfbz);
    }

    /**
     * Each handler either opens another screen, shows a dialog or starts a request; none of them
     * changes the fields it reads.
     */
    private void initClick() {
        layout_yjdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
            }
        });

        layout_sjyyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out always goes to login; logged in with a loaded car goes to the
                // reservation-car screen or the upgrade screen by isYuyCar; logged in before the
                // car list arrives does nothing.
                if (AccountUtils.isLogined(mActivity)) {
                    if (myCarsModel != null) {
                        if (myCarsModel.isYuyCar()) {
                            Intent intent = new Intent(mActivity, MyYuYueCarActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, UpgradeCarActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        layout_fbxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ReleaseTripActivity.class));
            }
        });

        layout_wdxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyReleaseRoldActivity.class));
            }
        });

        layout_szmx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyShowRuActivity gets a title extra and type 1 for the income records view.
                Intent intent = new Intent();
                intent.setClass(mActivity, MyShowRuActivity.class);
                intent.putExtra("title", "收入记录");
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        layout_jlhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, JLHDActivity.class));
            }
        });
        tv_tjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ShareForwardingActivity.class));
            }
        });
        btn_goto_drive_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nowLat and nowLon are doubles, so they are 0.0 until the first successful fix.
                // On confirmation the callback casts its result to String, shows it as a toast,
                // marks the driver as out in the account store and opens DriveOutActivity.
                DriveStartOrOutUtil.showIsBeSureDialog(mActivity, userByCache, nowLat, nowLon, "1", "出车中...", new MyCallBack() {

                    @Override
                    public void myCallBack(Object object) {
                        MyToast.showToast(mActivity, (String) object, Toast.LENGTH_SHORT);
                        AccountUtils.setIsDriverOut(mActivity, true);
                        startActivity(new Intent(mActivity, DriveOutActivity.class));
                    }
                });
            }
        });
        tv_sfbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charging rules are fetched again on every tap; nothing is cached.
                getChargingStandard();
            }
        });
        btn_jrjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DriverTodayDataActivity.class));
            }
        });
        layout_jrls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until requestMyCarMsg has stored a status model.
                if (ddMyCarStatusModel != null) {
                    Intent intent = new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("OutCar_Status", ddMyCarStatusModel);
                    intent.putExtra("My_Bundle", bundle);
                    intent.setClass(mActivity, TodayFlowingMoney.class);

                    startActivity(intent);
                }
            }
        });
        layout_ptgxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty also returns true for null, so the tap is ignored until the
                // status reply carried a non-empty message.
                if (contributionStr == null || TextUtils.isEmpty(contributionStr)) {
                    return;
                }
                showChooseWXDialog(contributionStr);
            }
        });

    }

    /**
     * The location client is stopped, destroyed and nulled so that a later initMyLocation builds a
     * fresh one instead of reusing a destroyed client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (isRegiestBro) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
    }

    private boolean isRegiestBro = false;

    /**
     * refresh_outmsg reloads today-status only for a logged-in user, while updateCarMessage
     * reloads the car list with no login check.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "refresh_outmsg":
                    if (AccountUtils.isLogined(mActivity)) {
                        requestMyCarMsg();
                    }
                    break;
                case "updateCarMessage":
                    getMyCarData();
                    break;
            }
        }
    };


    /**
     * Asks for the member's cars with action GetMemberCars plus memberId and token from
     * userByCache, then parses the reply as a list model and keeps only the first car.
     */
    private void getMyCarData() {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        Log.e("jhl", "parameterMap : action=" + parameterMap.get("action") + ", memberId=" + parameterMap.get("memberId"));
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                Log.e("jhl", "HomeView3  response :" + object);
                Type userInfoType = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperListModel<MyCarsModel> superModel = gson.fromJson(object.toString(), userInfoType);
                List<MyCarsModel> resultList = superModel.getResult();
                // An empty list leaves myCarsModel unchanged and shows the no-data panel, whose
                // tap offers to turn the user into a driver.
                if (resultList.size() > 0) {
                    myCarsModel = resultList.get(0);
                    if (myCarsModel.isYuyCar()) {
                        tv_up_to_yuyuecar.setText("我的预约车");
                        AccountUtils.setYuyCar(mActivity, true);
                    } else {
                        tv_up_to_yuyuecar.setText("升级预约车");
                        AccountUtils.setYuyCar(mActivity, false);
                        // The stored value is an integer built from TimeUtil.getFormatData4 of the
                        // current time. The tip shows when nothing was stored yet (0) or when the
                        // current value is greater, and the current value is then saved: stored 5
                        // and current 5 gives no dialog, current 6 shows it and stores 6.
                        int time = AccountUtils.getShowYuyCarDialogTime(mActivity);
                        Log.e("lzj", "showYuyCarDialogTime :" + time);
                        if (time == 0) {
                            showYuyCarTipsDialog();
                            AccountUtils.saveShowYuyCarDialogTime(mActivity, Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())));
                        } else if (Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())) > time) {
                            showYuyCarTipsDialog();
                            AccountUtils.saveShowYuyCarDialogTime(mActivity, Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())));
                        }
                    }
                    // Called only on the non-empty branch, because setTopCarMsg reads myCarsModel
                    // without a null check.
                    setTopCarMsg();
                } else {
                    layout_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("未注册车辆，点此注册");
                    tv_nodata.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showChangeMemberTypeDialog();
                        }
                    });
                }
            }

            // Server-side errors carry a message field; it is parsed from the raw reply and shown
            // as a toast.
            @Override
            public void onError(Object object) {
                Log.e("jhl", "onError response :" + object);
                Type userInfoType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(object.toString(), userInfoType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            // Transport failures get a fixed retry-later toast and no log.
            @Override
            public void onFailure(ANError anError) {
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Visible and logged in re-reads the cached user and sets onceTime; visible but logged out
     * broadcasts goto_login; hidden clears onceTime.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("lzj", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser) {
            if (AccountUtils.isLogined(mActivity)) {
                userByCache = AccountUtils.getUserByCache(mActivity);
                onceTime = true;
            } else {
                Intent intent = new Intent();
                intent.setAction("goto_login");
                mActivity.sendBroadcast(intent);
            }
        } else {
            onceTime = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * onceTime is set each time the tab becomes visible and cleared by the first successful fix
     * after that; nowLat and nowLon hold the latest fix.
     */
    boolean onceTime = true;
    double nowLat;
    double nowLon;


    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Reuses an existing client and option if present, then sets continuous high-accuracy fixes
     * every 10000 ms with address data and mock locations refused, and starts the client.
     */
    private void initMyLocation() {
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息，默认为true
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(10000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // An error code of 0 marks a usable fix; any other code is only logged, and the
            // previous coordinates and label stay as they were.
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

                    // Coordinates are kept for the drive-out dialog, and the location label shows
                    // the AOI name rather than the full address.
                    nowLat = amapLocation.getLatitude();
                    nowLon = amapLocation.getLongitude();
                    tv_user_localtion.setText("您当前位置：" + amapLocation.getAoiName());

                    if (onceTime) {
                        onceTime = false;
                    }
                } else {
                    //定位失败
                    Log.e("jhl", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * Confirms turning a plain user into a driver; it cannot be closed by tapping outside, and
     * only the confirm button starts toBeDriver.
     */
    private void showChangeMemberTypeDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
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
     * Sends UpdateMemberToDirver with memberId and token under a progress dialog. On success the
     * returned profile is saved and read back into userByCache, so later requests use the new
     * identity.
     */
    private void toBeDriver() {
        mActivity.showProgressDialog("升级中...");
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "UpdateMemberToDirver");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + object.toString());
                Type userInfoType = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<UserInfo> superModel = gson.fromJson(object.toString(), userInfoType);
                UserInfo userInfo = superModel.getResult();
                AccountUtils.saveUserInfo(mActivity, userInfo);
                userByCache = AccountUtils.getUserByCache(mActivity);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // Status and operation type are read by GetExtUtil straight from the raw JSON
                // reply, not from the parsed model.
                int accountType = GetExtUtil.getCarsStatus(mActivity, object.toString());
                String operationType =GetExtUtil.getCarsCodeType(mActivity, object.toString());
                // Only a status other than 8 is handed to DriverStatusSwitchUtils with the
                // operation type.
                if (accountType != 8) {
                    DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, accountType, operationType);
                }

            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + object.toString());
                Type userInfoType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(object.toString(), userInfoType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                // Transport failure only closes the progress dialog and logs; the user sees no
                // message.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }


    /**
     * Invites the user to upgrade to a reservation car; the close icon only dismisses, the button
     * opens UpgradeCarActivity and then dismisses.
     */
    private void showYuyCarTipsDialog() {
        View showtipDialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_update_yuycar_tips, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(showtipDialogView);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        ImageView icon_close_hightlit = (ImageView) showtipDialogView.findViewById(R.id.icon_close_hightlit);
        icon_close_hightlit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btn_goto_update = (TextView) showtipDialogView.findViewById(R.id.btn_goto_update);
        btn_goto_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, UpgradeCarActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }


    /**
     * Requests today's driver status with action DriverCarStatus, a memberId read fresh from the
     * account cache instead of userByCache, mincount -1, and no token.
     */
    private void requestMyCarMsg() {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverCarStatus");
        parameterMap.put("memberId", AccountUtils.getUserByCache(mActivity).getId());
        parameterMap.put("mincount", "-1");
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                Log.e("lzj", "LoopRequestMyCarMsg response :" + object.toString());
                Type userInfoType = new TypeToken<SuperModel<DDMyCarStatusModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<DDMyCarStatusModel> superModel = gson.fromJson(object.toString(), userInfoType);
                ddMyCarStatusModel = superModel.getResult();
                // The reply's message doubles as the contribution explanation opened from
                // layout_ptgxz.
                contributionStr = superModel.getMessage();
                tv_gxz.setText(ddMyCarStatusModel.getContribution());
                tv_zxsc.setText(ddMyCarStatusModel.getDuration() + "分钟");
                tv_jrls.setText(ddMyCarStatusModel.getAmont() + "元");
                tv_jrjd.setText(ddMyCarStatusModel.getOrderCount());
            }

            // Server errors are parsed but neither shown nor stored, so the four figures keep
            // their earlier values.
            @Override
            public void onError(Object object) {
                Log.e("lzj", "LoopRequestMyCarMsg onError response :" + object.toString());
                Type userInfoType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(object.toString(), userInfoType);

            }

            @Override
            public void onFailure(ANError anError) {
                Log.e("lzj", "LoopRequestMyCarMsg onFailure error :" + anError.toString());

            }
        });

    }


    /**
     * Builds okHttpUtil itself if needed, so the charging rules load even for a logged-out user;
     * the request sends only action SelectNotice.
     */
    private void getChargingStandard() {
        if (okHttpUtil == null) {
            okHttpUtil = new OkHttpUtil();
        }
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + object.toString());
                Type userInfoType = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<ChargingStandard> superModel = gson.fromJson(object.toString(), userInfoType);
                ChargingStandard chargingStandard = superModel.getResult();
                // The charge text reuses the same rule dialog as the contribution message.
                showChooseWXDialog(chargingStandard.getCharge());
            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + object.toString());
                Type userInfoType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(object.toString(), userInfoType);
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
     * Shows the given text in a centred, animated dialog that closes on an outside tap or on its
     * confirm button.
     */
    private void showChooseWXDialog(String message) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
//设置窗口动画
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
//设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        tv_rule.setText(message);
        TextView tv_besure = (TextView) view.findViewById(R.id.tv_besure);
        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Each text field shows *** when its value is empty. Grade VIP3 gives the diamond text and
     * badge, VIP2 the gold one, and any other value, or an empty one, the silver one; only a
     * non-empty grade code is saved to the account store.
     */
    private void setTopCarMsg() {
        if (!TextUtils.isEmpty(myCarsModel.getCarNo())) {
            tv_chepaihao.setText("车牌号：" + myCarsModel.getCarNo());
        } else {
            tv_chepaihao.setText("车牌号：***");
        }
        if (!TextUtils.isEmpty(myCarsModel.getCarColor())) {
            tv_cheliangyanse.setText("车辆颜色：" + myCarsModel.getCarColor());
        } else {
            tv_cheliangyanse.setText("车辆颜色：***");
        }
        if (!TextUtils.isEmpty(myCarsModel.getCarVersion())) {
            tv_cheliangxinghao.setText("车辆型号：" + myCarsModel.getCarVersion());
        } else {
            tv_cheliangxinghao.setText("车辆型号：***");
        }
        if (!TextUtils.isEmpty(myCarsModel.getCarGradeCode())) {
            if (myCarsModel.getCarGradeCode().equals("VIP3")) {
                tv_cargrade_code.setText("顺路达钻石快车司机");
                img_jyz.setImageResource(R.mipmap.img_zuanshi);
            } else if (myCarsModel.getCarGradeCode().equals("VIP2")) {
                tv_cargrade_code.setText("顺路达金牌快车司机");
                img_jyz.setImageResource(R.mipmap.img_jinpai);
            } else {
                tv_cargrade_code.setText("顺路达银牌快车司机");
                img_jyz.setImageResource(R.mipmap.img_yinpai);
            }
            AccountUtils.saveCarGradeCode(mActivity, myCarsModel.getCarGradeCode());
        } else {
            tv_cargrade_code.setText("顺路达银牌快车司机");
            img_jyz.setImageResource(R.mipmap.img_yinpai);
        }
    }


}
