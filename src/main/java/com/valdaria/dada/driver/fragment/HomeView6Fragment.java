/*
 * Shows a paged list of line entries loaded from the server around the driver's current position,
 * and runs the booking, cancel and pay actions for each row. An AMap location client feeds
 * coordinates into `nowLat1`/`nowLon1`, and the first successful fix triggers the first page load.
 * Later reloads come from pull-to-refresh, load-more, the cancel button, a local broadcast and the
 * end of each server action. Row clicks reach `myCallBack`, which dispatches to one of three
 * flows. Booking chains a time-list request, then a driver-list request, then a choose-time
 * dialog, then a people-count dialog, and ends in the `AddCarpooling` request; the fields
 * `dayType`, `msgStr` and `chooseNumPeo` carry the dialog selections between these steps.
 */
package com.valdaria.dada.driver.fragment;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.adapter.ChengJiZXDataListAdapter;
import com.valdaria.dada.driver.adapter.SelectTimeDriverdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.callback.TypeCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.model.ChengjiDriverModel;
import com.valdaria.dada.driver.model.ChengjiTimeModel;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.CustomNumberPicker;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.SoftInputUtil;
import com.valdaria.dada.driver.wxapi.WXPayEntryActivity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the XRecyclerView loading listener so pull-to-refresh and scroll-to-bottom call
 * `onRefresh` and `onLoadMore` here.
 */
public class HomeView6Fragment extends LazyFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.xrc_chengji_datalist)
    XRecyclerView xrc_chengji_datalist;

    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_search)
    TextView btn_search;

    @BindView(R.id.layout_zxsq)
    LinearLayout layout_zxsq;

    /**
     * Next page to request on load-more. It is reset to 1 only by `onRefresh` and `lazyInitView`.
     */
    private int pageIndex = 1;
    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;
    /**
     * Rows currently shown. A refresh or search replaces it, and load-more appends to it; the
     * adapter is handed this list.
     */
    private List<ChengJiZXModel> dataList;
    private ChengJiZXDataListAdapter orderListAdapter;
    boolean onceTime = true;//是否一次定位，防止多次加载
    /**
     * Last fixed coordinates, sent as `lat`/`lon` with each list and search request. Before any
     * fix they are 0.0, so `"" + nowLon1` yields the string "0.0".
     */
    double nowLat1 = 0.00, nowLon1 = 0.00;
    public double localTionLat, localTionLon; //当前定位
    /**
     * Receives each fix from the location client every 30 seconds. Only the error code 0 branch
     * changes state: it stores the coordinates and, on the first such fix, loads page 1.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    aMapLocation.getLocationType();// 获取当前定位结果来源，如网络定位结果，详见定位类型表
                    aMapLocation.getLatitude();
                    aMapLocation.getLongitude();
                    aMapLocation.getAccuracy();// 获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(aMapLocation.getTime());
                    df.format(date);// 定位时间
                    aMapLocation.getAddress();// 地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    aMapLocation.getCountry();// 国家信息
                    aMapLocation.getProvince();// 省信息
                    aMapLocation.getCity();// 城市信息
                    aMapLocation.getDistrict();// 城区信息
                    aMapLocation.getStreet();// 街道信息
                    aMapLocation.getStreetNum();// 街道门牌号信息
                    aMapLocation.getCityCode();// 城市编码
                    aMapLocation.getAdCode();// 地区编码
                    aMapLocation.getAoiName();// 获取当前定位点的AOI信息
                    // Every successful fix overwrites the coordinates, so later reloads use the
                    // newest position even though only the first fix starts a load.
                    nowLat1 = aMapLocation.getLatitude();
                    nowLon1 = aMapLocation.getLongitude();
                    // Clearing `onceTime` after the first load keeps the 30 s periodic fixes from
                    // reloading the list and resetting the user's scroll each time.
                    if (onceTime) {
                        getData(true, pageIndex);
                        onceTime = false;
                    }
                } else {
                    Log.e("jhl", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    if (aMapLocation.getErrorCode() == 12) {
                        if (!onceTime) {
                        }
                    }
                }
            }
        }
    };
    /**
     * Registered in `initMyView` for the action "refresh_chengji_list". Any such broadcast reloads
     * page 1 and jumps back to the top.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(true, 1);
            xrc_chengji_datalist.scrollToPosition(0);
        }
    };
    public static HomeView6Fragment getInstance() {
        HomeView6Fragment homeView6Fragment = new HomeView6Fragment();
        return homeView6Fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view6;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The views and `okHttpUtil` must be ready before location starts, because the first fix
        // calls `getData`, which uses both.
        initMyView();
        pageIndex = 1;
        initUserLocation();
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null; // 使用高精度定位模式

    /**
     * Reuses an existing client and option if present and only recreates them after `onDestroy`
     * has set the client to null. The listener is attached before `startLocation` so that no fix
     * is missed.
     */
    private void initUserLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        mLocationClient.setLocationListener(mLocationListener);
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
         /* 设置开启逆地理信息 */
        mLocationOption.setNeedAddress(true);
         /* 设置是否只定位一次,默认为false */
        mLocationOption.setOnceLocation(false);
         /* 设置是否强制刷新WIFI,默认为强制刷新 */
        mLocationOption.setWifiActiveScan(true);
         /* 设置是否允许模拟位置,默认为false，不允许模拟位置 */
        mLocationOption.setMockEnable(false);
        /* 设置定位间隔,单位毫秒 */
        mLocationOption.setInterval(30 * 1000L);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Continuous mode (`setOnceLocation(false)`) with a 30 * 1000 ms interval yields a fix
        // about every 30 s until `stopLocation` in `onDestroy`.
        mLocationClient.startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cached user on every resume so that a login finished in `LoginActivity` is
        // reflected in the next request's member id and token.
        userByCache = AccountUtils.getUserByCache(mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the `registerReceiver` call in `initMyView`, so the receiver is released with
        // the fragment.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // Stops updates and releases the client; nulling it lets `initUserLocation` build a
            // fresh one if called again.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化我的界面
     */
    private void initMyView() {
        // Builds the HTTP helper, loads the cached user, sets up the vertical list, and wires the
        // search box, cancel, search and service-phone controls. It also registers the refresh
        // broadcast.
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        xrc_chengji_datalist.setLayoutManager(linearLayoutManager);
        xrc_chengji_datalist.setRefreshProgressStyle(22);
        xrc_chengji_datalist.setLoadingMoreProgressStyle(25);
        // Routes the list's refresh and load-more gestures to this fragment's `onRefresh` and
        // `onLoadMore`.
        xrc_chengji_datalist.setLoadingListener(this);
        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the keyword box focusable on tap and opens the soft keyboard for it.
                et_keyword.setFocusable(true);
                SoftInputUtil.showSoftInputFromWindow(et_keyword);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops back to the unfiltered first page. The typed keyword is not sent by
                // `getData`, so the full list returns.
                getData(true, 1);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keywords = et_keyword.getText().toString().trim();
                // Blank or whitespace-only input never reaches the server; instead the user is
                // prompted for a destination name.
                if (!TextUtils.isEmpty(keywords)) {
                    doSearch(keywords);
                } else {
                    MyToast.showToast(mActivity, "请输入目的地名称", Toast.LENGTH_SHORT);
                }
            }
        });
        layout_zxsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user gets the dialer prefilled with the service number from the
                // cached system config, and nothing happens if that number is missing. A guest is
                // sent to login instead.
                if (AccountUtils.isLogined(mActivity)) {
                    SystemConfigModel systemConfigInfo = AccountUtils.getSystemConfigInfo(mActivity);
                    if (systemConfigInfo != null && !TextUtils.isEmpty(systemConfigInfo.getServiceTelNumber())) {
                        // `ACTION_DIAL` only opens the dialer with the number filled in; the user
                        // still has to press call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + systemConfigInfo.getServiceTelNumber()));
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
            }
        });
        // The action string here must match the one sent by whoever broadcasts a list refresh.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_chengji_list");
        mActivity.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts paging from page 1, so the next load-more asks for page 2.
        pageIndex = 1;
        getData(true, 1);
    }

    @Override
    public void onLoadMore() {
        // The field is incremented before the request; for example, after page 1 the first
        // load-more asks for page 2, then page 3.
        pageIndex++;
        getData(false, pageIndex);
    }

    /**
     * 获取数据
     *
     * @param isRefresh
     */
    private void getData(boolean isRefresh, int pageIndex) {
        // The `pageIndex` parameter shadows the field. `isRefresh` true replaces `dataList` and
        // resets the no-more state; false appends the returned rows. The same "GetAuctionList"
        // action is used by `doSearch`, which adds keywords.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetAuctionList");
        // The member id is optional here, so guests still get the list without it.
        if (userByCache != null) {
            parameterMap.put("memberId", userByCache.getId());
        }
        parameterMap.put("lon", "" + nowLon1);
        parameterMap.put("lat", "" + nowLat1);
        parameterMap.put("pageIndex", "" + pageIndex);
        // Each page holds up to 50 rows.
        parameterMap.put("pageSize", "50");
        Log.e("jhl", "666parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<ChengJiZXModel>>() {
                }.getType();
                SuperPagingListModel<ChengJiZXModel> model = new Gson().fromJson(response.toString(), type);
                // On a refresh an empty or null result shows the no-data layout and hides the
                // list; otherwise the list is shown and load-more is enabled again.
                if (isRefresh) {
                    dataList = model.getDataRows();
                    xrc_chengji_datalist.refreshComplete();
                    if (dataList == null || dataList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_chengji_datalist.setVisibility(View.GONE);
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_chengji_datalist.setVisibility(View.VISIBLE);
                        xrc_chengji_datalist.refreshComplete();
                        // Re-enabling load-more undoes an earlier "no more" state left by a
                        // load-more or by `doSearch`.
                        xrc_chengji_datalist.setIsnomore(false);
                        xrc_chengji_datalist.setLoadingMoreEnabled(true);
                        setAdapter();
                    }
                } else {
                    // In load-more, a non-empty page is appended and shown. An empty page turns
                    // load-more off and shows the end-of-list footer, so scrolling stops
                    // requesting further pages.
                    xrc_chengji_datalist.loadMoreComplete();
                    if (!ListUtils.isEmpty(model.getDataRows())) {
                        dataList.addAll(model.getDataRows());
                        setAdapter();
                    } else {
                        xrc_chengji_datalist.setLoadingMoreEnabled(false);
                        xrc_chengji_datalist.setIsnomore(true);
                    }
                }
            }

            @Override
            public void onError(Object response) {
                // A server-reported error is parsed as a plain `SuperModel` and its message shown.
                // The list and paging state are left untouched.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A transport failure only closes the progress dialog and logs; the current rows
                // stay on screen.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + error.toString());
            }
        });
    }

    private void setAdapter() {
        // The adapter is created once with `myCallBack` so row actions come back here. Later calls
        // pass the current `dataList` to `notifityListData`, which matters because a refresh or
        // search replaces the list object.
        if (orderListAdapter == null) {
            orderListAdapter = new ChengJiZXDataListAdapter(mActivity, dataList, myCallBack);
            xrc_chengji_datalist.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(dataList);
        }
    }

    /**
     * 取消自己的竞价单
     *
     * @param chengJiZXModel
     */
    private void cancelMyOrder(ChengJiZXModel chengJiZXModel) {
        // Reached from `myCallBack` type 1, after its login check, so `userByCache` is expected to
        // hold the logged-in user. The row's `getIntroductionVideo()` value is what is sent as
        // `goodsId`.
        mActivity.showProgressDialog("取消中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DeleteGoodsPool");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("goodsId", chengJiZXModel.getIntroductionVideo());
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        // token 不写入日志
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                // The server's message is shown on success, and page 1 is then reloaded so the
                // cancelled entry's state is updated.
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // 重新获取数据
                getData(true, 1);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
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
     * 点击去坐车
     *
     * @param chengJiZXModel
     */
    private void beSureGetCar(ChengJiZXModel chengJiZXModel) {
        // Sends "SaveCarpooling" for the row with the member id and the row's
        // `getIntroductionVideo()` value as `goodsId`; no token is added. On success it shows the
        // message and reloads page 1.
        mActivity.showProgressDialog("确认上车...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "SaveCarpooling");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("goodsId", chengJiZXModel.getIntroductionVideo());
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                // 重新获取数据
                getData(true, 1);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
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
     * Row actions from the adapter arrive here as a type code plus the row model. 0 starts
     * booking, 1 cancels, 2 pays, and any other code does nothing.
     */
    private TypeCallBack myCallBack = new TypeCallBack() {
        @Override
        public void myCallBack(int type, Object data) {
            // The login check comes first because all three flows read `userByCache.getId()` or
            // the token.
            if (!AccountUtils.isLogined(mActivity)) {
                startActivity(new Intent(mActivity, LoginActivity.class));
                return;
            }
            // The adapter is expected to pass the row's `ChengJiZXModel` as `data`; any other type
            // would fail this cast.
            ChengJiZXModel chengJiZXModel = (ChengJiZXModel) data;
            switch (type) {
                // Booking first fetches the time list, which then fetches the driver list and
                // opens the choice dialog.
                case 0:
                    getTimeList(chengJiZXModel);
                    break;
                case 1:
                    cancelMyOrder(chengJiZXModel);//取消订单
                    break;
                case 2:
                    getPayMessage(chengJiZXModel);//点击立即购买，获取支付信息
                    break;
            }
        }
    };
    /**
     * Day chosen in the date picker, 0 to 2 as its comment says. It is reset on each dialog and
     * captured when a time row is clicked.
     */
    int dayType = 0;//0是今天，1是明天，2是后天

    /**
     * Summary label of the current selection, rebuilt for each people-count dialog and extended
     * with the chosen count.
     */
    private String msgStr = "";
    /**
     * People count chosen in the current dialog, 1 to 4. Submit is refused while it is 0.
     */
    int chooseNumPeo = 0;//零是默认不选择，其他是选择

    /**
     * Shows the day picker and the time list for a line. Picking a time row opens the people-count
     * dialog with type 1; this dialog stays open and is passed along so a successful booking can
     * close both. Rows are listed only when `timeDatas` is non-empty.
     */
    private void showChooseOrDriverDialog(final ChengJiZXModel chengJiZXModel, final List<ChengjiDriverModel> data, final List<ChengjiTimeModel> timeDatas) {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_choose_time_or_driver, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        //数据设置
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        // Touching outside does not close it, so only the cancel button or a successful booking
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // Resetting here keeps a day picked in an earlier dialog from leaking into this booking;
        // the picker is set to 0 below to match.
        dayType = 0;//每次弹出都默认是0 今天
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ListView lv_time = view.findViewById(R.id.lv_time);
        CustomNumberPicker datepicker = view.findViewById(R.id.datepicker);
        CustomNumberPicker.setNumberPickerDividerColor(datepicker);
        // The picker's new value, 0 to 2, becomes `dayType` directly. It is read when a time row
        // is clicked, not when the picker changes.
        datepicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {//0是今天，1是明天，2是后天
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                Log.e("jhl", "666datechange :" + i1);
                dayType = i1;
            }
        });
        // Three labels match the range 0 to 2 set next, so value 1, for example, shows the second
        // label and sends day 1.
        datepicker.setDisplayedValues(new String[]{"今天", "明天", "后天"});
        datepicker.setMinValue(0);
        datepicker.setMaxValue(2);
        datepicker.setValue(0);
        if (timeDatas != null && timeDatas.size() > 0) {
            final SelectTimeDriverdapter selectTimeDriverdapter = new SelectTimeDriverdapter(mActivity, timeDatas);
            lv_time.setAdapter(selectTimeDriverdapter);
            lv_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Highlights the clicked row, then passes the current `dayType` by value. A
                    // picker change made after this click does not affect the open people-count
                    // dialog.
                    selectTimeDriverdapter.notificationData(i);
                    showChoosePeopleNumberDialog(1, chengJiZXModel,
                            timeDatas.get(i), dayType, dialog);
                }
            });
        }
    }

    /**
     * 选择方式是司机还是时间mType方式：1：时间，2；司机
     */
    private void showChoosePeopleNumberDialog(final int mType, final ChengJiZXModel chengJiZXModel, final Object choosedMsg, final int dayType, final Dialog driverTimeDialog) {
        // `mType` tells how `choosedMsg` must be cast: 1 means a `ChengjiTimeModel`, 2 a
        // `ChengjiDriverModel`. A mismatch fails the cast. The people buttons and submit share
        // `chooseNumPeo` and `msgStr` through the fields.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_choose_people_number, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        //数据设置
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(false);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final TextView tv_choosed = view.findViewById(R.id.tv_choosed);
        // Both fields are reset each time, so a count chosen in an earlier dialog cannot be
        // submitted here.
        msgStr = "";
        chooseNumPeo = 0;
        // The label is the line's school name plus the chosen time (type 1) or the driver's text
        // (type 2), separated by "/".
        switch (mType) {
            case 1:
                ChengjiTimeModel chengjiTimeModel = (ChengjiTimeModel) choosedMsg;
                msgStr = "已选：" + chengJiZXModel.getSchoolName() + "/" + chengjiTimeModel.getSpreadTel();
                break;
            case 2:
                ChengjiDriverModel chengjiDriverModel = (ChengjiDriverModel) choosedMsg;
                msgStr = "已选：" + chengJiZXModel.getSchoolName() + "/" + chengjiDriverModel.getTeachIntroduction();
                break;
        }
        tv_choosed.setText(msgStr);
        final TextView btn_submit = view.findViewById(R.id.btn_submit);
        final TextView tv_1people = view.findViewById(R.id.tv_1people);
        final TextView tv_2people = view.findViewById(R.id.tv_2people);
        final TextView tv_3people = view.findViewById(R.id.tv_3people);
        final TextView tv_4people = view.findViewById(R.id.tv_4people);
        // Each people button first paints all four white and then paints itself with the org
        // colour, so exactly one stays highlighted. It also sets the count and appends it to the
        // label, for example msgStr + "/1人".
        tv_1people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_1people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_2people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_3people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_4people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_1people.setBackgroundColor(getResources().getColor(R.color.org));
                chooseNumPeo = 1;
                tv_choosed.setText(msgStr + "/1人");
            }
        });
        tv_2people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_1people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_2people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_3people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_4people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_2people.setBackgroundColor(getResources().getColor(R.color.org));
                chooseNumPeo = 2;
                tv_choosed.setText(msgStr + "/2人");
            }
        });
        tv_3people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_1people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_2people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_3people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_4people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_3people.setBackgroundColor(getResources().getColor(R.color.org));
                chooseNumPeo = 3;
                tv_choosed.setText(msgStr + "/3人");
            }
        });
        tv_4people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_1people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_2people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_3people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_4people.setBackgroundColor(getResources().getColor(R.color.white));
                tv_4people.setBackgroundColor(getResources().getColor(R.color.org));
                chooseNumPeo = 4;
                tv_choosed.setText(msgStr + "/4人");
            }
        });
        // Submit needs a count. Without one it only shows a toast and sends nothing.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseNumPeo == 0) {
                    MyToast.showToast(mActivity, "请选择乘坐人数", Toast.LENGTH_LONG);
                    return;
                }
                doGetPayOrder(mType, chengJiZXModel, choosedMsg, chooseNumPeo, btn_submit, dayType, dialog, driverTimeDialog);
                // Disabling submit blocks repeated bookings. `doGetPayOrder` turns it back on
                // after an error or failure; on success both dialogs are closed instead.
                btn_submit.setClickable(false);
            }
        });
    }

    /**
     * 获取时间数据
     *
     * @param chengJiZXModel
     */
    private void getTimeList(final ChengJiZXModel chengJiZXModel) {
        // First step of booking: loads the line's time slots by the row id as `sId`. A success
        // passes them on to `getDriverList` instead of showing anything, so the dialog only opens
        // after both requests succeed.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetTimeList");
        parameterMap.put("sId", chengJiZXModel.getId());
        Log.e("jhl", "666parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<ChengjiTimeModel>>() {
                }.getType();
                SuperPagingListModel<ChengjiTimeModel> model = new Gson().fromJson(response.toString(), type);
                // The time rows may be null or empty here; `getDriverList` decides whether there
                // is anything to show.
                getDriverList(chengJiZXModel, model.getDataRows());
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + error.toString());
            }
        });
    }


    /**
     * 获取司机数据
     */
    private void getDriverList(final ChengJiZXModel chengJiZXModel, final List<ChengjiTimeModel> timeDatas) {
        // Second step of booking: loads the line's drivers and opens the choice dialog with both
        // lists.
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetLineDriverList");
        parameterMap.put("sId", chengJiZXModel.getId());
        Log.e("jhl", "666parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<ChengjiDriverModel>>() {
                }.getType();
                SuperPagingListModel<ChengjiDriverModel> model = new Gson().fromJson(response.toString(), type);
                List<ChengjiDriverModel> data = model.getDataRows();
                // The dialog is skipped only when both lists are null. For example, null drivers
                // with an empty time list still open the dialog, just with no time rows.
                if (data == null && timeDatas == null) {
                    MyToast.showToast(mActivity, "该线路暂无预约时间和司机", Toast.LENGTH_LONG);
                    return;
                }
                showChooseOrDriverDialog(chengJiZXModel, data, timeDatas);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Sends "AddCarpooling" with the member, line, chosen time or driver, people count and day.
     * The two dialogs are passed in so a success can close both; `btn_submit` is passed in so a
     * failure can re-enable it.
     */
    private void doGetPayOrder(int mType, final ChengJiZXModel chengJiZXModel, final Object choosedMsg, int peopleCount, final TextView btn_submit, int dayType, final Dialog numberDialog, final Dialog driverTimeDialog) {
        mActivity.showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "AddCarpooling");
        parameterMap.put("memberId", userByCache.getId());

        // Type 1 sends the time row's `getSpreadTel()` value as `time` and its `getSpreadType()`
        // value as `driverId`. Type 2 sends the driver's `getSchoolAge()` value as `driverId` and
        // an empty `time`.
        switch (mType) {
            case 1:
                ChengjiTimeModel chengjiTimeModel = (ChengjiTimeModel) choosedMsg;
                parameterMap.put("time", chengjiTimeModel.getSpreadTel());
                parameterMap.put("driverId", chengjiTimeModel.getSpreadType());
                break;
            case 2:
                ChengjiDriverModel chengjiDriverModel = (ChengjiDriverModel) choosedMsg;
                parameterMap.put("driverId", chengjiDriverModel.getSchoolAge());
                parameterMap.put("time", "");
                break;
        }
        parameterMap.put("phone", userByCache.getPhone());
        parameterMap.put("nikename", userByCache.getNickName());
        parameterMap.put("LineId", chengJiZXModel.getId());
        parameterMap.put("peopleCount", peopleCount + "");
        // For example, choosing "明天" and 2 people sends `day` "1" and `peopleCount` "2".
        parameterMap.put("day", dayType + "");

        Log.e("jhl", "666parameterMap :" + parameterMap.toString());
        // token 不写入日志
        parameterMap.put("token", userByCache.getToken());
        okHttpUtil.GetPagingData("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperModel<OrderItemModel>>() {
                }.getType();
                SuperModel<OrderItemModel> model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_LONG);
                // On success the count dialog and the time dialog are both closed, and the list
                // returns to the top and reloads page 1 to show the new state.
                numberDialog.dismiss();
                driverTimeDialog.dismiss();
                xrc_chengji_datalist.scrollToPosition(0);
                getData(true, 1);
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
                // The submit button is re-enabled so the user can retry from the same dialog after
                // an error.
                btn_submit.setClickable(true);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + error.toString());
                btn_submit.setClickable(true);
            }
        });
    }

    /**
     * 点击立即购买，获取支付信息
     *
     * @param chengJiZXModel
     */
    private void getPayMessage(ChengJiZXModel chengJiZXModel) {
        // Requests payment info for the row, with the cached member id and token and the row's
        // `getIntroductionVideo()` value as `goodsId`. The response's `payType` decides what
        // happens next.
        mActivity.showProgressDialog("获取支付信息...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "MemberCreateGoodsAppPay");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        // Requests pay type "2"; per the inline comment that is WeChat.
        parameterMap.put("payType", "2");//微信
        parameterMap.put("goodsId", chengJiZXModel.getIntroductionVideo());
        okHttpUtil.GetMD5("https://api.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<PayOrderModel>>() {
                }.getType();
                SuperModel<PayOrderModel> superModel = new Gson().fromJson(response.toString(), type);
                PayOrderModel payOrderModel = superModel.getResult();
                Log.e("jhl", "payOrderModel.getPayType() " + payOrderModel.getPayType());
                // Response pay type "5" shows the message and reloads the list, and "2" opens the
                // WX pay screen. Any other value does nothing.
                switch (payOrderModel.getPayType()) {
                    case "5":
                        // 重新获取数据
                        MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
                        xrc_chengji_datalist.scrollToPosition(0);
                        getData(true, 1);
                        break;
                    // The order travels as a Serializable inside a Bundle under "my_pay_order",
                    // and `pay_flage` 1004 is added beside it. `WXPayEntryActivity` is expected to
                    // read these keys.
                    case "2":
                        // 微信支付
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pay_order", payOrderModel);
                        intent.putExtra("my_pay_order", bundle);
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
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * 点击搜索，搜索信息
     *
     * @param key
     */
    private void doSearch(String key) {
        // Runs the same list action as `getData` with the keyword added, always for page 1 of up
        // to 50 rows.
        mActivity.showProgressDialog("搜索中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetAuctionList");
        if (userByCache != null) {
            parameterMap.put("memberId", userByCache.getId());
        }
        parameterMap.put("lon", "" + nowLon1);
        parameterMap.put("lat", "" + nowLat1);
        parameterMap.put("pageIndex", "1");
        parameterMap.put("pageSize", "50");
        parameterMap.put("keywords", key);
        Log.e("jhl", "666parameterMap :" + parameterMap.toString());
        okHttpUtil.GetMD5("https://api.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<ChengJiZXModel>>() {
                }.getType();
                SuperPagingListModel<ChengJiZXModel> model = new Gson().fromJson(response.toString(), type);
                List<ChengJiZXModel> rows = model.getDataRows();
                // A search with no hits leaves the current list as it was and only shows a toast.
                if (rows == null || rows.size() == 0) {
                    MyToast.showToast(mActivity, "未搜索到相关线路，请更换搜索文字重试", Toast.LENGTH_SHORT);
                } else {
                    // Hits replace `dataList`, so the previous rows are discarded. Load-more is
                    // then switched off because search results are never paged; `getData(true, …)`
                    // turns it back on.
                    dataList = rows;
                    layout_nodata.setVisibility(View.GONE);
                    MyToast.showToast(mActivity, "搜索成功！", Toast.LENGTH_SHORT);
                    xrc_chengji_datalist.setVisibility(View.VISIBLE);
                    xrc_chengji_datalist.setIsnomore(true);
                    xrc_chengji_datalist.setLoadingMoreEnabled(false);
                    setAdapter();
                }

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
}
