/*
 * Lists the current user's orders in a paged, pull-to-refresh list, topped by an optional reward
 * or penalty row. initView reads the cached user and the car status passed in the intent, and the
 * first page then loads as a refresh. getData's callbacks parse each reply with Gson, replace or
 * extend orderList, and call setAdapter, which shows only orders with status "4". pageIndex,
 * orderList and mAdapter are shared by the refresh and load-more paths.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.JRLSListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.DDMyCarStatusModel;
import com.valdaria.dada.driver.model.InvitationOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.TimeUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 今日流水
 */

public class TodayFlowingMoney extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.xrc_shourulist)
    XRecyclerView xrc_shourulist;

    /**
     * Holds every row loaded since the last refresh. A refresh replaces it with the reply's rows,
     * which may be null, and load-more appends to it; setAdapter turns a null back into an empty
     * list.
     */
    private List<InvitationOrderModel> orderList = new ArrayList<>();
    private JRLSListAdapter mAdapter;
    /**
     * Read once in initView; its id is sent as memberId with every request.
     */
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;
    private int pageIndex = 1;          //分页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jrls);
        // Must run after setContentView, so the ids resolve, and before initView, which uses both
        // bound views.
        ButterKnife.bind(this);
        initView();
        getData(pageIndex, true);
    }

    private void initView() {
        actionBarRoot.setTitle("今日流水");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        // The starting intent must carry the bundle "My_Bundle" holding a DDMyCarStatusModel under
        // "OutCar_Status", since both are used without a null check.
        Bundle myBundle = getIntent().getBundleExtra("My_Bundle");
        //取出Bundle里的出车状态
        DDMyCarStatusModel outCar_STTUS = (DDMyCarStatusModel) myBundle.getSerializable("OutCar_Status");
        Log.e("zzz", "outCar_STTUS "+outCar_STTUS.getRewardStatus());
        // Status 0 adds no header. Any other value adds one, though only 1 and 2 fill in the time
        // and price text.
        if(outCar_STTUS.getRewardStatus() != 0){
            setHeadView(outCar_STTUS);
        }



        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_shourulist.setLayoutManager(mLinearLayoutManager);
        xrc_shourulist.setRefreshProgressStyle(22);
        xrc_shourulist.setLoadingMoreProgressStyle(25);
        xrc_shourulist.setLoadingListener(this);
    }

    /**
     * The header reuses the list row layout so it matches the rows below. For example, status 1
     * with amount 12 shows "￥12" and status 2 shows "-￥12"; the message line is set for either.
     */
    private void setHeadView(DDMyCarStatusModel outCar_STTUS) {
        View header = getLayoutInflater().inflate(R.layout.adapter_jrls_item, null);
        TextView tv_time = header.findViewById(R.id.tv_time);
        TextView tv_endtime = header.findViewById(R.id.tv_endtime);
        TextView tv_price = header.findViewById(R.id.tv_price);
        if(outCar_STTUS.getRewardStatus() == 1){
            tv_time.setText("平台奖励！ "+"时间："+outCar_STTUS.getDayTime());
            tv_price.setText("￥"+outCar_STTUS.getRewardAmont());
        }else if(outCar_STTUS.getRewardStatus() == 2){
            tv_time.setText("平台惩罚！ "+"时间："+outCar_STTUS.getDayTime());
            tv_price.setText("-￥"+outCar_STTUS.getRewardAmont());
        }
        tv_endtime.setText(outCar_STTUS.getRewardMsg());

        tv_time.setTextColor(getResources().getColor(R.color.red));
        tv_endtime.setTextColor(getResources().getColor(R.color.red));
        tv_price.setTextColor(getResources().getColor(R.color.red));
        // Because it is added once from initView, the header stays above the rows across
        // refreshes, which only replace the adapter's data.
        xrc_shourulist.addHeaderView(header);
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 also lets a list that reached its end load more again, since a
        // non-empty refresh re-enables loading more.
        pageIndex = 1;
        getData(pageIndex, true);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request and is moved back on error or failure.
        pageIndex = pageIndex + 1;
        getData(pageIndex, false);
    }
    /**
     * Shows the loading dialog, which every callback dismisses, and requests one page. isRefresh
     * decides whether the reply replaces or extends orderList.
     */
    private void getData(int page, final boolean isRefresh) {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverCallList");
        parameterMap.put("memberId",userByCache.getId());
        parameterMap.put("starttime", TimeUtil.getFormatDataNoM(System.currentTimeMillis()));
        parameterMap.put("endtime", TimeUtil.getFormatDataNoM(System.currentTimeMillis()));
        parameterMap.put("page", page + "");
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        String url = "https://www.delivery-service.example/tools/goodsinfo.ashx";
        okHttpUtil.GetPagingData(url, parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // The TypeToken keeps the generic row type, so Gson builds InvitationOrderModel
                // rows instead of plain maps.
                Type classType = new TypeToken<SuperPagingListModel<InvitationOrderModel>>(){}.getType();
                SuperPagingListModel<InvitationOrderModel> listBean = new Gson().fromJson(response.toString(), classType);
                if (isRefresh) {
                    // A refresh replaces the list outright and drops rows from earlier pages.
                    // getDataRows may return null, which the check below and setAdapter both
                    // handle.
                    orderList = listBean.getDataRows();
                    xrc_shourulist.refreshComplete();
                    if (orderList == null || orderList.size() == 0) {
                        // An empty first page keeps the list shown, so it can still be pulled to refresh.
                        xrc_shourulist.setVisibility(View.VISIBLE);
                        MyToast.showToast(mActivity, "没有更多数据了", Toast.LENGTH_SHORT);
                    } else {
                        xrc_shourulist.setVisibility(View.VISIBLE);
                        xrc_shourulist.refreshComplete();
                        // Clears any end-of-data state left by an earlier load-more, so scrolling
                        // can fetch page 2 again.
                        xrc_shourulist.setIsnomore(false);
                        xrc_shourulist.setLoadingMoreEnabled(true);
                    }
                } else {
                    xrc_shourulist.loadMoreComplete();
                    if (!ListUtils.isEmpty(listBean.getDataRows())) {
                        orderList.addAll(listBean.getDataRows());
                    } else {
                        // pageIndex stays on the empty page, and only a refresh resets it.
                        xrc_shourulist.setLoadingMoreEnabled(false);
                        xrc_shourulist.setIsnomore(true);
                        MyToast.showToast(mActivity, "没有更多数据了", Toast.LENGTH_SHORT);

                    }
                }
                // Both paths refill the adapter from the full list.
                setAdapter();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                if (isRefresh) {
                    xrc_shourulist.refreshComplete();
                } else {
                    xrc_shourulist.loadMoreComplete();
                    // Undoes the advance made in onLoadMore. If page 3 fails, pageIndex goes back
                    // to 2 and the next load-more asks for page 3 again.
                    pageIndex--;
                }
                Log.e("jhl", "onError response :" + response.toString());
                // The error body is read as a SuperModel, and its message becomes the toast.
                Type classType = new TypeToken<SuperModel>() {}.getType();
                SuperModel model = new Gson().fromJson(response.toString(), classType);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                if (isRefresh) {
                    xrc_shourulist.refreshComplete();
                } else {
                    xrc_shourulist.loadMoreComplete();
                    pageIndex--;
                }
                // On a network failure the dialog is dismissed and the list completes, with no toast.
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }
    /**
     * The full list stays unfiltered so later pages append to it. Only orders with status "4"
     * reach the adapter, which is set once and then given each new list.
     */
    private void setAdapter() {
        // orderList is null after a refresh whose reply had no rows. Resetting it here keeps later
        // appends working.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }

        // On each call the adapter is given a new filtered list, not orderList itself.
        List<InvitationOrderModel> orderList2 = new ArrayList<>();
        for(int i = 0;i<orderList.size();i++){
            if (orderList.get(i).getStatus().equals("4")){
                orderList2.add(orderList.get(i));
            }
        }
        // This toast shows whenever no row passes the filter, even when orderList has rows. After
        // an empty refresh it follows the one from onSuccess.
        if(orderList2.size() == 0){
            MyToast.showToast(mActivity,  "没有更多数据了", Toast.LENGTH_SHORT);
        }
        if (mAdapter == null) {
            mAdapter = new JRLSListAdapter(mActivity,orderList2);
            xrc_shourulist.setAdapter(mAdapter);
        } else {
            mAdapter.notifityListData(orderList2);
        }
    }
}
