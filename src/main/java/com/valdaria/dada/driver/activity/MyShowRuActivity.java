/*
 * Shows a paged list of income records for the cached user over a date range, which defaults to
 * the last thirty days. Every load goes through getShouRuData. It sends the range, the page number
 * and the income type from the launching intent, then either replaces the list (refresh) or
 * appends to it (load more) and hands it to the adapter. The fields pageIndex, startTime and
 * endTime carry paging and range between the pull-to-refresh callbacks and the date dialog, which
 * resets them and reloads from page one. initView must run before any request, since it creates
 * the HTTP helper and reads the user.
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
import android.widget.RelativeLayout;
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
import com.valdaria.dada.driver.adapter.ShouRuListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ShouRuModel;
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
import java.util.HashMap;
import java.util.List;

public class MyShowRuActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.xrc_shourulist)
    XRecyclerView xrc_shourulist;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;
    OkHttpUtil okHttpUtil;
    private List<ShouRuModel> orderList;
    private ShouRuListAdapter orderListAdapter;
    /**
     * Page last requested, starting at 1; onLoadMore raises it before its request and
     * finishLoading lowers it again if that request fails.
     */
    private int pageIndex = 1;
    UserInfo userByCache;
    /**
     * Income type from the intent, -2 when the extra is missing; it is sent as incomeType and also
     * passed to the adapter.
     */
    int type;
    @BindView(R.id.data_set_layout)
    LinearLayout data_set_layout;
    @BindView(R.id.data_set)
    TextView data_set;
    /**
     * Range sent with every request; the date dialog stores these with hyphens removed, while
     * data_set keeps the picker's text.
     */
    String startTime;
    String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shouru);
        ButterKnife.bind(this);
        initView();
        // The 30L keeps the product long: 30*24*60*60*1000 is 2,592,000,000, past the int maximum
        // of 2,147,483,647, so int arithmetic would wrap.
        startTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);
        endTime = TimeUtil.getFormatDataNoM(System.currentTimeMillis());
        data_set.setText(startTime + "至" + endTime);
        getShouRuData(pageIndex, true, startTime, endTime);
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -2);
        actionBarRoot.setTitle(title);
        userByCache = AccountUtils.getUserByCache(mActivity);
        okHttpUtil = new OkHttpUtil();
        data_set_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initInputTimeDialog();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrc_shourulist.setLayoutManager(linearLayoutManager);
        xrc_shourulist.setRefreshProgressStyle(22);
        xrc_shourulist.setLoadingMoreProgressStyle(25);
        // This activity receives onRefresh and onLoadMore from the list's pull gestures.
        xrc_shourulist.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over at page 1, and onSuccess then replaces the whole list.
        pageIndex = 1;
        getShouRuData(pageIndex, true, startTime, endTime);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the new number is sent; after page 2 this asks for
        // page 3, and a failure steps it back to 2.
        pageIndex++;
        getShouRuData(pageIndex, false, startTime, endTime);
    }

    /**
     * The parameters shadow the fields of the same names, so the request uses the values passed
     * in. ifRefresh chooses between replacing and appending in the callbacks. Every callback
     * dismisses the loading dialog shown here.
     */
    private void getShouRuData(int pageIndex, boolean ifRefresh, String startTime, String endTime) {
        showLoadingProgressDialog();
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "GetIncomeMemberDataTable");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("incomeType", "" + type);
        parameterMap.put("beginTime", startTime);
        parameterMap.put("endTime", endTime);
        parameterMap.put("pageIndex", "" + pageIndex);
        // Fixed page size of 50 rows per request.
        parameterMap.put("pageSize", "50");
        Log.e("jhl", "parameterMap keys :" + parameterMap.keySet().toString());
        okHttpUtil.GetPagingData("https://www.delivery-app.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperPagingListModel<ShouRuModel>>() {
                }.getType();
                SuperPagingListModel<ShouRuModel> resEntity = new Gson().fromJson(response.toString(), type);
                if (ifRefresh) {
                    // A refresh keeps only the new page's rows, dropping any earlier pages.
                    orderList = resEntity.getDataRows();
                    xrc_shourulist.refreshComplete();
                    // With no rows, the empty layout replaces the list, and the adapter is left as
                    // it was.
                    if (orderList == null || orderList.size() == 0) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        xrc_shourulist.setVisibility(View.GONE);
                    } else {
                        layout_nodata.setVisibility(View.GONE);
                        xrc_shourulist.setVisibility(View.VISIBLE);
                        xrc_shourulist.refreshComplete();
                        // Clears an earlier end-of-data state so load more works again after a
                        // refresh or a new range.
                        xrc_shourulist.setIsnomore(false);
                        xrc_shourulist.setLoadingMoreEnabled(true);
                        setAdapter();
                    }
                } else {
                    xrc_shourulist.loadMoreComplete();
                    // On load more, rows are appended. An empty page means the end, so further
                    // load more is turned off, and pageIndex stays at that empty page until a
                    // refresh resets it.
                    if (!ListUtils.isEmpty(resEntity.getDataRows())) {
                        orderList.addAll(resEntity.getDataRows());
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
                // Server-reported error: finishLoading stops the spinner and, for load more, steps
                // pageIndex back so the same page is requested again. The body is then read as
                // SuperModel for its message.
                finishLoading(ifRefresh);
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel resEntity = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, resEntity.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                // Transport failure: same spinner and page rollback as onError, but the error is
                // only logged, with no toast.
                finishLoading(ifRefresh);
                Log.e("jhl", "onFailure error :" + error.toString());
            }
        });
    }

    /**
     * Ends the list's refresh or load-more indicator after a failed request; for load more it also
     * undoes onLoadMore's increment.
     */
    private void finishLoading(boolean ifRefresh) {
        if (ifRefresh) {
            xrc_shourulist.refreshComplete();
        } else {
            xrc_shourulist.loadMoreComplete();
            pageIndex--;
        }
    }

    /**
     * Builds the adapter once with the list and type. Later calls pass the current orderList
     * through notifityListData, which matters because a refresh replaces orderList with a new list
     * object.
     */
    private void setAdapter() {
        if (orderListAdapter == null) {
            orderListAdapter = new ShouRuListAdapter(mActivity, orderList, type);
            xrc_shourulist.setAdapter(orderListAdapter);
        } else {
            orderListAdapter.notifityListData(orderList);
        }
    }

    /**
     * Builds a fresh dialog on each tap; it cannot be closed by touching outside, only by cancel
     * or an accepted range.
     */
    private void initInputTimeDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_input_time, null);
        Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout layout_kaishitime = view.findViewById(R.id.layout_kaishitime);
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);
        layout_kaishitime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button later reads the start date from tv_start_time, the same view
                // handed to the picker helper here.
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_start_time);
            }
        });
        LinearLayout layout_jieshutime = view.findViewById(R.id.layout_jieshutime);
        TextView tv_end_time = view.findViewById(R.id.tv_end_time);
        layout_jieshutime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateShowDialogUtil.showDatePickerDialog(mActivity, 3, tv_end_time);
            }
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing hyphens leaves digit strings that parseInt can compare; when both share
                // the same fixed-width year-month-day layout, a larger number is a later date.
                // Unpicked text stays empty and is caught by the check below.
                String start = tv_start_time.getText().toString().replaceAll("-", "");
                String end = tv_end_time.getText().toString().replaceAll("-", "");
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    // Equal dates pass; only a start after the end is refused, and the dialog
                    // stays open.
                    if (Integer.parseInt(start) > Integer.parseInt(end)) {
                        MyToast.showToast(mActivity, "开始时间不能大于", Toast.LENGTH_SHORT);
                    } else {
                        data_set.setText(tv_start_time.getText().toString() + "至" + tv_end_time.getText().toString());
                        // Resets paging so a later load more continues from page 2 of the new
                        // range.
                        pageIndex = 1;
                        startTime = start;
                        endTime = end;
                        getShouRuData(1, true, startTime, endTime);
                        dialog.dismiss();
                    }
                } else {
                    // One or both dates not picked: the dialog stays open.
                    MyToast.showToast(mActivity, "请选择起止时间", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
