/*
 * Shows the driver's orders for a chosen date range, fetched page by page from the server and
 * sorted into four status tabs on the device. onCreate binds the views, sets today as the range,
 * prepares the list and asks for page 1. Tab clicks, pull-to-refresh, load-more and the date
 * dialog all call getData, which shares the fields pageIndex, startTime, endTime and btnType. Each
 * successful response replaces or extends orderList, and setAdapter filters that whole list by
 * btnType before handing it to one adapter. The request sends only the member id, the range and
 * the page, so the chosen tab changes which fetched rows are shown, not which rows are fetched.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.DriverTodayDataListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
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

public class DriverTodayDataActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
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
     * Every row fetched since the last refresh, with all statuses mixed. After a successful
     * refresh it is never null, because a null page is replaced with an empty list.
     */
    private List<InvitationOrderModel> orderList = new ArrayList<>();
    private DriverTodayDataListAdapter listAdapter;
    private String startTime;
    private String endTime;
    /**
     * One-based number of the last requested page. Every refresh-style request resets it to 1.
     */
    private int pageIndex;

    private int btnType = 0; //0=待收款，1=已完成，2=进行中，3=已取消

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_today_data);
        // Must come before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        initView();
        // Highlights the first tab before any data arrives, to match the default btnType of 0.
        // After this, the highlight changes only in getData's success callback.
        setPositionStatusAndData(0); //初始化选中待收款
        pageIndex = 1;
        // Relies on initView having created okHttpUtil, loaded userByCache and set both times.
        getData(pageIndex, true, startTime, endTime, btnType);
    }

    private void initView() {
        actionBarRoot.setTitle("点点接单列表");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initInputTimeDialog();
            }
        });

        btn_dsk.setOnClickListener(this);
        btn_ywc.setOnClickListener(this);
        btn_qxjj.setOnClickListener(this);
        btn_jxz.setOnClickListener(this);

        // Both ends are set to today's date as formatted by TimeUtil, so the first query covers
        // one day.
        startTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        endTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        setRightText(startTime, endTime);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_shourulist.setLayoutManager(linearLayoutManager);
        xrc_shourulist.setRefreshProgressStyle(22);
        xrc_shourulist.setLoadingMoreProgressStyle(25);
        // This listener drives onRefresh and onLoadMore below.
        xrc_shourulist.setLoadingListener(this);
    }

    @Override
    public void onClick(View view) {
        // btn_jxz maps to 2 and btn_qxjj maps to 3, the same numbering that setAdapter and
        // setPositionStatusAndData use. Each tab starts again from page 1 with a refresh, so
        // orderList is replaced rather than extended.
        switch (view.getId()) {
            case R.id.btn_dsk:
                btnType = 0;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime, btnType);
                break;
            case R.id.btn_ywc:
                btnType = 1;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime, btnType);
                break;
            case R.id.btn_qxjj:
                btnType = 3;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime, btnType);
                break;
            case R.id.btn_jxz:
                btnType = 2;
                pageIndex = 1;
                getData(pageIndex, true, startTime, endTime, btnType);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getData(pageIndex, true, startTime, endTime, btnType);
    }


    @Override
    public void onLoadMore() {
        // The page number goes up before the request. For load-more, onError and onFailure take it
        // back down, so a failed page is asked for again. Example: after page 2 loads, onLoadMore
        // asks for 3; if that fails, pageIndex returns to 2 and the next scroll asks for 3 again.
        pageIndex++;
        getData(pageIndex, false, startTime, endTime, btnType);
    }

    /**
     * startTime, endTime and btnType shadow the fields. The final btnType is captured by the
     * callbacks, so filtering uses the tab that was active when the request was sent.
     */
    private void getData(int pageNum, final boolean isRefresh,
                         String startTime, String endTime, final int btnType) {

        // All three callbacks dismiss this dialog.
        showLoadingProgressDialog();

        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "DriverCallList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("starttime", startTime);
        parameterMap.put("endtime", endTime);
        parameterMap.put("page", pageNum + "");

        Log.e("jhl", "parameterMap :" + parameterMap.toString());

        okHttpUtil.GetPagingData("https://www.delivery-host.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // The body is parsed as a paging model, whose getDataRows holds this page's
                // orders.
                Type listType = new TypeToken<SuperPagingListModel<InvitationOrderModel>>() {
                }.getType();

                SuperPagingListModel<InvitationOrderModel> listModel = new Gson().fromJson(response.toString(), listType);

                // A refresh replaces orderList; a load-more appends to it.
                if (isRefresh) {
                    orderList = listModel.getDataRows();
                    if (orderList == null) {
                        orderList = new ArrayList<>();
                    }

                    xrc_shourulist.refreshComplete();
                    // An empty refresh hides the list and shows a toast. A non-empty refresh makes
                    // the list visible again and resets the no-more state, so load-more works
                    // again after an earlier end of data.
                    if (orderList == null || orderList.size() == 0) {
                        xrc_shourulist.setVisibility(View.GONE);
                        MyToast.showToast(mActivity, "暂无数据", 0);
                    } else {
                        xrc_shourulist.setVisibility(View.VISIBLE);
                        xrc_shourulist.refreshComplete();
                        xrc_shourulist.setIsnomore(false);
                        xrc_shourulist.setLoadingMoreEnabled(true);
                    }

                } else {
                    xrc_shourulist.loadMoreComplete();
                    // An empty page is treated as the end of the data: load-more is turned off and
                    // the no-more footer is shown. pageIndex stays at the empty page's number.
                    if (!ListUtils.isEmpty(listModel.getDataRows())) {
                        orderList.addAll(listModel.getDataRows());
                    } else {
                        xrc_shourulist.setLoadingMoreEnabled(false);
                        xrc_shourulist.setIsnomore(true);
                        MyToast.showToast(mActivity, "暂无数据", 0);
                    }
                }

                // Runs after both refresh and load-more. This is where the tab highlight catches
                // up with btnType.
                setAdapter(btnType);
                setPositionStatusAndData(btnType);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                if (isRefresh) {
                    xrc_shourulist.refreshComplete();
                } else {
                    xrc_shourulist.loadMoreComplete();
                    pageIndex--;
                }
                Type listType = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), listType);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
                if (isRefresh) {
                    xrc_shourulist.refreshComplete();
                } else {
                    xrc_shourulist.loadMoreComplete();
                    pageIndex--;
                }
            }
        });
    }


    /**
     * Builds a fresh list from orderList with the rows for one tab: btnType 0 keeps status "3", 1
     * keeps "4", 2 keeps "1" or "2", and 3 keeps "8" or "9". Any other btnType keeps nothing.
     */
    private void setAdapter(int btnType) {
        List<InvitationOrderModel> orderModelList = new ArrayList<>();
        for (int i = 0; i < orderList.size(); i++) {
            //0=待收款，1=已完成，2=进行中，3=已取消
            if (btnType == 0) {
                if (orderList.get(i).getStatus().equals("3")) {
                    orderModelList.add(orderList.get(i));
                }
            } else if (btnType == 1) {
                if (orderList.get(i).getStatus().equals("4")) {
                    orderModelList.add(orderList.get(i));
                }
            } else if (btnType == 2) {
                if (orderList.get(i).getStatus().equals("1") || orderList.get(i).getStatus().equals("2")) {
                    orderModelList.add(orderList.get(i));
                }
            } else if (btnType == 3) {
                if (orderList.get(i).getStatus().equals("8") || orderList.get(i).getStatus().equals("9")) {
                    orderModelList.add(orderList.get(i));
                }
            }
        }
        // This toast can appear on top of the one from getData when the fetched page was itself
        // empty.
        if (orderModelList.size() == 0) {
            MyToast.showToast(mActivity, "暂无数据", 0);
        }
        // The adapter is created and attached once. Later results are passed to it through
        // notifityListData instead of setting a new adapter.
        if (listAdapter == null) {
            listAdapter = new DriverTodayDataListAdapter(mActivity, orderModelList);
            xrc_shourulist.setAdapter(listAdapter);
        } else {
            listAdapter.notifityListData(orderModelList);
        }
    }

    /**
     * Opens a centred dialog where the user picks a start date and an end date, then reloads the
     * list for that range.
     */
    private void initInputTimeDialog() {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_show_input_time, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Touching outside does not close the dialog; the cancel button and a successful confirm
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout layout_kaishitime = view.findViewById(R.id.layout_kaishitime);
        final TextView tv_start_time = view.findViewById(R.id.tv_start_time);
        layout_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date into tv_start_time, which is read again on
                // confirm.
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_start_time);
            }
        });

        LinearLayout layout_jieshutime = view.findViewById(R.id.layout_jieshutime);
        final TextView tv_end_time = view.findViewById(R.id.tv_end_time);
        layout_jieshutime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_end_time);
            }
        });

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read from the two text views, which stay empty until a date has
                // been picked.
                startTime = tv_start_time.getText().toString();
                endTime = tv_end_time.getText().toString();
                // If either date is missing, a toast asks for both and the dialog stays open.
                // Otherwise the label is updated and the current tab reloads from page 1.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    MyToast.showToast(mActivity, "请选择起止时间", 0);
                } else {
                    setRightText(startTime, endTime);
                    pageIndex = 1;
                    getData(pageIndex, true, startTime, endTime, btnType);
                    dialog.dismiss();
                }
            }
        });
    }

    private void setRightText(String startTime, String endTime) {
        // Shows the range on three lines: start, the separator "至", then end.
        actionBarRoot.setRightText(startTime + "\n至\n" + endTime);
        actionBarRoot.setRightTextSize(getResources().getDimension(R.dimen.dim7), getResources().getColor(R.color.warning_color));
    }

    /**
     * 设置按钮选中状态
     */
    private void setPositionStatusAndData(int index) {
        // All four tabs are reset to black, then the tab for index gets the warning colour. An
        // index outside 0 to 3 leaves all four black.
        btn_dsk.setTextColor(getResources().getColor(R.color.black));
        btn_ywc.setTextColor(getResources().getColor(R.color.black));
        btn_jxz.setTextColor(getResources().getColor(R.color.black));
        btn_qxjj.setTextColor(getResources().getColor(R.color.black));
        switch (index) {
            //0=待收款，1=已完成，2=进行中，3=已取消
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
