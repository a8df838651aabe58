/*
 * Lists records fetched page by page from memberInfo.ashx with action ApplicationCashRecord, for
 * the cached user between startTime and endTime. onCreate sets a default range that ends now and
 * starts thirty days earlier, then loads page 1. Pull-to-refresh restarts at page 1, and load-more
 * asks for the next page. getShouRuData either replaces orderList or appends to it, and setAdapter
 * pushes the list to a single adapter. The date dialog replaces the range and reloads from page 1;
 * pageIndex, startTime and endTime are the shared state every load reads.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.TiXianListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.TiXianItemModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DateShowDialogUtil;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.TimeUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class TiXianRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    OkHttpUtil okHttpUtil;
    @BindView(R.id.xrc_shourulist)
    XRecyclerView xrc_shourulist;
    @BindView(R.id.data_set_layout)
    LinearLayout data_set_layout;
    @BindView(R.id.data_set)
    TextView data_set;
    UserInfo userByCache;
    private List<TiXianItemModel> orderList;

    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    /**
     * Holds the 1-based page last asked for. onLoadMore raises it before the request, and
     * finishLoading lowers it again if that request fails.
     */
    private int pageIndex = 1;
    private TiXianListAdapter orderListAdapter;
    String startTime; //开始时间
    String endTime; //结束时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tixian_record);
        ButterKnife.bind(this);
        initView();
        // The L keeps the arithmetic from overflowing. 30*24*3600 is 2,592,000, which fits in an
        // int, and multiplying by 1000L promotes the result to a long, 2,592,000,000 ms. That
        // value is larger than Integer.MAX_VALUE.
        startTime=TimeUtil.getFormatDataNoM(System.currentTimeMillis() - 30 * 24 * 3600 * 1000L);
        endTime=TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        data_set.setText(startTime +"至"+endTime);
        getShouRuData(pageIndex,true,startTime,endTime);

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with the current range, and its result replaces the list.
        pageIndex = 1;
        getShouRuData(pageIndex,true,startTime,endTime);

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. For example, after page 1 this asks for
        // page 2, and if that fails finishLoading sets pageIndex back to 1, so the next load-more
        // asks for page 2 again.
        pageIndex++;
        getShouRuData(pageIndex,false,startTime,endTime);

    }

    private void initView() {
        actionBarRoot.setTitle("提现记录");
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil=new OkHttpUtil();
        data_set_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initInputTimeDialog();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_shourulist.setLayoutManager(layoutManager);
        xrc_shourulist.setRefreshProgressStyle(22);
        xrc_shourulist.setLoadingMoreProgressStyle(25);
        xrc_shourulist.setLoadingListener(this);
    }

    /**
     * Loads one page of up to 50 rows. isRefresh decides whether the rows replace orderList or
     * extend it, and it also decides how a failure is undone.
     */
    private void getShouRuData(final int page, final boolean isRefresh, String startTIme, String endTime) {

        showLoadingProgressDialog();
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "ApplicationCashRecord");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("withCashType", "");
        parameterMap.put("beginTime", startTIme);
        parameterMap.put("endTime", endTime);
        parameterMap.put("pageIndex", page + "");
        parameterMap.put("pageSize", "50");
        // the token is left out of the log
        HashMap<String, String> logMap = new HashMap<>(parameterMap);
        logMap.remove("token");
        Log.e("jhl", "parameterMap :" + logMap.toString());

        okHttpUtil.GetPagingData("https://api.delivery.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {

                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<TiXianItemModel>>() {
                }.getType();
                SuperPagingListModel<TiXianItemModel> response2 = new Gson().fromJson(response.toString(), type);
                // A refresh assigns the new rows to orderList. An empty or null result shows
                // layout_nodata, hides the list and returns before setAdapter, so the hidden
                // adapter keeps its previous rows.
                if (isRefresh) {
                    orderList = response2.getDataRows();
                    xrc_shourulist.refreshComplete();
                    if (orderList == null || orderList.size() == 0) {

                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_shourulist.setVisibility(View.GONE);
                        return;
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_shourulist.setVisibility(View.VISIBLE);
                    }

                    xrc_shourulist.refreshComplete();
                    // Load-more is switched back on, because an earlier empty page may have turned
                    // it off.
                    xrc_shourulist.setIsnomore(false);
                    xrc_shourulist.setLoadingMoreEnabled(true);
                    setAdapter();
                } else {
                    // Load-more appends non-empty pages. An empty page marks the end and disables
                    // load-more until the next refresh turns it back on, and pageIndex stays on
                    // that empty page.
                    xrc_shourulist.loadMoreComplete();
                    if (!ListUtils.isEmpty(response2.getDataRows())) {
                        orderList.addAll(response2.getDataRows());
                        setAdapter();
                    } else {
                        xrc_shourulist.setLoadingMoreEnabled(false);
                        xrc_shourulist.setIsnomore(true);
                    }
                }

            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                // Stops the matching spinner and, for load-more, rolls back pageIndex so the same
                // page is asked for next time.
                finishLoading(isRefresh);
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                finishLoading(isRefresh);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });


    }

    /**
     * Only load-more failures decrement pageIndex, since a refresh always asks for page 1.
     */
    private void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            xrc_shourulist.refreshComplete();
        } else {
            xrc_shourulist.loadMoreComplete();
            pageIndex--;
        }
    }

    /**
     * The adapter is created once with orderList. Later calls pass it the current list, which
     * matters because a refresh assigns a new list object to orderList.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new TiXianListAdapter(mActivity, orderList);
            xrc_shourulist.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * 弹出时间选择
     */
    private void initInputTimeDialog() {

        LayoutInflater factory = LayoutInflater.from(mActivity);//提示框
        View loginLayout = factory.inflate(R.layout.dialog_show_input_time, null);

        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(loginLayout);
        dialog.show();

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();    //获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        layoutParams.gravity = Gravity.CENTER;      //设置对话框位置为中间
        dialog.getWindow().setAttributes(layoutParams);
        // Touching outside does not close this dialog; only the cancel and confirm labels do.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout layout_kaishitime=loginLayout.findViewById(R.id.layout_kaishitime);
        final TextView tv_start_time=loginLayout.findViewById(R.id.tv_start_time);

        layout_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date into tv_start_time, and the confirm handler
                // reads it back from there.
                DateShowDialogUtil.showDatePickerDialog(mActivity,3,tv_start_time);
            }
        });
        LinearLayout layout_jieshutime=loginLayout.findViewById(R.id.layout_jieshutime);
        final TextView tv_end_time=loginLayout.findViewById(R.id.tv_end_time);
        layout_jieshutime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateShowDialogUtil.showDatePickerDialog(mActivity,3,tv_end_time);
            }
        });

        TextView tv_cancel=loginLayout.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_sure=loginLayout.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dashes are stripped so that the two dates can be compared as integers below.
                // Both dates must be non-empty before that comparison.
                String start=tv_start_time.getText().toString().replaceAll("-","");
                String end=tv_end_time.getText().toString().replaceAll("-","");
                if(TextUtils.isEmpty(start)||TextUtils.isEmpty(end)){

                    MyToast.showToast(mActivity,"请输入起止时间",0);
                    return;
                }
                // The comparison is numeric on the text without dashes, and equal values pass, so
                // a range of one day is accepted.
                if (Integer.parseInt(start)>Integer.parseInt(end)){

                    MyToast.showToast(mActivity,"开始时间不能大于",0);
                    return;
                }

                // The label keeps the dashed text, while startTime and endTime store the dash-free
                // form that is sent as beginTime and endTime.
                data_set.setText(tv_start_time.getText().toString()+"至"+tv_end_time.getText().toString());
                startTime=start;
                endTime=end;
                // A new range restarts from page 1 as a refresh, which replaces the current list.
                // The dialog closes after the request has been sent.
                pageIndex = 1;
                getShouRuData(pageIndex,true,startTime,endTime);
                dialog.dismiss();
            }
        });

    }

}
