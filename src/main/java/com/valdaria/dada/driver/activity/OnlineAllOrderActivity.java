/*
 * Shows a driver a paged list of nearby open orders fetched from a server, lets them filter it by
 * price band and vehicle type, and lets them take an order. On create it binds the views and then
 * starts continuous high-accuracy location updates every 2 seconds. The first successful fix loads
 * page 1, and later fixes only update the coordinates sent with later requests. Pull-to-refresh,
 * load-more, the filter dialog's confirm button and a lost take-order attempt all go through
 * getNearOrderData, which shares pageIndex, orderList and the two filter fields with the adapter
 * and the filter dialog. Tapping an item opens its detail screen, or asks for confirmation and
 * then sends a take-order request; on success that request opens a delivery list screen and closes
 * this one.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.valdaria.dada.driver.adapter.NearAllOrderListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.GetOrderSuccessModel;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the list's loading listener for refresh and load-more, and as the click listener for the
 * filter dialog's option buttons, which showShaiXuanDialog wires to this.
 */
public class OnlineAllOrderActivity extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener {

    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.xrc_allonline_order)
    XRecyclerView xrc_allonline_order;
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;

    /**
     * Created in initMyView. It must exist before any request, which is why onCreate calls
     * initMyView before starting location.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Backing list for the adapter. A refresh replaces this reference with the server's page and
     * load-more appends to it, so setAdapter must run afterwards for the adapter to see the
     * change.
     */
    private List<OrderItemModel> orderList = new ArrayList<>();
    /**
     * Number of the last page requested. It is set to 1 in onCreate and on every refresh,
     * pre-incremented by onLoadMore, and reduced by one again when a load-more request errors or
     * fails.
     */
    private int pageIndex;
    /**
     * 定位纬度
     */
    public double nowLat;
    /**
     * 定位经度
     */
    public double nowLon;
    /**
     * Built lazily by setAdapter on the first non-empty result.
     */
    private NearAllOrderListAdapter orderListAdapter;
    /**
     * Cached account read once in initMyView; its id and token go into every request this screen
     * sends.
     */
    private UserInfo userByCache;

    /**
     * True until the first successful location callback. That callback loads page 1 and clears the
     * flag, so the 2-second updates after it only refresh nowLat and nowLon.
     */
    private boolean onceTime = true;
    /**
     * Until the first successful fix, nowLat and nowLon keep their default 0.0, so a
     * pull-to-refresh before then sends "0.0" for both coordinates.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                // Error code 0 is the success case. Any other code is only logged and leaves the
                // stored coordinates unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    String minlocationtype = String.valueOf(aMapLocation.getLocationType());//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    // Only these two values are kept in fields and sent with later requests;
                    // everything else read in this block stays local.
                    nowLat = aMapLocation.getLatitude();//获取纬度
                    nowLon = aMapLocation.getLongitude();//获取经度
                    String minaccuracy = String.valueOf(aMapLocation.getAccuracy());//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);//定位时间
                    String minproName = aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    String minnatName = aMapLocation.getCountry();//国家信息
                    String minproName1 = aMapLocation.getProvince();//省信息
                    String mincityName = aMapLocation.getCity();//城市信息
                    String mindisName = aMapLocation.getDistrict();//城区信息
                    String minstreetName = aMapLocation.getStreet();//街道信息
                    String minstreetNum = aMapLocation.getStreetNum();//街道门牌号信息
                    String minmcityCode = aMapLocation.getCityCode();//城市编码
                    String miadCode = aMapLocation.getAdCode();//地区编码
                    String minisName = aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Runs once per activity instance. Without the flag, every 2-second fix would
                    // reload the list from page 1 and throw away pages loaded by load-more.
                    if(onceTime){
                        getNearOrderData(1,true);
                        onceTime = false;
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("jhl", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * 订单recycleview样式点击事件回调
     */
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack = new OnOrderItemClickCallBack() {
        @Override
        public void onItemClick(OrderItemModel orderItem, String clickWho) {
            // Only these two click kinds are handled; the switch ignores any other clickWho
            // string.
            switch (clickWho){
                case "getDetail":
                    String orderId = orderItem.getId();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole item is serialized under "orderItem" inside a bundle stored as the
                    // extra "myBundle". The detail screen must read both keys in that nesting.
                    bundle.putSerializable("orderItem",orderItem);
                    intent.putExtra("myBundle",bundle);
                    intent.setClass(mActivity, OrderDetailActivity.class);
                    startActivity(intent);
                    break;

                case "createOrder":
                    // Taking an order always goes through this confirmation; createOrder is called
                    // only from its confirm button.
                    showBeSureDialog(orderItem);

                    break;
            }

        }
    };
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Order matters here. Views must be bound before initMyView uses them, and initMyView must
     * create okHttpUtil and load userByCache before initMyLocation, because the first fix calls
     * getNearOrderData, which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_online_order);
        ButterKnife.bind(this);
        initMyView();
        pageIndex = 1;
        initMyLocation();
    }

    /**
     * Stops continuous updates and releases the location client before the activity is torn down,
     * so the listener stops receiving fixes for a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initMyView() {
        actionBarRoot.setTitle("在线订单");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_allonline_order.setLayoutManager(linearLayoutManager);
        xrc_allonline_order.setRefreshProgressStyle(22);//设置下拉刷新Progress样式
        xrc_allonline_order.setLoadingMoreProgressStyle(25);//设置上拉加载Progress样式
        xrc_allonline_order.setLoadingListener(this);
        // Read once here. A change to the cached account while this screen is open is not seen by
        // its requests.
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();

        // Opens the filter dialog. Its confirm button, not this click, triggers the reload.
        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShaiXuanDialog();
            }
        });
    }

    /**
     * Always reloads page 1 with the current filters and coordinates, replacing the whole list.
     */
    @Override
    public void onRefresh() {
        getNearOrderData(1,true);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: after page 1, pageIndex becomes 2 and page 2 is requested. If that
        // request errors or fails, the callback decrements it back to 1, so the next load-more
        // asks for page 2 again.
        getNearOrderData(++pageIndex,false);
    }


    /**
     * Reuses an existing client or option if one is already set, and otherwise creates it.
     */
    private void initMyLocation() {
        //初始化定位
        if (null == mLocationClient) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        if (null == mLocationOption) {
            mLocationOption = new AMapLocationClientOption();
        }
        // Always true at this point, because the option was created just above if it was missing.
        if (null != mLocationOption) {
            //高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);//设置我们期望定位出的信息包括经纬度、地址、详细地址、标记等信息。
            //连续定位
            mLocationOption.setOnceLocation(false);
            // Continuous mode combined with the 2000 ms interval below means fixes keep arriving
            // for as long as the activity lives, until onDestroy stops them.
            mLocationOption.setWifiActiveScan(true);
            //不允许模拟位置
            mLocationOption.setMockEnable(false);
            mLocationOption.setInterval(2000);// 定位间隔2秒
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        //启动连续定位
        mLocationClient.startLocation();
    }

    /**
     * 获取所有在线订单
     * @param indexPage 页码
     * @param isRefresh 是否为刷新
     */
    public void getNearOrderData(int indexPage, final boolean isRefresh) {
        // A refresh forces pageIndex to 1 whatever indexPage is; every refresh call in this class
        // passes 1 anyway.
        if (isRefresh) {
            pageIndex = 1;
        }
        // Every callback below dismisses this progress dialog, so none of the three outcomes
        // leaves it showing.
        showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "GetNearGoodsPoolList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // Coordinates are sent as decimal strings through String.valueOf, for example "0.0" before
        // the first fix.
        parameterMap.put("nowLat", String.valueOf(nowLat));
        parameterMap.put("nowLon", String.valueOf(nowLon));
        parameterMap.put("orderByCode", "2");
        parameterMap.put("nearBy", "1");//就近配送
        parameterMap.put("goodsStatus", "1,3");//订单状态筛选，多个以逗号隔开
        // Both filters start as empty strings and are only ever set to the fixed strings in
        // setChoosePriceStatus and chooseCarTypeStatus.
        parameterMap.put("priceAre", priceAre);//价格
        parameterMap.put("carTypeCode", carTypeCode);//车型
        parameterMap.put("pageIndex", ""+indexPage);
        // Asks for 50 rows per page; load-more stops only when a page comes back empty.
        parameterMap.put("pageSize", "50");

        // 日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        // Removes the token from a copy, so it is left out of the log while parameterMap still
        // sends it.
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());
        // onSuccess receives a parsed paging body, onError receives a server response carrying a
        // message, and onFailure receives a network-level ANError.
        okHttpUtil.GetPagingData("https://www.courier-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "getNearOrderData response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<OrderItemModel>>() {
                }.getType();
                // The page's rows come from getDataRows on the paging wrapper.
                SuperPagingListModel<OrderItemModel> resultModel = new Gson().fromJson(response.toString(), type);
                if(isRefresh){
                    // Replaces the list reference outright; it may be null if the body has no
                    // rows.
                    orderList = resultModel.getDataRows();
                    xrc_allonline_order.refreshComplete();
                    // An empty first page shows the no-data layout and hides the list without
                    // calling setAdapter, so the adapter keeps whatever it held before.
                    if (orderList == null || orderList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_allonline_order.setVisibility(View.GONE);
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_allonline_order.setVisibility(View.VISIBLE);
                        xrc_allonline_order.refreshComplete();
                        // Re-enables load-more, because an earlier load-more may have reached the
                        // end and switched it off.
                        xrc_allonline_order.setIsnomore(false);
                        xrc_allonline_order.setLoadingMoreEnabled(true);
                        setAdapter();
                    }
                }else{
                    xrc_allonline_order.loadMoreComplete();
                    // An empty or missing page ends paging. Load-more is switched off and the end
                    // marker is shown until the next non-empty refresh turns it back on. pageIndex
                    // stays at the empty page's number.
                    if (ListUtils.isEmpty(resultModel.getDataRows())) {
                        xrc_allonline_order.setLoadingMoreEnabled(false);
                        xrc_allonline_order.setIsnomore(true);
                    } else {
                        // Appends to the same list the adapter may already hold, then hands it
                        // over again through setAdapter.
                        orderList.addAll(resultModel.getDataRows());
                        setAdapter();
                    }
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                if (isRefresh) {
                    xrc_allonline_order.refreshComplete();
                } else {
                    xrc_allonline_order.loadMoreComplete();
                    // Rolls back the pre-increment from onLoadMore so the same page is requested
                    // on the next attempt.
                    pageIndex--;
                }
                Log.e("jhl", "onError response :" + response.toString());
                Type type11 = new TypeToken<SuperModel>() {
                }.getType();
                // The error body is parsed as a plain SuperModel, and its message is shown as a
                // toast.
                SuperModel resultModel = new Gson().fromJson(response.toString(), type11);
                MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // Network failures only end the spinners, roll back paging and log; no toast is
                // shown.
                dismissProgressDialog();
                if (isRefresh) {
                    xrc_allonline_order.refreshComplete();
                } else {
                    xrc_allonline_order.loadMoreComplete();
                    pageIndex--;
                }
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * The first call builds the adapter around the current orderList and attaches it. Later calls
     * pass the list to notifityListData, because a refresh swaps orderList for a different list
     * object.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new NearAllOrderListAdapter(mActivity, orderList,mOnOrderItemClickCallBack);
            xrc_allonline_order.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * Builds a fresh bottom dialog on each call and rebinds the nine option fields to its views,
     * because onClick and both status methods act on those fields. Each option tap writes priceAre
     * or carTypeCode at once. Only the confirm button closes the dialog and reloads page 1, so
     * closing through the icon or by touching outside keeps the changed values for the next
     * request.
     */
    private void showShaiXuanDialog() {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_shaixuan_dialog, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        // 得到加载dialog的窗口
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Sets the dialog to the full display width and half its height, both read from
        // getDefaultDisplay.
        lp.width = m.getDefaultDisplay().getWidth();
        lp.height = m.getDefaultDisplay().getHeight()/2;

        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);

        ImageView icon_close = inflate.findViewById(R.id.icon_close);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_price_bx = (TextView)inflate. findViewById(R.id.tv_price_bx);
        tv_price_20 = (TextView)inflate.findViewById(R.id.tv_price_20);
        tv_price_50 = (TextView)inflate.findViewById(R.id.tv_price_50);
        tv_price_100 = (TextView)inflate.findViewById(R.id.tv_price_100);
        tv_chexing_bx = (TextView)inflate.findViewById(R.id.tv_chexing_bx);
        tv_chexing_md = (TextView)inflate.findViewById(R.id.tv_chexing_md);
        tv_chexing_mbc = (TextView)inflate.findViewById(R.id.tv_chexing_mbc);
        tv_chexing_sjc = (TextView)inflate.findViewById(R.id.tv_chexing_sjc);
        tv_chexing_jb = (TextView)inflate.findViewById(R.id.tv_chexing_jb);
        // All nine options route to this activity's onClick, which maps each view id to a status
        // index.
        tv_price_bx.setOnClickListener(this);
        tv_price_20.setOnClickListener(this);
        tv_price_50.setOnClickListener(this);
        tv_price_100.setOnClickListener(this);
        tv_chexing_bx.setOnClickListener(this);
        tv_chexing_md.setOnClickListener(this);
        tv_chexing_mbc.setOnClickListener(this);
        tv_chexing_sjc.setOnClickListener(this);
        tv_chexing_jb.setOnClickListener(this);
        // Restores the highlight for the current selection. priceAre only ever holds one of these
        // four strings, so one case always matches; for example, "50-100" calls
        // setChoosePriceStatus(2), which highlights tv_price_50.
        switch (priceAre){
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
        }
        // carTypeCode only ever holds one of these five strings, so one case always matches and
        // its option is highlighted again.
        switch (carTypeCode){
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
        }
        TextView tv_chongzhi = (TextView) inflate.findViewById(R.id.tv_chongzhi);
        // The reset button is handled in onClick: it selects the first option of both rows but
        // does not reload.
        tv_chongzhi.setOnClickListener(this);

        TextView tv_besure = (TextView) inflate.findViewById(R.id.tv_besure);
        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getNearOrderData(1,true);
            }
        });
    }

    private String priceAre="";//价格
    private String carTypeCode = "";//车型代码：DM、XJC、MBC、JBC
    TextView tv_price_bx;
    TextView tv_price_20;
    TextView tv_price_50;
    TextView tv_price_100;
    TextView tv_chexing_bx;
    TextView tv_chexing_md;
    TextView tv_chexing_mbc;
    TextView tv_chexing_sjc;
    TextView tv_chexing_jb;

    /**
     * The index is not the view order. tv_chexing_mbc selects 3 (MBC) and tv_chexing_sjc selects 2
     * (XJC), which matches the views chooseCarTypeStatus highlights for those indexes.
     */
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
                // Resets both filters to their first option, which sets both fields back to empty
                // strings; the list changes only after confirm.
                setChoosePriceStatus(0);
                chooseCarTypeStatus(0);
                break;
        }
    }

    /**
     * First clears all four price options to black text on the unselected background, then
     * highlights the chosen one and stores its range string. A status outside 0 to 3 leaves none
     * highlighted and priceAre unchanged. It relies on the fields bound in showShaiXuanDialog, so
     * it only works after the dialog has been built.
     */
    private void setChoosePriceStatus(int status) {
        tv_price_bx.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_bx.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_20.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_20.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_50.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_50.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_100.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_100.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        switch (status) {
            case 0:
                priceAre= "";
                tv_price_bx.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_bx.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 1:
                priceAre= "20-50";
                tv_price_20.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_20.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 2:
                priceAre= "50-100";
                tv_price_50.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_50.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case 3:
                priceAre= "100-1500";
                tv_price_100.setTextColor(mActivity.getResources().getColor(R.color.white));
                tv_price_100.setBackgroundResource(R.drawable.shape_bg_green);
                break;
        }
    }

    /**
     * Does the same for the five vehicle options. For example, status 3 stores "MBC" and turns
     * tv_chexing_mbc white on green, while status 2 stores "XJC" and highlights tv_chexing_sjc.
     */
    private void chooseCarTypeStatus(int status) {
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
        switch (status) {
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
        }
    }

    /**
     * 创建订单
     */
    private void createOrder(OrderItemModel orderItem) {
        // Sends the take-order request with the item's id as goodsId, together with the member id
        // and token.
        mActivity.showProgressDialog("抢单中...");
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "DriverPlaceAnOrder");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderItem.getId());

        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        // Calls GetMD5 rather than GetPagingData, with the same three-callback contract.
        okHttpUtil.GetMD5("https://www.courier-api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());

                Type type = new TypeToken<SuperModel<GetOrderSuccessModel>>() {
                }.getType();
                // The result is parsed, but only the fact that the request succeeded decides what
                // happens next.
                SuperModel<GetOrderSuccessModel> resultSuperModel = new Gson().fromJson(response.toString(), type);
                GetOrderSuccessModel resultModel = resultSuperModel.getResult();

                MyToast.showToast(mActivity, "接单成功！", Toast.LENGTH_SHORT);
                // On success, opens SongHuoListActivity and finishes this screen, so Back does not
                // return to the order list.
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type11 = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultSuperModel = new Gson().fromJson(response.toString(), type11);
                MyToast.showToast(mActivity, resultSuperModel.getMessage(), Toast.LENGTH_SHORT);
                // The empty check guards the contains call against a null message. When the
                // message contains 抢走, the list is reloaded from page 1 with the current filters.
                if(!TextUtils.isEmpty(resultSuperModel.getMessage())
                        &&resultSuperModel.getMessage().contains("抢走")){
                    getNearOrderData(1,true);
                }
            }

            @Override
            public void onFailure(ANError error) {
                // Failure only closes the progress dialog and logs; the confirm dialog is already
                // gone by then.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Shows a centered confirmation dialog. Touching outside does not close it, so only the cancel
     * or confirm button dismisses it.
     */
    private void showBeSureDialog(OrderItemModel orderItem) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        // 得到加载dialog的窗口
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = (TextView) inflate.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认接此单？");
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the request, which shows its own progress dialog, before this dialog is
                // dismissed.
                createOrder(orderItem);
                dialog.dismiss();
            }
        });

    }

}
