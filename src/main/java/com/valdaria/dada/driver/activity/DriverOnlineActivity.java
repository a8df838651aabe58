/*
 * Shows a paged list of nearby drivers for one of four vehicle-type tabs, searched around the
 * device's current position from the AMap location client. onCreate runs initView first, which
 * sets page 1 and the default type "XJC", and then starts location. The first successful fix sends
 * the initial list request; later fixes only update lat and lon for the requests that follow. Tab
 * clicks, pull-to-refresh and load-more all go through getDriverData and share pageIndex, carType
 * and orderList. Tapping a driver's call action asks the server for that driver's phone; an empty
 * answer opens a dialog that offers to pay for the feature.
 */
package com.valdaria.dada.driver.activity;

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
import android.widget.Toast;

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
 * Handles clicks on the four type tabs through View.OnClickListener, and the list's
 * pull-to-refresh and scroll-to-bottom events through XRecyclerView.LoadingListener.
 */
public class DriverOnlineActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.xrc_near_driver)
    XRecyclerView xrc_near_driver;

    @BindView(R.id.tv_driver_type_jinbei)
    TextView tv_driver_type_jinbei;
    @BindView(R.id.tv_driver_type_mianbaoche)
    TextView tv_driver_type_mianbaoche;
    @BindView(R.id.tv_driver_type_modi)
    TextView tv_driver_type_modi;
    @BindView(R.id.tv_driver_type_sijiache)
    TextView tv_driver_type_sijiache;
    @BindView(R.id.v_driver_type_jinbei_bottom)
    View v_driver_type_jinbei_bottom;
    @BindView(R.id.v_driver_type_mianbaoche_bottom)
    View v_driver_type_mianbaoche_bottom;
    @BindView(R.id.v_driver_type_modi_bottom)
    View v_driver_type_modi_bottom;
    @BindView(R.id.v_driver_type_sijiache_bottom)
    View v_driver_type_sijiache_bottom;

    @BindView(R.id.layout_bg)
    LinearLayout layout_bg;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;


    /**
     * Rows currently in the list. A refresh replaces this reference with the server's page, which
     * may be null. A load-more appends to it. setAdapter hands it to the adapter.
     */
    private List<NearYYCModel> orderList = new ArrayList<>();
    private NearDriverAdapter orderListAdapter;
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;

    //下拉刷新-加载更多-分页显示
    private int pageIndex;
    /**
     * Type code sent with refresh and load-more requests. A tab click changes it, so later pages
     * stay in the chosen type.
     */
    private String carType;
    /**
     * Makes only the first successful location fix load the list. Without it the list would reload
     * on every fix, about every two seconds.
     */
    private boolean onceTime = true;//首次定位成功后加载一次列表
    /**
     * Stays 0.0 until the first successful fix. A tab click or refresh before that sends "0.0" as
     * the coordinates.
     */
    private double lat;
    private double lon;
    //高德地图
    public AMapLocationClient mLocationClient = null;
    /**
     * Created only if still null, so a second call to initMyLocation reuses the existing option
     * object and client.
     */
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driveronline);
        ButterKnife.bind(this);
        initView();
        // Must come after initView. The first fix calls getDriverData, which needs userByCache,
        // okHttpUtil and carType set there.
        initMyLocation();
    }

    /**
     * 初始化定位
     */
    private void initMyLocation() {
        if (null == mLocationClient) {
            //初始化定位
            mLocationClient = new AMapLocationClient(mActivity);
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        if (null == mLocationOption) {
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
        }

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //返回地址信息，持续定位
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // With one-shot mode off, the client keeps reporting a fix every 2000 ms until onDestroy
        // stops it.
        mLocationOption.setInterval(2000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            //解析定位结果
            if (aMapLocation != null) {
                // An error code of 0 means the fix succeeded. Any other code is only logged, and
                // lat/lon keep their last values.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    aMapLocation.getLatitude();//获取纬度
                    aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息

                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aMapLocation.getTime()));
                    aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    aMapLocation.getCountry();//国家信息
                    aMapLocation.getProvince();//省信息
                    aMapLocation.getCity();//城市信息
                    aMapLocation.getDistrict();//城区信息
                    aMapLocation.getStreet();//街道信息
                    aMapLocation.getStreetNum();//街道门牌号信息
                    aMapLocation.getCityCode();//城市编码
                    aMapLocation.getAdCode();//地区编码
                    aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Each successful fix overwrites the coordinates, so every later request sends
                    // the most recent position.
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();

                    // The flag is cleared only after a successful fix. Failed fixes therefore
                    // leave the first load pending until one succeeds.
                    if (onceTime) {
                        getDriverData(pageIndex, true, carType);
                        onceTime = false;
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("jhl", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    private void initView() {
        actionBarRoot.setTitle("附近司机");
        tv_driver_type_modi.setOnClickListener(this);
        tv_driver_type_jinbei.setOnClickListener(this);
        tv_driver_type_sijiache.setOnClickListener(this);
        tv_driver_type_mianbaoche.setOnClickListener(this);

        // Read once here. Its id and token go into every request in this screen.
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_near_driver.setLayoutManager(linearLayoutManager);

        //设置刷新样式
        xrc_near_driver.setRefreshProgressStyle(22);
        xrc_near_driver.setLoadingMoreProgressStyle(25);

        xrc_near_driver.setLoadingListener(this);
        // Page 1, type "XJC" and tab index 0 describe the same initial state: the XJC tab is
        // highlighted to match the type sent.
        pageIndex = 1;
        carType = "XJC";
        changButtonStatus(0);

    }


    @Override
    public void onRefresh() {
        // Restarts from page 1 with the current type and replaces the list instead of appending.
        pageIndex = 1;
        getDriverData(pageIndex, true, carType);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. If the request fails, onDriverDataFailed
        // lowers it again so the same page is retried.
        ++pageIndex;
        getDriverData(pageIndex, false, carType);
    }

    @Override
    public void onClick(View v) {
        // Any tab click starts over at page 1. The branches then pass the literal page 1 and the
        // new type, together with the tab index to highlight.
        pageIndex = 1;
        switch (v.getId()) {
            // Tab-to-index pairs used by changButtonStatus: XJC is 0, MBC is 1, DM is 2 and JBC is
            // 3.
            case R.id.tv_driver_type_jinbei:
                changButtonStatus(3);
                carType = "JBC";
                getDriverData(1, true, "JBC");
                break;

            case R.id.tv_driver_type_mianbaoche:
                changButtonStatus(1);
                carType = "MBC";
                getDriverData(1, true, "MBC");
                break;

            case R.id.tv_driver_type_modi:
                changButtonStatus(2);
                carType = "DM";
                getDriverData(1, true, "DM");
                break;

            case R.id.tv_driver_type_sijiache:
                changButtonStatus(0);
                carType = "XJC";
                getDriverData(1, true, "XJC");
                break;
        }
    }

    /**
     * Sets all four tabs to black with their underline hidden, then colours one tab green and
     * shows its underline. A status outside 0–3 leaves every tab unselected.
     */
    public void changButtonStatus(int status) {
        tv_driver_type_modi.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_modi_bottom.setVisibility(View.GONE);
        tv_driver_type_sijiache.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_sijiache_bottom.setVisibility(View.GONE);
        tv_driver_type_mianbaoche.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_mianbaoche_bottom.setVisibility(View.GONE);
        tv_driver_type_jinbei.setTextColor(mActivity.getResources().getColor(R.color.black));
        v_driver_type_jinbei_bottom.setVisibility(View.GONE);
        switch (status) {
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
     * Sends the list request and then fills or extends the list. The pageIndex parameter hides the
     * field, so the page sent is the argument, and isRefresh decides whether the reply replaces
     * the list or is appended.
     */
    private void getDriverData(int pageIndex, boolean isRefresh, String carTypeCode) {
        mActivity.showLoadingProgressDialog();

        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetNearDriverList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // The doubles are turned into strings by concatenation. For example, the default 0.0 is
        // sent as "0.0".
        parameterMap.put("nowLon", "" + lon);
        parameterMap.put("nowLat", "" + lat);
        parameterMap.put("carTypeCode", carTypeCode);
        parameterMap.put("orderByCode", "2");
        parameterMap.put("pageIndex", "" + pageIndex);
        // Each page asks for at most 50 drivers, ordered by order code "2".
        parameterMap.put("pageSize", "50");

        //日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        // The log copy drops the token. The request itself still sends it, because parameterMap is
        // left unchanged.
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());

        // Callbacks: onSuccess parses the paged list; onError parses the body as a SuperModel and
        // shows its message; onFailure shows a generic server error.
        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<NearYYCModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperPagingListModel<NearYYCModel> superItemModel = gson.fromJson(response.toString(), type);
                // On refresh the page replaces orderList. The refresh spinner is stopped first, so
                // it ends even on the early return below.
                if (isRefresh) { //刷新列表数据
                    orderList = superItemModel.getDataRows();
                    xrc_near_driver.refreshComplete();
                    // A null or empty first page shows the no-data layout and returns before
                    // setAdapter, so the adapter still holds its previous rows while hidden.
                    if (orderList == null || orderList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        layout_bg.setVisibility(View.GONE);
                        return;
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        layout_bg.setVisibility(View.VISIBLE);
                    }
                    xrc_near_driver.refreshComplete();
                    // A non-empty first page clears any earlier "no more" state and turns loading
                    // more back on, in case an earlier type had run out.
                    xrc_near_driver.setIsnomore(false);
                    xrc_near_driver.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {//加载更多数据
                    // On load-more the spinner is stopped before checking the rows, so it ends
                    // whether or not the page has data.
                    xrc_near_driver.loadMoreComplete();
                    if (!ListUtils.isEmpty(superItemModel.getDataRows())) {
                        orderList.addAll(superItemModel.getDataRows());
                        setAdapter();
                    } else {
                        // An empty page turns loading more off and shows the "no more" footer.
                        // pageIndex keeps the raised number, since only failures lower it.
                        xrc_near_driver.setLoadingMoreEnabled(false);
                        xrc_near_driver.setIsnomore(true);
                    }
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                // The list indicators are reset before the body is parsed, so a refresh or
                // load-more spinner ends whatever the body holds.
                onDriverDataFailed(isRefresh);
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + anError.toString());
                // Same reset as onError, for a transport failure, so a failed load-more rolls back
                // the page number here too.
                onDriverDataFailed(isRefresh);
            }
        });
    }

    /**
     * Stops whichever spinner is running. After a failed load-more it also lowers pageIndex: for
     * example, 3 becomes 4 in onLoadMore, fails, goes back to 3, and the next scroll asks for page
     * 4 again.
     */
    private void onDriverDataFailed(boolean isRefresh) {
        if (isRefresh) {
            xrc_near_driver.refreshComplete();
        } else {
            xrc_near_driver.loadMoreComplete();
            --pageIndex;
        }
    }

    /**
     * Creates and attaches the adapter on the first call. Later calls pass the current orderList
     * to the existing adapter, which matters after a refresh has replaced the list object.
     */
    private void setAdapter() {
        Log.e("jhl", "lenght  :" + orderList.size());
        if (orderListAdapter == null) {
            orderListAdapter = new NearDriverAdapter(mActivity, orderList, onDriverItemCallBack);
            xrc_near_driver.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    //司机列表点击回调
    private OnDriverItemCallBack onDriverItemCallBack = new OnDriverItemCallBack() {

        @Override
        public void onItemClick(NearYYCModel dataInfo, String code) {
            // Only the "make_phone_with_driver" action is handled; any other code from the adapter
            // does nothing.
            switch (code) {
                case "make_phone_with_driver":
                    String memberId = dataInfo.getMemberId();
                    getDriverPhone(memberId);
                    break;
            }
        }
    };

    /**
     * Asks the server for the chosen driver's phone number, sending the caller's id and token and
     * the driver's member id as driverId.
     */
    private void getDriverPhone(String memberId) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "InlineGoodsGetDriversPhone");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("driverId", memberId);
        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                // The result field carries the phone number as a string.
                SuperModel<String> superModel = gson.fromJson(response.toString(), type);
                String phone = superModel.getResult();
                Log.e("xx", phone);
                // An empty number opens the payment dialog instead of dialling.
                if (phone.equals("")) {
                    openNegotiateDialog();
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(response.toString(), type);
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
     * Builds the payment offer dialog from the dialog_open_negotiate layout. Its texts show the
     * price and validity hours from the cached system config, and confirming starts the payment
     * request.
     */
    private void openNegotiateDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_open_negotiate, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Scales the window to screen ratios: 600/750 is 80% of the width and 550/1100 is 50% of
        // the height. For example, a 1080×1920 screen gives 864×960.
        int width = (int) (600 * (m.getDefaultDisplay().getWidth()) / (float) 750);
        int height = (int) (550 * (m.getDefaultDisplay().getHeight()) / (float) 1100);
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        // Touches outside do not close it. The close icon, or a successful payment request,
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_need_price = view.findViewById(R.id.tv_need_price);
        tv_need_price.setText("本次服务需预支付费用:" + AccountUtils.getSystemConfigInfo(mActivity).getOpenInlinePrice() + "元");
        TextView tv_keep_time = view.findViewById(R.id.tv_keep_time);
        tv_keep_time.setText("议价有效期为 " + AccountUtils.getSystemConfigInfo(mActivity).getOpenInlineHour() + "小时");
        TextView tv_confirm_to_pay = view.findViewById(R.id.tv_confirm_to_pay);
        tv_confirm_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so a successful payment request can close it.
                getPayMessage(dialog);
            }
        });
    }

    /**
     * Asks the server to create the payment for the phone feature and then routes on the pay type
     * in the reply. It uses GetMD5 instead of GetPagingData.
     */
    private void getPayMessage(Dialog dialog) {
        mActivity.showProgressDialog("创建支付中...");

        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberOpeningInlineFun");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // The request always asks for pay type "2". The branch below, however, follows the type
        // that the server returns.
        parameterMap.put("payType", "2");
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<PayOrderModel> superModel = gson.fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                PayOrderModel orderModel = superModel.getResult();
                // The dialog closes only on success. After onError or onFailure it stays open, so
                // the user can confirm again.
                dialog.dismiss();
                // Type "2" opens WXPayEntryActivity with the order. Type "5" means the balance was
                // charged, so the user is told to tap again. Any other type does nothing more
                // after the message toast.
                switch (orderModel.getPayType()) {
                    case "2":
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay_order", orderModel);
                        intent.putExtra("my_pay_order", bundle);
                        intent.putExtra("pay_flage", 1001);
                        intent.setClass(mActivity, WXPayEntryActivity.class);
                        // Request code 111 is matched in onActivityResult to recognise this
                        // payment's result.
                        startActivityForResult(intent, 111);
                        break;
                    case "5":
                        MyToast.showToast(mActivity, "余额支付成功！请再次点击可拨打电话", Toast.LENGTH_SHORT);
                        break;
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = gson.fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);

            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 111 gives the prompt. The phone is not fetched again here;
        // the user has to tap the driver again.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            MyToast.showToast(mActivity, "微信支付成功，请再次点击可拨打电话", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates, removes the listener and destroys the client before super.onDestroy, so
        // no location callbacks reach this activity after it is gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
