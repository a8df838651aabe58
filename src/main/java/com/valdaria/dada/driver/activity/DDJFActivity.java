/*
 * Loads a paged list of DDJFModel rows for the cached user from the backend's RewardList action
 * and shows them in an XRecyclerView, with a separate layout shown when there is no data. onCreate
 * and pull-to-refresh load page 1 and replace orderList. Load-more asks for the next page and
 * appends to it. setAdapter creates the adapter on the first non-empty data and afterwards passes
 * it the same orderList again. pageIndex is raised before a load-more and lowered by finishLoading
 * when that request fails.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.DDJFListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.DDJFModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DDJFActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_allonline_order)
    XRecyclerView xrc_allonline_order;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;

    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;
    /**
     * Holds whatever the last fresh load returned, which may be null. Load-more appends to it, so
     * it relies on an earlier fresh load having filled it.
     */
    private List<DDJFModel> orderList ;
    private DDJFListAdapter ddjfListAdapter;
    /**
     * One-based number of the last page requested.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddjf_jl);
        ButterKnife.bind(this);
        initView();
        pageIndex = 1;
        // This must run after initView, which creates okHttpUtil and loads userByCache for
        // getData.
        getData(true,pageIndex);
    }

    private void initView() {
        actionBarRoot.setTitle("点点奖惩列表");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_allonline_order.setLayoutManager(layoutManager);
        xrc_allonline_order.setRefreshProgressStyle(22);
        xrc_allonline_order.setLoadingMoreProgressStyle(25);
        xrc_allonline_order.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        pageIndex =1;
        getData(true,pageIndex);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getData(false,pageIndex);
    }

    /**
     * The pageIndex parameter hides the field. The request uses this value, while finishLoading
     * adjusts the field.
     */
    private void getData(final boolean isFresh,int pageIndex) {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "RewardList");
        parameterMap.put("memberId",userByCache.getId());
        parameterMap.put("page",pageIndex + "");
        Log.e("lzj", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://www.app-backend.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("lzj", "getNearOrderData response :" + response.toString());
                Gson gson = new Gson();
                // A TypeToken is needed so that Gson keeps the generic element type DDJFModel when
                // parsing the paging wrapper.
                Type type = new TypeToken<SuperPagingListModel<DDJFModel>>() {
                }.getType();
                SuperPagingListModel<DDJFModel> superpagingListModel = gson.fromJson(response.toString(), type);
                if (isFresh) {
                    orderList = superpagingListModel.getDataRows();
                    xrc_allonline_order.refreshComplete();
                    //数据为空时
                    if (orderList == null || orderList.size() == 0) {
                        // An empty fresh result swaps the list for the no-data layout and leaves
                        // the adapter untouched.
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_allonline_order.setVisibility(View.GONE);
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_allonline_order.setVisibility(View.VISIBLE);
                        xrc_allonline_order.refreshComplete();
                        xrc_allonline_order.setIsnomore(false);
                        xrc_allonline_order.setLoadingMoreEnabled(true);

                        // The adapter is built or refreshed only when the fresh load has rows.
                        setAdapter();
                    }
                } else {
                    xrc_allonline_order.loadMoreComplete();
                    //数据不为空时为加载
                    if (!ListUtils.isEmpty(superpagingListModel.getDataRows())) {
                        orderList.addAll(superpagingListModel.getDataRows());
                        setAdapter();
                    } else {
                        //数据为空时
                        xrc_allonline_order.setLoadingMoreEnabled(false);
                        xrc_allonline_order.setIsnomore(true);
                    }
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                finishLoading(isFresh);
                Log.e("lzj", "onError response :" + response.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = gson.fromJson(response.toString(), type);
                // The error message the server returned is shown to the user.
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                // A transport failure only stops the spinner and logs the error; unlike onError,
                // no toast is shown.
                dismissProgressDialog();
                finishLoading(isFresh);
                Log.e("lzj", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * Creates the adapter and attaches it to the list once; afterwards it only passes in
     * orderList.
     */
    private void setAdapter() {
        if (ddjfListAdapter == null) {
            ddjfListAdapter = new DDJFListAdapter(mActivity, orderList);
            xrc_allonline_order.setAdapter(ddjfListAdapter);
        } else {
            ddjfListAdapter.notifityListData(orderList);
        }
    }

    /**
     * For a failed load-more, pageIndex is lowered so the next onLoadMore asks for the same page
     * again; for example, a failed load of page 2 brings it back to 1.
     */
    private void finishLoading(boolean isFresh) {
        if (isFresh) {
            xrc_allonline_order.refreshComplete();
        } else {
            xrc_allonline_order.loadMoreComplete();
            pageIndex--;
        }
    }



}
