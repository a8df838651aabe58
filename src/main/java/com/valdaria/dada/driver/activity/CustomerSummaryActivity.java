/*
 * Shows the summary of a finished ride, draws its start and end points and a driving route on the
 * map, and lets the user pay for it. onCreate binds the views, sets up the map and route search,
 * and reads the order from the launching intent. It then fills in the text, adds the markers and
 * starts an asynchronous route query, whose result the search listener draws. Tapping the pay
 * button sends the order id with the cached user's id and token, then either opens
 * WXPayEntryActivity for a result or finishes at once for balance payment. A "YE_paysuccess"
 * broadcast also closes the screen.
 */
package com.valdaria.dada.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.InvitationOrderModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import overlay.DrivingRouteOverlay;

/**
 * 乘车总结
 */

public class CustomerSummaryActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.tv_qidian)
    TextView tv_qidian;
    @BindView(R.id.tv_qidian_detail)
    TextView tv_qidian_detail;
    @BindView(R.id.tv_zhongdian)
    TextView tv_zhongdian;
    @BindView(R.id.tv_zhongdian_detail)
    TextView tv_zhongdian_detail;
    @BindView(R.id.tv_xchs)
    TextView tv_xchs;
    @BindView(R.id.tv_glf)
    TextView tv_glf;
    @BindView(R.id.tv_xcgls)
    TextView tv_xcgls;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_cph)
    TextView tv_cph;
    @BindView(R.id.tv_clxh)
    TextView tv_clxh;
    @BindView(R.id.tv_clys)
    TextView tv_clys;
    @BindView(R.id.btn_goto_pay)
    Button btn_goto_pay;

    /**
     * Taken from the MapView in initMap; every marker and route overlay on this screen is drawn on
     * it.
     */
    private AMap aMap;
    /**
     * Order read from the intent in onCreate; if it is null the texts, markers and route are
     * skipped, though the pay button still reads its id.
     */
    private InvitationOrderModel waitPayData;
    /**
     * Created in initMap with a listener that draws driving results, so initMap must run before
     * searchRouteResult.
     */
    private RouteSearch mRouteSearch;
    private OkHttpUtil okHttpUtil;
    /**
     * Read once in initView from the account cache; goToPay takes the member id and token from it.
     */
    private UserInfo userByCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_summary);
        ButterKnife.bind(this);
        // The MapView must get its onCreate before getMap is called in initMap, and the later
        // lifecycle overrides forward each stage to it.
        mapView.onCreate(savedInstanceState);
        initMap(savedInstanceState);
        // The intent must carry a bundle under "MyBundle" holding the order as a Serializable
        // under "WaitPayData"; the cast assumes it is an InvitationOrderModel.
        waitPayData = (InvitationOrderModel) getIntent().getBundleExtra("MyBundle").getSerializable("WaitPayData");
        // Runs whatever the order holds, so the receiver is always registered and onDestroy's
        // unregister always has a matching register.
        initView();
        if (waitPayData != null) {
            setData(waitPayData);
            setfromandtoMarker(waitPayData);
            searchRouteResult(waitPayData);
        }
    }

    private void initMap(Bundle savedInstanceState) {
        //地图初始化
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Sets the blue-dot style before location display is switched on below.
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        aMap.getUiSettings().setCompassEnabled(true);// 设置显示指南针
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        mRouteSearch = new RouteSearch(this);
        // Only driving routes are searched on this screen, so the bus, walk and ride callbacks are
        // left empty.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Clearing removes every overlay, including the start and end markers added in
                // onCreate, before the route overlay is drawn.
                aMap.clear();//清理地图上的所有覆盖物
                // Any other error code returns silently, leaving the cleared map with no route and
                // no message.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> paths = result.getPaths();
                        // Only the first path is drawn; an empty list leaves the map blank without
                        // a toast.
                        if (paths.size() > 0) {
                            DrivePath drivePath = paths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            // The overlay takes its start and end from the result's own positions,
                            // not from the order fields.
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // Moves the camera so the whole route fits in view.
                            drivingRouteOverlay.zoomToSpan();
                        }

                    } else {
                        // Shown only when the search succeeded but the result or its path list is
                        // null.
                        MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {

            }
        });
    }

    private void initView() {
        actionBarRoot.setTitle("确认到达");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        btn_goto_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               goToPay();
            }
        });
        // The filter matches only "YE_paysuccess", the one action the receiver handles.
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("YE_paysuccess");

        registerReceiver(mBroadcastReceiver, itFilter);
    }

    private void setData(InvitationOrderModel waitPayData) {
        // Each line is a fixed label joined to the model value, so a null value shows as the text
        // "null".
        tv_qidian.setText("起点：" + waitPayData.getAddress());
        tv_qidian_detail.setText("详细地址：" + waitPayData.getAddressDetail());
        tv_zhongdian.setText("终点：" + waitPayData.getAddress());
        tv_zhongdian_detail.setText("详细地址：" + waitPayData.getAddressDetail());

        tv_xchs.setText( "行程耗时：" +waitPayData.getDuration() + "分钟");
        tv_glf.setText("过路费：" +waitPayData.getRoadtoll() + "元");
        tv_xcgls.setText("行驶公里数：" + waitPayData.getKilometre() + "Km");
        tv_amount.setText("总价格：" + waitPayData.getAmont() + "元");
    }

    private void setfromandtoMarker(InvitationOrderModel waitPayData) {
        // The start coordinates are used as numbers directly.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(waitPayData.getStartLat(), waitPayData.getStartLon()))
                .icon((BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start))));
        // The end coordinates are strings parsed with Double.parseDouble, so "31.2" becomes 31.2,
        // while a null or non-numeric value throws before the marker is added.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(waitPayData.getEndLat()), Double.parseDouble(waitPayData.getEndLon())))
                .icon((BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end))));
    }

    private void searchRouteResult(InvitationOrderModel waitPayData) {
        // Uses the same start and end coordinates as the markers, with the end again parsed from
        // strings.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                convertToLatLonPoint(waitPayData.getStartLat(), waitPayData.getStartLon()),
                convertToLatLonPoint(Double.parseDouble(waitPayData.getEndLat()), Double.parseDouble(waitPayData.getEndLon())));

        // No waypoints or avoid areas are passed, and the road to avoid is an empty string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once; the route arrives later in onDriveRouteSearched on the listener set in
        // initMap.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    private LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        return new LatLonPoint(latitude, longitude);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Pairs with registerReceiver in initView.
        unregisterReceiver( mBroadcastReceiver );
    }

    /**
     * Closes the screen when the payment-success broadcast arrives; unlike the other success paths
     * it sets no result for the caller.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "YE_paysuccess":
                    finish();
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zzz", "requestCode :" + requestCode);
        switch (requestCode) {
            // Only RESULT_OK under this code has an effect; any other result leaves the button
            // active so the user can try to pay again.
            case 1003:  //从支付页面返回的请求码
                if (resultCode == RESULT_OK) {
                    MyToast.showToast(mActivity, "支付成功！", Toast.LENGTH_SHORT);
                    btn_goto_pay.setText("支付成功");
                    // Disables and restyles the button to show the paid state before the activity
                    // finishes.
                    btn_goto_pay.setClickable(false);
                    btn_goto_pay.setBackground(getResources().getDrawable(R.drawable.shape_bg_choose_yongjin));
                    // Tells whoever started this activity that the payment went through.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Requests payment details for this order, then branches on the returned pay type; every
     * callback dismisses the progress dialog shown first.
     */
    private void goToPay() {
        mActivity.showProgressDialog("获取支付信息...");
        Map<String, String> parameter = new HashMap<>();
        parameter.put("action", "MemberPayGoodsAppPay");
        // userByCache and waitPayData are dereferenced here, so both must have been set in
        // onCreate.
        parameter.put("memberId", userByCache.getId());
        parameter.put("token", userByCache.getToken());
        parameter.put("callId",waitPayData.getId());
        Log.e("zzz", "parameter :" + parameter.keySet());
        // The parameter map is handed to okHttpUtil.GetMD5 together with the endpoint, and the
        // reply comes back through one of the three callbacks below.
        okHttpUtil.GetMD5("https://api.delivery.example/tools/goodsinfo.ashx", parameter, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("zzz", "response :" + response.toString());
                // The TypeToken keeps the generic argument, so Gson fills the result as a
                // PayOrderModel rather than a map.
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> superModel = new Gson().fromJson(response.toString(), type);
                   PayOrderModel payOrderModel  = superModel.getResult();
                Log.e("zzz","payOrderModel.getPayType() "+payOrderModel.getPayType());
                // Pay types other than "2" and "5" fall through, leaving the screen open with the
                // dialog dismissed.
                switch (payOrderModel.getPayType())
                {
                    case "2"://微信支付
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay_order", payOrderModel);
                        intent.putExtra("my_pay_order", bundle);
                        intent.putExtra("isAutomatic",true);
                        // The pay screen gets the same 1003 code that startActivityForResult uses
                        // and onActivityResult checks.
                        intent.putExtra("pay_flage",1003);
                        intent.setClass(mActivity, WXPayEntryActivity.class);
                        startActivityForResult(intent,1003);
                        break;
                    // Balance payment needs no further screen: the app reports success and
                    // finishes at once with RESULT_OK.
                    case "5"://余额支付
                        MyToast.showToast(mActivity, "余额支付成功！", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("zzz", "onError response :" + response.toString());
                // The error body is parsed as a raw SuperModel only to show its message to the
                // user.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                // A network failure is only logged, so the user sees the dialog close with no
                // message.
                mActivity.dismissProgressDialog();
                Log.e("zzz", "onFailure error :" + anError.toString());
            }
        });
    }
}
