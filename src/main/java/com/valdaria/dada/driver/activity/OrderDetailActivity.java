/*
 * Shows one order to a driver and lets the driver accept it. onCreate binds the views and forwards
 * creation to the map, and initView reads the order id and cached account and sets up the map,
 * location style and route-search listener. Only after that does getOrderDetail ask the server for
 * the order. On success the reply fills the text views, adds start and end markers and starts an
 * asynchronous driving-route search, which the listener draws. The accept button sends a
 * place-order request and, on success, opens SongHuoListActivity and closes this screen, while
 * each lifecycle override forwards its event to the MapView.
 */
package com.valdaria.dada.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriverPriceUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import overlay.DrivingRouteOverlay;

/**
 *  备注：订单详情
 */

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.item_qidian)
    TextView item_qidian;
    @BindView(R.id.item_zhongdian)
    TextView item_zhongdian;
    @BindView(R.id.item_fahuorem_message)
    TextView item_fahuorem_message;
    @BindView(R.id.item_juli)
    TextView item_juli;
    @BindView(R.id.item_price)
    TextView item_price;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.xxdz_qidain)
    TextView xxdz_qidain;
    @BindView(R.id.xxdz_zhogndian)
    TextView xxdz_zhogndian;

    @BindView(R.id.btn_call_fhr)
    TextView btn_call_fhr;

    @BindView(R.id.btn_get_order)
    TextView btn_get_order;//接受该单

    @BindView(R.id.layout_fhr)
    RelativeLayout layout_fhr;

    @BindView(R.id.btn_call_service)
    Button btn_call_service;//联系客服

    @BindView(R.id.layout_call)
    RelativeLayout layout_call;//联系客服

    @BindView(R.id.tv_request_cartype)
    TextView tv_request_cartype;//请求车型

    /**
     * Stays null until the detail request succeeds, so the consignor-call button does nothing
     * before then.
     */
    OrderItemModel modelResult;

    /**
     * Taken from the "orderId" intent extra and sent as goodsId in both requests, so it must be
     * set before either request runs.
     */
    private String orderId;//订单ID

    @BindView(R.id.layout_address_detail_qidian)
    RelativeLayout layout_address_detail_qidian;  //起点详细地址布局
    @BindView(R.id.layout_xxdz_zhogndian)
    RelativeLayout layout_xxdz_zhogndian; //终点地址布局

    @BindView(R.id.tv_bz)
    TextView tv_bz;  //备注
    @BindView(R.id.layout_tv_bz)
    LinearLayout layout_tv_bz; //备注布局

    /**
     * Obtained once from mapView in initView and shared by the marker code and the route listener.
     */
    private AMap aMap;
    /**
     * Its listener, registered in initView, receives the result of calculateDriveRouteAsyn and
     * draws the route.
     */
    private RouteSearch mRouteSearch;

    //http 请求
    private OkHttpUtil okHttpUtil;
    /**
     * Cached account whose id and token go into every request as memberId and token.
     */
    private UserInfo userByCache;


    /**
     * Order matters: views must be bound before mapView is used, mapView.onCreate must run before
     * initView calls getMap, and initView must set okHttpUtil, userByCache and orderId before
     * getOrderDetail reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        initView();
        getOrderDetail();
    }


    private void initView() {
        actionBarRoot.setTitle("详情");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        btn_call_fhr.setOnClickListener(this);
        btn_get_order.setOnClickListener(this);

        //获取订单ID
        orderId = getIntent().getStringExtra("orderId");
        Log.e("jhl", "orderId :" + orderId);

        //显示联系客服
        if (getIntent().getBooleanExtra("isShowCall", false)) {
            layout_call.setVisibility(View.VISIBLE);
        }
        // Reads the number from the cached system config at click time; if the config or its
        // number is missing, the click does nothing. ACTION_DIAL only opens the dialer with the
        // number filled in.
        btn_call_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                if (systemConfigInfo != null && !TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber());
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });


        /**
         * 地图有关操作
         */
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //单位是毫秒
        myLocationStyle.interval(2000L);
        //定位类型
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);//启用内置的定位按钮
        uiSettings.setCompassEnabled(true);//启用内置指南针


        //启用定位
        aMap.setMyLocationEnabled(true);

        //实例RouteSearch对象
        mRouteSearch = new RouteSearch(this);
        // Only the driving callback does any work, because searchRouteResult issues nothing but
        // drive queries.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // AMap.clear removes every overlay, including the two markers that
                // setfromandtoMarker added before this search was sent.
                aMap.clear();// 清理地图上的所有覆盖物

                //1000 表示搜索成功
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> drivePaths = result.getPaths();
                        // An empty path list shows nothing, and when there are several paths only
                        // the first one is drawn.
                        if (drivePaths.size() > 0) {
                            final DrivePath drivePath = drivePaths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mActivity, aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);

                            //使用彩色路线
                            drivingRouteOverlay.setIsColorfulline(true);
                            //去掉DriveLineLayer
                            drivingRouteOverlay.removeFromMap();

                            //添加驾车路线添加到地图上显示
                            drivingRouteOverlay.addToMap();
                            //移动镜头到当前的视角
                            drivingRouteOverlay.zoomToSpan();
                        }
                    } else {
                        MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call_fhr:  //联系发货人
                if (modelResult != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + modelResult.getConsignorPhone());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.btn_get_order:  //接受该单
                createOrder();
                break;
        }
    }

    //抢单: as the push detail screen does, then the accepted orders
    private void createOrder() {
        showProgressDialog("抢单中...");
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverPlaceAnOrder");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                startActivity(new Intent(mActivity, SongHuoListActivity.class));
                finish();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                // The error body is expected to be JSON that maps onto SuperModel, whose message
                // is shown to the user.
                SuperModel model = new Gson().fromJson(response.toString(), SuperModel.class);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // MapView has to receive each activity lifecycle event, so every override below forwards
        // to it after calling super.
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Sends a GetGoodsPoolModel request for orderId, with the loading dialog shown until a
        // callback dismisses it.
        showLoadingProgressDialog();
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolModel");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        Log.e("jhl", "goodsId :" + orderId);

        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object o) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + o.toString());

                // The anonymous TypeToken subclass keeps the generic argument OrderItemModel at
                // runtime, so Gson builds the nested result object with the right type.
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> superModel = new Gson().fromJson(o.toString(), type);
                // The three steps below all read modelResult: text first, then markers, and the
                // route search last, because its answer arrives later.
                modelResult = superModel.getResult();
                setData(modelResult);//赋值
                setfromandtoMarker(modelResult);//给地图点赋值 marker
                searchRouteResult(modelResult);//规划两地之间的驾车路线
            }

            @Override
            public void onError(Object error) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + error.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(error.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });

    }

    /**
     * Fills the text views from the order; each optional field (start detail address, end detail
     * address, remarks) hides its whole layout when the value is empty.
     */
    private void setData(final OrderItemModel modelResult) {
        item_qidian.setText(modelResult.getConsignorKeyWords());
        item_zhongdian.setText(modelResult.getCollectKeyWords());

        if (TextUtils.isEmpty(modelResult.getConsignorAddress())) {
            layout_address_detail_qidian.setVisibility(View.GONE);
        } else {
            layout_address_detail_qidian.setVisibility(View.VISIBLE);
            xxdz_qidain.setText(modelResult.getConsignorAddress());
        }


        if (TextUtils.isEmpty(modelResult.getCollectAddress())) {
            layout_xxdz_zhogndian.setVisibility(View.GONE);
        } else {
            layout_xxdz_zhogndian.setVisibility(View.VISIBLE);
            xxdz_zhogndian.setText(modelResult.getCollectAddress());
        }


        if (TextUtils.isEmpty(modelResult.getRemarks())) {
            layout_tv_bz.setVisibility(View.GONE);
        } else {
            layout_tv_bz.setVisibility(View.VISIBLE);
            tv_bz.setText(modelResult.getRemarks());
        }

        // getCarTypeCode must not be null here; the code "DM" shows a fixed label, and any other
        // code shows the server-supplied car type name.
        if (modelResult.getCarTypeCode().equals("DM")) {
            tv_request_cartype.setText("快车");
        } else {
            tv_request_cartype.setText(modelResult.getCarTypeName());
        }

        //人数
        item_fahuorem_message.setText(modelResult.getNumber() + "人");

        //距离
        item_juli.setText(modelResult.getDistance() + "km");


        //价格
        DriverPriceUtils.setDriverPrice(mActivity, item_price, modelResult);

        // goodsType picks both the prefix and the time shown: 2 uses the appointment time, while
        // 1, 3 and all other values use the creation time. Each time string loses its last three
        // characters, so "12:30:45" becomes "12:30"; a string shorter than three characters would
        // throw.
        if (modelResult.getGoodsType() == 1) {
            tv_create_time.setText("实时:" + modelResult.getCreateTime().substring(0, modelResult.getCreateTime().length() - 3));
        } else if (modelResult.getGoodsType() == 2) {
            tv_create_time.setText("预约:" + modelResult.getGoodsAppiontTime().substring(0, modelResult.getGoodsAppiontTime().length() - 3));
        } else if (modelResult.getGoodsType() == 3) {
            tv_create_time.setText("在线订单:" + modelResult.getCreateTime().substring(0, modelResult.getCreateTime().length() - 3));
        } else {
            tv_create_time.setText(modelResult.getCreateTime().substring(0, modelResult.getCreateTime().length() - 3));
        }


    }

    //给起点 和 终点 设置 marker
    private void setfromandtoMarker(OrderItemModel modelResult) {

        aMap.addMarker((new MarkerOptions())
                .position(new LatLng(Double.parseDouble(modelResult.getConsignorLat()),
                        Double.parseDouble(modelResult.getConsignorLon())))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_map_start)));

        aMap.addMarker((new MarkerOptions())
                .position(new LatLng(Double.parseDouble(modelResult.getCollectLat()),
                        Double.parseDouble(modelResult.getCollectLon())))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_map_end)));
    }


    /**
     * 开始搜索路径规划方案
     */
    private void searchRouteResult(OrderItemModel modelResult) {
        //坐标为服务器返回数据
        LatLonPoint mStartPoint = convertToLatLonPoint(Double.parseDouble(modelResult.getConsignorLat()),
                Double.parseDouble(modelResult.getConsignorLon()));
        LatLonPoint mEndPoint = convertToLatLonPoint(Double.parseDouble(modelResult.getCollectLat()),
                Double.parseDouble(modelResult.getCollectLon()));

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // 设置测算路径的方式
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2,
                null, null, "");
        // 进行异步算路查询
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 经纬度转换
     */
    private LatLonPoint convertToLatLonPoint(double lat, double lng) {
        //高德lat是纬度，lng是经度
        return new LatLonPoint(lat, lng);
    }


}
