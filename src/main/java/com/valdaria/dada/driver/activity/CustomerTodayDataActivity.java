/*
 * Shows a paged list of invitation orders for the cached user within a start and end date, loaded
 * from the backend's PassengerCallList action and filtered on the device into four status tabs.
 * Several actions funnel into getData: onCreate, the tab buttons, pull-to-refresh, load-more, the
 * date dialog's confirm button, and a RESULT_OK return from CustomerSummaryActivity. getData sends
 * the date range and the page but not the tab. Each successful response replaces or extends
 * orderList. setAdapter then filters it for the tab that was current when the request was sent,
 * and setPositionStatusAndData highlights that tab. pageIndex, btnType, startTime and endTime are
 * shared state that each entry point resets or advances before it calls getData.
 */
package com.valdaria.dada.driver.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.valdaria.dada.driver.adapter.CustomerTodayDataListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.InvitationOrderModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SuperPagingListModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DateShowDialogUtil;
import com.valdaria.dada.driver.utils.ListUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.TimeUtil;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerTodayDataActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {


    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_shourulist)
    XRecyclerView xrc_shourulist;
    @BindView(R.id.btn_dsk)
    TextView btn_dsk;
    @BindView(R.id.btn_ywc)
    TextView btn_ywc;
    @BindView(R.id.btn_qxjj)
    TextView btn_qxjj;
    @BindView(R.id.btn_jxz)
    TextView btn_jxz;

    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;
    /**
     * One-based number of the last page requested. onLoadMore raises it before the request, and
     * finishLoading lowers it again when that request fails, so the next load-more asks for the
     * same page.
     */
    private int pageIndex;
    /**
     * Every row loaded so far for the current date range, before any tab filtering. A fresh
     * response replaces it and a load-more appends to it.
     */
    private List<InvitationOrderModel> orderList = new ArrayList<>();
    private CustomerTodayDataListAdapter todayDataListAdapter;

    /**
     * Sent unchanged as starttime and endtime. They start as today's date from
     * TimeUtil.getFormatDataNoM and are later taken from the text views in the date dialog.
     */
    private String startTime;
    private String endTime;
    /**
     * Selected tab, from 0 to 3. It chooses both the status filter in setAdapter and the
     * highlighted button in setPositionStatusAndData.
     */
    private int btnType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_today_data);
        ButterKnife.bind(this);
        initView();
        // Highlights tab 0 before any data arrives, matching the default btnType.
        setPositionStatusAndData(0);
        pageIndex = 1;
        // This must run after initView, which creates okHttpUtil, loads userByCache and sets
        // startTime and endTime that getData reads.
        getData(pageIndex,true,startTime,endTime,btnType);
    }

    private void initView() {
        actionBarRoot.setTitle("点点邀请列表");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInputTimeDialog();
            }
        });

        btn_dsk.setOnClickListener(this);
        btn_ywc.setOnClickListener(this);
        btn_qxjj.setOnClickListener(this);
        btn_jxz.setOnClickListener(this);

        // Both ends default to the current day, so the first load covers only today.
        startTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        endTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        setRightText(startTime,endTime);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_shourulist.setLayoutManager(layoutManager);
        xrc_shourulist.setRefreshProgressStyle(22);
        xrc_shourulist.setLoadingMoreProgressStyle(25);
        // Makes this activity receive onRefresh and onLoadMore from the list.
        xrc_shourulist.setLoadingListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tab reloads page 1 from the server with isFresh true, although the request does
        // not carry the tab. The tab only changes the local filter applied to the response. For
        // example, tapping btn_jxz sets btnType 2, and the reloaded rows are narrowed to status
        // "1" or "2".
        switch (v.getId()) {
            case R.id.btn_dsk:
                btnType = 0;
                pageIndex = 1;
                getData(pageIndex,true,startTime,endTime,btnType);
                break;
            case R.id.btn_ywc:
                btnType = 1;
                pageIndex = 1;
                getData(pageIndex,true,startTime,endTime,btnType);
                break;
            case R.id.btn_jxz:
                btnType = 2;
                pageIndex = 1;
                getData(pageIndex,true,startTime,endTime,btnType);
                break;
            case R.id.btn_qxjj:
                btnType = 3;
                pageIndex = 1;
                getData(pageIndex,true,startTime,endTime,btnType);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getData(1,true,startTime,endTime,btnType);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; finishLoading undoes the step if the request errors
        // or fails.
        pageIndex++;
        getData(pageIndex,false,startTime,endTime,btnType);
    }

    /**
     * The btnType parameter hides the field of the same name, and the callbacks read this
     * parameter. Filtering and highlighting therefore use the tab in force when the request was
     * sent, not when the answer arrives.
     */
    private void getData(int pageIndex,final boolean isFresh,String startTime,String endTime,int btnType) {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "PassengerCallList");
        // userByCache is loaded in initView, which must have run.
        parameterMap.put("memberId",userByCache.getId());
        parameterMap.put("starttime",startTime);
        parameterMap.put("endtime",endTime);
        parameterMap.put("page",pageIndex + "");
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://www.app-backend.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Gson gson = new Gson();
                // A TypeToken is needed so that Gson keeps the generic element type
                // InvitationOrderModel when parsing the paging wrapper.
                Type type = new TypeToken<SuperPagingListModel<InvitationOrderModel>>() {}.getType();
                SuperPagingListModel<InvitationOrderModel> superpagingListModel = gson.fromJson(response.toString(), type);
                // On a fresh load the list is replaced, and null rows become an empty list, so the
                // later size checks and addAll calls always have a list.
                if(isFresh) {
                    orderList = superpagingListModel.getDataRows();
                    if(orderList == null){
                        orderList = new ArrayList<>();
                    }
                    xrc_shourulist.refreshComplete();
                    //数据为空时
                    if(orderList == null || orderList.size() == 0){
                        // An empty fresh result hides the list entirely. A later non-empty fresh
                        // result makes it visible again and turns load-more back on.
                        xrc_shourulist.setVisibility(View.GONE);
                        MyToast.showToast(mActivity, "暂无数据", Toast.LENGTH_SHORT);
                    }else{
                        xrc_shourulist.setVisibility(View.VISIBLE);
                        xrc_shourulist.refreshComplete();
                        xrc_shourulist.setIsnomore(false);
                        xrc_shourulist.setLoadingMoreEnabled(true);
                    }
                }else{
                    // On a load-more, only a non-empty page is appended. An empty page turns
                    // load-more off and marks the end, so XRecyclerView stops calling onLoadMore
                    // until the next fresh load.
                    xrc_shourulist.loadMoreComplete();
                    //数据不为空时为加载
                    if(!ListUtils.isEmpty(superpagingListModel.getDataRows())){
                        orderList.addAll(superpagingListModel.getDataRows());
                    }else {
                        //数据为空时
                        xrc_shourulist.setLoadingMoreEnabled(false);
                        xrc_shourulist.setIsnomore(true);
                        MyToast.showToast(mActivity, "暂无数据", Toast.LENGTH_SHORT);
                    }
                }
                // The adapter is refilled from orderList on every response, including an empty
                // load-more.
                setAdapter(btnType);
                // Re-applies the highlight for the tab this request was made for.
                setPositionStatusAndData(btnType);
            }

            @Override
            public void onError(Object response) {
                // Here the server answered but reported an error. The body is parsed as SuperModel
                // only to show its message.
                dismissProgressDialog();
                // Stops whichever spinner this request started and, for a load-more, steps the
                // page back.
                finishLoading(isFresh);
                Log.e("jhl", "onError response :" + response.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<SuperModel>() {}.getType();
                SuperModel model = gson.fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                finishLoading(isFresh);
                // Transport failures are logged and the user is told.
                Log.e("jhl", "onFailure error :" + anError.toString());
                MyToast.showToast(mActivity, "网络连接失败", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * For a failed load-more, the page number is stepped back; for example, 3 becomes 2, so the
     * next onLoadMore asks for page 3 again. The pageIndex > 1 check keeps it at 1 or above.
     */
    private void finishLoading(boolean isFresh) {
        if (isFresh) {
            xrc_shourulist.refreshComplete();
        } else {
            xrc_shourulist.loadMoreComplete();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * Builds a new list holding only the rows of orderList whose string status matches the tab.
     * For example, with rows of status "3", "4" and "9" and btnType 3, only the "9" row is kept.
     */
    private void setAdapter(int btnType) {
        //待司空 3 邀约成功 4 进行中 1 2 ，取消邀约 8 9邀约失败
        List<InvitationOrderModel> orderArrayList = new ArrayList<>();
        for (int i = 0;i < orderList.size();i ++){
            if(btnType == 0){
                if(orderList.get(i).getStatus().equals("3")){
                    orderArrayList.add(orderList.get(i));
                }
            } else if (btnType == 1) {
                if(orderList.get(i).getStatus().equals("4")){
                    orderArrayList.add(orderList.get(i));
                }
            }else if (btnType == 2) {
                if(orderList.get(i).getStatus().equals("1") || orderList.get(i).getStatus().equals("2")){
                    orderArrayList.add(orderList.get(i));
                }
            }else if (btnType == 3) {
                if(orderList.get(i).getStatus().equals("8") || orderList.get(i).getStatus().equals("9")){
                    orderArrayList.add(orderList.get(i));
                }
            }
        }

        // This checks the filtered list, so the toast also appears when the server returned rows
        // but none match the tab.
        if(orderArrayList.size() == 0){
            MyToast.showToast(mActivity, "暂无数据", Toast.LENGTH_SHORT);
        }

        // The adapter is created only once, with its click callback. Later calls only hand it the
        // newly filtered list.
        if (todayDataListAdapter != null) {
            todayDataListAdapter.notifityListData(orderArrayList);
            return;
        }
        todayDataListAdapter = new CustomerTodayDataListAdapter(mActivity, orderArrayList,new MyCallBack() {
            @Override
            public void myCallBack(Object object) {
                // A row click opens CustomerSummaryActivity with the clicked row stored under
                // "WaitPayData" inside the "MyBundle" extra. Request code 1003 is what
                // onActivityResult checks for.
                Intent intent = new Intent();
                intent.setClass(mActivity, CustomerSummaryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("WaitPayData",(InvitationOrderModel) object);
                intent.putExtra("MyBundle", bundle);
                startActivityForResult(intent,1003);
            }
        });
        xrc_shourulist.setAdapter(todayDataListAdapter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zzz", "pay success requestCode :" + requestCode + " resultCode :" + resultCode);
        // Only RESULT_OK from that screen reloads. isFresh is true here, so the list is reloaded
        // from page 1.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            //刷新
            pageIndex = 1;
            getData(pageIndex,true,startTime,endTime,btnType);
        }

    }

    /**
     * Opens a modal dialog with a start date field and an end date field. Only the cancel button,
     * or a confirm with both dates filled, closes it.
     */
    private void initInputTimeDialog() {
        @SuppressLint("InflateParams") final View timeDialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_input_time, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(timeDialog);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        // Taps outside the dialog do not close it, so the dates are only applied through the
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout lay_startTime = (LinearLayout) timeDialog.findViewById(R.id.layout_kaishitime);
        final TextView tv_start_time = (TextView) timeDialog.findViewById(R.id.tv_start_time);
        lay_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始时间
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3,tv_start_time);
            }
        });

        LinearLayout lay_endTime = (LinearLayout) timeDialog.findViewById(R.id.layout_jieshutime);
        final TextView tv_end_time = (TextView) timeDialog.findViewById(R.id.tv_end_time);
        lay_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //结束时间
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3,tv_end_time);
            }
        });

        TextView tv_cancel = (TextView) timeDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) timeDialog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates are read from the dialog's text views, which the date pickers filled
                // in.
                startTime = tv_start_time.getText().toString();
                endTime = tv_end_time.getText().toString();
                // Both dates are required. On the toast the dialog stays open and nothing is
                // reloaded.
                if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                    MyToast.showToast(mActivity, "请选择起止时间", Toast.LENGTH_SHORT);
                    return;
                }
                setRightText(startTime,endTime);
                // The current tab is kept, and the new date range is loaded from page 1.
                pageIndex = 1;
                getData(pageIndex,true,startTime,endTime,btnType);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stacks the start date, a separator line and the end date in the action bar's right slot,
     * which also opens the date dialog.
     */
    private void setRightText(String startTime,String endTime){
        actionBarRoot.setRightText(startTime+"\n至\n"+endTime);
        actionBarRoot.setRightTextSize(getResources().getDimension(R.dimen.dim7), getResources().getColor(R.color.warning_color));
    }


    /**
     * All four buttons are reset to black and then one is coloured, so exactly one stays
     * highlighted. A flag outside 0 to 3 leaves all of them black.
     */
    private void setPositionStatusAndData(int flag) {
        btn_dsk.setTextColor(getResources().getColor(R.color.black));
        btn_ywc.setTextColor(getResources().getColor(R.color.black));
        btn_jxz.setTextColor(getResources().getColor(R.color.black));
        btn_qxjj.setTextColor(getResources().getColor(R.color.black));
        switch (flag) {
            case 0:
                btn_dsk.setTextColor(getResources().getColor(R.color.warning_color));
                break;
            case 1:
                btn_ywc.setTextColor(getResources().getColor(R.color.warning_color));
                break;
            case 2:
                btn_jxz.setTextColor(getResources().getColor(R.color.warning_color));
                break;
            case 3:
                btn_qxjj.setTextColor(getResources().getColor(R.color.warning_color));
                break;
        }
    }

}
