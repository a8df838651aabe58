/*
 * Shows a passenger's matched carpool order and keeps it current. getData fetches the order, and
 * setData fills the driver, car, address, seat, time and price views, puts start and end markers
 * on the AMap map and starts a driving-route search that the listener from initMap draws. When the
 * status is "7", a Timer polls the driver's position every three seconds and moves a car marker.
 * EventBus messages trigger a refetch, a return to WaitReceiptActivity or the completed-order
 * screen. Buttons dial the driver or the service line, delete the order, or request payment info.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.WaitReceiptActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.IFlyTTS;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.CircleImageView;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import overlay.DrivingRouteOverlay;

/**
 * Acts as its own click listener for the five views registered in init; the map, route search and
 * HTTP helper are created in onCreate before the first getData, which depends on all three.
 */
public class OrderSuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.route_map)
    MapView mapView;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.iv_userhead)
    CircleImageView iv_userhead;
    @BindView(R.id.tv_drivername)
    TextView tv_drivername;
    @BindView(R.id.iv_driverhead)
    SimpleDraweeView iv_driverhead;
    @BindView(R.id.tv_carcolor)
    TextView tv_carcolor;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_startaddress)
    TextView tv_startaddress;
    @BindView(R.id.tv_endaddress)
    TextView tv_endaddress;
    @BindView(R.id.tv_pcount)
    TextView tv_pcount;
    @BindView(R.id.tv_yytime)
    TextView tv_yytime;
    @BindView(R.id.tv_startaddress_detail)
    TextView tv_startaddress_detail;
    @BindView(R.id.tv_endaddress_detail)
    TextView tv_endaddress_detail;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_fanxian)
    TextView tv_fanxian;
    @BindView(R.id.btn_tvcancel)
            //删除订单
            TextView btn_tvcancel;
    @BindView(R.id.btn_tvlxsj)
            //联系司机
            TextView btn_tvlxsj;
    @BindView(R.id.btn_tvqrsc)
            //确认上车
            TextView btn_tvqrsc;
    @BindView(R.id.btn_tvqqrdd)
            //联系客服
            TextView btn_tvqqrdd;
    @BindView(R.id.img_yinpai)
    ImageView img_yinpai;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.layout_dialog)
    LinearLayout layout_dialog;
    /**
     * Polling timer for the driver position; setData cancels any previous one before creating
     * another, and onDestroy cancels it, so at most one runs at a time.
     */
    private Timer timer;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.tv_already_pcount)
    TextView tv_already_pcount;
    @BindView(R.id.iv_lingdang)
    ImageView iv_lingdang;
    /**
     * Stays null until the first successful getData; the click handlers and the driver-cancel
     * dialog check for null before using it.
     */
    private OrderItemModel orderData;
    private OkHttpUtil okHttpUtil;
    /**
     * Read once in init; every request except the driver-position poll sends its id and token, so
     * init must run before getData.
     */
    private UserInfo userByCache;
    private RouteSearch mRouteSearch;
    private AMap aMap;
    /**
     * Last route overlay drawn; it is removed before a new one is added so that repeated searches
     * do not stack routes on the map.
     */
    private DrivingRouteOverlay routeOverlay;
    /**
     * The start and end markers are kept so that a refetch can remove the old pair before adding
     * new ones; driverMarker plays the same role for the polled driver position.
     */
    private Marker startMarker;
    private Marker endMarker;
    private Marker driverMarker;

    /**
     * Runs on the main thread while the activity is registered, from init until onDestroy. Message
     * types other than the three below are ignored. A null type would throw NullPointerException,
     * because a switch on a String dereferences it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus messageEvent) {
        String type = messageEvent.getMessageType();
        switch (type) {
            case "updateData":      //刷新订单
                getData();
                break;
            case "driverDeleteOrder":   //司机取消了订单
                // After the dialog is confirmed, the activity always finishes. WaitReceiptActivity
                // is opened with the order id only when orderData is non-null and its collect name
                // is null or anything other than "CJPC". For example, a null name opens it and
                // "CJPC" does not.
                JZCDialogUtil.mBeSureDialog(mActivity, "当前订单已被司机取消，系统正在为您重新匹配司机", new MyCallBack() {
                    @Override
                    public void myCallBack(Object value) {
                        if (orderData != null) {
                            if (orderData.getCollectName() != null) {
                                if (!orderData.getCollectName().equals("CJPC")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("orderId", orderData.getId());
                                    intent.setClass(mActivity, WaitReceiptActivity.class);
                                    mActivity.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("orderId", orderData.getId());
                                intent.setClass(mActivity, WaitReceiptActivity.class);
                                mActivity.startActivity(intent);
                            }
                        }
                        finish();
                    }
                });
                break;
            case "orderCompleted":    //司机完成订单
                Log.e("jhl", "OrderSuccessActivity orderCompleted");
                // The completed-order screen opens with no extras, and this screen closes so that
                // it cannot show a finished order.
                startActivity(new Intent(mActivity, UserCompletedOrderActivity.class));
                finish();
                break;
        }
    }

    /**
     * Order matters here: views are bound before the MapView gets its lifecycle call, initMap
     * creates aMap and mRouteSearch, and init creates the HTTP helper and cached user. Only after
     * that does getData start the request whose result setData draws on the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_ordersuccess);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        initMap();
        init();
        getData();
    }

    private void init() {
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        btn_tvqrsc.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        btn_tvlxsj.setOnClickListener(this);
        btn_tvcancel.setOnClickListener(this);
        btn_tvqqrdd.setOnClickListener(this);
        // The empty listener makes the overlay layout clickable, so it takes taps that would
        // otherwise fall through to the views behind it.
        layout_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Paired with the unregister in onDestroy; without it, the updateData, driverDeleteOrder
        // and orderCompleted messages never arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Reuses the map if it already exists. Location updates are requested every 2 * 1000 = 2000
     * ms. Tilt and rotate gestures are turned off, while the my-location button and the compass
     * are shown.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle style = new MyLocationStyle();
        style.interval(2 * 1000);
        style.myLocationType(1);
        aMap.setMyLocationStyle(style);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        //路线搜索
        mRouteSearch = new RouteSearch(this);
        // Only driving results are handled; the bus, ride and walk callbacks are left empty
        // because only driving routes are requested.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Results are drawn only on a success code, and any other code is ignored without
                // a message. With success, a null result or path list shows a toast, an empty list
                // draws nothing, and otherwise the first path is drawn with node icons hidden and
                // traffic colors on.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> drivePaths = result.getPaths();
                        if (drivePaths.size() > 0) {
                            DrivePath mDrivePath = drivePaths.get(0);
                            if (mDrivePath == null) {
                                return;
                            }
                            // Clears the previous route so that a refetch shows only the latest
                            // one.
                            if (routeOverlay != null) {
                                routeOverlay.removeFromMap();
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, mDrivePath,
                                    result.getStartPos(),
                                    result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            routeOverlay = drivingRouteOverlay;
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
        // MapView needs each activity lifecycle call passed to it (create, resume, pause, save,
        // destroy) to manage its rendering and state.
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
        // Besides destroying the map, this stops the polling timer; otherwise position requests
        // would keep going after the screen is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.btn_tvlxsj:
                // ACTION_DIAL opens the dialer with the driver's number filled in and does not
                // place the call itself.
                if (orderData != null) {
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + orderData.getDirverPhone());
                    mIntent.setData(data);
                    startActivity(mIntent);
                }
                break;
            case R.id.btn_tvqqrdd:
                // 联系服务
                SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                // Nothing happens if the cached system config is missing or has an empty service
                // number.
                if (systemConfigInfo != null && !TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber())));
                }
                break;
            case R.id.btn_tvcancel:
                //删除订单
                JZCDialogUtil.mBeSureDialog(mActivity, "确认删除此订单？", new MyCallBack() {
                    @Override
                    public void myCallBack(Object value) {
                        switch ((String) value) {
                            //确定取消订单
                            case "yes":
                                if (orderData != null) {
                                    String goodsId = orderData.getId();
                                    cancelMyOrder(goodsId);
                                }
                                break;
                            case "no":

                                break;
                        }
                    }
                });
                break;
            case R.id.btn_tvqrsc:
                //获取支付信息
                if (orderData != null) {
                    getPayMessage();
                }
                break;
        }
    }

    /**
     * Sets a red bell image and swings it between 0 and 15 degrees around its top center (x at
     * half its width, y at 0). One cycle of the CycleInterpolator takes 700 ms, and a repeat count
     * of -1 repeats it forever. It also plays the default notification sound once.
     */
    private void startVoice() {
        iv_lingdang.setImageResource(R.mipmap.iocn_lingdang_red);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 15.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        rotateAnimation.setInterpolator(new CycleInterpolator(1.0f));
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(700);
        iv_lingdang.setAnimation(rotateAnimation);
        rotateAnimation.start();
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(mActivity, notification);
        r.play();
    }


    /**
     * Shows a progress dialog, and each of the three callbacks dismisses it. Success parses a
     * SuperModel<OrderItemModel>, shows the content view, stores the order and calls setData.
     * onError shows the server's message and hides the content view. onFailure shows a generic
     * toast and leaves the view as it was.
     */
    private void getData() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPoolInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.carpool.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // OrderItemModel objects instead of untyped maps.
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> data = new Gson().fromJson(response.toString(), type);
                rl_view.setVisibility(View.VISIBLE);
                orderData = data.getResult();
                setData(orderData);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
                rl_view.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * The parameter hides the field of the same name. The driver head image is loaded into
     * iv_userhead and the car image into iv_driverhead, both as relative paths joined to the
     * server host.
     */
    private void setData(OrderItemModel orderData) {
        tv_cartype.setText(orderData.getCarTypeName());
        //设置司机信息
        Glide.with(mActivity)
                .load("http://www.carpool.example" + orderData.getDirverHead())
                .apply(MyApplication.requestOptions)
                .into(iv_userhead);
        iv_driverhead.setImageURI(Uri.parse("http://www.carpool.example" + orderData.getCarHead()));
        tv_drivername.setText(orderData.getDirverName() + " " + orderData.getDirverCarNo());
        // The car color line shows only when a color is present; it is hidden when the value is
        // null or empty.
        if (!TextUtils.isEmpty(orderData.getCarColor())) {
            tv_carcolor.setVisibility(View.VISIBLE);
            tv_carcolor.setText(orderData.getCarColor());
        } else {
            tv_carcolor.setVisibility(View.GONE);
        }
        //设置地址信息
        tv_startaddress.setText(orderData.getConsignorKeyWords());
        // Each detailed address line is hidden when empty, so only the keyword line shows for that
        // end.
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
        //设置乘车人数
        tv_pcount.setText(orderData.getNumber() + "人");
        //设置约车时间
        tv_yytime.setText("预约时间" + orderData.getGoodsAppiontTime());
        //设置价格
        tv_price.setText(orderData.getAmount() + "元");

        //设置返现信息
        if (!TextUtils.isEmpty(orderData.getCollectName())) {
            if (orderData.getCollectName().equals("CJPC")) {
                tv_fanxian.setVisibility(View.VISIBLE);
                tv_fanxian.setText("完成此单您将获得平台返现" + orderData.getReward() + "元");
            } else {
                tv_fanxian.setVisibility(View.GONE);
            }
        } else {
            tv_fanxian.setVisibility(View.GONE);
        }

        // Statuses other than "3" and "7" leave the bottom layout and service button as they were.
        // For "3", the configured greeting is spoken only after a payment request has succeeded
        // (isOnceTime) and only if it is non-empty.
        switch (orderData.getGoodsStatus()) {
            case "3":
                layout_bottom.setVisibility(View.GONE);
                btn_tvqqrdd.setVisibility(View.VISIBLE);
                if (isOnceTime) {
                    SystemConfigModel configInfo = AccountUtils.getSystemConfigInfo(mActivity);
                    String voiceContent = configInfo != null ? configInfo.getGreetings1() : null;
                    if (!TextUtils.isEmpty(voiceContent)) {
                        IFlyTTS.getInstance(mActivity).playText(voiceContent);
                    }
                }
                break;
            case "7":// 已接单
                layout_bottom.setVisibility(View.VISIBLE);
                btn_tvqqrdd.setVisibility(View.GONE);
                // Each refetch that still has status "7" speaks this text again and restarts the
                // polling timer.
                IFlyTTS.getInstance(mActivity).playText("您的订单已被接单，请尽快联系司机确认上车时间和地点");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // 定时刷新司机位置
                timer = new Timer();
                // The first poll runs after 500 ms and later ones every 3 * 1000 = 3000 ms, on the
                // Timer's own thread. It uses the driver id of the order passed to this call until
                // a later setData replaces the timer.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getDriverLatLon(orderData.getDirverId());
                    }
                }, 500, 3 * 1000);
                break;
        }

        //标识
        if (!TextUtils.isEmpty(orderData.getDirverLeven())) {
            if (!TextUtils.isEmpty(orderData.getDirverLeven())) {
                if (orderData.getDirverLeven().equals("VIP3")) {//钻石
                    img_yinpai.setImageResource(R.mipmap.img_zuanshi);
                } else if (orderData.getDirverLeven().equals("VIP2")) {//金牌
                    img_yinpai.setImageResource(R.mipmap.img_jinpai);
                } else {//银牌
                    img_yinpai.setImageResource(R.mipmap.img_yinpai);
                }
            } else {
                img_yinpai.setImageResource(R.mipmap.img_yinpai);
            }
        } else {
            img_yinpai.setImageResource(R.mipmap.img_yinpai);
        }

        // 设置地图上的marker
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        startMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderData.getConsignorLat()), Double.parseDouble(orderData.getConsignorLon()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_start)));
        endMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderData.getCollectLat()), Double.parseDouble(orderData.getCollectLon()))).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_end)));

        //地图路线
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(Double.parseDouble(orderData.getConsignorLat()), Double.parseDouble(orderData.getConsignorLon())), convertToLatLonPoint(Double.parseDouble(orderData.getCollectLat()), Double.parseDouble(orderData.getCollectLon())));
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null,// 起始点不允许途径点
                "");// 不允许避让区域
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * 经纬度转换
     */
    private LatLonPoint convertToLatLonPoint(double lat, double lon) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        return latLonPoint;
    }

    /**
     * 删除订单
     *
     * @param goodsId
     */
    private void cancelMyOrder(String goodsId) {
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DeleteGoodsPool");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("goodsId", goodsId);
        parameterMap.put("type", "2");
        Log.e("jhl", "cancelMyOrder goodsId :" + goodsId);
        okHttpUtil.GetMD5("https://www.carpool.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
                //提示取消成功后关闭此界面
                JZCDialogUtil.mBeSureDialog(mActivity, "您的订单取消成功，欢迎再次使用", new MyCallBack() {
                    @Override
                    public void myCallBack(Object value) {
                        OrderSuccessActivity.this.finish();
                    }
                });
                EventBus.getDefault().post(new MessageEventBus("closeActivity", ""));
                EventBus.getDefault().post(new MessageEventBus("closeWaitOrder", ""));
                EventBus.getDefault().post(new MessageEventBus("refreshCJPCData", ""));
            }

            @Override
            public void onError(Object response) {
                // On a server error the screen stays open and only the server's message is shown.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });

    }

    /**
     * Starts false and becomes true after any successful getPayMessage response, whatever pay type
     * it returns; from then on, setData speaks the greeting for status "3".
     */
    private boolean isOnceTime = false;//获取过支付信息后才进行语音播报

    /**
     * 获取支付信息
     */
    private void getPayMessage() {
        mActivity.showProgressDialog("获取支付信息...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberCreateGoodsAppPay");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("payType", "2");//2:微信
        parameterMap.put("goodsId", orderData.getId());
        okHttpUtil.GetMD5("https://www.carpool.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> data = new Gson().fromJson(response.toString(), type);
                final PayOrderModel payOrderModel = data.getResult();
                Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
                isOnceTime = true;
                switch (payOrderModel.getPayType()) {
                    case "5":
                        MyToast.showToast(mActivity, data.getMessage(), 0);
                        getData();
                        break;
                    case "2"://表示调微信支付
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("pay_order", payOrderModel);
                        intent.putExtra("my_pay_order", mBundle);
                        intent.putExtra("pay_flage", 1004);
                        intent.setClass(mActivity, WXPayEntryActivity.class);
                        startActivity(intent);
                        break;
                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, data.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * 获取司机的经纬度
     * action = GetMemberLonLat
     */
    private void getDriverLatLon(String driverMemberId) {
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberLonLat");
        parameterMap.put("memberId", driverMemberId);
        Log.e("jzc", "getDriverLatLon par " + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.carpool.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jzc", "getDriverLatLon response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
                String rslt = (String) data.getResult();
                String[] split = rslt.split(",");
                final String lng = split[0];
                final String lat = split[1];
                // Removes any on-screen marker whose snippet is "jzc" plus this driver id, as well
                // as the tracked driverMarker, before adding one fresh marker, so that only one
                // car icon is shown for the driver.
                List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                for (int i = 0; i < mapScreenMarkers.size(); i++) {
                    String title = mapScreenMarkers.get(i).getSnippet();
                    if (!TextUtils.isEmpty(title) && title.equals("jzc" + driverMemberId)) {
                        mapScreenMarkers.get(i).remove();
                    }
                }
                if (driverMarker != null) {
                    driverMarker.remove();
                }
                // The marker is created without a position and placed on the next line; it keeps
                // the snippet "jzc" plus the driver id so that the next poll can find and remove
                // it.
                driverMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_driver_car))).snippet("jzc" + driverMemberId));
                driverMarker.setPosition(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
            }

            @Override
            public void onError(Object response) {
                Log.e("jzc", "getDriverLatLon onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel data = new Gson().fromJson(response.toString(), type);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("jzc", "onFailure error :" + error.toString());
            }
        });
    }
}
