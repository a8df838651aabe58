/*
 * Shows a paged, searchable list of ChengJiZXModel rows fetched from a server, sending the
 * device's coordinates with each request. The first successful location fix triggers the first
 * page load, and later fixes only update the stored coordinates. Pull-to-refresh, the search
 * button, clearing the keyword box and a refreshCJPCData event all reload page 1 through getData.
 * Load-more asks for the next page and appends it. getData shares pageIndex, dataList and
 * searchKeyWords with these callers and rolls pageIndex back when a load-more request fails.
 */
package com.valdaria.dada.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.valdaria.dada.driver.activity.newversion.UserCompletedOrderActivity;
import com.valdaria.dada.driver.adapter.NewChengJiZXDataListAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.model.MessageEventBus;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.SoftInputUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewverCJPCFragment extends LazyFragment implements View.OnClickListener {


    @BindView(R.id.et_keyword)
    EditText et_keyword;

    @BindView(R.id.btn_layout_search)
    LinearLayout btn_layout_search;

    @BindView(R.id.xrc_chengji_datalist)
    XRecyclerView xrc_chengji_datalist;

    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;

    private NewChengJiZXDataListAdapter orderListAdapter;
    private OkHttpUtil okHttpUtil;

    /**
     * Last page requested. It is 1 after any refresh, raised by load-more, and lowered again when
     * that load fails.
     */
    private int pageIndex = 1;

    /**
     * Rows currently shown. A refresh replaces them and a load-more appends to them, and the list
     * is handed to the adapter after each change.
     */
    private List<ChengJiZXModel> dataList;


    /**
     * Keyword sent with every request. It is null until the first search, refresh or clearing of
     * the box, and after that it is the trimmed search text or an empty string.
     */
    private String searchKeyWords;


    @Override
    protected int getLayoutId() {
        return R.layout.newver_fragment_cjpc;
    }


    /**
     * Delivered on the main thread, so both branches may touch views. Message types other than
     * these two are ignored, and the refresh here keeps the current searchKeyWords.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)    //这里使用了EventBus发布订阅模式进行广播通知
    public void EventBusListen(MessageEventBus messageEventBus) {
        switch (messageEventBus.getMessageType()) {
            case "refreshCJPCData":
                getData(true, 1);
                break;
            case "orderCompleted":
                Log.e("jhl", "订单完成 首页收到信息 orderCompleted");
                Intent intent_UserCompleted = new Intent(mActivity, UserCompletedOrderActivity.class);
                mActivity.startActivity(intent_UserCompleted);
                break;
        }
    }


    public static NewverCJPCFragment getInstance() {
        return new NewverCJPCFragment();
    }


    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        init();

        initUserLocation();
    }



    /**
     * True until the first successful fix, which alone triggers the initial page load.
     */
    boolean onceTime = true;

    /**
     * Latest fix coordinates, sent as lon and lat with each request. They stay 0 until a fix
     * succeeds, which the request carries as the string 0.0.
     */
    double nowLat1 = 0;
    double nowLon1 = 0;

    /**
     * 初始化定位功能
     */
    private void initUserLocation() {
        // Client and option are created only once and reused if this runs again, but the listener
        // and the settings are reapplied each time.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mActivity);
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒,默认为2000ms // 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
        mLocationOption.setInterval(30000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }



    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // Later fixes change only what future requests send, not the list already
                    // shown.
                    nowLat1 = amapLocation.getLatitude();
                    nowLon1 = amapLocation.getLongitude();

                    // Only the first fix requests the list, as a refresh with the current
                    // pageIndex. The flag is then cleared, so later fixes never reload it.
                    if (onceTime){

                        getData(true,pageIndex);

                        onceTime = false;
                    }

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("jhl", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    if (amapLocation.getErrorCode() == 12) {//12-开启了飞行模式 或 关闭了定位权限
                        // 暂不处理
                    }
                }
            }
        }
    };

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Wires the listeners and registers for events. It runs from lazyInitView and dereferences the
     * bound views, so binding must already have happened.
     */
    private void init() {
        btn_layout_search.setOnClickListener(this);
        okHttpUtil = new OkHttpUtil();

        EventBus.getDefault().register(this);

        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_keyword.setFocusable(true);
                SoftInputUtil.showSoftInputFromWindow(et_keyword);
            }
        });

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyWord = editable.toString();
                // Typing does not search. Only when the box becomes empty is the keyword reset to
                // an empty string and page 1 reloaded, so clearing the text brings back the
                // unfiltered list, while a filtered search runs only from the search button.
                if (TextUtils.isEmpty(keyWord)){
                    searchKeyWords = keyWord;
                    getData(true, 1);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_chengji_datalist.setLayoutManager(linearLayoutManager);
        xrc_chengji_datalist.setRefreshProgressStyle(22);
        xrc_chengji_datalist.setLoadingMoreProgressStyle(25);
        xrc_chengji_datalist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops any keyword, both in the box and in searchKeyWords, before
                // reloading page 1.
                et_keyword.setText("");
                searchKeyWords = "";
                getData(true, 1);
            }

            @Override
            public void onLoadMore() {
                // The field is raised before the request, and getData(false, …) leaves it as is
                // unless the request fails, so the next load-more asks for the following page.
                pageIndex++;
                getData(false, pageIndex);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_layout_search:
                // Input is trimmed. Blank or whitespace-only text shows a prompt and sends
                // nothing, so the previous keyword stays in effect.
                String keyWords = et_keyword.getText().toString().trim();
                if (TextUtils.isEmpty(keyWords)) {
                    MyToast.showToast(mActivity,"请先输入搜索内容",0);
                    return;
                }
                searchKeyWords = keyWords;
                getData(true, 1);
                break;


        }
    }


    /**
     * isRefresh decides whether the result replaces or extends dataList. The pageIndex argument
     * shadows the field and is the page actually sent. A refresh resets the field to 1, so the
     * next load-more raises it to 2 and asks for page 2.
     */
    private void getData(boolean isRefresh, int pageIndex) {
        if (isRefresh) {
            this.pageIndex = 1;
        }
        mActivity.showLoadingProgressDialog();

        HashMap<String, String> parameterMap = new HashMap<>();

        parameterMap.put("action", "GetAuctionList");

        // memberId is sent only when a cached user exists; otherwise the request goes out without
        // it.
        if (AccountUtils.getUserByCache(mActivity) != null) {
            parameterMap.put("memberId", AccountUtils.getUserByCache(mActivity).getId());
        }
        parameterMap.put("lon", nowLon1 +"");
        parameterMap.put("lat", nowLat1 + "");

        parameterMap.put("pageIndex", pageIndex + "");
        parameterMap.put("pageSize", "50");

        parameterMap.put("keywords", searchKeyWords);



        Log.e("jhl","666parameterMap :" + parameterMap.toString());

        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl","666response :" + response.toString());

                // The response is parsed as a paging wrapper of ChengJiZXModel rows, and
                // getDataRows may be null or empty.
                Type type = new TypeToken<SuperPagingListModel<ChengJiZXModel>>() {
                }.getType();
                SuperPagingListModel<ChengJiZXModel> superModel = (new Gson()).fromJson(response.toString(), type);
                if (isRefresh) {
                    dataList = superModel.getDataRows();
                    xrc_chengji_datalist.refreshComplete();
                    // An empty first page swaps the list for the no-data layout. With rows,
                    // load-more is re-enabled and the no-more flag cleared, which undoes an
                    // earlier end of paging.
                    if (dataList == null || dataList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_chengji_datalist.setVisibility(View.GONE);
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_chengji_datalist.setVisibility(View.VISIBLE);
                        xrc_chengji_datalist.refreshComplete();
                        xrc_chengji_datalist.setIsnomore(false);
                        xrc_chengji_datalist.setLoadingMoreEnabled(true);
                        setAdapter();
                    }
                } else {
                    xrc_chengji_datalist.loadMoreComplete();
                    // Non-empty pages are appended and pushed to the adapter, while an empty page
                    // disables load-more and marks the end. For example, if pages 1 and 2 return
                    // 50 rows each and page 3 returns none, the list stops at 100 rows.
                    if (!ListUtils.isEmpty(superModel.getDataRows())) {


                        dataList.addAll(superModel.getDataRows());
                        setAdapter();
                    } else {
                        xrc_chengji_datalist.setLoadingMoreEnabled(false);
                        xrc_chengji_datalist.setIsnomore(true);
                    }
                }
            }

            @Override
            public void onError(Object error) {
                // A server-side error closes the loading indicator and, for load-more, rolls
                // pageIndex back. The error body is then parsed as a SuperModel to show its
                // message.
                mActivity.dismissProgressDialog();
                endLoadAfterFailedRequest(isRefresh);
                Log.e("jhl", "666onError response :" + error.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = (new Gson()).fromJson(error.toString(), type);
                MyToast.showToast(mActivity,superModel.getMessage(),0);
            }

            @Override
            public void onFailure(ANError anError) {
                // Network-level failures get the same rollback but no toast.
                mActivity.dismissProgressDialog();
                endLoadAfterFailedRequest(isRefresh);
                Log.e("jhl", "666onFailure error :" + anError.toString());
            }
        });
    }


    /**
     * The adapter is built once with the current list and attached. Later calls hand it the
     * updated list instead of creating a new adapter.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new NewChengJiZXDataListAdapter(mActivity, dataList, true);
            xrc_chengji_datalist.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(dataList);
        }
    }

    /**
     * Closes whichever loading indicator is active, and for load-more it also undoes the increment
     * from onLoadMore. After page 2 is shown, onLoadMore raises pageIndex to 3, a failure brings
     * it back to 2, and the next load-more asks for page 3 again.
     */
    private void endLoadAfterFailedRequest(boolean isRefresh) {
        if (isRefresh) {
            xrc_chengji_datalist.refreshComplete();
        } else {
            xrc_chengji_datalist.loadMoreComplete();
            pageIndex--;
        }
    }

    /**
     * Stops and releases the location client so no fix arrives after the fragment is gone. It also
     * ends the EventBus registration made in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
