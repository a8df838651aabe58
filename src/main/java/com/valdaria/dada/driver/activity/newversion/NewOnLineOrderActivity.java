/*
 * Shows a paged list of nearby online orders that a driver can filter, open or accept. On creation
 * the views are bound and a continuous high-accuracy location client starts. The first successful
 * fix stores the coordinates and triggers the first page load; later refreshes and load-more
 * requests reuse the latest coordinates. getNearOrderData sends the paging request with the
 * current price and vehicle filters, then either replaces or extends orderList and hands it to the
 * adapter through setAdapter. The filter dialog writes priceAre and carTypeCode as its buttons are
 * tapped, and item taps return through the order callback, which opens the detail screen or a
 * confirmation dialog leading to createOrder.
 */
package com.valdaria.dada.driver.activity.newversion;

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
import com.valdaria.dada.driver.activity.OrderDetailActivity;
import com.valdaria.dada.driver.activity.ReleaseTripActivity;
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
import com.valdaria.dada.driver.utils.IFlyTTS;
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
 * Serves as the list's refresh and load-more listener, and as the shared click listener for every
 * filter button in the bottom dialog.
 */
public class NewOnLineOrderActivity extends BaseActivity implements XRecyclerView.LoadingListener, View.OnClickListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_allonline_order)
    XRecyclerView xrc_allonline_order;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    /**
     * Holds every row loaded so far. A fresh load replaces the reference and load-more appends to
     * it, so the adapter must be handed the current list each time, which setAdapter does.
     */
    private List<OrderItemModel> orderList = new ArrayList<>();
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;
    /**
     * Last page requested. A fresh load resets it to 1 and each load-more increments it before the
     * request is sent.
     */
    private int pageIndex;
    /**
     * Stays true until the first successful fix has triggered the initial load, so the later
     * updates arriving every 2000 ms do not reload the list each time.
     */
    private boolean onceTime = true;
    /**
     * Latest fix coordinates, 0.0 until the first successful location. They are sent as strings
     * with every list request.
     */
    public double nowLat, nowLon;
    private NearAllOrderListAdapter orderListAdapter;

    /**
     * Filter dialog views, rebound each time the dialog opens and null before the first open. The
     * two status setters dereference them, so they may only run after showShaiXuanDialog has bound
     * them.
     */
    TextView tv_price_bx, tv_price_20, tv_price_50, tv_price_100;
    TextView tv_chexing_bx, tv_chexing_md, tv_chexing_mbc, tv_chexing_sjc, tv_chexing_jb;
    @BindView(R.id.rl_tofbxc)
    RelativeLayout rl_tofbxc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_online_order);
        // Binding must come before initMyView, which dereferences the bound views.
        ButterKnife.bind(this);
        initMyView();
        // The page counter is set here, but no request is sent until the first location fix
        // arrives.
        pageIndex = 1;
        initMyLocation();
    }

    private void initMyView() {
        actionBarRoot.setTitle("在线订单");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_allonline_order.setLayoutManager(layoutManager);
        xrc_allonline_order.setRefreshProgressStyle(22);
        xrc_allonline_order.setLoadingMoreProgressStyle(25);
        xrc_allonline_order.setLoadingListener(this);
        // The cached user supplies the memberId and token sent with every request on this screen.
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        rl_tofbxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ReleaseTripActivity.class);
                startActivity(intent);
            }
        });
        tv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShaiXuanDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always asks for page 1, and the fresh flag also resets the field
        // counter.
        getNearOrderData(1, true);
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh pageIndex is 1, so the first load-more raises it to 2 and
        // requests page 2, the next one page 3.
        pageIndex++;
        getNearOrderData(pageIndex, false);
    }

    private void initMyLocation() {
        // Existing client and option objects are reused, so only their settings are reapplied.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        mLocationClient.setLocationListener(mLocationListener);
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Updates keep arriving every 2000 ms, keeping nowLat/nowLon current for later refreshes,
        // while only the first update loads data.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are refused, so the coordinates sent to the server come from real
        // positioning.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000L);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before the activity is torn down, and the
        // field is nulled so any later null check sees no client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null results are ignored. Error code 0 means success; any other code is only logged
            // with no state change, so the list stays empty until some fix succeeds.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Only latitude and longitude are kept from the result; they feed the next
                    // list request.
                    nowLat = amapLocation.getLatitude();
                    nowLon = amapLocation.getLongitude();
                    // 首次定位成功后加载一次附近订单
                    if (onceTime) {
                        getNearOrderData(1, true);
                        onceTime = false;
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("jhl", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                }
            }
        }
    };

    private OnOrderItemClickCallBack mOnOrderItemClickCallBack = new OnOrderItemClickCallBack() {
        @Override
        public void onItemClick(OrderItemModel orderItem, String type) {
            // The type strings come from the adapter. Any value other than the two handled here is
            // ignored.
            switch (type) {
                case "createOrder":
                    showBeSureDialog(orderItem);
                    break;
                case "getDetail":
                    orderItem.getId();
                    Intent intent = new Intent();
                    Bundle mybundle = new Bundle();
                    // The detail screen gets the whole item serialized inside a nested Bundle,
                    // stored under "myBundle", so the receiver must read the bundle first and then
                    // "orderItem".
                    mybundle.putSerializable("orderItem", orderItem);
                    intent.putExtra("myBundle", mybundle);
                    intent.setClass(mActivity, OrderDetailActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Current filter codes sent with every list request. An empty string is the "no limit" choice,
     * and the values are written only by setChoosePriceStatus and chooseCarTypeStatus.
     */
    private String carTypeCode = "";
    private String priceAre = "";

    /**
     * Loads one page of nearby orders. With fresh true the result replaces the list (page 1 by
     * refresh, filter or location); otherwise it is appended as the next page.
     */
    public void getNearOrderData(int pageIndex, boolean fresh) {
        if (fresh) {
            this.pageIndex = 1;
        }
        // The progress dialog opened here is dismissed in each of the three callbacks below.
        showLoadingProgressDialog();
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "GetNearGoodsPoolList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("nowLat", String.valueOf(nowLat));
        parameterMap.put("nowLon", String.valueOf(nowLon));
        // Fixed query flags are sent unchanged with every request; only the coordinates, filters
        // and page change between calls.
        parameterMap.put("orderByCode", "2");
        parameterMap.put("nearBy", "1");
        parameterMap.put("goodsStatus", "1");

        parameterMap.put("priceAre", priceAre);
        parameterMap.put("carTypeCode", carTypeCode);
        // The argument is sent, not the field. For load-more both hold the same value; for fresh
        // calls both are 1.
        parameterMap.put("pageIndex", pageIndex + "");
        parameterMap.put("pageSize", "50");
        // 日志中不输出token
        HashMap logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());
        okHttpUtil.GetPagingData("https://www.dispatch-server.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "getNearOrderData response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<OrderItemModel>>() {
                }.getType();
                // The response is parsed as a paging model, whose rows are read through
                // getDataRows.
                SuperPagingListModel<OrderItemModel> listModel = new Gson().fromJson(response.toString(), type);
                if (fresh) {
                    // A fresh load swaps in the returned list rather than copying into the old
                    // one.
                    orderList = listModel.getDataRows();
                    xrc_allonline_order.refreshComplete();
                    // An empty or missing first page shows the placeholder and hides the list. It
                    // returns before setAdapter, so the adapter still holds the previous rows
                    // while hidden.
                    if (orderList == null || orderList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_allonline_order.setVisibility(View.GONE);
                        return;
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_allonline_order.setVisibility(View.VISIBLE);
                    }
                    xrc_allonline_order.refreshComplete();
                    // An earlier end-of-list state is cleared here, so load-more works again after
                    // a refresh.
                    xrc_allonline_order.setIsnomore(false);
                    xrc_allonline_order.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {
                    // Next page: non-empty rows are appended to the existing list and the adapter
                    // is refreshed.
                    xrc_allonline_order.loadMoreComplete();
                    if (!ListUtils.isEmpty(listModel.getDataRows())) {
                        orderList.addAll(listModel.getDataRows());
                        setAdapter();
                    } else {
                        // An empty page ends paging. Example: if page 3 returns no rows, load-more
                        // stays disabled until the next fresh load turns it back on.
                        xrc_allonline_order.setLoadingMoreEnabled(false);
                        xrc_allonline_order.setIsnomore(true);
                    }
                }
            }

            @Override
            public void onError(Object response) {
                // The server's error body is parsed as a SuperModel, and its message is shown to
                // the driver.
                dismissProgressDialog();
                // The spinner that matches the request type must be stopped, or the list keeps
                // showing its refresh or load-more indicator.
                if (fresh) {
                    xrc_allonline_order.refreshComplete();
                } else {
                    xrc_allonline_order.loadMoreComplete();
                }
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A network failure stops the spinners and only logs; the driver sees no message.
                dismissProgressDialog();
                if (fresh) {
                    xrc_allonline_order.refreshComplete();
                } else {
                    xrc_allonline_order.loadMoreComplete();
                }
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    private void setAdapter() {
        // The first call creates the adapter with the item callback. Later calls pass the current
        // list reference, which matters because a fresh load replaces orderList.
        if (orderListAdapter == null) {
            orderListAdapter = new NearAllOrderListAdapter(mActivity, orderList, mOnOrderItemClickCallBack);
            xrc_allonline_order.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
        // The release-trip banner shows only for short lists. Example: 7 rows leaves it visible,
        // 12 rows hides it.
        if (orderList.size() >= 10) {
            rl_tofbxc.setVisibility(View.GONE);
        } else {
            rl_tofbxc.setVisibility(View.VISIBLE);
        }
    }

    private void showShaiXuanDialog() {
        // A new dialog is built on every open, and the field views are rebound to its buttons.
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.layout_shaixuan_dialog, null);
        final Dialog shaiXuanDialog = new Dialog(mActivity, R.style.my_dialog);
        shaiXuanDialog.setContentView(dialogView);
        shaiXuanDialog.show();
        Window dialogWindow = shaiXuanDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        //获取屏幕大小；
        //设置Dialog从窗体底部弹出
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The dialog spans the full screen width and half the screen height, anchored at the
        // bottom.
        lp.width = m.getDefaultDisplay().getWidth(); // 宽度


        lp.height = m.getDefaultDisplay().getHeight() / 2; // 高度
        shaiXuanDialog.getWindow().setAttributes(lp);
        shaiXuanDialog.setCanceledOnTouchOutside(true);
        ImageView icon_close = dialogView.findViewById(R.id.icon_close);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaiXuanDialog.dismiss();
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

        tv_price_bx.setOnClickListener(this);
        tv_price_20.setOnClickListener(this);
        tv_price_50.setOnClickListener(this);
        tv_price_100.setOnClickListener(this);

        tv_chexing_bx.setOnClickListener(this);
        tv_chexing_md.setOnClickListener(this);
        tv_chexing_mbc.setOnClickListener(this);
        tv_chexing_sjc.setOnClickListener(this);
        tv_chexing_jb.setOnClickListener(this);
        // The current filter values select the highlighted buttons, so reopening the dialog shows
        // the previous choice.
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

        }
        // Reset only restores both "no limit" highlights and clears the filter fields; nothing
        // reloads until confirm.
        TextView tv_chongzhi = dialogView.findViewById(R.id.tv_chongzhi);
        tv_chongzhi.setOnClickListener(this);
        TextView tv_besure = dialogView.findViewById(R.id.tv_besure);
        // Taps write the filter fields immediately, so closing with the X icon still keeps the new
        // values for the next request. Confirm closes the dialog and reloads page 1 with them.
        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaiXuanDialog.dismiss();
                getNearOrderData(1, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Button ids map to the same indices the status setters use; note that sjc maps to 2 and
        // mbc to 3, matching chooseCarTypeStatus.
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
            case R.id.tv_chexing_sjc:
                chooseCarTypeStatus(2);
                break;
            case R.id.tv_chexing_mbc:
                chooseCarTypeStatus(3);
                break;
            case R.id.tv_chexing_jb:
                chooseCarTypeStatus(4);
                break;


            case R.id.tv_chongzhi:
                setChoosePriceStatus(0);
                chooseCarTypeStatus(0);
                break;
        }
    }

    /**
     * Resets all four price buttons to the unselected look, then highlights the chosen one and
     * writes its code into priceAre. An index outside 0–3 leaves none highlighted and priceAre
     * unchanged.
     */
    private void setChoosePriceStatus(int index) {
        tv_price_bx.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_bx.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_20.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_20.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_50.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_50.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        tv_price_100.setTextColor(mActivity.getResources().getColor(R.color.black));
        tv_price_100.setBackgroundResource(R.drawable.shape_bg_choose_yongjin);
        switch (index) {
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
        }
    }

    /**
     * Same scheme for vehicle type: all five buttons are reset, then index 0–4 highlights one and
     * sets carTypeCode, with 0 clearing the filter.
     */
    private void chooseCarTypeStatus(int index) {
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
        switch (index) {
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
     * Sends the driver's accept request for one order. Success announces it by speech and moves to
     * the success screen; a server error shows its message and may reload the list.
     */
    private void createOrder(OrderItemModel orderItem) {
        mActivity.showProgressDialog("抢单中...");
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverPlaceAnOrder");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // The order is identified only by the item's id, sent as goodsId.
        parameterMap.put("goodsId", orderItem.getId());
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.dispatch-server.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<GetOrderSuccessModel>>() {
                }.getType();
                SuperModel<GetOrderSuccessModel> bindUserMobileSucModel = new Gson().fromJson(response.toString(), type);
                // The goodsId from the server result is what the success screen receives as
                // "orderId".
                GetOrderSuccessModel result = bindUserMobileSucModel.getResult();
                IFlyTTS.getInstance(mActivity).playText("您已接单成功！请联系乘客确认上车时间和地点");
                Intent intent = new Intent();
                intent.putExtra("orderId", result.getGoodsId());
                intent.setClass(mActivity, DriverRecOrderSuccessActivity.class);
                startActivity(intent);
                // This list screen is finished after launching the success screen, so back
                // navigation does not return to it.
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The server message is always shown. The refresh below runs only for a non-empty
                // message containing the given phrase, so errors without a message never reload.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // 订单已被他人抢走时刷新列表
                if (!TextUtils.isEmpty(superModel.getMessage()) && superModel.getMessage().contains("抢走")) {
                    getNearOrderData(1, true);
                }
            }

            @Override
            public void onFailure(ANError error) {
                // A network failure only closes the progress dialog and logs, with no message to
                // the driver.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Asks the driver to confirm before accepting an order. Only the confirm button calls
     * createOrder.
     */
    private void showBeSureDialog(OrderItemModel orderItem) {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog callPhoneDialog = new Dialog(mActivity, R.style.my_dialog);
        callPhoneDialog.setContentView(dialogView);
        callPhoneDialog.show();
        Window dialogWindow = callPhoneDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        callPhoneDialog.getWindow().setAttributes(lp);
        // Touching outside does not dismiss it, so the driver must choose cancel or confirm.
        callPhoneDialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = dialogView.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认接此单？");
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog.dismiss();
            }
        });
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createOrder opens its own progress dialog before this confirmation is dismissed,
                // so the request is already running when the dialog closes.
                createOrder(orderItem);
                callPhoneDialog.dismiss();
            }
        });
    }
}
