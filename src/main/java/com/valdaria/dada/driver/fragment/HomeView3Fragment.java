/*
 * Shows a driver's home tab: a pull-to-refresh list of nearby open goods orders under a header of
 * shortcut buttons, a filter sheet for price range and car type, and dialogs for taking an order
 * or upgrading the account. Lazy init inflates the header, starts continuous AMap location and
 * registers a broadcast receiver. When a member is logged in, it also fetches that member's first
 * car to set the header label or the empty state. The first successful location fix after the tab
 * becomes visible loads page 1 through getNearOrderData, using nowLat, nowLon, chooseType,
 * priceAre and carTypeCode. Refresh, load-more, broadcasts, filter confirmation and order-taking
 * all re-enter that method and share pageIndex, orderList and the adapter.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.JLHDActivity;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.MyReleaseRoldActivity;
import com.valdaria.dada.driver.activity.MyShowRuActivity;
import com.valdaria.dada.driver.activity.MyYuYueCarActivity;
import com.valdaria.dada.driver.activity.OrderDetailActivity;
import com.valdaria.dada.driver.activity.ReleaseTripActivity;
import com.valdaria.dada.driver.activity.SongHuoListActivity;
import com.valdaria.dada.driver.activity.UpgradeCarActivity;
import com.valdaria.dada.driver.adapter.NearOrderListAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.GetOrderSuccessModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriverStatusSwitchUtils;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.TimeUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the XRecyclerView loading listener (onRefresh and onLoadMore) and as the shared
 * click listener for the filter dialog's option buttons, so onClick below only handles those
 * dialog ids.
 */
public class HomeView3Fragment extends LazyFragment implements XRecyclerView.LoadingListener, View.OnClickListener {


    /**
     * Text inside the empty-state layout; getMyCarData replaces it with a registration prompt and
     * makes it clickable when the member has no car.
     */
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.xrc_near_orderlist)
    XRecyclerView xrc_near_orderlist;
    /**
     * Used only as the parent when inflating the list header, so the header gets parent-derived
     * layout params; the header is never attached to it.
     */
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;
    /**
     * Option buttons of the filter dialog; they are reassigned every time showShaiXuanDialog
     * inflates a new dialog, so the select helpers always restyle the views of the most recently
     * opened dialog.
     */
    TextView tv_price_bx;
    TextView tv_price_20;
    TextView tv_price_50;
    TextView tv_price_100;
    TextView tv_chexing_bx;
    TextView tv_chexing_md;
    TextView tv_chexing_mbc;
    TextView tv_chexing_sjc;
    TextView tv_chexing_jb;
    TextView tv_shaixuan;
    /**
     * Header views found by initHeadView. They first point into the list's header view and are
     * re-pointed into layout_headview when a refresh returns no rows.
     */
    TextView tv_user_localtion;
    LinearLayout layout_fbxc;
    LinearLayout layout_sjyyc;
    LinearLayout layout_yjdd;
    TextView tv_up_to_yuyuecar;
    /**
     * Static header shown in place of the list when a refresh comes back empty, and hidden again
     * once a refresh returns rows.
     */
    @BindView(R.id.layout_headview)
    LinearLayout layout_headview;
    RelativeLayout layout_top;
    private LinearLayout layout_wdxc;
    private LinearLayout layout_szmx;
    private LinearLayout layout_jlhd;
    private OkHttpUtil okHttpUtil;
    private NearOrderListAdapter orderListAdapter;
    /**
     * Backing list for the adapter: replaced on refresh and appended to on load-more.
     */
    List<OrderItemModel> orderList;
    /**
     * Logged-in member read from AccountUtils; every request reads its id and token, so it must be
     * set before any request runs.
     */
    private UserInfo userByCache;
    /**
     * Page last requested by the paging path. onRefresh resets it to 1, onLoadMore advances it,
     * and finishLoadingOnFail steps it back after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Sent unchanged as the orderByCode parameter of each nearby-list request.
     */
    public String chooseType = "2";
    /**
     * Plain factory with no arguments; all setup happens in lazyInitView.
     */
    public static HomeView3Fragment getInstance() {
        HomeView3Fragment homeView3Fragment = new HomeView3Fragment();
        return homeView3Fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view3;
    }

    /**
     * The steps run in a fixed order. initHeadView must fill the header fields before initClick
     * attaches listeners to them, and okHttpUtil must exist before getMyCarData sends its request.
     * The receiver is registered only while isRegiestBro is false and is unregistered in
     * onDestroy. No order list is requested here; the first page comes from the location listener
     * once a fix arrives.
     */
    @Override
    public void lazyInitView(View rootView, Bundle savedInstanceState) {
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.layout_driver_head_view, layout_parent, false);
        initHeadView(headView);
        xrc_near_orderlist.addHeaderView(headView);
        initMyLocation();
        if (!isRegiestBro) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("updateFuJinOrderList");
            intentFilter.addAction("updateCarMessage");
            mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
            isRegiestBro = true;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_near_orderlist.setLayoutManager(linearLayoutManager);
        xrc_near_orderlist.setRefreshProgressStyle(22);
        xrc_near_orderlist.setLoadingMoreProgressStyle(25);
        xrc_near_orderlist.setLoadingListener(this);
        initClick();
        okHttpUtil = new OkHttpUtil();
        // Without a login there is no id or token, so the car lookup is skipped and the header
        // keeps the label text from its layout.
        if (AccountUtils.isLogined(mActivity)) {
            userByCache = AccountUtils.getUserByCache(mActivity);
            getMyCarData();
        }
    }

    /**
     * Binds the header fields from whichever root is passed. It is called for the inflated list
     * header and again for layout_headview, so the fields always refer to the last root given.
     */
    private void initHeadView(View headView) {
        layout_top = headView.findViewById(R.id.layout_top);
        tv_user_localtion = headView.findViewById(R.id.tv_user_localtion);
        layout_fbxc = headView.findViewById(R.id.layout_fbxc);
        layout_sjyyc = headView.findViewById(R.id.layout_sjyyc);
        layout_yjdd = headView.findViewById(R.id.layout_yjdd);
        tv_shaixuan = headView.findViewById(R.id.tv_shaixuan);
        tv_up_to_yuyuecar = headView.findViewById(R.id.tv_up_to_yuyuecar);
        layout_wdxc = headView.findViewById(R.id.layout_wdxc);
        layout_szmx = headView.findViewById(R.id.layout_szmx);
        layout_jlhd = headView.findViewById(R.id.layout_jlhd);
    }

    /**
     * Attaches the header shortcut listeners to the views currently held in the fields, so it has
     * to run after initHeadView and again whenever initHeadView re-points them.
     */
    private void initClick() {
        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShaiXuanDialog();
            }
        });
        layout_yjdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
            }
        });
        layout_sjyyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the car is not loaded yet (myCarsModel is null) or lacks the isYuyCar flag, a
                // logged-in driver is sent to UpgradeCarActivity. Only a loaded car with the flag
                // opens MyYuYueCarActivity.
                if (AccountUtils.isLogined(mActivity)) {
                    if (myCarsModel != null && myCarsModel.isYuyCar()) {
                        startActivity(new Intent(mActivity, MyYuYueCarActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, UpgradeCarActivity.class));
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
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
                // MyShowRuActivity receives a title string and a type of 1 as extras.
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
    }

    /**
     * Releases what lazyInitView acquired: the receiver only if it was registered, and the
     * location client, which is stopped first and then destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegiestBro) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * First car returned for the member. It is null until getMyCarData succeeds and is read by the
     * header's car shortcut.
     */
    private MyCarsModel myCarsModel;

    /**
     * Fetches the member's cars through okHttpUtil.GetMD5 with the cached id and token. Only the
     * first returned row is kept.
     */
    private void getMyCarData() {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        Log.e("jhl", "parameterMap :" + parameterMap.keySet());
        okHttpUtil.GetMD5("https://www.dispatch-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "HomeView3  response :" + response);
                Type type = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel superModel = new Gson().fromJson(response.toString(), type);
                List<MyCarsModel> rows = superModel.getResult();
                // An empty result hides the list and turns the empty-state text into a prompt that
                // opens the dialog leading to toBeDriver.
                if (rows.size() > 0) {
                    myCarsModel = rows.get(0);
                    // The flag drives the header label and is also persisted through
                    // AccountUtils.setYuyCar, so the stored value follows the latest server
                    // answer.
                    if (myCarsModel.isYuyCar()) {
                        tv_up_to_yuyuecar.setText("我的预约车");
                        AccountUtils.setYuyCar(mActivity, true);
                    } else {
                        tv_up_to_yuyuecar.setText("升级预约车");
                        AccountUtils.setYuyCar(mActivity, false);
                        // The upgrade tip is rate-limited by the integer form of
                        // TimeUtil.getFormatData4 for the current time, compared with the stored
                        // value. A stored 0 means the tip was never shown, so it shows. Otherwise
                        // it shows only when the current value is strictly greater: with 5 stored,
                        // a current 5 keeps it hidden, while a current 6 shows it and stores 6.
                        int showYuyCarDialogTime = AccountUtils.getShowYuyCarDialogTime(mActivity);
                        Log.e("lzj", "showYuyCarDialogTime :" + showYuyCarDialogTime);
                        if (showYuyCarDialogTime == 0 || Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())) > showYuyCarDialogTime) {
                            showYuyCarTipsDialog();
                            AccountUtils.saveShowYuyCarDialogTime(mActivity, Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())));
                        }
                    }
                } else {
                    // Hiding the RecyclerView also hides the header it carries, so only the
                    // empty-state layout remains visible.
                    xrc_near_orderlist.setVisibility(View.GONE);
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

            @Override
            public void onError(Object response) {
                Log.e("jhl", "onError response :" + response);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                // Transport failures show a generic retry message, because there is no server
                // message to show.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }


    /**
     * Keeps mBroadcastReceiver from being registered twice, and lets onDestroy skip unregistering
     * when it was never registered.
     */
    private boolean isRegiestBro = false;
    /**
     * Handles two actions. One reloads the nearby list from page 1 and the other reloads the car
     * data. The same log line is written for both, and other actions are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("jhl", "接收到广播，更新附近订单列表");
            switch (intent.getAction()) {
                case "updateFuJinOrderList":
                    getNearOrderData(1, true);
                    break;
                case "updateCarMessage":
                    getMyCarData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives item actions from the adapter. getDetail opens OrderDetailActivity with the order
     * stored as a Serializable in a bundle under myBundle. createOrder asks for confirmation
     * before taking the order. Any other action string does nothing.
     */
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack = new OnOrderItemClickCallBack() {
        @Override
        public void onItemClick(OrderItemModel orderItemModel, String action) {
            switch (action) {
                case "getDetail":
                    orderItemModel.getId();
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("orderItem", orderItemModel);
                    intent.putExtra("myBundle", b);
                    intent.setClass(mActivity, OrderDetailActivity.class);
                    startActivity(intent);
                    break;
                case "createOrder":
                    showBeSureDialog(orderItemModel);
                    break;
                default:
                    break;
            }
        }
    };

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

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getNearOrderData(pageIndex, true);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getNearOrderData(pageIndex, false);
    }

    /**
     * One-shot trigger for the first list load after a location fix; it is set in
     * setUserVisibleHint and cleared by the location listener.
     */
    boolean onceTime = true;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Latest coordinates from the location listener. Both stay 0.0 until the first successful fix,
     * and any list request sent before then carries those zeros.
     */
    double nowLat;
    double nowLon;
    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Each successful fix (error code 0) updates the coordinates and sets the location
            // label to the AOI name. Only a fix arriving while onceTime is true and a user is
            // cached starts a page-1 load. Clearing onceTime afterwards keeps the periodic updates
            // from reloading the list again.
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    location.getLocationType();
                    location.getLatitude();
                    location.getLongitude();
                    location.getAccuracy();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
                    location.getAddress();
                    location.getCountry();
                    location.getProvince();
                    location.getCity();
                    location.getDistrict();
                    location.getStreet();
                    location.getStreetNum();
                    location.getCityCode();
                    location.getAdCode();
                    location.getAoiName();
                    nowLat = location.getLatitude();
                    nowLon = location.getLongitude();
                    tv_user_localtion.setText("您当前位置：" + location.getAoiName());
                    if (onceTime && userByCache != null) {
                        getNearOrderData(1, true);
                        onceTime = false;
                    }
                } else {
                    //定位失败
                    Log.e("jhl", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }

            }
        }
    };

    /**
     * Reuses the existing client and option object if they are present. It then starts continuous
     * high-accuracy location with address info, active Wi-Fi scanning, mock locations disallowed
     * and an interval of 10 * 1000 ms, which is 10 seconds between requests.
     */
    private void initMyLocation() {//初始化定位
        //初始化client

        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }

        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位，不只获取一次定位结果
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(10 * 1000);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 每隔固定时间发起一次定位请求
        mLocationClient.startLocation();
    }


    /**
     * Filter values written by the dialog's select helpers and sent as priceAre and carTypeCode;
     * an empty string means no filter. They keep their values between dialog openings and apply to
     * every later request, including broadcast-triggered reloads.
     */
    private String priceAre = "";
    private String carTypeCode = "";

    /**
     * 获取附近列表
     */
    public void getNearOrderData(int pageIndex, boolean isRefresh) {
        // The loading dialog opened here is dismissed in each of the three callbacks.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetNearGoodsPoolList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("nowLat", String.valueOf(nowLat));//当前纬度坐标
        parameterMap.put("nowLon", String.valueOf(nowLon));//当前经度坐标
        parameterMap.put("orderByCode", chooseType);//排序
        parameterMap.put("nearBy", "1");//附近
        parameterMap.put("goodsStatus", "1,3");//订单状态
        parameterMap.put("priceAre", priceAre);//价格区间
        parameterMap.put("carTypeCode", carTypeCode);//车型
        parameterMap.put("pageIndex", pageIndex + "");
        parameterMap.put("pageSize", "50");
        Log.e("jhl", "parameterMap :" + parameterMap.keySet());
        okHttpUtil.GetPagingData("https://www.dispatch-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<OrderItemModel>>() {
                }.getType();
                SuperPagingListModel superModel = new Gson().fromJson(response.toString(), type);
                if (isRefresh) {
                    orderList = superModel.getDataRows();
                    xrc_near_orderlist.refreshComplete();
                    // A non-empty first page shows the list and re-enables load-more. It also
                    // clears any no-more state left by an earlier paging run that ran out of rows.
                    if (orderList != null && orderList.size() != 0) {
                        layout_headview.setVisibility(View.GONE);
                        xrc_near_orderlist.setVisibility(View.VISIBLE);
                        xrc_near_orderlist.refreshComplete();
                        xrc_near_orderlist.setIsnomore(false);
                        xrc_near_orderlist.setLoadingMoreEnabled(true);
                        setAdapter();
                    } else {
                        // An empty or missing first page swaps in layout_headview and re-binds the
                        // header fields and their listeners to it. Later header updates, such as
                        // the location text, then land in that static header.
                        layout_headview.setVisibility(View.VISIBLE);
                        xrc_near_orderlist.setVisibility(View.GONE);
                        initHeadView(layout_headview);
                        initClick();
                    }
                } else {
                    xrc_near_orderlist.loadMoreComplete();
                    // An empty page ends paging: load-more is disabled and the footer shows its
                    // no-more state until a later refresh that returns rows turns it back on.
                    if (!ListUtils.isEmpty(superModel.getDataRows())) {
                        orderList.addAll(superModel.getDataRows());
                        setAdapter();
                    } else {
                        xrc_near_orderlist.setLoadingMoreEnabled(false);
                        xrc_near_orderlist.setIsnomore(true);
                    }
                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                finishLoadingOnFail(isRefresh);
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                finishLoadingOnFail(isRefresh);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Stops the animation that matches the request type. Only a failed load-more decrements
     * pageIndex, because a refresh always asks for page 1.
     */
    private void finishLoadingOnFail(boolean isRefresh) {
        if (isRefresh) {
            xrc_near_orderlist.refreshComplete();
        } else {
            xrc_near_orderlist.loadMoreComplete();
            pageIndex--;
        }
    }

    /**
     * Creates and attaches the adapter the first time it is needed; after that it passes the
     * current orderList to the adapter through notifityListData.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new NearOrderListAdapter(mActivity, orderList, mOnOrderItemClickCallBack);
            xrc_near_orderlist.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * 附近接单
     */
    private void createOrder(OrderItemModel orderItem) {
        mActivity.showProgressDialog("抢单中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverPlaceAnOrder");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderItem.getId());
        Log.e("jhl", "parameterMap :" + parameterMap.keySet());
        okHttpUtil.GetMD5("https://www.dispatch-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<GetOrderSuccessModel>>() {
                }.getType();
                SuperModel<GetOrderSuccessModel> superModel = new Gson().fromJson(response.toString(), type);
                GetOrderSuccessModel getOrderSuccess = superModel.getResult();
                MyToast.showToast(mActivity, "接单成功！", 0);
                getNearOrderData(1, true);
                Intent intent = new Intent();
                intent.setAction("create_order_success");
                mActivity.sendBroadcast(intent);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<GetOrderSuccessModel> superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
                // A message containing 抢走 triggers a page-1 reload so the list is fetched again.
                // Any other error leaves the list as it is.
                if (!TextUtils.isEmpty(superModel.getMessage()) && superModel.getMessage().contains("抢走")) {
                    getNearOrderData(1, true);
                }
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Opens a bottom sheet with the filter options, as wide as the display and half its height;
     * for example, a 1080 × 2340 display gives a 1080 × 1170 sheet. Each call inflates new views
     * and re-points the tv_price_* and tv_chexing_* fields to them. The saved priceAre and
     * carTypeCode are mapped back to option indexes so the current choice is highlighted; a value
     * that matches no case leaves the buttons as the layout styles them.
     */
    private void showShaiXuanDialog() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_shaixuan_dialog, null);
        final Dialog show1 = new Dialog(mActivity, R.style.my_dialog);
        show1.setContentView(dialogView);
        show1.show();
        Window window = show1.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        WindowManager systemService = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.width = systemService.getDefaultDisplay().getWidth();
        wl.height = systemService.getDefaultDisplay().getHeight() / 2;
        show1.getWindow().setAttributes(wl);
        show1.setCanceledOnTouchOutside(true);
        ImageView icon_close = dialogView.findViewById(R.id.icon_close);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show1.dismiss();
            }
        });
        tv_price_bx = dialogView.findViewById(R.id.tv_price_bx);
        tv_price_20 = dialogView.findViewById(R.id.tv_price_20);
        tv_price_50 = dialogView.findViewById(R.id.tv_price_50);
        tv_price_100 = dialogView.findViewById(R.id.tv_price_100);
        tv_chexing_bx = dialogView.findViewById(R.id.tv_chexing_bx);
        tv_chexing_md = dialogView.findViewById(R.id.tv_chexing_md);
        tv_chexing_mbc = dialogView.findViewById(R.id.tv_chexing_mbc);
        tv_chexing_sjc = dialogView.findViewById(R.id.tv_chexing_sjc);
        tv_chexing_jb = dialogView.findViewById(R.id.tv_chexing_jb);

        // The fragment's onClick handles these buttons and writes the chosen filter value
        // immediately. Closing the sheet without confirming therefore still keeps the new values
        // for the next request.
        tv_price_bx.setOnClickListener(this);
        tv_price_20.setOnClickListener(this);
        tv_price_50.setOnClickListener(this);
        tv_price_100.setOnClickListener(this);

        tv_chexing_bx.setOnClickListener(this);
        tv_chexing_md.setOnClickListener(this);
        tv_chexing_mbc.setOnClickListener(this);
        tv_chexing_sjc.setOnClickListener(this);
        tv_chexing_jb.setOnClickListener(this);

        switch (priceAre) {
            case "":
                setChoosePriceStatus(0);
                break;
            case "20-50":
                setChoosePriceStatus(1);
                break;
            case "50-100":
                setChoosePriceStatus(2);
                break;
            case "100-1500":
                setChoosePriceStatus(3);
                break;
            default:
                break;
        }

        switch (carTypeCode) {
            case "":
                chooseCarTypeStatus(0);
                break;
            case "DM":
                chooseCarTypeStatus(1);
                break;
            case "XJC":
                chooseCarTypeStatus(2);
                break;
            case "MBC":
                chooseCarTypeStatus(3);
                break;
            case "JBC":
                chooseCarTypeStatus(4);
                break;
            default:
                break;
        }

        TextView tv_chongzhi = dialogView.findViewById(R.id.tv_chongzhi);
        tv_chongzhi.setOnClickListener(this);
        TextView tv_besure = dialogView.findViewById(R.id.tv_besure);
        // Confirming closes the sheet and reloads page 1 with the filters already stored.
        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show1.dismiss();
                getNearOrderData(1, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_price_bx:
                setChoosePriceStatus(0);
                break;
            case R.id.tv_price_20:
                setChoosePriceStatus(1);
                break;
            case R.id.tv_price_50:
                setChoosePriceStatus(2);
                break;
            case R.id.tv_price_100:
                setChoosePriceStatus(3);
                break;
            case R.id.tv_chexing_bx:
                chooseCarTypeStatus(0);
                break;
            case R.id.tv_chexing_md:
                chooseCarTypeStatus(1);
                break;
            case R.id.tv_chexing_mbc:
                chooseCarTypeStatus(3);
                break;
            case R.id.tv_chexing_sjc:
                chooseCarTypeStatus(2);
                break;
            case R.id.tv_chexing_jb:
                chooseCarTypeStatus(4);
                break;
            case R.id.tv_chongzhi:
                setChoosePriceStatus(0);
                chooseCarTypeStatus(0);
                break;
            default:
                break;
        }
    }

    /**
     * Restyles all four price options as unselected, then highlights the chosen one and writes its
     * range to priceAre; for example, 2 stores 50-100. An index outside 0 to 3 leaves every option
     * unselected and priceAre unchanged. The fields must already point at a dialog's views.
     */
    private void setChoosePriceStatus(int choose) {
        tv_price_bx.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_bx.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_20.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_20.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_50.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_50.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_100.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_100.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);

        switch (choose) {
            case 0:
                priceAre = "";
                tv_price_bx.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_bx.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 1:
                priceAre = "20-50";
                tv_price_20.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_20.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 2:
                priceAre = "50-100";
                tv_price_50.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_50.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 3:
                priceAre = "100-1500";
                tv_price_100.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_100.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            default:
                break;
        }
    }

    /**
     * Follows the same pattern for the five car-type options. Indexes 1 to 4 store DM, XJC, MBC
     * and JBC, index 0 clears the filter, and any other index only resets the styles.
     */
    private void chooseCarTypeStatus(int choose) {
        tv_chexing_bx.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_chexing_bx.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_chexing_md.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_chexing_md.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_chexing_mbc.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_chexing_mbc.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_chexing_sjc.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_chexing_sjc.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_chexing_jb.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_chexing_jb.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);

        switch (choose) {
            case 0:
                carTypeCode = "";
                tv_chexing_bx.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_chexing_bx.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 1:
                carTypeCode = "DM";
                tv_chexing_md.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_chexing_md.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 2:
                carTypeCode = "XJC";
                tv_chexing_sjc.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_chexing_sjc.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 3:
                carTypeCode = "MBC";
                tv_chexing_mbc.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_chexing_mbc.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 4:
                carTypeCode = "JBC";
                tv_chexing_jb.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_chexing_jb.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            default:
                break;
        }
    }

    /**
     * 注册成为司机的弹框
     */
    private void showChangeMemberTypeDialog() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog show = new Dialog(mActivity, R.style.my_dialog);
        show.setContentView(v);
        show.show();
        WindowManager.LayoutParams wl = show.getWindow().getAttributes();
        WindowManager systemService = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        show.getWindow().setAttributes(wl);
        show.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = v.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("您当前的身份是用户，请注册成为司机方可查看我的车辆信息");

        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        TextView tv_sure = v.findViewById(R.id.tv_sure);
        tv_sure.setText("去注册");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBeDriver();
                show.dismiss();
            }
        });
    }


    /**
     * Asks the server to change the member type, saves the returned user through AccountUtils and
     * re-reads userByCache, so later requests use the stored id and token. GetExtUtil then reads
     * the car status and car type from the raw response. A status of 8 reloads page 1 here; any
     * other status is passed, together with the type, to DriverStatusSwitchUtils.
     */
    private void toBeDriver() {
        mActivity.showProgressDialog("升级中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "UpdateMemberToDirver");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.dispatch-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                UserInfo userInfo = superModel.getResult();
                AccountUtils.saveUserInfo(mActivity, userInfo);
                userByCache = AccountUtils.getUserByCache(mActivity);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
                //车辆状态
                int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
                //车辆类型
                String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());
                if (carsStatus == 8) {
                    getNearOrderData(1, true);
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
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }


    /**
     * Centred tip opened by the rate-limited check in getMyCarData. The close icon only dismisses
     * it; the button opens UpgradeCarActivity and then dismisses it.
     */
    private void showYuyCarTipsDialog() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_update_yuycar_tips, null);
        final Dialog show = new Dialog(mActivity, R.style.my_dialog);
        show.setContentView(v);
        show.show();
        WindowManager.LayoutParams wl = show.getWindow().getAttributes();
        WindowManager systemService = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        show.getWindow().setAttributes(wl);
        show.setCanceledOnTouchOutside(false);
        ImageView icon_close_hightlit = v.findViewById(R.id.icon_close_hightlit);
        icon_close_hightlit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        TextView btn_goto_update = v.findViewById(R.id.btn_goto_update);
        btn_goto_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, UpgradeCarActivity.class));
                show.dismiss();
            }
        });
    }

    /**
     * 确认接单的弹框
     */
    private void showBeSureDialog(OrderItemModel orderItem) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog show = new Dialog(mActivity, R.style.my_dialog);
        show.setContentView(v);
        show.show();
        WindowManager.LayoutParams wl = show.getWindow().getAttributes();
        WindowManager systemService = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.CENTER;
        show.getWindow().setAttributes(wl);
        show.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = v.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认接此单？");
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });


        TextView tv_sure = v.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(orderItem);
                show.dismiss();
            }
        });
    }
}
