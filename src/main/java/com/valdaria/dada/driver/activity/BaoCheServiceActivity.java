/*
 * Shows a paged list of nearby drivers for one vehicle category and lets the user call a driver,
 * paying a prepay fee first when the server returns no number. onCreate binds views, prepares the
 * list in initView, and starts continuous location updates. The first successful fix stores the
 * coordinates and loads page 1. Category tabs, pull-to-refresh and load-more all call
 * getDriverData through the shared pageIndex and carType fields, and its results replace or extend
 * orderList before reaching the adapter. A list item's call action runs getDriverPhone; an empty
 * number leads to openNegotiateDialog, then getPayMessage, and then WXPayEntryActivity, whose
 * result comes back under request code 111.
 */
package com.valdaria.dada.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.NearDriverAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.OnDriverItemCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.NearYYCModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the four category tabs and as the XRecyclerView loading listener,
 * so onRefresh and onLoadMore are called by the list itself.
 */
public class BaoCheServiceActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Created in initView and shared by the driver-list, phone and payment requests, so it must
     * exist before the first location fix arrives.
     */
    private OkHttpUtil okHttpUtil;

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.xrc_near_driver)
    XRecyclerView xrc_near_driver;
    /**
     * Created lazily by setAdapter on the first non-empty result and reused afterwards.
     */
    private NearDriverAdapter orderListAdapter;
    /**
     * A refresh replaces this reference with the server's row list, which may be null or empty.
     * Load-more appends to whatever list the last refresh stored.
     */
    private List<NearYYCModel> orderList = new ArrayList<>();
    @BindView(R.id.tv_driver_type_modi)
    TextView tv_driver_type_modi;
    @BindView(R.id.v_driver_type_modi_bottom)
    View v_driver_type_modi_bottom;

    @BindView(R.id.tv_driver_type_sijiache)
    TextView tv_driver_type_sijiache;
    @BindView(R.id.v_driver_type_sijiache_bottom)
    View v_driver_type_sijiache_bottom;

    @BindView(R.id.tv_driver_type_mianbaoche)
    TextView tv_driver_type_mianbaoche;
    @BindView(R.id.v_driver_type_mianbaoche_bottom)
    View v_driver_type_mianbaoche_bottom;

    @BindView(R.id.tv_driver_type_jinbei)
    TextView tv_driver_type_jinbei;
    @BindView(R.id.v_driver_type_jinbei_bottom)
    View v_driver_type_jinbei_bottom;

    /**
     * A 1-based page counter. onLoadMore raises it before the request and onDriverDataFailed
     * lowers it again on failure. Example: page 2 loaded, load-more sets 3, the request fails and
     * it drops back to 2, so the next load-more asks for page 3 again.
     */
    private int pageIndex;
    /**
     * Longitude and latitude of the latest successful fix. Both stay 0.0 until the first fix
     * arrives, and getDriverData sends whatever values they hold.
     */
    private double lon;
    private double lat;
    /**
     * Read once in initView. Its id and token are put into every request this activity sends.
     */
    private UserInfo userByCache;
    /**
     * Makes only the first successful fix trigger a list load. Later fixes just update lat and
     * lon.
     */
    private boolean onceTime = true;
    /**
     * The category code sent as carTypeCode. It starts as "XJC" and onClick sets it to one of four
     * codes.
     */
    private String carType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initView touches them. initView must also
        // run before initMyLocation, because the location callback calls getDriverData, which
        // needs okHttpUtil and userByCache.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driveronline);
        ButterKnife.bind(this);
        initView();
        initMyLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops updates and detaches the listener before destroying the client, so no fix is
        // delivered to a finishing activity. The client is then nulled so the stop is not
        // repeated.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void initMyLocation() {

        // The client and option are created only when absent, then configured and started in
        // sequence.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(mActivity);
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        if (mLocationOption == null) {
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //持续定位
        mLocationOption.setOnceLocation(false);
        //主动刷新WiFi扫描
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // Options must be applied before startLocation. With setOnceLocation(false) and a 2000 ms
        // interval, fixes keep arriving about every two seconds until onDestroy stops them.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * A fix counts as successful only when it is non-null and its error code is 0. A null fix is
     * ignored silently.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//可在其中解析amapLocation获取相应内容。
                    amapLocation.getLatitude();
                    amapLocation.getLongitude();
                    amapLocation.getAccuracy();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();
                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                    amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();

                    // These coordinates are what the next getDriverData call sends as nowLat and
                    // nowLon.
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    // 首次定位成功后加载司机列表
                    if (onceTime) {
                        // The first load uses pageIndex, which is 1 from initView, in refresh mode
                        // with the current carType. That is "XJC" unless a tab was tapped before
                        // the fix.
                        getDriverData(pageIndex, true, carType);
                        onceTime = false;
                    }

                } else {
                    // onceTime stays true on failure, so a later successful fix still triggers the
                    // first load.
                    Log.e("drvlog", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    public AMapLocationClient mLocationClient = null;
    /**
     * Passed to the adapter. Only the "make_phone_with_driver" action is handled; any other type
     * string does nothing.
     */
    private OnDriverItemCallBack onDriverItemCallBack = new OnDriverItemCallBack() {
        @Override
        public void onItemClick(NearYYCModel info, String type) {
            switch (type) {
                case "make_phone_with_driver":
                    String driverId = info.getMemberId();
                    getDriverPhone(driverId);
                    break;
            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Performs setup only and loads no data, because the first request waits for a location fix.
     * The header is inflated against layout_bg without attaching, so it takes layout params but is
     * added solely as the list header.
     */
    private void initView() {
        actionBarRoot.setTitle("包车服务");
        tv_driver_type_modi.setOnClickListener(this);
        tv_driver_type_sijiache.setOnClickListener(this);
        tv_driver_type_mianbaoche.setOnClickListener(this);
        tv_driver_type_jinbei.setOnClickListener(this);
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.layout_baoche_list_head, layout_bg, false);
        xrc_near_driver.addHeaderView(headView);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(mActivity);
        recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_near_driver.setLayoutManager(recyclerLayoutManager);
        xrc_near_driver.setRefreshProgressStyle(22);
        xrc_near_driver.setLoadingMoreProgressStyle(25);
        xrc_near_driver.setLoadingListener(this);
        // Starts on page 1 of category "XJC", and tab index 0 is the sijiache tab, which onClick
        // also pairs with "XJC".
        pageIndex = 1;
        carType = "XJC";
        changButtonStatus(0);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1 in refresh mode, which replaces the list.
        pageIndex = 1;
        getDriverData(pageIndex, true, carType);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it. onDriverDataFailed undoes the step if the
        // request fails.
        pageIndex += 1;
        getDriverData(pageIndex, false, carType);
    }

    @Override
    public void onClick(View v) {
        // Resetting the field to 1 lets a later load-more continue from page 2 of the newly chosen
        // category. Tab index to code mapping: 0 sijiache to XJC, 1 mianbaoche to MBC, 2 modi to
        // DM, 3 jinbei to JBC.
        pageIndex = 1;
        switch (v.getId()) {
            case R.id.tv_driver_type_modi:
                changButtonStatus(2);
                carType = "DM";
                getDriverData(1, true, carType);
                break;
            case R.id.tv_driver_type_sijiache:
                changButtonStatus(0);
                carType = "XJC";
                getDriverData(1, true, carType);
                break;
            case R.id.tv_driver_type_mianbaoche:
                changButtonStatus(1);
                carType = "MBC";
                getDriverData(1, true, carType);
                break;
            case R.id.tv_driver_type_jinbei:
                changButtonStatus(3);
                carType = "JBC";
                getDriverData(1, true, carType);
                break;
        }
    }

    /**
     * Resets all four tabs to black text with hidden underlines, then highlights one in green. A
     * value outside 0 to 3 leaves every tab unhighlighted.
     */
    public void changButtonStatus(int type) {
        tv_driver_type_modi.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_modi_bottom.setVisibility(View.GONE);

        tv_driver_type_sijiache.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_sijiache_bottom.setVisibility(View.GONE);

        tv_driver_type_mianbaoche.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_mianbaoche_bottom.setVisibility(View.GONE);

        tv_driver_type_jinbei.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_jinbei_bottom.setVisibility(View.GONE);

        switch (type) {
            case 0:
                tv_driver_type_sijiache.setTextColor(mActivity.getResources().getColor(R.color.green));
                v_driver_type_sijiache_bottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_driver_type_mianbaoche.setTextColor(mActivity.getResources().getColor(R.color.green));
                v_driver_type_mianbaoche_bottom.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_driver_type_modi.setTextColor(mActivity.getResources().getColor(R.color.green));
                v_driver_type_modi_bottom.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_driver_type_jinbei.setTextColor(mActivity.getResources().getColor(R.color.green));
                v_driver_type_jinbei_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The pageIndex parameter shadows the field, so the request uses the value passed in. Every
     * callback dismisses the loading dialog shown here. Pages hold 50 rows.
     */
    private void getDriverData(int pageIndex, boolean isRefresh, String carType) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetNearDriverList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("nowLon", lon + "");
        parameterMap.put("nowLat", lat + "");
        parameterMap.put("carTypeCode", carType);
        parameterMap.put("orderByCode", "2");
        parameterMap.put("pageIndex", pageIndex + "");
        parameterMap.put("pageSize", "50");
        // 日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("drvlog", "parameterMap :" + logMap.toString());
        okHttpUtil.GetPagingData("https://www.dispatch-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("drvlog", "response :" + response.toString());
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // NearYYCModel rows instead of generic maps.
                Type mType = new TypeToken<SuperPagingListModel<NearYYCModel>>() {
                }.getType();
                SuperPagingListModel<NearYYCModel> mModel = new Gson().fromJson(response.toString(), mType);
                // In refresh mode an empty or null result shows the no-data layout and returns
                // before setAdapter, leaving the adapter's previous rows in place but hidden.
                if (isRefresh) {
                    orderList = mModel.getDataRows();
                    xrc_near_driver.refreshComplete();
                    if (orderList == null || orderList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        layout_bg.setVisibility(View.GONE);
                        return;
                    }
                    layout_nodata.setVisibility(View.GONE);
                    layout_bg.setVisibility(View.VISIBLE);
                    xrc_near_driver.refreshComplete();
                    // Re-enables load-more, which an earlier empty page may have switched off.
                    xrc_near_driver.setIsnomore(false);
                    xrc_near_driver.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {
                    // In load-more mode, a non-empty page is appended. An empty page turns
                    // load-more off and marks the end, and pageIndex keeps the empty page's
                    // number.
                    xrc_near_driver.loadMoreComplete();
                    if (!ListUtils.isEmpty(mModel.getDataRows())) {
                        orderList.addAll(mModel.getDataRows());
                    } else {
                        xrc_near_driver.setLoadingMoreEnabled(false);
                        xrc_near_driver.setIsnomore(true);
                    }
                    setAdapter();
                }
            }

            @Override
            public void onError(Object response) {
                // Handles a server-reported error. It rolls back paging state first, then parses
                // the body as SuperModel and toasts its message.
                mActivity.dismissProgressDialog();
                onDriverDataFailed(isRefresh);
                Log.e("drvlog", "onError response :" + response.toString());
                Type mType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel mModel = new Gson().fromJson(response.toString(), mType);
                MyToast.showToast(mActivity, mModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                // Handles a transport failure: shows a fixed message and applies the same rollback
                // as a server error.
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("drvlog", "onFailure error :" + error.toString());
                onDriverDataFailed(isRefresh);
            }
        });
    }

    /**
     * A failed refresh only stops the spinner. A failed load-more also lowers the field pageIndex,
     * so retrying asks for the same page instead of skipping one.
     */
    private void onDriverDataFailed(boolean isRefresh) {
        if (isRefresh) {
            xrc_near_driver.refreshComplete();
        } else {
            pageIndex -= 1;
            xrc_near_driver.loadMoreComplete();
        }
    }

    /**
     * The first call creates the adapter around orderList. Later calls hand it the current list,
     * which is required because a refresh may have replaced orderList with a new object.
     */
    private void setAdapter() {
        Log.e("drvlog", "lenght  :" + orderList.size());
        if (orderListAdapter == null) {
            orderListAdapter = new NearDriverAdapter(mActivity, orderList, onDriverItemCallBack);
            xrc_near_driver.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * Must call show before reading the window attributes so that the size and gravity apply to
     * the displayed window. Example: on a 1080 by 2200 display the dialog is 864 by 1100 pixels.
     * Tapping outside does not close it; the close icon does.
     */
    private void openNegotiateDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_open_negotiate, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(contentView);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // 宽度为手机的80%
        int dialog_width = (int) (manager.getDefaultDisplay().getWidth() * 600.0F / 750.0F);
        //高度为手机的50%
        int dialog_height = (int) (manager.getDefaultDisplay().getHeight() * 550.0F / 1100.0F);
        lp.gravity = Gravity.CENTER;
        lp.width = dialog_width;//设置对话框宽度
        lp.height = dialog_height;//设置对话框高度
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        ((ImageView) contentView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_need_price)).setText("本次服务需预支付费用:" + AccountUtils.getSystemConfigInfo(mActivity).getOpenInlinePrice() + "元");
        ((TextView) contentView.findViewById(R.id.tv_keep_time)).setText("议价有效期为 " + AccountUtils.getSystemConfigInfo(mActivity).getOpenInlineHour() + "小时");
        ((TextView) contentView.findViewById(R.id.tv_confirm_to_pay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so getPayMessage can close it only after the payment
                // order is created.
                getPayMessage(dialog);
            }
        });
    }


    /**
     * Sent as payType. The response's pay type "2" is the branch that opens WXPayEntryActivity.
     */
    private static final int WX_PAY = 2;

    /**
     * Requests a payment order for the prepay fee. On success the server message is toasted and
     * the dialog closed; on error or failure the dialog stays open so the user can confirm again.
     */
    private void getPayMessage(Dialog dialog) {
        mActivity.showProgressDialog("创建支付中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberOpeningInlineFun");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("payType", WX_PAY + "");
        okHttpUtil.GetMD5("https://www.dispatch-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("drvlog", "response :" + response.toString());
                Type mType = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> mModel = new Gson().fromJson(response.toString(), mType);
                MyToast.showToast(mActivity, mModel.getMessage(), 0);
                PayOrderModel result = mModel.getResult();
                dialog.dismiss();
                // Pay type "2" forwards the serialized order inside a bundle, with flag 1001, to
                // WXPayEntryActivity under request code 111. Pay type "5" only reports success.
                // Any other value just leaves the dialog closed.
                switch (result.getPayType()) {
                    case "2":
                        //调起微信支付
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay_order", result);
                        intent.putExtra("my_pay_order", bundle);
                        intent.putExtra("pay_flage", 1001);
                        intent.setClass(mActivity, WXPayEntryActivity.class);
                        startActivityForResult(intent, 111);
                        break;
                    case "5":
                        MyToast.showToast(mActivity, "余额支付成功！请再次点击可拨打电话", 0);
                        break;
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Type mType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel mModel = new Gson().fromJson(response.toString(), mType);
                MyToast.showToast(mActivity, mModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });
    }

    /**
     * Only request 111 with RESULT_OK produces a message; a cancelled or failed payment returns
     * silently. Nothing is reloaded, and the user taps the driver again to fetch the number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            MyToast.showToast(mActivity, "微信支付成功，请再次点击可拨打电话", 0);
        }
    }

    /**
     * Asks the server for the driver's number. A non-empty result opens the dialer pre-filled via
     * ACTION_DIAL, which does not place the call itself.
     */
    private void getDriverPhone(String driverId) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "InlineGoodsGetDriversPhone");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("driverId", driverId);
        okHttpUtil.GetPagingData("https://www.dispatch-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("drvlog", "response :" + response.toString());
                // The raw SuperModel token is assigned to SuperModel<String>, so result is read as
                // a String.
                Type mType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel<String> mModel = new Gson().fromJson(response.toString(), mType);
                String result = mModel.getResult();
                // 未开通议价时返回空号码
                if (result.equals(""))
                    openNegotiateDialog();
                else {
                    startActivity(new Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + result)));
                }
            }

            @Override
            public void onError(Object response) {
                // Server-reported errors are toasted using the message field of the response body.
                mActivity.dismissProgressDialog();
                Log.e("drvlog", "onError response :" + response.toString());
                Type mType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel mModel = new Gson().fromJson(response.toString(), mType);
                MyToast.showToast(mActivity, mModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("drvlog", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Shows an informational dialog at its content size, centered. Tapping outside closes it, and
     * both buttons only dismiss it.
     */
    private void showTipsDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_baoche_tips, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(contentView);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) contentView.findViewById(R.id.tv_tip_contant)).setText("\t1.\u5305\u8f66\u8bae\u4ef7\u662f\u672c\u5e73\u53f0\u63d0\u4f9b\u7684\u514d\u8d39\u81ea\u7531\u8d38\u6613\u533a\uff0c\u5728\u672c\u5e73\u53f0\u6ce8\u518c\u7684\u6240\u6709\u8f66\u8f86\u90fd\u53ef\u4ee5\u5347\u7ea7\u4e3a\u9884\u7ea6\u8f66\uff0c\u53d1\u5e03\u81ea\u5df1\u7684\u8f66\u8f86\u4fe1\u606f\u4ee5\u53ca\u6240\u80fd\u63d0\u4f9b\u7684\u670d\u52a1\u4f9b\u5ba2\u6237\u9009\u62e9\uff0c\u5305\u62ec\u65c5\u6e38\u5305\u8f66\uff0c\u5a5a\u793c\u7528\u8f66\uff0c\u8d27\u7269\u8fd0\u8f93\uff0c\u88c5\u5378\u673a\u68b0\u7b49\u3002\n\t2\uff0c\u5ba2\u6237\u53ef\u5728\u6b64\u4e13\u533a\u67e5\u770b\u6240\u6709\u63d0\u4f9b\u670d\u52a1\u7684\u8f66\u8f86\u4fe1\u606f\uff0c\u6839\u636e\u7528\u9014\u9009\u62e9\u81ea\u5df1\u6240\u9700\u8981\u7684\u8f66\u8f86\u5e76\u8054\u7cfb\u53f8\u673a\u8fdb\u884c\u8bae\u4ef7\u3002\n\t3.\u8054\u7cfb\u53f8\u673a\u9700\u652f\u4ed83\u5143\u9884\u652f\u4ed8\u8d39\u7528\uff0c\u6709\u6548\u671f\u4e00\u5c0f\u65f6\uff0c\u5728\u6709\u6548\u671f\u5185\u53ef\u81ea\u7531\u8054\u7cfb\u6240\u6709\u53f8\u673a\uff0c\u8bae\u4ef7\u6210\u529f\u5f00\u542f\u5e73\u53f0\u62a4\u822a\u6839\u636e\u63d0\u793a\u8f93\u5165\u8bae\u4ef7\u91d1\u989d\uff0c\u9884\u652f\u4ed8\u8d39\u7528\u5728\u652f\u4ed8\u8fd0\u8d39\u65f6\u51cf\u514d\uff0c\u5e73\u53f0\u63d0\u4f9b\u5168\u7a0b\u5b9a\u4f4d\u8ddf\u8e2a\u670d\u52a1\u3002");
        ((TextView) contentView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
