/*
 * Lists the signed-in member's saved carpool lines. onCreate binds views, init sets up the HTTP
 * helper and a vertical layout for the XRecyclerView, then getData requests GetMemberLineList. A
 * non-empty result is shown through setAdapter, which builds the adapter on the first load and
 * later hands the new list to it; an empty or missing list swaps the recycler view for the no-data
 * layout. Error responses toast the server message.
 */
package com.valdaria.dada.driver.activity.newversion;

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
import com.valdaria.dada.driver.adapter.NewChengJiZXDataListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CommonlyUsedLineActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_chengji_datalist)
    XRecyclerView xrc_chengji_datalist;

    private OkHttpUtil okHttpUtil;
    /**
     * Created on the first non-empty response and reused on later ones.
     */
    private NewChengJiZXDataListAdapter orderListAdapter;
    private UserInfo userByCache;
    /**
     * Rows from the latest response; setAdapter reads this field after getData assigns it.
     */
    private List<ChengJiZXModel> dataList;

    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_commonlyused_line);
        ButterKnife.bind(this);
        init();
        getData();
    }

    private void init() {
        actionBarRoot.setTitle("常用线路");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        LinearLayoutManager linearLayoutManager_1 = new LinearLayoutManager(mActivity);
        linearLayoutManager_1.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_chengji_datalist.setLayoutManager(linearLayoutManager_1);
    }


    private void getData() {
        mActivity.showLoadingProgressDialog();

        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetMemberLineList");

        // memberId is only sent when a cached user exists; otherwise the request goes out with
        // just the action.
        if (AccountUtils.getUserByCache(mActivity) != null) {
            parameterMap.put("memberId", AccountUtils.getUserByCache(mActivity).getId());
        }

        Log.e("jhl", "666parameterMap :" + parameterMap.toString());

        okHttpUtil.GetPagingData("https://www.carpool-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666response :" + object.toString());

                Type superModelType = new TypeToken<SuperPagingListModel<ChengJiZXModel>>() {
                }.getType();
                SuperPagingListModel<ChengJiZXModel> orderModel = new Gson().fromJson(object.toString(), superModelType);
                // getDataRows can be null, which the check below treats the same as an empty list.
                dataList = orderModel.getDataRows();

                // refreshComplete ends the XRecyclerView refresh state whatever the outcome.
                xrc_chengji_datalist.refreshComplete();

                if (dataList == null || dataList.size() == 0) {
                    layout_nodata.setVisibility(View.VISIBLE);
                    xrc_chengji_datalist.setVisibility(View.GONE);

                } else {
                    layout_nodata.setVisibility(View.GONE);
                    xrc_chengji_datalist.setVisibility(View.VISIBLE);

                    xrc_chengji_datalist.refreshComplete();
                    // Resets the no-more flag and re-enables load-more each time rows arrive.
                    xrc_chengji_datalist.setIsnomore(false);
                    xrc_chengji_datalist.setLoadingMoreEnabled(true);
                    setAdapter();
                }

            }

            @Override
            public void onError(Object object) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onError response :" + object.toString());
                // Error bodies are read as a bare SuperModel only for the message toasted to the
                // user.
                Type superModelType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel orderModel = new Gson().fromJson(object.toString(), superModelType);
                MyToast.showToast(mActivity, orderModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                // A network failure only hides the loading dialog; the list keeps whatever it
                // showed before.
                mActivity.dismissProgressDialog();
                Log.e("jhl", "666onFailure error :" + error.toString());
            }
        });
    }

    private void setAdapter() {
        // The adapter is created once and set on the view; later calls pass the new list through
        // notifityListData instead of replacing the adapter.
        if (orderListAdapter == null) {
            //第一页
            orderListAdapter = new NewChengJiZXDataListAdapter(mActivity, dataList, false);
            xrc_chengji_datalist.setAdapter(orderListAdapter);

        } else {
            //刷新
            orderListAdapter.notifityListData(dataList);
        }

    }
}
