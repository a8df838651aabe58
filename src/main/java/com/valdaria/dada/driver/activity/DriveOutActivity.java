/*
 * Runs the driver's on-duty screen: a map centred on the driver, live stats, and one invitation
 * order taken from offer to payment. onCreate starts location fixes every 3 s and a Timer that
 * fires every 5 s. Each tick polls car status, polls for invitations while isStartTimer is true,
 * and re-submits the recorded trace while isStartAddTrace is true. An order moves through stages:
 * offered (route preview and accept/decline), accepted (panel 02, navigate to the passenger),
 * passenger aboard (panel 03, trace and fare polling), and arrived (toll entry, cash dialog). It
 * then returns to idle through reInitStatus or the "Init_Action" broadcast. The location callback,
 * timer thread, broadcast receiver and HTTP callbacks share fields such as invitationOrder,
 * onceTime, isStartTimer, mTraceList and localTionLat/Lon.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.amap.api.trace.TraceStatusListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.FinishBroadcast;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChargingStandard;
import com.valdaria.dada.driver.model.DDCustomerListModel;
import com.valdaria.dada.driver.model.DDMyCarStatusModel;
import com.valdaria.dada.driver.model.InvitationOrderModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DriveStartOrOutUtil;
import com.valdaria.dada.driver.utils.IFlyTTS;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NewNumpMainUtil;
import com.valdaria.dada.driver.utils.SearchAddressDialogUtils;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import overlay.DrivingRouteOverlay;

/**
 * Implements OnClickListener so a single onClick switch handles the bottom-panel buttons; dialog
 * buttons and per-order buttons get their own anonymous listeners.
 */
public class DriveOutActivity extends BaseActivity implements OnClickListener {
    /**
     * Its lifecycle calls are forwarded from onCreate, onResume, onPause, onSaveInstanceState and
     * onDestroy, and getMap() is only valid after mMapView.onCreate.
     */
    @BindView(R.id.map)
    MapView mMapView;
    //实时信息
    @BindView(R.id.tv_gxz)
    TextView tv_gxz;
    /**
     * This and tv_gxz, tv_jrls and tv_jrjd are rewritten on every successful car-status poll in
     * LoopRequestMyCarMsg; this one shows the server's duration plus "分钟".
     */
    @BindView(R.id.tv_zxsc)
    TextView tv_zxsc;
    @BindView(R.id.tv_jrls)
    TextView tv_jrls;
    @BindView(R.id.tv_jrjd)
    TextView tv_jrjd;
    //实时表彰
    @BindView(R.id.layout_marquee)
    LinearLayout layout_marquee;
    /**
     * Scrolled by a TranslateAnimation set up in initView rather than by the TextView's own
     * marquee alone.
     */
    @BindView(R.id.tv_marquee)
    TextView tv_marquee;
    //收车
    @BindView(R.id.btn_driver_shou)
    Button btn_driver_shou;
    //输入终点
    @BindView(R.id.et_zhongdian)
    EditText et_zhongdian;//终点
    /**
     * Opens navigation using targetAddressLatLon, which is an empty string until a destination has
     * been picked from et_zhongdian.
     */
    @BindView(R.id.btn_goto_navigation)
    Button btn_goto_navigation;//开始导航
    //取消订单
    @BindView(R.id.btn_cancel_order)
    Button btn_cancel_order;
    //呼叫热线
    @BindView(R.id.btn_call_service)
    Button btn_call_service;
    //确认乘客上车
    @BindView(R.id.btn_besure_start)
    Button btn_besure_start;
    //底部回单信息
    @BindView(R.id.btn_qrda)
    Button btn_qrda;
    @BindView(R.id.btn_yjbj)
    Button btn_yjbj;
    @BindView(R.id.btn_jrjd)
    LinearLayout btn_jrjd;
    /**
     * tv_alltime, tv_alldistance, tv_allglf and tv_allamount are filled only by
     * LoopRequestTravelAmount's success callback while an order is being driven.
     */
    @BindView(R.id.tv_alltime)
    TextView tv_alltime;
    @BindView(R.id.tv_alldistance)
    TextView tv_alldistance;
    @BindView(R.id.tv_allglf)
    TextView tv_allglf;
    @BindView(R.id.tv_allamount)
    TextView tv_allamount;
    @BindView(R.id.btn_sfbz)
    Button btn_sfbz;
    //底部容器
    @BindView(R.id.layout_bottom_01)
    LinearLayout layout_bottom_01;
    /**
     * The three bottom panels mark the order stage: 01 is idle, 02 is an accepted order on its way
     * to the passenger, and 03 is the passenger aboard. Every stage change sets all three
     * explicitly so only one stays visible.
     */
    @BindView(R.id.layout_bottom_02)
    LinearLayout layout_bottom_02;
    @BindView(R.id.layout_bottom_03)
    LinearLayout layout_bottom_03;
    /**
     * Shown together with layout_bottom_03 by driverStartDrive and hidden again on every reset.
     */
    @BindView(R.id.layout_input_navigation)
    LinearLayout layout_input_navigation;//底部导航容器
    /**
     * Stays null until the first successful car-status response, and LoopRequestMyCarMsg uses that
     * null to decide whether to send mincount -1.
     */
    DDMyCarStatusModel ddMyCarStatusModel;//车辆实时状态信息
    @BindView(R.id.layout_call_customer)
    LinearLayout layout_call_customer;//呼叫乘客
    @BindView(R.id.tv_invitation_name)
    TextView tv_invitation_name;
    @BindView(R.id.btn_warning)
    Button btn_warning;//导航至乘客起点
    /**
     * Offer panel made visible by searchRoad when showInvitation is true; its decline and accept
     * buttons get fresh listeners for the current order each time.
     */
    @BindView(R.id.layout_invitation_besure)
    LinearLayout layout_invitation_besure;//邀请订单确认
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;//订单拒绝
    @BindView(R.id.btn_invitation_sure)
    TextView btn_invitation_sure;//订单接受
    @BindView(R.id.btn_goto_order)
    TextView btn_goto_order;//前往询价单
    /**
     * Shown by the "Add_Order" broadcast only while no invitation order is held;
     * img_close_neworder hides it again.
     */
    @BindView(R.id.layout_ss_neworder)
    LinearLayout layout_ss_neworder;//实时询价订单
    @BindView(R.id.img_close_neworder)
    ImageView img_close_neworder;//关闭询价单
    @BindView(R.id.layout_jrls)
    LinearLayout layout_jrls;
    @BindView(R.id.img_jyz)
    ImageView img_jyz;
    @BindView(R.id.layout_ptgxz)
    LinearLayout layout_ptgxz;
    /**
     * Holds the message field of the last car-status response; layout_ptgxz opens it in a text
     * dialog only when it is non-empty.
     */
    private String contributionStr;

    /**
     * Reset to the current time on every poll until the first car-status response arrives, then
     * frozen as the base for locally counted online minutes.
     */
    private long startOutTime;//开始出车的毫秒值
    private UserInfo userByCache;
    /**
     * Written by each successful location fix and read by every request that sends lon/lat; both
     * are 0.0 until the first fix arrives.
     */
    public double localTionLat, localTionLon;//定位到的位置
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    /**
     * Set from the "Add_Order" broadcast extra and passed to NearlyOrderDetailActivity when
     * btn_goto_order is tapped.
     */
    private String order_Id = "";
    private AMap aMap;
    /**
     * Markers drawn for nearby passengers; showAllCustomerMarker removes the old ones before
     * adding the new set.
     */
    private List<Marker> showMarks;
    private OkHttpUtil okHttpUtil;
    /**
     * Online minutes reported by the server in the first status response, to which the locally
     * elapsed minutes are added.
     */
    private int serviceMincount;//服务端返回的在线时长（分钟）
    private boolean mOnceTime7 = true;
    CountDownTimer countDownTimer;
    /**
     * When true, the next successful location fix fetches nearby passengers once and clears it;
     * the resets set it back to true.
     */
    private boolean onceTime = true;
    /**
     * Gates the invitation poll on the timer thread. It starts false, so no invitation poll runs
     * until isHaveInvitedOrder reports there is no unfinished order (status 0 or 3) or fails.
     */
    private boolean isStartTimer = false;
    private boolean isLoopRequestTravelAmount = false;
    /**
     * Receives three app-internal actions: "Init_Action" (full reset, sent after cash settlement),
     * "Add_Order" (a new open order) and "Customer_Delete_Order" (passenger withdrew).
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switches on the action string; only the three actions added to the IntentFilter in
            // initView are delivered here.
            switch (action) {
                // Same reset as reInitStatus, but it also wipes the map and rebuilds the location
                // layer, so route, markers and trace overlays disappear.
                case "Init_Action"://重置状态
                    // clear() removes every overlay, so initMap runs right after to restore the
                    // location style, zoom and touch listener.
                    aMap.clear();
                    initMap();
                    onceTime = true;
                    isStartTimer = true;
                    layout_bottom_01.setVisibility(View.VISIBLE);
                    layout_bottom_02.setVisibility(View.GONE);
                    layout_bottom_03.setVisibility(View.GONE);
                    layout_input_navigation.setVisibility(View.GONE);
                    // Tracing is switched off before the list is cleared, so the next timer tick
                    // does not resubmit stale points.
                    isStartAddTrace = false;
                    mTraceClient.stopTrace();
                    mTraceList.clear();
                    invitationOrder = null;
                    break;
                case "Add_Order"://实时询价订单
                    // The id is stored even when the panel is not shown, so btn_goto_order always
                    // opens the latest announced order.
                    String order_id_ext = intent.getStringExtra("Order_Id");
                    Log.e("zzz", "order_id_ext :" + order_id_ext);
                    order_Id = order_id_ext;
                    // The panel and spoken alert are suppressed while an invitation is held; an id
                    // of "0" never shows the panel.
                    if (null == invitationOrder && !order_Id.equals("0")) {//没有进行中的邀请订单时才显示
                        layout_ss_neworder.setVisibility(View.VISIBLE);
                        IFlyTTS.getInstance(mActivity).playText("实时！有新的发布订单！");
                    }
                    break;
                case "Customer_Delete_Order":
                    String callId = intent.getStringExtra("callId");
                    // Dialog type 5: either button calls reInitStatus, returning the screen to the
                    // idle stage; callId is passed but the type 5 branches do not read it.
                    showBeSureDialog("乘客已取消了订单，请重新等待其他邀请。", 5, callId);
                    break;
            }
        }

    };
    /**
     * Created once in initLocaltion and stopped in onDestroy or after a successful go-off-duty
     * request.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Starts true so the first successful fix centres the camera at zoom 15; it is then cleared
     * and never set back in this class.
     */
    private boolean useMoveToLocationWithMapMode = true;//再次让地图移动到我的位置
    private RouteSearch mRouteSearch;
    private InvitationOrderModel invitationOrder;
    /**
     * Stored as "lon,lat" (longitude first), for example "120.15,30.28", because that is the order
     * the navigation screen receives it in.
     */
    private String targetAddressLatLon = "";//目标经纬度
    /**
     * Background Timer that drives all periodic polling; cancelled and nulled in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown, so the map and prompts stay
        // visible while driving.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//界面常亮
        setContentView(R.layout.activity_driver_out);
        ButterKnife.bind(this);//必须位于setContentView(..)方法之后
        // initView runs before the map is created; it wires views and registers the broadcast
        // receiver, which onDestroy later unregisters.
        initView();
        // Must come before initMap, because initMap obtains aMap from this MapView.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // Starts continuous high-accuracy fixes; each fix uploads the position and may trigger the
        // one-off passenger fetch.
        initLocaltion();
        timer = new Timer();
        // The first run is after 500 ms, then every 5000 ms, on the Timer's own thread rather than
        // the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Polls for an invitation only while no order is being handled;
                // requestHaveInvitation turns the flag off as soon as one arrives.
                if (isStartTimer) {
                    requestHaveInvitation();
                }
                // Trace handling creates and updates map overlays through aMap, so it is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isStartAddTrace) {
                            // The previous correction query is stopped before traceGrasp resubmits
                            // the whole accumulated mTraceList, so only one query is in flight per
                            // tick.
                            if (mTraceClient != null) {
                                mTraceClient.stopTrace();
                            }
                            traceGrasp();
                        }
                    }
                });
                // Runs on every tick regardless of order stage, so the live stats refresh every 5
                // s.
                LoopRequestMyCarMsg();//循环请求车辆信息
            }
        }, 500, 5000);
        // Asks the server for an unfinished order on start. Until it answers, isStartTimer stays
        // false, so the invitation poll cannot show a new offer over a restored order.
        isHaveInvitedOrder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView needs each host lifecycle event forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cleanup releases in turn the map, the receiver registered in initView, the polling
        // timer, the trace client and the location client.
        super.onDestroy();
        mMapView.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        // Cancelling the Timer stops further ticks; a tick that is already running still finishes.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTraceClient != null) {
            mTraceClient.stopTrace();
        }
        // stopLocation halts updates before onDestroy releases the client's resources.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Sets up the title bar, HTTP helper, cached user, marquee animation, click listeners and
     * broadcast receiver; called once from onCreate.
     */
    private void initView() {
        actionBarRoot.setTitle("出车接单");
        // Left title-bar button and the back key both return to the main screen through
        // NewNumpMainUtil.jumpToMain.
        actionBarRoot.getLeftMenu().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回主界面
                NewNumpMainUtil.jumpToMain(mActivity);
            }
        });
        // One OkHttpUtil instance is shared by every request in this activity.
        okHttpUtil = new OkHttpUtil();
        // Read once; every later request takes its id (and some its token) from here, so the
        // cached user must exist when this screen opens.
        userByCache = AccountUtils.getUserByCache(mActivity);
        //实时表彰
        tv_marquee.setSelected(true);
        // setSelected(true) above is what lets a single-line TextView run its marquee at all.
        tv_marquee.setMarqueeRepeatLimit(6);
        // Posted so it runs after layout; before that both getWidth() calls would return 0 and the
        // animation would have no distance.
        tv_marquee.post(new Runnable() {
            @Override
            public void run() {
                int x = layout_marquee.getWidth();
                int x2 = tv_marquee.getWidth();
                // Moves from x (just past the container's right edge) to -x2 (text fully off the
                // left edge), so each pass crosses the whole strip.
                TranslateAnimation translateAnimation = new TranslateAnimation(x, -x2, 0, 0);
                translateAnimation.setRepeatCount(-1);//无限循环
                translateAnimation.setInterpolator(new LinearInterpolator());//匀速移动
                // Total travel is container width plus text width. With 1000 px and 600 px it is
                // 1600 px, and at 0.15 px per ms the duration is 1600 / 0.15 ≈ 10666 ms, so the
                // speed stays constant whatever the text length.
                float ptf = x + x2;
                float mspeed = 0.15f;
                long duration = (long) (ptf / mspeed);
                translateAnimation.setDuration(duration);
                tv_marquee.startAnimation(translateAnimation);
            }
        });
        //收车
        btn_driver_shou.setOnClickListener(this);
        et_zhongdian.setOnClickListener(this);
        btn_goto_navigation.setOnClickListener(this);
        btn_cancel_order.setOnClickListener(this);
        btn_call_service.setOnClickListener(this);
        btn_besure_start.setOnClickListener(this);
        btn_qrda.setOnClickListener(this);
        btn_yjbj.setOnClickListener(this);
        btn_goto_order.setOnClickListener(this);
        img_close_neworder.setOnClickListener(this);
        btn_sfbz.setOnClickListener(this);
        btn_jrjd.setOnClickListener(this);
        layout_jrls.setOnClickListener(this);
        layout_ptgxz.setOnClickListener(this);
        // Only these three actions reach mBroadcastReceiver; any other action sent by the app is
        // ignored.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("Init_Action");
        mFilter.addAction("Add_Order");
        mFilter.addAction("Customer_Delete_Order");
        // From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering these actions, while the app's own sendBroadcast("Init_Action") still
        // arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, mFilter);
        }
    }

    /**
     * Dispatches on view id. Buttons with serious effects (off duty, cancel order, passenger
     * aboard, alarm) go through showBeSureDialog with a type code instead of acting at once.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_zhongdian://目的地
                //搜索地址
                SearchAddressDialogUtils.showETStartAddress(mActivity, "input_end", mLocaltionPrivence, new SearchAddressItemOnClick() {
                    @Override
                    public void onClick(PoiItem clickItem, String bgColor) {
                        et_zhongdian.setText(clickItem.getTitle());
                        // Longitude is written first, for example a POI at lat 30.28, lon 120.15
                        // gives "120.15,30.28".
                        targetAddressLatLon = clickItem.getLatLonPoint().getLongitude() + "," + clickItem.getLatLonPoint().getLatitude();
                    }
                });
                break;
            case R.id.btn_qrda:
                // Arrival starts with the toll input dialog, which on valid input sends the
                // arrival request.
                showInputGLFDialog();
                break;
            case R.id.btn_yjbj:
                showBeSureDialog("警告！确定执行一键报警？此操作会删除此订单并且退出APP", 4, "");
                break;
            case R.id.btn_driver_shou://收车
                // Type 8 is refused in the dialog while an invitation order is held.
                showBeSureDialog("确认收车休息？", 8, "");
                break;
            case R.id.btn_besure_start://  确定乘客上车
                showBeSureDialog("是否确认乘客已上车？", 2, "");
                break;
            case R.id.btn_call_service://  呼叫热线
                SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                // Dials only when the cached system config has a service number; otherwise the tap
                // does nothing.
                if (null != systemConfigInfo && !TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber()));
                    startActivity(intent);
                }
                break;
            case R.id.btn_cancel_order: //取消订单
                showBeSureDialog("确认取消订单？(注:此操作会影响您的信誉值)", 1, "");
                break;
            case R.id.btn_goto_navigation:
                // Sends the picked destination as "startLonAndLat" and the current position as
                // "endLonAndLat", both "lon,lat". ifGetHuo=false is the same flag the
                // accepted-order navigation passes.
                MyToast.showToast(mActivity, "线路规划中...", Toast.LENGTH_SHORT);
                //由出发点到终点的导航
                Intent mIntent = new Intent();
                mIntent.setClass(mActivity, LanHuoNaviActivity.class);
                mIntent.putExtra("ifGetHuo", false);
                mIntent.putExtra("startLonAndLat", targetAddressLatLon);
                String endLonAndLat = localTionLon + "," + localTionLat;
                mIntent.putExtra("endLonAndLat", endLonAndLat);
                mIntent.putExtra("locationLat", localTionLat);
                mIntent.putExtra("locationLon", localTionLon);
                startActivity(mIntent);
                break;
            case R.id.btn_goto_order://前往询价单
                // order_Id starts as "" and is only replaced by the broadcast extra, so this check
                // only matters if that extra was missing.
                if (null != order_Id) {
                    Intent intent = new Intent();
                    intent.putExtra("orderId", order_Id);
                    intent.putExtra("come_frome_JPush", true);
                    intent.setClass(mActivity, NearlyOrderDetailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_jrjd: //当日接单
                startActivity(new Intent(mActivity, DriverTodayDataActivity.class));
                break;
            case R.id.btn_sfbz: //收费标准
                getChargingStandard();
                break;
            case R.id.img_close_neworder://关闭实时询价订单
                layout_ss_neworder.setVisibility(View.GONE);
                break;
            case R.id.layout_jrls://流水
                // The status model is passed as a Serializable in a nested Bundle, so nothing
                // opens before the first car-status poll has succeeded.
                if (null != ddMyCarStatusModel) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("OutCar_Status", ddMyCarStatusModel);
                    intent.putExtra("My_Bundle", bundle);
                    intent.setClass(mActivity, TodayFlowingMoney.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_ptgxz:
                // The contribution text comes from the status response message; before any poll it
                // is null and the tap is ignored.
                if (null != contributionStr && !TextUtils.isEmpty(contributionStr)) {//平台贡献值
                    showChooseWXDialog(contributionStr);
                }
                break;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Configures the map and its location layer. It runs on create and again after every
        // aMap.clear(), so each call must be safe to repeat. aMap is fetched from the MapView only
        // once.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location layer refreshes every 2000 ms, separately from the 3000 ms
        // AMapLocationClient used for uploads and tracing.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(5);
        // Transparent stroke and fill hide the accuracy circle, leaving only the car icon.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_driver_car)));
        // Every call resets the zoom to 15, so a state reset also undoes any zoom the driver made.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        // The compass is set twice, and this later false call is the one in effect.
        aMap.getUiSettings().setCompassEnabled(false);//指南针
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setTiltGesturesEnabled(false);//禁止拖动时倾斜地图,默认允许
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转地图,默认允许
        // When the finger lifts or the gesture is cancelled, the 20 s countdown in
        // startTimeeMoveToLocation is restarted.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTimeeMoveToLocation();
                        break;
                }
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocaltion() {

        // Creates the client and option only on first call; calling again reapplies the listener
        // and options and restarts location.
        if (null == mLocationClient) {
            // 声明mLocationClient对象
            mLocationClient = new AMapLocationClient(mActivity);
        }

        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        if (null == mLocationOption) {
            mLocationOption = new AMapLocationClientOption();
        }
        // High-accuracy mode with address lookup is required because the province from each fix
        // scopes the destination search.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        mLocationOption.setNeedAddress(true);
        // Continuous mode at a 3000 ms interval; each fix uploads the position, so one upload
        // request is sent about every 3 s.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are turned off, so fixes reported as mocked are not delivered as usable
        // positions.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(3000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back (repeat count 0) jumps to the main screen; held-down
        // repeats are not acted on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //返回主界面
            NewNumpMainUtil.jumpToMain(mActivity);
        }
        // Returns false for every key, reporting the event as not handled by this override.
        return false;
    }

    /**
     * Runs for every fix. Error code 0 is success; anything else is only logged, so the fields
     * keep their previous position.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//定位类型
                    amapLocation.getLatitude();//纬度
                    amapLocation.getLongitude();//经度
                    amapLocation.getAccuracy();// 精度
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 定位时间
                    df.format(new Date(amapLocation.getTime()));
                    amapLocation.getAddress();// 地址
                    amapLocation.getCountry();// 国家
                    amapLocation.getProvince();// 省份
                    amapLocation.getCity();// 城市
                    amapLocation.getDistrict();// 城区
                    amapLocation.getStreet();// 街道
                    amapLocation.getStreetNum();// 门牌号
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // The province is kept for the destination address search; lat/lon become the
                    // shared current position.
                    mLocaltionPrivence = amapLocation.getProvince();
                    localTionLat = amapLocation.getLatitude();
                    localTionLon = amapLocation.getLongitude();
                    Log.e("jhl", "amapLocation.getStreet() " + amapLocation.getCity() +
                            amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName());

                    testLat = testLat + 0.0005;
                    // Each fix uploads the position, whatever the order stage.
                    updateLocaltion(localTionLat, localTionLon);
                    // Fetches nearby passengers only once per idle period, then clears the flag.
                    // reInitStatus and "Init_Action" set it again; isHaveInvitedOrder clears it
                    // when it answers.
                    if (onceTime) {
                        getNearPassengerList(localTionLat, localTionLon);
                        onceTime = false;
                    }
                    // Trace points are collected only after the passenger is confirmed aboard.
                    // Speed, bearing and time go with each point because the correction service
                    // uses them.
                    if (isStartAddTrace) {
                        addTraceList(localTionLat, localTionLon, amapLocation.getSpeed(), amapLocation.getBearing(), amapLocation.getTime());
                    }
                    // Centres the camera on the first successful fix only.
                    if (useMoveToLocationWithMapMode) {
                        // 设置当前地图显示为当前位置
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(localTionLat, localTionLon), 15));
                        useMoveToLocationWithMapMode = false;
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("jhl", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    /**
     * Province of the latest fix, "" before the first one; used to scope the destination search.
     */
    private String mLocaltionPrivence = "";
    private double testLat = 0.0005;

    /**
     * Uploads the driver's position with action "TrajectoryCar", id and token. Success is ignored;
     * onError parses the error body as a SuperModel and shows its message.
     */
    private void updateLocaltion(double localTionLat, double localTionLon) {
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "TrajectoryCar");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("lat", localTionLat + "");
        parameterMap.put("lon", localTionLon + "");
        // GetMD5 sends the parameter map and reports back through exactly one of onSuccess,
        // onError (server-side error body) or onFailure (transport error).
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Object error) {
                Log.e("jhl", "updateLocaltion onError response :" + error.toString());
                // The same pattern is used throughout: an onError body is the JSON of a
                // SuperModel, and its message is what gets shown.
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("jhl", "updateLocaltion onFailure error :" + error.toString());
            }
        });
    }

    /**
     * @param msgcount 提示文字
     * @param btnType  按钮类型  0 退出  1取消订单  2确定乘客上车  3现金结算确认  4一键报警  5乘客取消订单  6仅关闭  7确认到达后收款  8收车
     * @param msg      附加数据
     */
    private void showBeSureDialog(String msgcount, int btnType, Object msg) {
        // Builds a centred confirm dialog whose two buttons act according to btnType. Types 0–2
        // and 8 may refuse and leave the dialog open. Type 7 chains into type 3 with the order
        // number. Cancelling types 3, 5 and 7 resets the screen to idle.
        View vv = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(vv);
        dialog.show();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // Outside touches do not close it, so every dialog ends through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);

        //初始化控件
        TextView tv_tip_contant = (TextView) vv.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText(msgcount);
        TextView tv_cancel = (TextView) vv.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 3 (declined cash confirmation) the driver is told the passenger was
                // asked to pay by WeChat, then the order is released locally. Types 5 and 7 just
                // reset. Other types only close.
                switch (btnType) {
                    case 3:
                        MyToast.showToast(mActivity, "已通知乘客微信支付", Toast.LENGTH_SHORT);
                        reInitStatus();
                        break;
                    case 5:
                    case 7:
                        reInitStatus();
                        break;
                }
                // Every cancel path closes the dialog, after any reset above.
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) vv.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, most branches either return early (leaving the dialog open) or hand
                // the dialog to a request that dismisses it on success.
                switch (btnType) {
                    case 0://退出
                        // Leaving is refused while an invitation order is held; the dialog stays
                        // open after the toast.
                        if (null != invitationOrder) {
                            MyToast.showToast(mActivity, "当前接单中！禁止退出！完成订单后可退出！", Toast.LENGTH_SHORT);
                            return;
                        }
                        NewNumpMainUtil.jumpToMain(mActivity);
                        break;
                    case 1://取消订单
                        // Without an order id there is nothing to cancel or confirm, and the
                        // return leaves the dialog open.
                        if (null == invitationOrder || TextUtils.isEmpty(invitationOrder.getId())) {
                            return;
                        }
                        // The request dismisses the dialog itself on success, or when the server
                        // message contains "超时"; otherwise the dialog stays up for a retry.
                        cancelInvitationOrder(dialog, invitationOrder.getId());
                        break;
                    case 2://乘客上车
                        if (null == invitationOrder || TextUtils.isEmpty(invitationOrder.getId())) {
                            return;
                        }
                        // Dismissal and the switch to the driving stage happen in the request's
                        // success callback.
                        doHttpBuSureGetCustomer(dialog);
                        break;
                    case 3:
                        // For type 3, msg is the order number string passed in from the type 7
                        // branch below.
                        doRequestCashPay(dialog, (String) msg);
                        break;
                    case 4://一键报警
                        // On success the alarm request finishes this activity; this dialog is not
                        // dismissed here.
                        warning110();
                        break;
                    case 5:
                        dialog.dismiss();
                        reInitStatus();
                        break;
                    case 6:
                        dialog.dismiss();
                        break;
                    case 7:
                        // For type 7, msg is the PayOrderModel returned by requestPayQR; its
                        // amount is shown in the cash dialog. An amount of 25 gives "确认现金收款25元".
                        PayOrderModel payOrderModel = (PayOrderModel) msg;
                        showBeSureDialog("确认现金收款" + payOrderModel.getAmount() + "元", 3, payOrderModel.getOrderNo());
                        dialog.dismiss();
                        break;
                    case 8://收车
                        // Going off duty is refused while an order is held, as in type 0.
                        if (null != invitationOrder) {
                            MyToast.showToast(mActivity, "当前接单中！禁止退出！完成订单后可退出！", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Sends the current position and the type code "3" through
                        // DriveStartOrOutUtil, which shows "收车中..." and calls back on success.
                        DriveStartOrOutUtil.driveOutHttp(mActivity, userByCache.getId(), userByCache.getToken(), localTionLat + "", localTionLon + "", "3", dialog, "收车中...", new MyCallBack() {
                            @Override
                            public void myCallBack(Object obj) {
                                // Location is stopped first so no more uploads start while the
                                // screen is closing.
                                mLocationClient.stopLocation();
                                MyToast.showToast(mActivity, "收车成功！", Toast.LENGTH_SHORT);
                                //设置出车状态
                                AccountUtils.setIsDriverOut(mActivity, false);
                                // "refresh_outmsg" tells other screens to refresh the on-duty
                                // state before this one finishes.
                                Intent mIntent = new Intent();
                                mIntent.setAction("refresh_outmsg");
                                sendBroadcast(mIntent);
                                finish();

                            }
                        });
                        break;
                }
            }
        });
        // Only type 7 relabels the confirm button, as the cash-collection action.
        if (btnType == 7) {
            tv_sure.setText("现金收款");
        }
    }

    /**
     * 获取附近的乘客列表
     */
    private void getNearPassengerList(double localTionLat, double localTionLon) {
        // Fetches passengers near the given position ("NearPassengerList") and draws them as
        // markers. Success also hides the invitation offer panel; errors are only parsed and
        // logged.
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "NearPassengerList");
        parameterMap.put("lat", localTionLat + "");
        parameterMap.put("lon", localTionLon + "");
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "getNearPassengerList response :" + result.toString());
                Type objectType = new TypeToken<SuperPagingListModel<DDCustomerListModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperPagingListModel<DDCustomerListModel> ddCustomerListModelSuperPagingListModel = (SuperPagingListModel<DDCustomerListModel>) gson.fromJson(result.toString(), objectType);
                // With no passengers the list is empty, so the map is cleared and no markers are
                // added.
                ArrayList<DDCustomerListModel> rows = ddCustomerListModelSuperPagingListModel.getDataRows();
                showAllCustomerMarker(rows);
                // Hidden because a nearby-passenger fetch only happens in the idle stage.
                layout_invitation_besure.setVisibility(View.GONE);
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "getNearPassengerList onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "getNearPassengerList onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Redraws all passenger markers. It wipes the map, restores the location layer, removes
     * previously tracked markers, then adds one marker per row that fades in from alpha 0 to 1
     * over 1000 ms.
     */
    private void showAllCustomerMarker(List<DDCustomerListModel> rows) {
        // This clear removes every overlay, not only passenger markers, so it must not run while a
        // route or trace is on screen.
        aMap.clear();
        initMap();
        // The marker list is created on first use and reused afterwards.
        if (null == showMarks) {
            showMarks = new ArrayList<Marker>();
        }
        int rowSize = rows.size();
        // Each tracked marker is also removed explicitly, so the list's markers are detached even
        // when clear() already took them off the map.
        for (int i = 0; i < showMarks.size(); i++) {
            Marker marker = showMarks.get(i);
            marker.remove();
        }
        // Each row's current lat/lon becomes one marker; rows.size() being zero skips the loop.
        for (int i = 0; i < rowSize; i++) {
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_pop);
            MarkerOptions options = new MarkerOptions();
            LatLng point = new LatLng(rows.get(i).getNowLat(), rows.get(i).getNowLon());
            options.position(point).icon(mCurrentMarker);
            Marker marker = aMap.addMarker(options); //将点添加在地图上
            //设置动画效果
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
            marker.setAnimation(animation);
            marker.startAnimation();
            showMarks.add(marker);
        }
    }

    /**
     * 请求当前有无邀请
     */
    private void requestHaveInvitation() {
        // Runs from the timer thread. A successful "SelectIsCall" response is treated as a new
        // invitation: it is stored, announced by speech, polling stops, and a route preview with
        // accept/decline is drawn. onError and onFailure leave polling on.
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "SelectIsCall");
        parameterMap.put("memberId", userByCache.getId());
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("jhl", "requestHaveInvitation response :" + result.toString());
                Type objectType = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<InvitationOrderModel> superModel = (SuperModel) gson.fromJson(result.toString(), objectType);
                // Replaces invitationOrder, which also blocks "Add_Order" panels and off-duty/exit
                // until the order is finished or released.
                invitationOrder = superModel.getResult();
                IFlyTTS.getInstance(mActivity).playText("顺路达提示您！有新的邀请订单，请立即处理！");

                // Stops further invitation polls until reInitStatus or "Init_Action" turns them
                // back on.
                isStartTimer = false;
                // true shows the offer panel and wires its accept/decline buttons for this order.
                searchRoad(invitationOrder, true);
            }

            @Override
            public void onError(Object error) {
                Log.e("jhl", "requestHaveInvitation onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("jhl", "getNearPassengerList onFailure error :" + error.toString());
            }
        });
    }

    /**
     * 规划至乘客起点的路线
     */
    private void searchRoad(InvitationOrderModel invitationOrder, boolean showInvitation) {
        // Previews the driving route from the driver to the passenger's start. It drops two
        // markers, starts an asynchronous driving-route query, and on success draws the first path
        // and the distance. A new RouteSearch is created on every call.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // The result callback clears the whole map first, so everything drawn earlier,
                // including the two markers added below, is replaced by the route overlay.
                aMap.clear();
                // 1000 is the AMap search SDK's success code; other codes draw nothing and show
                // nothing.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> paths = result.getPaths();
                        if (paths.size() > 0) {
                            // Only the first returned path is used.
                            DrivePath drivePath = paths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    mActivity, aMap, drivePath, result.getStartPos(),
                                    result.getTargetPos(), null);
                            // Turn-node icons are hidden, and the line is drawn in traffic
                            // colours.
                            drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况，默认true
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // Fits the camera to the drawn route.
                            drivingRouteOverlay.zoomToSpan();
                            NumberFormat format = NumberFormat.getNumberInstance();
                            format.setMaximumFractionDigits(2);
                            // getDistance is in metres and is a float, so dividing by 1000 keeps
                            // the fraction. 3456 m is shown as "3.46km" with at most two decimals.
                            tv_invitation_name.setText("有新的邀请订单！\r\n距您：" + format.format(drivePath.getDistance() / 1000) + "km");
                        }
                    } else {
                        // Reached when the code is 1000 but the result or its path list is null.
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
        // Drawn immediately, but removed again when the route result arrives and clears the map.
        aMap.addMarker(new MarkerOptions().position(new LatLng(localTionLat, localTionLon))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car)));//司机位置
        aMap.addMarker(new MarkerOptions().position(new LatLng(invitationOrder.getStartLat(), invitationOrder.getStartLon()))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_pop)));//目标位置
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(localTionLat, localTionLon),
                convertToLatLonPoint(invitationOrder.getStartLat(), invitationOrder.getStartLon()));
        // Uses the driver's current position, which is 0.0/0.0 if no fix has arrived yet.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
        // false is used when restoring an existing accepted order, where the offer panel must stay
        // hidden.
        if (showInvitation) {
            layout_invitation_besure.setVisibility(View.VISIBLE);
            // Both listeners capture this call's order, so a later offer replaces them with its
            // own id.
            btn_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBeSureDialog2(invitationOrder.getId());
                }
            });
            // Accepting goes straight to receiveDriverIsCall without a confirm dialog; declining
            // asks first through showBeSureDialog2.
            btn_invitation_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //确定询价
                    receiveDriverIsCall(invitationOrder.getId());
                }
            });
        }
    }

    /*将点转换为LatLonPoint*/
    private LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        // Takes latitude first, matching LatLonPoint's constructor; the callers pass lat then lon.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        return latLonPoint;
    }

    /**
     * Confirm dialog for declining an offer. Cancel only closes it, and confirm hands the dialog
     * to cancelInvitationOrder, which closes it on success.
     */
    private void showBeSureDialog2(final String callId) {
        View vv = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(vv);
        dialog.show();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);

        //初始化控件
        TextView tv_tip_contant = (TextView) vv.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("是否确认拒绝此邀请订单？");
        TextView tv_cancel = (TextView) vv.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) vv.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the decline request succeeds or times out.
                cancelInvitationOrder(dialog, callId);
            }
        });
    }

    /**
     * 拒绝询价
     */
    private void cancelInvitationOrder(Dialog dialog1, String callId) {
        // Sends "DeleteDriverIsCall" for the order. Success closes the dialog and resets to idle.
        // On error the server message is shown, and a message containing "超时" (timeout) is treated
        // like success, closing and resetting.
        mActivity.showProgressDialog("拒绝中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DeleteDriverIsCall");
        parameterMap.put("callId", callId);
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("lzj", "cancelInvitationOrder response :" + result.toString());
                mActivity.dismissProgressDialog();
                // The reset re-enables invitation polling and the one-off passenger fetch.
                dialog1.dismiss();
                reInitStatus();
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelInvitationOrder onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // Any other error leaves the dialog and the order in place so the driver can
                // retry.
                if (superModel.getMessage().contains("超时")) {
                    dialog1.dismiss();
                    reInitStatus();
                }
            }

            @Override
            public void onFailure(ANError error1) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "cancelInvitationOrder onFailure error :" + error1.toString());
            }
        });
    }

    /**
     * 确定邀请订单
     */
    private void receiveDriverIsCall(String callId) {
        // Accepts the offer with "ReceiveDriverIsCall". Success switches to the accepted stage and
        // opens navigation at once; an error whose message contains "超时" resets to idle.
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "ReceiveDriverIsCall");
        parameterMap.put("callId", callId);
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("lzj", "receiveDriverIsCall response :" + result.toString());
                mActivity.dismissProgressDialog();
                Type objectType = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<InvitationOrderModel> invitationOrderSuperModel = (SuperModel<InvitationOrderModel>) gson.fromJson(result.toString(), objectType);
                // The accepted stage is built from the order in this response; invitationOrder
                // keeps the object stored by requestHaveInvitation.
                InvitationOrderModel result1 = invitationOrderSuperModel.getResult();
                setReceiveSuccessData(result1, true);
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "receiveDriverIsCall onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // Other errors keep the offer panel up so the driver can try again.
                if (superModel.getMessage().contains("超时")) {
                    reInitStatus();
                }
            }

            @Override
            public void onFailure(ANError error1) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "receiveDriverIsCall onFailure error :" + error1.toString());
            }
        });
    }

    /**
     * 接单成功后的界面，可选直接开始导航
     */
    private void setReceiveSuccessData(final InvitationOrderModel receiveSuccess, boolean ifStart) {
        // Switches to the accepted stage (panel 02): hides the offer, stops any ongoing speech,
        // and wires navigation and calling for this order. ifStart opens navigation immediately
        // (fresh acceptance) or not (restored order).
        layout_invitation_besure.setVisibility(View.GONE);
        layout_bottom_01.setVisibility(View.GONE);
        layout_bottom_02.setVisibility(View.VISIBLE);
        // Stops the invitation announcement if it is still speaking when the order is taken.
        if (IFlyTTS.getInstance(mActivity).isPlaying()) {
            IFlyTTS.getInstance(mActivity).stopSpeak();
        }
        //导航至乘客起点
        btn_warning.setOnClickListener(new OnClickListener() {
            // Each tap re-reads localTionLat/Lon, so navigation starts from the latest fix rather
            // than the one at acceptance.
            @Override
            public void onClick(View view) {
                MyToast.showToast(mActivity, "线路规划中...", Toast.LENGTH_SHORT);
                //由出发点到终点的导航
                Intent mIntent = new Intent();
                mIntent.setClass(mActivity, LanHuoNaviActivity.class);
                mIntent.putExtra("ifGetHuo", false);
                // The passenger's start is passed as "startLonAndLat" and the current position as
                // "endLonAndLat", both in "lon,lat" order, the same as the destination navigation.
                String startLonAndLat = receiveSuccess.getStartLon() + "," + receiveSuccess.getStartLat();
                mIntent.putExtra("startLonAndLat", startLonAndLat);
                String endLonAndLat = localTionLon + "," + localTionLat;
                mIntent.putExtra("endLonAndLat", endLonAndLat);
                mIntent.putExtra("locationLat", localTionLat);
                mIntent.putExtra("locationLon", localTionLon);
                startActivity(mIntent);
            }
        });
        // Dials only when the order carries a passenger phone number; an empty number does
        // nothing.
        layout_call_customer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(receiveSuccess.getPassengerPhone())) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + receiveSuccess.getPassengerPhone()));
                    startActivity(intent);
                }
            }
        });
        // Opens the same navigation as btn_warning, without waiting for a tap.
        if (ifStart) {
            MyToast.showToast(mActivity, "线路规划中...", Toast.LENGTH_SHORT);
            //由出发点到终点的导航
            Intent mIntent = new Intent();
            mIntent.setClass(mActivity, LanHuoNaviActivity.class);
            mIntent.putExtra("ifGetHuo", false);
            String startLonAndLat = receiveSuccess.getStartLon() + "," + receiveSuccess.getStartLat();
            mIntent.putExtra("startLonAndLat", startLonAndLat);
            String endLonAndLat = localTionLon + "," + localTionLat;
            mIntent.putExtra("endLonAndLat", endLonAndLat);
            mIntent.putExtra("locationLat", localTionLat);
            mIntent.putExtra("locationLon", localTionLon);
            startActivity(mIntent);
        }
    }

    //航迹操作相关
    private List<TraceLocation> mTraceList = new ArrayList<>();//定位点
    /**
     * Created lazily in traceGrasp with the application context, and stopped by the timer tick,
     * the resets and onDestroy.
     */
    private LBSTraceClient mTraceClient;//轨迹纠偏实例
    /**
     * Overlay used by initLBSTrace; it is rebuilt from each successful status callback.
     */
    TraceOverlay traceOverlay;//轨迹纠偏的界面显示
    /**
     * Created on first use in showTracedLocations and then only given new points.
     */
    Polyline tracedPolyline = null;//运动轨迹的路线
    /**
     * Maps a trace line id to the overlay that TraceHelper updates. The id is always
     * mSequenceLineID, so each traceGrasp put replaces the previous entry.
     */
    private ConcurrentMap<Integer, TraceOverlay> mOverlayList = new ConcurrentHashMap<Integer, TraceOverlay>();
    /**
     * Fixed line id for every correction query; TraceHelper callbacks are matched to overlays by
     * it.
     */
    private int mSequenceLineID = 1000;
    /**
     * True only between "passenger aboard" and a reset. It gates both point collection in the
     * location listener and the resubmission on each timer tick.
     */
    private boolean isStartAddTrace = false;

    /**
     * 开始导航之后初始化轨迹纠偏对象
     */
    private void initLBSTrace() {
        // Starts continuous tracing through the shared LBSTraceClient instance. Any status text
        // other than "纠偏成功" (correction succeeded) logs the raw points and shows them in a toast;
        // success redraws the polyline and rebuilds the overlay.
        LBSTraceClient.getInstance(mActivity).startTrace(new TraceStatusListener() {
            @Override
            public void onTraceStatus(List<TraceLocation> list, final List<LatLng> list1, String s) {
                Log.e("lzj", "onTraceStatus :" + System.currentTimeMillis());
                try {
                    // The status text is compared literally, so any other wording counts as a
                    // failure.
                    if (!"纠偏成功".equals(s)) {
                        // Each raw point is written as one JSON-like object per line, holding lon,
                        // lat, loctime, speed and bearing, for the log and toast.
                        StringBuffer stringBuffer = new StringBuffer();
                        Log.e("lzj", " source count->" + (list == null ? "0" : list.size()) + "   result count->"
                                + (list1 == null ? "0" : list1.size()));
                        if (list != null) {
                            for (TraceLocation traceLocation : list) {
                                stringBuffer.append("{");
                                stringBuffer.append("\"lon\":").append(traceLocation.getLongitude()).append(",");
                                stringBuffer.append("\"lat\":").append(traceLocation.getLatitude()).append(",");
                                stringBuffer.append("\"loctime\":").append(traceLocation.getTime()).append(",");
                                stringBuffer.append("\"speed\":").append(traceLocation.getSpeed()).append(",");
                                stringBuffer.append("\"bearing\":").append(traceLocation.getBearing());
                                stringBuffer.append("}");
                                stringBuffer.append("\n");
                            }
                        }
                        Log.e("lzj", "轨迹纠偏失败，请先检查以下几点:\n定位是否成功\n" +
                                "onTraceStatus第一个参数中 经纬度、时间、速度和角度信息是否为空\n" +
                                "若仍不能解决问题，请将以下内容通过官网(lbs.amap.com)工单系统反馈给我们 \n"
                                + s + " \n " + stringBuffer.toString());
                        MyToast.showToast(mActivity, "onTraceStatus " + stringBuffer.toString(), Toast.LENGTH_SHORT);
                        return;
                    }
                    //显示纠偏后的运动轨迹
                    showTracedLocations(list1);
                    // The old overlay is removed and nulled, so the check below always builds a
                    // new one from the full corrected list and fits the camera to it.
                    if (traceOverlay != null) {
                        traceOverlay.remove();
                        traceOverlay = null;
                    }
                    // The Throwable catch around the whole body keeps an overlay or parsing error
                    // from escaping the SDK callback.
                    if (traceOverlay == null) {
                        traceOverlay = new TraceOverlay(aMap, list1);
                        traceOverlay.zoopToSpan();
                    } else {
                        traceOverlay.add(list1);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 画出运动轨迹
     *
     * @param points 轨迹点
     */
    private void showTracedLocations(List<LatLng> points) {
        //画出轨迹线
        if (null == tracedPolyline) {
            // The textured line is created once, 20 px wide at zIndex 0, even when points is null.
            BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture);
            PolylineOptions traceOption = new PolylineOptions();
            traceOption.setCustomTexture(mRedTexture).width(20).zIndex(0);
            tracedPolyline = aMap.addPolyline(traceOption);
        }
        // A null point list leaves the existing line unchanged.
        if (points == null) {
            return;
        }
        // setPoints replaces the whole line, so each call must pass the complete corrected trace
        // rather than only new points.
        tracedPolyline.setPoints(points);
    }

    /**
     * 轨迹纠偏
     */
    private void traceGrasp() {
        // Submits every point collected since boarding for road correction. A new overlay is
        // registered under the fixed line id and the camera is fitted to the raw points;
        // TraceHelper receives progress and the final distance.
        TraceOverlay mTraceOverlay = new TraceOverlay(aMap);
        mOverlayList.put(mSequenceLineID, mTraceOverlay);
        // Converts the recorded TraceLocations to LatLngs only for camera fitting; the query
        // itself takes the TraceLocation list.
        List<LatLng> mapList = traceLocationToMap(mTraceList);
        mTraceOverlay.setProperCamera(mapList);

        // The client is made on first use, so the first call, from driverStartDrive, creates it.
        if (mTraceClient == null) {
            mTraceClient = new LBSTraceClient(getApplicationContext());
        }
        // TYPE_AMAP marks the points as AMap coordinates, which is what AMapLocationClient
        // returns. The whole list is resent each time, so the query grows with trip length.
        mTraceClient.queryProcessedTrace(mSequenceLineID, mTraceList, LBSTraceClient.TYPE_AMAP, new TraceHelper());
    }

    /**
     * Appends one fix to mTraceList. Called from the location listener about every 3 s while
     * isStartAddTrace is true; the list is only emptied by the resets.
     */
    private void addTraceList(double locationLat, double locationLon, float speed, float bearing, long time) {
        TraceLocation traceLocation = new TraceLocation();
        traceLocation.setLatitude(locationLat);
        traceLocation.setLongitude(locationLon);
        traceLocation.setSpeed(speed);
        traceLocation.setBearing(bearing);
        traceLocation.setTime(time);
        // Points are kept in arrival order, which is what the correction query reads as the
        // travelled sequence.
        mTraceList.add(traceLocation);
    }

    /**
     * Corrected trip distance in kilometres as formatted text; "" until the first correction
     * finishes. It is sent as "kil" in both the fare poll and the arrival request.
     */
    private String tempTestDistance = "";//行驶路程（千米）

    /**
     * Copies lat/lon of each TraceLocation into a new list in the same order; an empty input gives
     * an empty list.
     */
    public List<LatLng> traceLocationToMap(List<TraceLocation> list) {
        List<LatLng> mapList = new ArrayList<LatLng>();
        for (TraceLocation location : list) {
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            mapList.add(latlng);
        }
        return mapList;
    }

    /**
     * Receives correction results for traceGrasp queries. Each callback finds the overlay by line
     * id and ignores ids not in mOverlayList.
     */
    class TraceHelper implements TraceListener {
        /**
         * Holds the overlay most recently looked up; it is reassigned at the start of each
         * callback rather than kept between them.
         */
        private TraceOverlay mTraceOverlay;

        @Override
        public void onRequestFailed(int lineId, String errorInfo) {
            Log.e("lzj", "onRequestFailed :" + errorInfo);
            // Failure only marks the overlay; the next timer tick resubmits the same points
            // anyway.
            if (mOverlayList.containsKey(lineId)) {
                mTraceOverlay = mOverlayList.get(lineId);
                mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FAILURE);
            }
        }

        @Override
        public void onTraceProcessing(int lineId, int index, List<LatLng> segments) {
            Log.e("lzj", "onTraceProcessing");
            // Null partial segments are skipped; otherwise they are appended to the overlay as
            // processing proceeds.
            if (segments == null) {
                return;
            }
            if (mOverlayList.containsKey(lineId)) {
                mTraceOverlay = mOverlayList.get(lineId);
                mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_PROCESSING);
                mTraceOverlay.add(segments);
            }

        }

        @Override
        public void onFinished(int lineId, List<LatLng> linepoints, int distance, int waitingtime) {
            Log.e("lzj", "onFinished");
            if (mOverlayList.containsKey(lineId)) {
                mTraceOverlay = mOverlayList.get(lineId);
                mTraceOverlay.setTraceStatus(TraceOverlay.TRACE_STATUS_FINISH);
                mTraceOverlay.setDistance(distance);
                mTraceOverlay.setWaitTime(waitingtime);
                // Formats with at most two decimals and the default locale's number style.
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);

                // Adds mmmTDistance (km set by celiangDistance for restored trips, otherwise 0.0)
                // to the corrected metres turned into km. 5230 m plus 2.5 km gives 7.73, sent as
                // "7.73".
                tempTestDistance = format.format((distance / 1000.0)+ mmmTDistance);
                // Each finished correction, so about one per timer tick while driving, triggers
                // one fare poll with the new distance.
                LoopRequestTravelAmount(tempTestDistance);
            }
        }
    }

    /**
     * Asks the server for the fare so far ("DriverPollPricing") from the order id, current
     * position and distance text, then shows duration, distance, toll and amount. Nothing is sent
     * when no order is held.
     */
    private void LoopRequestTravelAmount(String distanceStr) {
        if (invitationOrder == null) {
            return;
        }
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DriverPollPricing");
        parameterMap.put("callId", invitationOrder.getId());
        parameterMap.put("lon", localTionLon + "");
        parameterMap.put("lat", localTionLat + "");
        // distanceStr is the formatted kilometre text; in locales that use grouping, 1000 km or
        // more would include a separator.
        parameterMap.put("kil", distanceStr);
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("lzj", "LoopRequestTravelAmount response :" + result.toString());
                Type objectType = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<InvitationOrderModel> superModel = (SuperModel<InvitationOrderModel>) gson.fromJson(result.toString(), objectType);
                // The four result fields are shown with units appended: minutes, Km and 元 (twice).
                InvitationOrderModel invitationOrderModel = superModel.getResult();
                tv_alltime.setText(invitationOrderModel.getDuration() + "分钟");
                tv_alldistance.setText(invitationOrderModel.getKilometre() + "Km");
                tv_allglf.setText(invitationOrderModel.getRoadtoll() + "元");
                tv_allamount.setText(invitationOrderModel.getAmont() + "元");
            }

            @Override
            public void onError(Object error) {
                Log.e("lzj", "LoopRequestTravelAmount onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("lzj", "LoopRequestTravelAmount onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Confirms the passenger is aboard ("ConfirmDriving"), sending the order's car member id as
     * memberId plus the current position. Success closes the confirm dialog and enters the driving
     * stage; errors only show the server message.
     */
    private void doHttpBuSureGetCustomer(Dialog dialog) {
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "ConfirmDriving");
        parameterMap.put("callId", invitationOrder.getId());
        // invitationOrder must be non-null here; showBeSureDialog type 2 checks it before calling.
        parameterMap.put("memberId", invitationOrder.getCarMemberId());
        parameterMap.put("lon", localTionLon + "");
        parameterMap.put("lat", localTionLat + "");
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("lzj", "doHttpBuSureGetCustomer response :" + result.toString());
                mActivity.dismissProgressDialog();
                Type objectType = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<InvitationOrderModel> invitationOrderSuperModel = (SuperModel<InvitationOrderModel>) gson.fromJson(result.toString(), objectType);
                InvitationOrderModel result1 = invitationOrderSuperModel.getResult();
                dialog.dismiss();
                // Panel 03, trace recording and fare polling all begin only after the server has
                // accepted the confirmation.
                driverStartDrive();
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "doHttpBuSureGetCustomer onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error1) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "doHttpBuSureGetCustomer onFailure error :" + error1.toString());
            }
        });
    }

    /**
     * 开始执行
     */
    private void driverStartDrive() {
        // Switches to the driving stage: shows panel 03 and the destination input, wipes the map,
        // marks the boarding point, and turns on trace collection. It is also used to restore a
        // trip already in progress.
        layout_bottom_03.setVisibility(View.VISIBLE);
        layout_input_navigation.setVisibility(View.VISIBLE);
        layout_bottom_01.setVisibility(View.GONE);
        layout_bottom_02.setVisibility(View.GONE);
        // Clearing here removes the route preview and passenger markers from the accepted stage
        // before drawing the start marker.
        aMap.clear();
        initMap();
        MarkerOptions options = new MarkerOptions();
        // The start marker sits at the current fix; before any fix that would be 0.0/0.0.
        options.position(new LatLng(localTionLat, localTionLon))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.amap_start)))
                .snippet("custumer_start");
        aMap.addMarker(options);
        // From now on each fix is appended to mTraceList, and each timer tick resubmits the list.
        isStartAddTrace = true;
        // The first query runs at once, possibly with an empty mTraceList.
        traceGrasp();//路线
        isLoopRequestTravelAmount = true;
    }

    /**
     * 显示过路费的对话框，加上最后确认到达的接口
     */
    private void showInputGLFDialog() {
        // Arrival dialog: the driver enters the road toll, which must parse as a number of zero or
        // more. Valid input sends the arrival request and closes the dialog right away; empty or
        // invalid input shows a prompt and keeps it open.
        View vv = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_input_glf, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(vv);
        dialog.show();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Display d = m.getDefaultDisplay();
        // The dialog window is widened to the full display width.
        params.width = d.getWidth();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // Closes only through its buttons, so an arrival cannot be dismissed by a stray touch.
        dialog.setCanceledOnTouchOutside(false);

        //初始化控件
        TextView tv_tip_contant = (TextView) vv.findViewById(R.id.tv_tips);
        tv_tip_contant.setText("确认到达");
        final EditText et_shcode = (EditText) vv.findViewById(R.id.et_shcode);
        TextView tv_cancel = (TextView) vv.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) vv.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed first, so "  12.5 " parses to 12.5, while whitespace alone counts as
                // empty.
                String inputGLF = et_shcode.getText().toString().trim();
                if (TextUtils.isEmpty(inputGLF)) {
                    MyToast.showToast(mActivity, "请输入过路费！若无请输入0", Toast.LENGTH_SHORT);
                    return;
                }
                double glfDouble;
                try {
                    glfDouble = Double.parseDouble(inputGLF);
                } catch (NumberFormatException e) {
                    // Unparseable text such as "abc" becomes -1, so it fails the same >= 0 test as
                    // a real negative.
                    glfDouble = -1;
                }
                // "0" passes, which is how a trip without tolls is entered; "-3" is rejected.
                if (glfDouble >= 0) {
                    requestPayQR(glfDouble);
                } else {
                    MyToast.showToast(mActivity, "输入有误！请重新输入", Toast.LENGTH_SHORT);
                    return;
                }
                // Dismissed as soon as the request is sent, so a failed arrival request needs the
                // driver to tap arrival again.
                dialog.dismiss();
            }
        });
    }

    /**
     * 开始计时  给地图自动移动到我的位置的时候
     */
    private void startTimeeMoveToLocation() {
        // Restarted on each map touch release; the old countdown is cancelled first so at most one
        // runs at a time.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // 20000 ms in total with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();

    }

    /**
     * 请求到达环单
     */
    private void requestPayQR(double glf) {
        // Reports arrival ("DriverArrive") with the member id and token, payType "2", order id,
        // position, the corrected distance text and the toll. Success opens the type 7 dialog with
        // the payment model; onError shows the server message and onFailure a generic server-error
        // toast.
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DriverArrive");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("payType", "2");
        parameterMap.put("callId", invitationOrder.getId());
        parameterMap.put("lon", localTionLon + "");
        parameterMap.put("lat", localTionLat + "");
        // tempTestDistance is "" if no correction has finished yet, so the server then receives an
        // empty distance.
        parameterMap.put("kil", tempTestDistance);
        // The toll is sent as a double's text, so 12 becomes "12.0" and 12.5 stays "12.5".
        parameterMap.put("roadtoll", glf + "");
        //日志中不输出token
        Map<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("lzj", "parameterMap :" + logMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("lzj", "requestPayQR response :" + result.toString());
                mActivity.dismissProgressDialog();
                Type objectType = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(result.toString(), objectType);
                String msg21 = "确认到达成功！您可以点击现金收款（确认从乘客收取足额现金）完成订单，也可以点击取消按钮等待乘客付款。";
                // The result is the PayOrderModel that the type 7 branch casts msg to, to read its
                // amount and order number.
                showBeSureDialog(msg21, 7, superModel.getResult());
            }

            @Override
            public void onError(Object error) {
                Log.e("lzj", "requestPayQR onError response :" + error.toString());
                mActivity.dismissProgressDialog();
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("lzj", "requestPayQR onFailure error :" + error.toString());
            }
        });
    }

    /**
     * 现金结算
     */
    private void doRequestCashPay(final Dialog cashDialog, String orderNo) {
        // Settles the trip as paid in cash ("DriverCash") with the order id and order number.
        // Success shows the server message, closes the cash dialog and broadcasts "Init_Action",
        // which this activity's own receiver handles to reset everything.
        mActivity.showProgressDialog("现金结算中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DriverCash");
        parameterMap.put("callId", invitationOrder.getId());
        parameterMap.put("orderNo", orderNo);
        Log.e("zzz", "par  :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "doRequestCashPay response :" + result.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(result.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                cashDialog.dismiss();
                //结算完成后重置状态
                Intent mIntent = new Intent();
                // The reset goes through the broadcast rather than a direct call, so any other
                // receiver of "Init_Action" in the app also hears that the order ended.
                mIntent.setAction("Init_Action");
                sendBroadcast(mIntent);
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "doRequestCashPay response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("lzj", "doRequestCashPay error :" + error.toString());
            }
        });
    }

    /**
     * -1 means no local online-minute count exists yet; any other value is serviceMincount plus
     * the minutes counted locally.
     */
    private int mincount = -1;

    /**
     * 循环请求车辆信息
     */
    private void LoopRequestMyCarMsg() {
        // Before the first status response it sends -1 and keeps moving startOutTime forward, so
        // the local count starts when the server's figure arrives.
        if (null == ddMyCarStatusModel) {
            mincount = -1;
            startOutTime = System.currentTimeMillis();
        } else {
            // Whole minutes since startOutTime are added to the server figure. If the server said
            // 40 and 7 min 30 s have passed, 40 + 450000 / 1000 / 60 = 40 + 7 = 47, since integer
            // division drops the half minute.
            mincount = serviceMincount + (int) ((System.currentTimeMillis() - startOutTime) / 1000 / 60);//分钟数
        }
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DriverCarStatus");
        parameterMap.put("memberId", userByCache.getId());
        // Sends the status request ("DriverCarStatus") with the member id and this count; success
        // refreshes the live stats and the grade badge.
        parameterMap.put("mincount", mincount + "");
        Log.e("zzz", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("zzz", "LoopRequestMyCarMsg response :" + result.toString());
                Type objectType = new TypeToken<SuperModel<DDMyCarStatusModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel<DDMyCarStatusModel>) gson.fromJson(result.toString(), objectType);
                // Once set, this model stays non-null for the activity's life, which locks
                // LoopRequestMyCarMsg into the locally counted branch.
                ddMyCarStatusModel = (DDMyCarStatusModel) superModel.getResult();
                // The response message is not a status text here but the contribution description
                // shown from layout_ptgxz.
                contributionStr = superModel.getMessage();///接口返回的message 是贡献值的描述
                tv_gxz.setText(ddMyCarStatusModel.getContribution());
                tv_zxsc.setText(ddMyCarStatusModel.getDuration() + "分钟");
                tv_jrls.setText(ddMyCarStatusModel.getAmont() + "元");
                tv_jrjd.setText(ddMyCarStatusModel.getOrderCount());
                // Only a response to a request sent with -1 seeds serviceMincount, so the server's
                // duration is taken as the base just once.
                if (mincount == -1) {
                    serviceMincount = ddMyCarStatusModel.getDuration();
                }
                // The grade is read from the account cache on every poll. "VIP3" and "VIP2" each
                // get their own badge image; any other code, or an empty one, shows img_yinpai.
                String carGradeCode = AccountUtils.getCarGradeCode(mActivity);
                if (!TextUtils.isEmpty(carGradeCode)) {
                    if (carGradeCode.equals("VIP3")) {
                        img_jyz.setImageResource(R.mipmap.img_zuanshi);
                    } else if (carGradeCode.equals("VIP2")) {
                        img_jyz.setImageResource(R.mipmap.img_jinpai);
                    } else {
                        img_jyz.setImageResource(R.mipmap.img_yinpai);
                    }
                } else {
                    img_jyz.setImageResource(R.mipmap.img_yinpai);
                }
            }

            @Override
            public void onError(Object error) {
                Log.e("zzz", "LoopRequestMyCarMsg onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("zzz", "LoopRequestMyCarMsg onFailure error :" + error.toString());
            }
        });
    }

    /**
     * 紧急一键报警
     */
    private void warning110() {
        // Reports the current order ("IsCallReport"). Success broadcasts FinishBroadcast.mAction
        // and "refresh_outmsg", then finishes this screen; onError shows the server message.
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "IsCallReport");
        parameterMap.put("callId", invitationOrder.getId());
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                Log.e("lzj", "warning110 response :" + result.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(result.toString(), objectType);
                Intent mIntent = new Intent();
                // FinishBroadcast.mAction goes to whichever screens listen for it;
                // "refresh_outmsg" lets screens showing the on-duty state update.
                mIntent.setAction(FinishBroadcast.mAction);
                sendBroadcast(mIntent);
                mIntent = new Intent();
                mIntent.setAction("refresh_outmsg");
                sendBroadcast(mIntent);
                finish();
            }

            @Override
            public void onError(Object error) {
                Log.e("lzj", "warning110 onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("lzj", "warning110 onFailure error :" + error.toString());
            }
        });
    }

    /**
     * 获取收费标准
     */
    private void getChargingStandard() {
        // Fetches the fare-standard notice ("SelectNotice") and shows its charge text in the text
        // dialog; errors show the server message.
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + result.toString());
                Type objectType = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<ChargingStandard> chargingStandardSuperModel = (SuperModel<ChargingStandard>) gson.fromJson(result.toString(), objectType);
                ChargingStandard chargingStandard1 = chargingStandardSuperModel.getResult();
                // The same text dialog used for the contribution description displays the charge
                // text.
                showChooseWXDialog(chargingStandard1.getCharge());
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard error :" + error.toString());
            }
        });
    }

    /**
     * 显示说明文字的对话框
     */
    private void showChooseWXDialog(String standerdStr) {
        // Shows any text with one confirm button. It uses a window animation and, unlike the
        // confirm dialogs, can be closed by touching outside.
        View vv3 = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog dialog3 = new Dialog(mActivity, R.style.my_dialog);
        dialog3.setContentView(vv3);
        dialog3.show();
        Window dialogWindow = dialog3.getWindow();
        dialogWindow.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wlp.gravity = Gravity.CENTER;//设置dialog的位置，居中
        dialogWindow.setAttributes(wlp);
        dialog3.setCanceledOnTouchOutside(true);

        //初始化控件
        TextView tv_rule = (TextView) vv3.findViewById(R.id.tv_rule);
        tv_rule.setText(standerdStr);
        TextView tv_besure = (TextView) vv3.findViewById(R.id.tv_besure);
        tv_besure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
    }

    /**
     * 重新获取当前状态
     */
    private void reGetDriverStatus() {
        // Polls the order state ("DriverPollCall") with the call id kept in AccountUtils and the
        // current position. Status "1" restores the accepted stage and "2" the driving stage; any
        // other status changes nothing.
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DriverPollCall");
        parameterMap.put("callId", AccountUtils.getDriverCallId(mActivity));
        parameterMap.put("lon", localTionLon + "");
        parameterMap.put("lat", localTionLat + "");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "reGetDriverStatus response :" + result.toString());
                Type objectType = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<InvitationOrderModel> InvitationOrderModelSuperModel = (SuperModel<InvitationOrderModel>) gson.fromJson(result.toString(), objectType);
                InvitationOrderModel InvitationOrderModel = InvitationOrderModelSuperModel.getResult();

                String orderStatusID = InvitationOrderModel.getStatus();
                // Status strings are compared exactly; "1" and "2" are the same codes
                // isHaveInvitedOrder handles.
                switch (orderStatusID) {
                    // Order matters: invitationOrder is set before searchRoad and
                    // setReceiveSuccessData, which read the order passed to them and the
                    // accept/decline panel stays hidden.
                    case "1": //接单状态
                        showBeSureDialog("有未完成的订单！状态为：您已接收乘客发出的邀请", 6, "");
                        invitationOrder = InvitationOrderModel;
                        searchRoad(InvitationOrderModel, false);
                        setReceiveSuccessData(InvitationOrderModel, false);
                        break;
                    case "2": //确认乘客上车
                        invitationOrder = InvitationOrderModel;
                        showBeSureDialog("有未完成的订单！状态为：您已确认乘客上车", 6, "");
                        // driverStartDrive clears the map first, so the markers celiangDistance
                        // adds afterwards survive.
                        driverStartDrive();
                        // Measures the planned distance to the passenger's start; the result is
                        // added to every later corrected distance.
                        celiangDistance();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Object error) {
                Log.e("nnn", "reGetDriverStatus response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                Log.e("nnn", "reGetDriverStatus error :" + error.toString());
            }
        });
    }

    /**
     * Returns to the idle stage without touching the map. It re-arms the one-off passenger fetch
     * and invitation polling, shows panel 01, drops the order and stops trace collection and
     * correction.
     */
    private void reInitStatus() {
        onceTime = true;
        isStartTimer = true;
        layout_bottom_01.setVisibility(View.VISIBLE);
        layout_bottom_02.setVisibility(View.GONE);
        layout_bottom_03.setVisibility(View.GONE);
        layout_input_navigation.setVisibility(View.GONE);
        invitationOrder = null;
        isStartAddTrace = false;
        // The list is cleared after isStartAddTrace is set false, so no new point is appended into
        // the cleared list from the location listener.
        mTraceList.clear();
        if (null != mTraceClient) {
            mTraceClient.stopTrace();
        }
    }

    /**
     * Kilometres of the planned route from celiangDistance; 0.0 unless a trip was restored, and
     * onFinished adds it to every corrected distance.
     */
    private double mmmTDistance = 0.0;//目标公里数

    /**
     * Measures the driving route from the current position to the order's start point and stores
     * it as kilometres in mmmTDistance, adding driver and start markers. Unlike searchRoad it
     * neither clears the map nor draws the route.
     */
    private void celiangDistance() {
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int errorCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Only code 1000 (search success) with a non-empty path list updates the distance;
                // other codes keep the previous value.
                if (errorCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        List<DrivePath> paths = result.getPaths();
                        if (paths.size() > 0) {
                            DrivePath drivePath = paths.get(0);
                            if (drivePath == null) {
                                return;
                            }
                            float distance = paths.get(0).getDistance();//路程 ,米
                            // Metres to kilometres as float division; 2500 m gives 2.5.
                            mmmTDistance = distance / 1000;
                        }
                    } else {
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
        // Both markers stay, because this callback never clears the map.
        aMap.addMarker(new MarkerOptions().position(new LatLng(localTionLat, localTionLon))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_driver_car)));//司机位置
        aMap.addMarker(new MarkerOptions().position(new LatLng(invitationOrder.getStartLat(), invitationOrder.getStartLon()))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_pop)));//目标位置
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(convertToLatLonPoint(localTionLat, localTionLon),
                convertToLatLonPoint(invitationOrder.getStartLat(), invitationOrder.getStartLon()));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
    }

    /**
     * 查询是否有未完成的邀请订单
     */
    private void isHaveInvitedOrder() {
        // Runs once from onCreate to restore an unfinished order ("DriverCallInfo") before
        // invitation polling starts. The response status picks the stage to restore; onError and
        // onFailure just let polling begin.
        mActivity.showProgressDialog("加载中...");
        Map<String, String> parameterMap = new HashMap();
        parameterMap.put("action", "DriverCallInfo");
        // The cached user is read again here rather than through userByCache, but it gives the
        // same cached account.
        parameterMap.put("memberId", AccountUtils.getUserByCache(mActivity).getId());
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://www.freight.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object result) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder response :" + result.toString());
                // Both flags are cleared before the switch, so an unknown status leaves polling
                // and the passenger fetch off until a reset.
                isStartTimer = false;
                onceTime = false;
                Type objectType = new TypeToken<SuperModel<InvitationOrderModel>>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel<InvitationOrderModel> InvitationOrderModelSuperModel = (SuperModel<InvitationOrderModel>) gson.fromJson(result.toString(), objectType);
                InvitationOrderModel InvitationOrderModel = InvitationOrderModelSuperModel.getResult();
                String orderStatusID = InvitationOrderModel.getStatus();
                switch (orderStatusID) {
                    // "0": no unfinished order, so invitation polling is allowed.
                    case "0":
                        isStartTimer = true;
                        break;
                    // "1": the driver had accepted; the order is restored with its route preview
                    // and accepted panel but without opening navigation.
                    case "1": //接单状态
                        showBeSureDialog("有未完成的订单！状态为：您已接收乘客发出的邀请", 6, "");
                        invitationOrder = InvitationOrderModel;
                        onceTime = false;
                        isStartTimer = false;
                        searchRoad(InvitationOrderModel, false);
                        setReceiveSuccessData(InvitationOrderModel, false);
                        break;
                    // "2": passenger already aboard, so the driving stage is rebuilt and the
                    // planned distance measured again.
                    case "2": //确认乘客上车
                        invitationOrder = InvitationOrderModel;
                        showBeSureDialog("有未完成的订单！状态为：您已确认乘客上车", 6, "");
                        // driverStartDrive runs before celiangDistance so its map clear does not
                        // remove the markers celiangDistance adds.
                        driverStartDrive();
                        celiangDistance();
                        onceTime = false;
                        isStartTimer = false;
                        break;
                    // "3": arrived and awaiting payment; polling is allowed again and the driver
                    // is pointed to where payment can be chased.
                    case "3": //已确认到达，等待乘客付款
                        isStartTimer = true;
                        showBeSureDialog("上一单已确认到达，等待乘客付款，您可以在<今日接单>-<代收款>中催促乘客付款", 6, "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Object error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder onError response :" + error.toString());
                Type objectType = new TypeToken<SuperModel>() {
                }.getType();
                Gson gson = new Gson();
                SuperModel superModel = (SuperModel) gson.fromJson(error.toString(), objectType);
                // An error reply still lets polling start, because nothing was restored.
                isStartTimer = true;
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "isHaveInvitedOrder onFailure error :" + error.toString());
                // A transport failure is handled the same way, so the screen is never stuck
                // without invitation polling.
                isStartTimer = true;
            }
        });
    }
}
