/*
 * Drives a full-height address search dialog backed by AMap POI keyword search, limited to the
 * city or province shown in its header. Each keystroke runs doSearchQuery2, whose results replace
 * the list's adapter; tapping a result goes through the static mSearchAddressItemOnClick, which
 * closes the dialog and forwards to the caller's listener. Tapping the header fetches the province
 * list from the server with getProvincialData and shows it in a second dialog; picking a province
 * updates the header and reruns the search. Dialog, list, header view and caller listener live in
 * static fields, so only the most recently opened search dialog is served.
 */
package com.valdaria.dada.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.ProvincialAdapter;
import com.valdaria.dada.driver.adapter.SearchAddressAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ProvincialModel;
import com.valdaria.dada.driver.model.SuperListModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SearchAddressDialogUtils {

    /**
     * The search dialog currently open; the result listener dismisses it when an item is picked.
     */
    public static Dialog dialog;
    public static ListView address_list;
    /**
     * Set only when a province is chosen while searching for a start address.
     */
    public static String mLocaltionPrivence;
    /**
     * Listener of the latest showETStartAddress caller, replaced on each call.
     */
    public static SearchAddressItemOnClick mmmSearchAddressItemOnClick;
    public static TextView tv_provincial_shi;
    /**
     * Counter that tags each POI query so only the newest one may fill the list.
     */
    private static int mSearchSeq;

    /**
     * Given to every SearchAddressAdapter as its item listener, so a tap dismisses the search
     * dialog and is forwarded, with the adapter's type string, to the caller's listener.
     */
    public static SearchAddressItemOnClick mSearchAddressItemOnClick = new SearchAddressItemOnClick() {
        @Override
        public void onClick(PoiItem item, String type) {
            Log.e("jhl", "type :" + type + "  " + item.getTitle());
            if (dialog != null) {
                dialog.dismiss();
            }
            // Depends on showETStartAddress having stored a caller listener first.
            mmmSearchAddressItemOnClick.onClick(item, type);
        }
    };

    public static void showETStartAddress(final BaseActivity mActivity, final String type, String privence, SearchAddressItemOnClick mSearchAddressItemOnClick) {
        if (dialog != null) {
            dialog = null;
        }
        mmmSearchAddressItemOnClick = mSearchAddressItemOnClick;

        View view = LayoutInflater.from(mActivity).inflate(R.layout.input_start_address_layout, null);
        dialog = new Dialog(mActivity, R.style.my_input_dialog);
        dialog.setContentView(view);

        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);

        WindowManager.LayoutParams params = window.getAttributes();
        //获取屏幕尺寸
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        //设置dialog显示位置顶部
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        //设置dialog宽度
        params.width = wm.getDefaultDisplay().getWidth() - 60;
        //高度为屏幕高度
        params.height = wm.getDefaultDisplay().getHeight();
        // The window sits at the top, centered horizontally, as wide as the screen minus 60 pixels
        // and as tall as the whole screen, e.g. 1020 by 1920 on a 1080 by 1920 display.
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);   //允许点击dialog外消失
        // 右边文字取消--关闭
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText et_input_address = (EditText) view.findViewById(R.id.et_input_address);
        // The type only picks the hint text; other values keep the layout's hint but are still
        // passed to searches and results.
        switch (type) {
            case "input_start":
                et_input_address.setHint("输入起点位置");
                break;
            case "input_end":
                et_input_address.setHint("输入终点位置");
                break;
        }
        // The Handler is created on the calling thread, the UI thread here, and shows the keyboard
        // 500 ms after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //在主线程执行的方法
                SoftInputUtil.showSoftInputFromWindow(et_input_address);
            }
        }, 500);//延迟500毫秒后弹出键盘


        et_input_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                Log.e("jhl", "doSearch 1 :" + text.toString());
                // Fires on every edit, including deleting down to empty, and uses the header's
                // current text as the city; tv_provincial_shi is assigned further down, which
                // happens before any typing can.
                doSearchQuery2(text.toString(), type,tv_provincial_shi.getText().toString(),mActivity);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_provincial_shi = (TextView) view.findViewById(R.id.tv_provincial_shi);

        // A null or empty province keeps the layout's own header text.
        if (!TextUtils.isEmpty(privence)) {
            if (privence != null) {
                tv_provincial_shi.setText(privence);
            }
        }


        // Tapping the header asks the server for parent id 0, the top-level province list.
        tv_provincial_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取省份列表
                getProvincialData(mActivity, "0", et_input_address,type);
            }
        });


        // Kept static so asynchronous search results can reach the list after this method returns.
        address_list = (ListView) view.findViewById(R.id.address_list);

    }


    /**
     * 关键字查询
     */
    public static void doSearchQuery2(String keyWord, String type, String currentCity, BaseActivity mActivity) {

        // The empty category means a keyword-only search in currentCity; with setCityLimit(true)
        // results outside that city are left out, and one page of up to 30 items is requested.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", currentCity);
        // 设置每页最多返回多少条poiItem
        query.setPageSize(30);
        // 设置查第一页
        query.setPageNum(0);
        query.setCityLimit(true);

        // Each call takes a new number; by the time results arrive, a later keystroke may already
        // have raised mSearchSeq.
        final int seq = ++mSearchSeq;
        PoiSearch poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Drops stale, failed or null results and keeps the current list, e.g. if "a" (seq
                // 1) and "ab" (seq 2) are typed and the answer for seq 1 arrives last, it is
                // ignored because mSearchSeq is 2.
                if (seq != mSearchSeq || rCode != AMapException.CODE_AMAP_SUCCESS || result == null) {
                    return;
                }

                if (address_list != null) {
                    // A new adapter per result replaces the whole list rather than adding to it.
                    SearchAddressAdapter adapter = new SearchAddressAdapter(mActivity, result.getPois(), mSearchAddressItemOnClick, type);
                    address_list.setAdapter(adapter);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }


    /**
     * 获取省份网络请求
     */
    public static void getProvincialData(final BaseActivity mActivity, String authGuid, final EditText et_input_address, final String type) {
        // Each of the three callbacks below dismisses this progress dialog first.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parmsMap = new HashMap<String, String>();
        parmsMap.put("action", "GetProvincialCityTable");
        // The parent id selects which level of the province-city table comes back.
        parmsMap.put("parentId", authGuid);
        OkHttpUtil httpUtil = new OkHttpUtil();
        httpUtil.GetMD5("https://www.api-host.example/tools/memberInfo.ashx", parmsMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object baseModel) {
                mActivity.dismissProgressDialog();
                Type referenceType;
                referenceType = new TypeToken<SuperListModel<ProvincialModel>>() {
                }.getType();
                Log.e("jhl", "response :" + baseModel.toString());
                // The success body is parsed as a list model; an empty or missing result list
                // shows nothing.
                SuperListModel<ProvincialModel> res = (SuperListModel<ProvincialModel>) new Gson()
                        .fromJson(baseModel.toString(), referenceType);
                final List<ProvincialModel> privinceList = res.getResult();

                if (privinceList != null && privinceList.size() > 0) {
                    // 显示省份弹框
                    showProvincialDialog(mActivity, privinceList, et_input_address, type);
                }
            }

            @Override
            public void onError(Object errResponse) {
                mActivity.dismissProgressDialog();
                Type receiveMsg;
                receiveMsg = new TypeToken<SuperListModel<ProvincialModel>>() {
                }.getType();
                // Error bodies are parsed with the same model so its message can be shown as a
                // toast.
                SuperListModel<ProvincialModel> msg = (SuperListModel<ProvincialModel>) new Gson()
                        .fromJson(errResponse.toString(), receiveMsg);
                MyToast.showToast(mActivity, msg.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });
    }


    /**
     * 展示省份的dialog
     */
    public static void showProvincialDialog(final BaseActivity mActivity, final List<ProvincialModel> privinceList, final EditText et_input_address, final String type) {


        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_provincial, null);
        // A local dialog, separate from the static search dialog, so closing it leaves the search
        // dialog open.
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        //获取屏幕尺寸
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        //设置dialog显示位置顶部
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        //设置dialog宽度为屏幕宽度
        params.width = wm.getDefaultDisplay().getWidth();
        //高度为屏幕高度减20
        params.height = wm.getDefaultDisplay().getHeight() - 20;
        // Full screen width and screen height minus 20 pixels, placed at the top.
        dialog.getWindow().setAttributes(params);
        //允许点击dialog外消失
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout layout_cancel = (LinearLayout) view.findViewById(R.id.layout_top_cancel);
        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_title_provincial_city = (TextView) view.findViewById(R.id.tv_title_provincial_city);
        ListView list_provincial = (ListView) view.findViewById(R.id.list_provincial);

        tv_title_provincial_city.setText("省份选择");
        ProvincialAdapter adapter = new ProvincialAdapter(mActivity, privinceList, null, "provincial");
        list_provincial.setAdapter(adapter);
        list_provincial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only start-address searches record the picked province in mLocaltionPrivence;
                // the header is updated for either type.
                if (type.equals("input_start")) {
                    mLocaltionPrivence = privinceList.get(position).getArea();
                }
                tv_provincial_shi.setText(privinceList.get(position).getArea());
                MyToast.showToast(mActivity, "请在" + privinceList.get(position).getArea() + "范围内搜索地址", 0);
                // Reruns the search right away with the trimmed keyword and the new province, but
                // only if something has been typed.
                if (!TextUtils.isEmpty(et_input_address.getText().toString().trim())) {
                    SearchAddressDialogUtils.doSearchQuery2(et_input_address.getText().toString().trim(), type,tv_provincial_shi.getText().toString(),mActivity);
                }
                dialog.dismiss();
            }
        });
    }

}
