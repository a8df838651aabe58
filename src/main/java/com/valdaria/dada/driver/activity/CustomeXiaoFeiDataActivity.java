/*
 * Shows a paged list of invitation orders for a chosen date range and filters it on the device by
 * one of four status tabs. On creation, initView sets up the views, the HTTP helper, the cached
 * user and a date range of today, and then page 1 is requested. Tab clicks, pull-to-refresh, a
 * confirmed date dialog and an OK result from the summary screen all reset pageIndex to 1 and call
 * getData as a refresh, while load-more moves to the next page and appends to it. After each
 * successful response, the whole of orderList is filtered again by btnType into the adapter and
 * the selected tab is highlighted again. The shared state held in fields is pageIndex, btnType,
 * startTime, endTime and orderList.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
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
import androidx.recyclerview.widget.OrientationHelper;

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

/**
 * Serves as the click listener for the four tab views and as the pull-to-refresh and load-more
 * listener of the list.
 */
public class CustomeXiaoFeiDataActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener {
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
    private String startTime;//订单开始时间
    private String endTime;//订单结束时间
    /**
     * The 1-based number of the page last requested. A failed load-more puts it back to the
     * previous page.
     */
    private int pageIndex;
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;
    /**
     * Rows gathered across pages since the last refresh. A refresh replaces the list with the
     * server's list, and load-more appends to it.
     */
    private List<InvitationOrderModel> orderList = new ArrayList<>();
    private CustomerTodayDataListAdapter adapter;
    /**
     * The selected tab, from 0 to 3. It picks the status filter in setAdapter and the highlight in
     * setPositionStatusAndData, and it is never sent to the server.
     */
    private int btnType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_xf_data);
        ButterKnife.bind(this);
        initView();
        // Highlights tab 0 before any data arrives. The first successful response highlights again
        // from btnType, which starts at 1.
        setPositionStatusAndData(0);
        pageIndex = 1;
        // Must come after initView, because getData reads okHttpUtil, userByCache and the date
        // fields that initView sets.
        getData(pageIndex, true, startTime, endTime,btnType);
    }

    /**
     * Creates the objects getData depends on, so it has to run before the first request.
     */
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
        // Start and end both get the same formatted current time, so the first query has identical
        // bounds.
        startTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        endTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        setRightText(startTime, endTime);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrc_shourulist.setLayoutManager(layoutManager);
        xrc_shourulist.setRefreshProgressStyle(22);
        xrc_shourulist.setLoadingMoreProgressStyle(25);
        xrc_shourulist.setLoadingListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its btnType (btn_jxz gives 2 and btn_qxjj gives 3) and reloads from page 1
        // as a refresh, which replaces orderList.
        switch (v.getId()) {
            case R.id.btn_dsk:
                btnType = 0;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime,btnType);
                break;
            case R.id.btn_ywc:
                btnType = 1;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime,btnType);
                break;
            case R.id.btn_qxjj:
                btnType = 3;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime,btnType);
                break;
            case R.id.btn_jxz:
                btnType = 2;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime,btnType);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getData(pageIndex, true, startTime, endTime,btnType);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. onError and onFailure set it back to index - 1,
        // so the next load-more asks for the same page again.
        pageIndex = pageIndex + 1;
        getData(pageIndex, false, startTime, endTime,btnType);
    }

    /**
     * Requests one page for the date range and, inside the callbacks, updates the list view
     * depending on isRefresh. The parameters shadow the fields, so the callbacks use the btnType
     * and page index from the time of the call.
     */
    private void getData(int index, boolean isRefresh, String startTime, String endTime, int btnType) {

        // Each of the three callbacks dismisses this dialog.
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "PassengerCallList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("starttime", startTime);
        parameterMap.put("endtime", endTime);
        // The page goes out as a decimal string, so index 2 becomes "2".
        parameterMap.put("page", "" + index);
        Log.e("jhl", "parameterMap :" + parameterMap.toString());
        okHttpUtil.GetPagingData("https://www.delivery-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<InvitationOrderModel>>() {
                }.getType();
                // The response string is parsed as a paging model, and getDataRows gives that
                // page's rows.
                SuperPagingListModel<InvitationOrderModel> model = new Gson().fromJson(response.toString(), type);
                if (isRefresh) {
                    // The server list may be null. The check below treats null the same as empty
                    // and hides the list.
                    orderList = model.getDataRows();
                    xrc_shourulist.refreshComplete();
                    if (orderList == null || orderList.size() == 0) {
                        xrc_shourulist.setVisibility(View.GONE);
                        MyToast.showToast(mActivity, "暂无数据", Toast.LENGTH_SHORT);
                    } else {
                        xrc_shourulist.setVisibility(View.VISIBLE);
                        xrc_shourulist.refreshComplete();
                        // Turns load-more back on in case an earlier empty page had switched it
                        // off.
                        xrc_shourulist.setIsnomore(false);
                        xrc_shourulist.setLoadingMoreEnabled(true);
                    }

                } else {
                    xrc_shourulist.loadMoreComplete();
                    // An empty page switches load-more off and marks the list as having no more
                    // rows. pageIndex keeps the number of the empty page.
                    if (!ListUtils.isEmpty(model.getDataRows())) {
                        orderList.addAll(model.getDataRows());
                    } else {
                        xrc_shourulist.setLoadingMoreEnabled(false);
                        xrc_shourulist.setIsnomore(true);
                        MyToast.showToast(mActivity, "暂无数据", Toast.LENGTH_SHORT);
                    }
                }
                // The adapter is refilled from the whole list after every successful response,
                // whichever page arrived.
                setAdapter(btnType);
                setPositionStatusAndData(btnType);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                if (isRefresh) {
                    xrc_shourulist.refreshComplete();
                } else {
                    xrc_shourulist.loadMoreComplete();
                    // Rolls the page back, so a failure on page 3 leaves pageIndex at 2.
                    pageIndex = index - 1;
                }
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The error body is parsed as a SuperModel only so that its message can be shown
                // in a toast.
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                if (isRefresh) {
                    xrc_shourulist.refreshComplete();
                } else {
                    xrc_shourulist.loadMoreComplete();
                    // The same rollback as in onError, so a failed page can be requested again.
                    pageIndex = index - 1;
                }
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });

    }

    /**
     * Fills the adapter with the rows whose status matches btnType: 0 keeps "3", 1 keeps "4", 2
     * keeps "1" or "2", 3 keeps "8" or "9". Any other btnType yields an empty list, and a null
     * orderList is treated as empty.
     */
    private void setAdapter(int btnType) {
        // A new filtered list is built on every call, and orderList is not changed.
        List<InvitationOrderModel> datas = new ArrayList<>();
        for (int i = 0; orderList != null && i < orderList.size(); i++) {
            if (btnType == 0) {
                if (orderList.get(i).getStatus().equals("3")) {
                    datas.add(orderList.get(i));
                }
            } else if (btnType == 1) {//已完成的
                if (orderList.get(i).getStatus().equals("4")) {
                    datas.add(orderList.get(i));
                }
            } else if (btnType == 2) {//等待中的
                if (orderList.get(i).getStatus().equals("1") || orderList.get(i).getStatus().equals("2")) {
                    datas.add(orderList.get(i));
                }
            } else if (btnType == 3) {
                if (orderList.get(i).getStatus().equals("8") || orderList.get(i).getStatus().equals("9")) {
                    datas.add(orderList.get(i));
                }
            }
        }
        if (datas.size() == 0) {
            MyToast.showToast(mActivity, "暂无数据", Toast.LENGTH_SHORT);
        }
        // The adapter is created once and then fed each new filtered list, so setAdapter is called
        // on the view only one time.
        if (adapter != null) {
            adapter.notifityListData(datas);
            return;
        }
        // The callback expects an InvitationOrderModel. It opens the summary screen with that
        // model serialized under "WaitPayData" inside the "MyBundle" extra, using request code
        // 1003, which onActivityResult checks for.
        adapter = new CustomerTodayDataListAdapter(mActivity, datas, new MyCallBack() {
            @Override
            public void myCallBack(Object object) {
                Intent intent1 = new Intent();
                intent1.setClass(mActivity, CustomerSummaryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("WaitPayData", (InvitationOrderModel) object);
                intent1.putExtra("MyBundle", bundle);
                startActivityForResult(intent1, 1003);
            }
        });
        xrc_shourulist.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zzz", "pay success requestCode :" + requestCode + " resultCode :" + resultCode);
        // Only an OK result from the summary screen reloads. The request restarts at page 1 as a
        // refresh, so the list becomes that page's rows.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            pageIndex = 1;
            getData(pageIndex, true, startTime, endTime,btnType);
        }

    }

    /**
     * Opens a centred dialog with start and end date fields. Only Cancel or a confirm with both
     * dates filled in closes it.
     */
    private void initInputTimeDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_input_time, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(mActivity.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout layout_kaishitime = (LinearLayout) view.findViewById(R.id.layout_kaishitime);
        final TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        layout_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date into tv_start_time, which the confirm handler
                // reads later.
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_start_time);
            }
        });


        LinearLayout layout_jieshutime = (LinearLayout) view.findViewById(R.id.layout_jieshutime);
        final TextView tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        layout_jieshutime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_end_time);
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are assigned before the emptiness check, so the text is stored even
                // when the check fails.
                startTime = tv_start_time.getText().toString();
                endTime = tv_end_time.getText().toString();
                // Only emptiness is checked. When both dates are present, the header is updated
                // and the list reloads from page 1.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    setRightText(startTime, endTime);
                    pageIndex = 1;
                    getData(pageIndex, true, startTime, endTime, btnType);
                    dialog.dismiss();
                } else {
                    MyToast.showToast(mActivity, "请选择起止时间", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Shows the range in the action bar as three lines: the start, a separator line, and the end.
     */
    private void setRightText(String start, String end) {
        actionBarRoot.setRightText(start + "\n至\n" + end);
        actionBarRoot.setRightTextSize(getResources().getDimension(R.dimen.dim7), getResources().getColor(R.color.warning_color));
    }


    /**
     * Sets all four tabs to black and then marks the selected one in the warning colour. A value
     * outside 0–3 leaves all four black.
     */
    private void setPositionStatusAndData(int btnType) {
        btn_dsk.setTextColor(getResources().getColor(R.color.black));
        btn_ywc.setTextColor(getResources().getColor(R.color.black));
        btn_jxz.setTextColor(getResources().getColor(R.color.black));
        btn_qxjj.setTextColor(getResources().getColor(R.color.black));
        switch (btnType) {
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
