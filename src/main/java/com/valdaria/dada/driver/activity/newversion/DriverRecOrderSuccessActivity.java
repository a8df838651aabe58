/*
 * Shows an order the driver has accepted. onCreate binds the views, prepares the map and route
 * search, then fetches the order by its goodsId; the reply is stored in orderData and drawn by
 * setData. setData also adds start and end markers and starts an asynchronous driving-route
 * search, whose listener draws the first path. The passenger-call, cancel and delivery buttons do
 * nothing until orderData is set. Cancel and delivery post the order's quickId, broadcast
 * refresh_order_list on success and close the screen; delivery first opens
 * DriverCompletedOrderActivity. The MapView follows the activity's lifecycle callbacks.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriverPriceUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import overlay.DrivingRouteOverlay;

/**
 * 司机接单成功: the order the driver has taken (extra "orderId" = goodsId), with the passenger,
 * route and price; call the passenger or service, cancel the order, confirm delivery.
 */
public class DriverRecOrderSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.iv_lingdang)
    ImageView iv_lingdang;
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.btn_tvqrsc)
            //确认送达
            TextView btn_tvqrsc;
    @BindView(R.id.btn_tvlxsj)
            //联系乘客
            TextView btn_tvlxsj;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.iv_driverhead)
    CircleImageView iv_driverhead;
    @BindView(R.id.tv_drivername)
    TextView tv_drivername;
    @BindView(R.id.tv_startaddress)
    TextView tv_startaddress;
    @BindView(R.id.tv_startaddress_detail)
    TextView tv_startaddress_detail;
    @BindView(R.id.tv_endaddress)
    TextView tv_endaddress;
    @BindView(R.id.tv_endaddress_detail)
    TextView tv_endaddress_detail;
    @BindView(R.id.tv_pcount)
    TextView tv_pcount;
    @BindView(R.id.tv_already_pcount)
    TextView tv_already_pcount;
    @BindView(R.id.btn_tvcancel)
            //取消订单
            TextView btn_tvcancel;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.btn_tvlxkf)
            //联系客服
            TextView btn_tvlxkf;
    @BindView(R.id.layout_dialog)
    LinearLayout layout_dialog;
    /**
     * Read from the intent in init and sent as goodsId by getData.
     */
    private String orderId;//订单ID (goodsId)
    /**
     * Null until getData succeeds. onClick checks it before every action that uses it, and the
     * cancel and delivery requests read its quickId.
     */
    private OrderItemModel orderData;
    /**
     * Created in init and shared by the detail, cancel and delivery requests.
     */
    private OkHttpUtil okHttpUtil;
    /**
     * Loaded from cache in init; its id and token go with every request here.
     */
    private UserInfo userByCache;
    /**
     * Created with its listener in initMap; setData starts the search once the order is known.
     */
    private RouteSearch mRouteSearch;
    /**
     * Set in initMap. The route listener draws on it, and setData adds the markers.
     */
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_rec_order_success);
        // Binding must come first, because mapView and every other view field used below are bound
        // fields.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        // initMap, init and getData run in this order. getData needs okHttpUtil, userByCache and
        // orderId from init, and its reply uses aMap and mRouteSearch from initMap.
        initMap();
        init();
        getData();
    }

    private void init() {
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        orderId = getIntent().getStringExtra("orderId");
        Log.e("jhl", "orderId :" + orderId);
        btn_tvqrsc.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        btn_tvlxsj.setOnClickListener(this);
        btn_tvcancel.setOnClickListener(this);
        btn_tvlxkf.setOnClickListener(this);
        // An empty listener still makes the layout clickable, so taps on it are consumed and do
        // not reach the views behind it.
        layout_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initMap() {
        // initMap runs once from onCreate, so this reads the map a single time.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle style = new MyLocationStyle();
        // The location refreshes every 2000 ms.
        style.interval(2 * 1000);
        style.myLocationType(1);
        aMap.setMyLocationStyle(style);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);

        //路线搜索
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // A non-success code is dropped without a message. The toast appears only on
                // success when the result or its path list is null, and an empty path list draws
                // nothing.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> drivePaths = result.getPaths();
                        if (drivePaths.size() > 0) {
                            // Only the first returned path is drawn.
                            DrivePath mDrivePath = drivePaths.get(0);
                            if (mDrivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, mDrivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // Moves the camera so the whole drawn route is in view.
                            drivingRouteOverlay.zoomToSpan();
                        }
                    } else {
                        MyToast.showToast(mActivity, "对不起，没有搜索到相关数据", 0);
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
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
    }

    @Override
    public void onClick(View view) {
        // rl_left closes the screen. Each branch that needs order data checks orderData first, so
        // taps made before getData returns are ignored. The service-call branch needs only the
        // cached system config.
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.btn_tvlxsj:
                //联系乘客
                if (orderData != null) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + orderData.getConsignorPhone());
                    mIntent.setData(data);
                    startActivity(mIntent);
                }
                break;
            case R.id.btn_tvlxkf:
                // 联系客服
                SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                // Nothing happens when the config or its service number is missing or empty.
                if (systemConfigInfo != null && !TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber())));
                }
                break;
            case R.id.btn_tvcancel:
                if (orderData != null) {
                    showBeSureCancelOrderDialog();
                }
                break;
            case R.id.btn_tvqrsc:
                //确认送达
                if (orderData != null) {
                    // 7: the passenger has not confirmed boarding yet (carpool order)
                    if ("7".equals(orderData.getGoodsStatus())) {
                        MyToast.showToast(mActivity, "乘客点击确认上车后您方可点击确认送达", 1);
                    } else {
                        // Every other status, including unknown ones, posts EndSending at once.
                        beSureArrived();
                    }
                }
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        // The loading dialog is closed in each of the three callbacks below.
        showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolModel");
        // userByCache is dereferenced here, so init must have loaded it.
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", orderId);
        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds an
                // OrderItemModel inside the SuperModel wrapper.
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> data = new Gson().fromJson(response.toString(), type);
                // Stored before setData, which enables the order-dependent buttons in onClick.
                orderData = data.getResult();
                setData(orderData);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // The error body is parsed as a raw SuperModel only to read its message.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                // Transport failures show a fixed server-error toast; the error itself goes only
                // to the log.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    private void setData(OrderItemModel orderData) {
        // Car type code "DM" shows a fixed label. Any other code shows the type name from the
        // server.
        if ("DM".equals(orderData.getCarTypeCode())) {
            tv_cartype.setText("快车");
        } else {
            tv_cartype.setText(orderData.getCarTypeName());
        }
        //乘客信息
        Glide.with(mActivity)
                .load(orderData.getPassengerHead())
                .apply(MyApplication.requestOptions)
                .into(iv_driverhead);
        // The passenger's name and avatar go into the views named tv_drivername and iv_driverhead.
        tv_drivername.setText(orderData.getConsignorName());
        //地址信息
        tv_startaddress.setText(orderData.getConsignorKeyWords());
        // An empty or null detail address hides its line. A non-empty one shows it again, so a
        // reused view is reset either way.
        if (TextUtils.isEmpty(orderData.getConsignorAddress())) {
            tv_startaddress_detail.setVisibility(View.GONE);
        } else {
            tv_startaddress_detail.setVisibility(View.VISIBLE);
            tv_startaddress_detail.setText(orderData.getConsignorAddress());
        }
        tv_endaddress.setText(orderData.getCollectKeyWords());
        if (TextUtils.isEmpty(orderData.getCollectAddress())) {
            tv_endaddress_detail.setVisibility(View.GONE);
        } else {
            tv_endaddress_detail.setVisibility(View.VISIBLE);
            tv_endaddress_detail.setText(orderData.getCollectAddress());
        }
        //乘车人数
        tv_pcount.setText(orderData.getNumber() + "人");
        //价格 (拼车订单显示司机所得)
        DriverPriceUtils.setDriverPrice(mActivity, tv_price, orderData);

        // 设置地图上的marker
        aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderData.getConsignorLat()), Double.parseDouble(orderData.getConsignorLon()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));
        // Coordinates arrive as strings and are parsed with Double.parseDouble. The start marker
        // above uses the consignor point, and this one uses the collect point.
        aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderData.getCollectLat()), Double.parseDouble(orderData.getCollectLon()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));

        //地图路线
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(Double.parseDouble(orderData.getConsignorLat()), Double.parseDouble(orderData.getConsignorLon())), convertToLatLonPoint(Double.parseDouble(orderData.getCollectLat()), Double.parseDouble(orderData.getCollectLon())));
        // The route runs from the consignor point to the collect point with no waypoints. The same
        // coordinate strings are parsed again for the services-package point type.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null,// 起始点不允许途径点
                "");// 不允许避让区域
        // This returns at once, and the listener set in initMap later draws the path.
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * 经纬度转换
     */
    private LatLonPoint convertToLatLonPoint(double lat, double lon) {
        // The route search takes this services-package LatLonPoint, not the maps LatLng used for
        // the markers.
        return new LatLonPoint(lat, lon);
    }

    /**
     * 确认取消订单 (with the daily free-cancel count from the system config)
     */
    private void showBeSureCancelOrderDialog() {
        // Inflated with no parent; the dialog supplies the container through setContentView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        //弹出框居中显示
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // A touch outside does not close the dialog; the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        // The default text names one free cancellation per day. When the config gives a count, for
        // example 2, the same sentence is rebuilt with 2.
        tv_tip_contant.setText("确认取消订单？注：每位司机每天仅可免费取消1笔已接到的订单");
        SystemConfigModel con = AccountUtils.getSystemConfigInfo(mActivity);
        if (con != null) {
            if (!TextUtils.isEmpty(con.getDirverConcelCount())) {
                tv_tip_contant.setText("确认取消订单？注：每位司机每天仅可免费取消" + con.getDirverConcelCount() + "笔已接到的订单");
            }
        }
        (view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        (view.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before this dialog closes, and its own progress dialog then
                // covers the screen.
                requestCancelOrder();
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单 (CancelTheOrder with the order's quickId), then close this screen.
     */
    private void requestCancelOrder() {
        // This is reached only from the dialog, which onClick opens only when orderData is set, so
        // orderData is non-null here.
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("action", "CancelTheOrder");
        params_map.put("memberId", userByCache.getId());
        params_map.put("token", userByCache.getToken());
        params_map.put("quickId", orderData.getQuickId());
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", params_map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestCancelOrder response :" + response.toString());
                Type model_type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultModel = new Gson().fromJson(response.toString(), model_type);
                // On success the server's message is shown, the accepted-order list is told to
                // refresh, and the screen closes. On onError it stays open with the message.
                MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);
                // 已接订单列表刷新
                sendBroadcast(new Intent("refresh_order_list"));
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestCancelOrder response :" + response.toString());
                Type model_type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultModel = new Gson().fromJson(response.toString(), model_type);
                MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "requestCancelOrder error :" + error.toString());
            }
        });
    }

    /**
     * 确认送达 (EndSending with the order's quickId), then the rating screen in place of this one.
     */
    private void beSureArrived() {
        // orderData is non-null here, because onClick checks it before calling.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "EndSending");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("quickId", orderData.getQuickId());
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // Success shows a fixed toast without parsing the body.
                MyToast.showToast(mActivity, "确认送达成功", Toast.LENGTH_SHORT);
                // 已接订单列表刷新
                sendBroadcast(new Intent("refresh_order_list"));
                // 订单已完成: the driver rates the trip, as the passenger does after orderCompleted
                startActivity(new Intent(mActivity, DriverCompletedOrderActivity.class));
                // DriverCompletedOrderActivity starts before finish, so it replaces this screen;
                // it receives no extras.
                finish();
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type model_type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultModel = new Gson().fromJson(response.toString(), model_type);
                MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
}
