/*
 * Shows the driver's accepted orders as a pull-to-refresh, paged list and handles the actions on
 * each row. The first location callback, whether or not it has a fix, loads page 1. A
 * "refresh_order_list" broadcast, some EventBus messages and a finished cancel or delivery call
 * reload page 1 again. Row actions arrive through mOnArrivedSuccessCallBack and lead to the
 * delivery-confirm request, the cancel dialog and request, or LanHuoNaviActivity for navigation. A
 * payment path runs requestPayQR, then showPayQRDialog, which polls requestOrderStatus every 2 s
 * on a Timer, and on the first success it calls beSureArrived; the dialog, timer and onceTime
 * fields are shared along this path.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.DriverYJDListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.callback.OnArrivedSuccessCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.DriverRunningOrderModel;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已接订单列表
 */
public class SongHuoListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Injected by ButterKnife.bind in onCreate, so these views are null until that call has run,
     * and initMyView must come after it.
     */
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    /**
     * After a refresh, either this list or layout_nodata is visible, never both: empty or null
     * rows show the no-data layout.
     */
    @BindView(R.id.xrc_yijiedan)
    XRecyclerView xrc_yijiedan;
    private DriverYJDListAdapter orderListAdapter; //适配器
    /**
     * On a refresh this is replaced by the server's page rows; on load-more the new rows are
     * appended to it. The same list is then handed to the adapter through setAdapter.
     */
    List<DriverRunningOrderModel> orderList;  //被显示的数据Model列表
    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;
    /**
     * Current page for paging. onRefresh sets it back to 1, and onLoadMore increments it before
     * the request is sent, so the second load-more asks for page 3.
     */
    private int pageIndex = 1;
    /**
     * Lets only the first location callback, with or without a fix, trigger the initial page-1
     * load. Later fixes every 30 s only update nowLat/nowLon.
     */
    private boolean isOnceTime = true;
    /**
     * The adapter reports a row action as a status string. The switch handles four literal values,
     * and any other string does nothing.
     */
    private OnArrivedSuccessCallBack mOnArrivedSuccessCallBack = new OnArrivedSuccessCallBack() {
        @Override
        public void onArrivedSuccess(final DriverRunningOrderModel orderItem, String status) {
            switch (status) {
                case "queRenSongDa":
                    beSureArrived(orderItem);
                    break;
                case "cancelOrder":
                    showBeSureCancelOrderDialog(orderItem);
                    break;
                // Both navigation cases pass the same consignor and collect coordinates and the
                // driver's last fix; only the ifGetHuo flag differs, false here and true for
                // songhuo. If no fix has arrived yet, nowLat and nowLon are still 0.0.
                case "daoHangGoLanHuo":
                    MyToast.showToast(mActivity, "线路规划中...", Toast.LENGTH_SHORT);
                    //取货坐标  送货坐标 司机坐标
                    Intent intent1 = new Intent();
                    intent1.setClass(mActivity, LanHuoNaviActivity.class);
                    intent1.putExtra("ifGetHuo", false);
                    intent1.putExtra("startLonAndLat", orderItem.getConsignorLonAndLat());
                    intent1.putExtra("endLonAndLat", orderItem.getCollectLonAndLat());
                    intent1.putExtra("locationLat", nowLat);
                    intent1.putExtra("locationLon", nowLon);
                    startActivity(intent1);
                    break;
                case "daoHangGoSongHuo":
                    MyToast.showToast(mActivity, "线路规划中...", Toast.LENGTH_SHORT);
                    Intent intent2 = new Intent();
                    intent2.setClass(mActivity, LanHuoNaviActivity.class);
                    intent2.putExtra("ifGetHuo", true);
                    intent2.putExtra("startLonAndLat", orderItem.getConsignorLonAndLat());
                    intent2.putExtra("endLonAndLat", orderItem.getCollectLonAndLat());
                    intent2.putExtra("locationLat", nowLat);
                    intent2.putExtra("locationLon", nowLon);
                    startActivity(intent2);
                    break;
            }
        }
    };
    /**
     * Last successful fix from mLocationListener. Both default to 0.0, and a failed fix leaves the
     * previous values in place.
     */
    double nowLat;
    double nowLon;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // In the AMap SDK an error code of 0 means the fix succeeded, so only then are the
                // coordinates trusted.
                if (location.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    location.getLocationType();//可在其中解析amapLocation获取相应内容。
                    location.getLatitude();//获取纬度
                    location.getLongitude();//获取经度
                    location.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(location.getTime());
                    df.format(date);//定位时间
                    location.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    location.getCountry();//国家信息
                    location.getProvince();//省信息
                    location.getCity();//城市信息
                    location.getDistrict();//城区信息
                    location.getStreet();//街道信息
                    location.getStreetNum();//街道门牌号信息
                    location.getCityCode();//城市编码
                    location.getAdCode();//地区编码
                    location.getAoiName();//获取当前定位点的AOI信息

                    // Kept only for the navigation intents; the order list request does not send
                    // coordinates.
                    nowLat = location.getLatitude();
                    nowLon = location.getLongitude();
                    // The first successful callback starts the initial page-1 load with refresh
                    // behaviour, and the flag stops every later 30 s fix from reloading the list.
                    if (isOnceTime) {
                        getYJDData(1, true);
                        isOnceTime = false;
                    }
                } else {
                    //定位失败
                    Log.e("jhl", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // A failed first fix still loads the list once, so the screen does not wait
                    // for location; without this the list would stay empty whenever location keeps
                    // failing.
                    if (isOnceTime) {
                        getYJDData(1, true);
                        isOnceTime = false;
                    }
                }
            }
        }
    };

    /**
     * Any "refresh_order_list" broadcast reloads page 1 as a refresh, which replaces the rows
     * shown now.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getYJDData(1, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound, then initMyView uses them and registers the receiver and
        // EventBus, then location starts. The progress dialog shown at the end stays until the
        // first getYJDData response dismisses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songhuo_list);
        ButterKnife.bind(this);
        initMyView();
        initMyLocation();
        mActivity.showLoadingProgressDialog();
    }

    /**
     * userByCache is read once here, and every request in this activity sends its id and token.
     */
    private void initMyView() {
        actionBarRoot.setTitle("已接订单");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_order_list");
        // Registered here and unregistered in onDestroy; the two calls must stay paired across the
        // activity's life.
        registerReceiver(mBroadcastReceiver, intentFilter);
        EventBus.getDefault().register(this);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_yijiedan.setLayoutManager(manager);
        xrc_yijiedan.setRefreshProgressStyle(22);
        xrc_yijiedan.setLoadingMoreProgressStyle(25);
        xrc_yijiedan.setLoadingListener(this);
    }


    /**
     * Undoes initMyView's registrations and stops continuous location, so no further callbacks
     * reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Pull-down refresh restarts paging at page 1 and replaces the whole list.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getYJDData(pageIndex, true);
    }

    /**
     * Incremented before the call, so the request asks for the page after the last one loaded.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getYJDData(pageIndex, false);
    }

    /**
     * Reuses an existing client or option if one is already set. Continuous updates every 30 000
     * ms keep nowLat and nowLon current for navigation, while isOnceTime limits list loading to
     * the first callback.
     */
    private void initMyLocation() {
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化定位参数
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为true，强制刷新。
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(30000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Fetches one page of up to 50 orders with the literal quickStatus filter "1,2". ifRefresh
     * decides between replacing orderList and appending to it. For example, refresh(1) returns 50
     * rows and the list is replaced; load-more(2) returns 50 and the list grows to 100;
     * load-more(3) returns 0 and load-more is switched off.
     */
    private void getYJDData(final int pageIndex, boolean ifRefresh) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetDriverPlaceOrderList");
        //User
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        //请求分页数据
        parameterMap.put("quickStatus", "1,2");
        parameterMap.put("pageIndex", pageIndex + "");
        parameterMap.put("pageSize", "50");
        //日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("once", "parameterMap :" + logMap.toString());
        okHttpUtil.GetPagingData("https://www.express-delivery.example/tools/goodsinfo.ashx", parameterMap,
                new ParsedRequestCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        mActivity.dismissProgressDialog();
                        Log.e("jhl", "response :" + response.toString());
                        // Generic types are erased at runtime, so Gson needs this TypeToken to
                        // build DriverRunningOrderModel elements instead of plain maps.
                        Type model_type = new TypeToken<SuperPagingListModel<DriverRunningOrderModel>>() {
                        }.getType();
                        SuperPagingListModel<DriverRunningOrderModel> superModel = new Gson()
                                .fromJson(response.toString(), model_type);
                        // A refresh with rows turns load-more back on and clears the no-more
                        // state, which an earlier empty page may have set.
                        if (ifRefresh) {
                            orderList = superModel.getDataRows();
                            xrc_yijiedan.refreshComplete();//改变头部 OK
                            if (orderList == null || orderList.size() == 0) {
                                layout_nodata.setVisibility(View.VISIBLE);
                                xrc_yijiedan.setVisibility(View.GONE);
                            } else {
                                layout_nodata.setVisibility(View.GONE);
                                xrc_yijiedan.setVisibility(View.VISIBLE);
                                xrc_yijiedan.refreshComplete();//改变头部 OK
                                xrc_yijiedan.setIsnomore(false);
                                xrc_yijiedan.setLoadingMoreEnabled(true);
                                setAdapter();
                            }
                        } else {//加载更多
                            xrc_yijiedan.loadMoreComplete();//改变尾部 OK
                            if (!ListUtils.isEmpty(superModel.getDataRows())) {
                                orderList.addAll(superModel.getDataRows());
                                setAdapter();
                            } else {
                                xrc_yijiedan.setLoadingMoreEnabled(false);
                                xrc_yijiedan.setIsnomore(true);
                            }
                        }
                    }

                    // The server answered with an error payload. The header or footer spinner is
                    // stopped so the user can pull again, then the server's message is shown.
                    @Override
                    public void onError(Object response) {
                        mActivity.dismissProgressDialog();
                        Log.e("jhl", "onError response :" + response.toString());
                        if (ifRefresh) {
                            xrc_yijiedan.refreshComplete();
                        } else {
                            xrc_yijiedan.loadMoreComplete();
                        }
                        Type model_type = new TypeToken<SuperModel>() {
                        }.getType();
                        SuperModel resultModel = new Gson()
                                .fromJson(response.toString(), model_type);
                        MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);

                    }

                    // Transport-level failure reported by the networking library as an ANError; no
                    // body is parsed, and a generic toast is shown.
                    @Override
                    public void onFailure(ANError error) {
                        mActivity.dismissProgressDialog();
                        if (ifRefresh) {
                            xrc_yijiedan.refreshComplete();
                        } else {
                            xrc_yijiedan.loadMoreComplete();
                        }
                        MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                        Log.e("jhl", "onFailure error :" + error.toString());
                    }
                });
    }

    /**
     * The adapter is created once, with the row-action callback. Later calls pass the current
     * orderList through notifityListData, which matters because a refresh swaps orderList for a
     * new list.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new DriverYJDListAdapter(mActivity, orderList, mOnArrivedSuccessCallBack);
            xrc_yijiedan.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * Asks the server for a payment for this order's goodsId with payType "2" and passes the
     * parsed PayOrderModel to showPayQRDialog. On an error payload the server's message is shown.
     */
    private void requestPayQR(final DriverRunningOrderModel orderItem) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberOrderPay");
        //User
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("payType", "2");
        parameterMap.put("goodsId", orderItem.getGoodsId());
        okHttpUtil.GetMD5("https://www.express-delivery.example/tools/memberInfo.ashx", parameterMap,
                new ParsedRequestCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        mActivity.dismissProgressDialog();
                        Log.e("jhl", "requestPayQR response :" + response.toString());
                        Type model_type = new TypeToken<SuperModel<PayOrderModel>>() {
                        }.getType();
                        SuperModel<PayOrderModel> resultModel =
                                new Gson().fromJson(response.toString(), model_type);
                        showPayQRDialog(orderItem,resultModel.getResult());
                    }

                    @Override
                    public void onError(Object response) {
                        mActivity.dismissProgressDialog();
                        Log.e("jhl", "onError response :" + response.toString());
                        Type model_type = new TypeToken<SuperModel>() {
                        }.getType();
                        SuperModel resultModel = new Gson()
                                .fromJson(response.toString(), model_type);
                        MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);
                        if (resultModel.getMessage().contains("待验货")){

                        }
                    }

                    @Override
                    public void onFailure(ANError error) {
                        mActivity.dismissProgressDialog();
                        MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                        Log.e("jhl", "onFailure error :" + error.toString());
                    }
                });
    }
    /**
     * Requires a non-blank code, since trim makes whitespace-only input count as empty. The typed
     * code only decides whether beSureArrived is called, because beSureArrived sends just the
     * order id.
     */
    private void showInputCodeDialog(final DriverRunningOrderModel orderItem) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_inputcode, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();

        //弹出框居中显示
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        final EditText et_shcode = (EditText) view.findViewById(R.id.et_shcode);
        (view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        (view.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_shcode.getText().toString().trim())) {
                    MyToast.showToast(mActivity, "请输入验证码", Toast.LENGTH_SHORT);
                } else {
                    beSureArrived(orderItem);
                }
            }
        });
    }


    /**
     * The tip text starts with a count of 1 and is replaced by the configured count when the
     * system config has a non-empty value; a value of "3" yields "...免费取消3笔...". Confirming sends
     * the cancel request and dismisses at once without waiting for the result.
     */
    private void showBeSureCancelOrderDialog(final DriverRunningOrderModel orderItem) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        //弹出框居中显示
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("确认取消订单？注：每位司机每天仅可免费取消1笔已接到的订单");
        SystemConfigModel con = AccountUtils.getSystemConfigInfo(mActivity);
        if (con != null) {
            if (!TextUtils.isEmpty(con.getDirverConcelCount())) {
                tv_tip_contant.setText("确认取消订单？注：每位司机每天仅可免费取消"+con.getDirverConcelCount()+"笔已接到的订单");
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
                requestCancelOrder(orderItem);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends CancelTheOrder with the row's id as quickId. On success it shows the server's message
     * and reloads page 1 so the cancelled order leaves the list.
     */
    private void requestCancelOrder(final DriverRunningOrderModel orderItem) {
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("action", "CancelTheOrder");
        params_map.put("memberId", userByCache.getId());
        params_map.put("token", userByCache.getToken());
        params_map.put("quickId", orderItem.getId());
        okHttpUtil.GetMD5("https://www.express-delivery.example/tools/goodsinfo.ashx", params_map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestOrderStatus response :" + response.toString());
                Type model_type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultModel = new Gson().fromJson(response.toString(), model_type);
                MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);
                getYJDData(1, true);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestOrderStatus response :" + response.toString());
                Type model_type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultModel = new Gson().fromJson(response.toString(), model_type);
                MyToast.showToast(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT);

            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "requestOrderStatus error :" + error.toString());
            }
        });
    }

    //showPayQRDialog
    private void showPayQRDialog(final DriverRunningOrderModel orderItemModel,final PayOrderModel orderItem) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_pay_qr, null);
        dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        //弹出框居中显示
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (timer==null) {
            timer = new Timer();
        }
        // Polls first with no delay and then every 2000 ms. TimerTask.run executes on the Timer's
        // own background thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //每间隔两秒就查询是否支付成功
                requestOrderStatus(orderItemModel, orderItem.getOrderNo());
            }
        }, 0, 2000);
        (view.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cancelled java.util.Timer cannot schedule again, so it is set to null here,
                // and the next showPayQRDialog creates a fresh one.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                dialog.dismiss();
            }
        });
        //支付二维码地址
        SimpleDraweeView img_payqr = view.findViewById(R.id.img_payqr);
        // Fresco loads the QR image from the payUrl the server returned.
        img_payqr.setImageURI(Uri.parse(orderItem.getPayUrl()));
    }

    /**
     * dialog and timer are shared by showPayQRDialog and requestOrderStatus, so a paid poll can
     * close the dialog and stop the polling.
     */
    private Dialog dialog;
    private Timer timer;
    /**
     * Makes beSureArrived run only once even when several poll responses succeed, since requests
     * already in flight can still return after the timer is cancelled. It is set to false and
     * nothing in this activity sets it back.
     */
    private boolean onceTime = true;
    /**
     * Polls the payment status for orderNo. Any onSuccess callback counts as paid. onError only
     * parses the reply without showing anything, so polling goes on until a success or until the
     * user closes the dialog.
     */
    private void requestOrderStatus(final DriverRunningOrderModel orderItemModel, String orderNo) {
        HashMap<String, String> params_map = new HashMap<>();
        params_map.put("action", "QueryPayOrderStatus");
        params_map.put("orderNo", orderNo);
        okHttpUtil.GetMD5("https://www.express-delivery.example/tools/memberInfo.ashx", params_map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestOrderStatus response :" + response.toString());
                Type model_type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> resultModel =
                        new Gson().fromJson(response.toString(), model_type);
                MyToast.showToast(mActivity, "支付成功", Toast.LENGTH_SHORT);
                //隐藏二维码并调用“确认到达”接口
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Confirms delivery for the order that was paid, using the row model captured when
                // the QR dialog was opened.
                if (onceTime) {
                    onceTime = false;
                    Log.e("jhl", "onceTime");
                    beSureArrived(orderItemModel);
                }
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "requestOrderStatus response :" + response.toString());
                Type model_type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resultModel = new Gson().fromJson(response.toString(), model_type);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
                Log.e("jhl", "requestOrderStatus error :" + error.toString());
            }
        });
    }


    /**
     * Sends EndSending for the row's id. On success it shows a fixed toast and reloads page 1 so
     * the delivered order's new state appears.
     */
    private void beSureArrived(final DriverRunningOrderModel orderItem) {
        mActivity.showLoadingProgressDialog();
        final HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "EndSending");
        //User
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("quickId", orderItem.getId());
        //日志中不输出token
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());
        okHttpUtil.GetMD5("https://www.express-delivery.example/tools/goodsinfo.ashx", parameterMap,
                new ParsedRequestCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        mActivity.dismissProgressDialog();
                        Log.e("jhl", "response :" + response.toString());
                        Type model_type = new TypeToken<SuperModel>() {
                        }.getType();
                        SuperModel resultModel = new Gson()
                                .fromJson(response.toString(), model_type);
                        MyToast.showToast(mActivity, "确认送达成功", Toast.LENGTH_SHORT);
                        getYJDData(1, true);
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


    /////////////////////////////////////////
    //EventBus event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusListen(MessageEventBus messageEventBus) {
        // Runs on the main thread because of ThreadMode.MAIN, so the dialogs can be shown
        // directly. Three message types are handled and any other is ignored. A null type would
        // throw NullPointerException from the switch on a String. The two dialog cases reload page
        // 1 only after the user confirms.
        String msg = messageEventBus.getMessageType();
        switch (msg) {
            case "updateDriverOrderData":
                getYJDData(1, true);
                break;
            case "userDleteMsg":
                JZCDialogUtil.mBeSureDialog(mActivity, "乘客取消了一条订单",
                        new MyCallBack() {
                            @Override
                            public void myCallBack(Object object) {
                                getYJDData(1, true);
                            }
                        });
                break;
            case "userGetCar":
                JZCDialogUtil.mBeSureDialog(mActivity, "乘客已确认上车", new MyCallBack() {
                    @Override
                    public void myCallBack(Object object) {
                        getYJDData(1, true);
                    }
                });
                break;
        }
    }

    //////////////////
    //定位
    public AMapLocationClient mLocationClient = null;
    /**
     * Both are created lazily in initMyLocation only when null, and onDestroy checks the client
     * for null before stopping it.
     */
    public AMapLocationClientOption mLocationOption = null;

}
