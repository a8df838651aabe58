/*
 * Lists the logged-in member's saved addresses fetched from the server. Tapping one returns it to
 * the caller as an activity result, and a long press followed by a confirmation dialog deletes it.
 * onCreate binds the views, then initView creates the shared HTTP helper and reads the cached
 * user, and only then does getData send the list request, since both requests need that user's id
 * and token. A list response fills the ListView through setAdapter or, when empty, swaps in the
 * no-data layout. A successful delete calls getData again, so the list is reloaded from the
 * server.
 */
package com.valdaria.dada.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.UserLocationAddressListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.CustomChoostAddressModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.model.UserLocationAddressModel;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户常用地址
 **/
public class UserLocationAddressActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    /**
     * Holds the address rows; it is hidden and replaced by layout_nodata whenever the list comes
     * back empty or the request fails.
     */
    @BindView(R.id.xrc_shourulist)
    ListView xrc_shourulist;
    @BindView(R.id.layout_nodata)
    RelativeLayout layout_nodata;


    /**
     * Cached account read once in initView; its id and token go into every request, so it must be
     * set before getData or delateData run.
     */
    private UserInfo userByCache;
    /**
     * One HTTP helper shared by the list request and the delete request.
     */
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_location_address);
        // Must come after setContentView so the annotated view fields can be found, and before
        // initView, which sets the action bar title.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        actionBarRoot.setTitle("常用地址");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
    }

    private void getData() {
        // The loading dialog is dismissed in each of the three callbacks, so every outcome closes
        // it.
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "GetGoodsPerList");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        Log.e("jhl", "action :" + parameterMap.get("action"));
        // The parameters select the list action and identify the member; the outcome arrives
        // through exactly one of onSuccess, onError or onFailure.
        okHttpUtil.GetPagingData("https://www.delivery-app.example/tools/goodsinfo.ashx", parameterMap,
                new ParsedRequestCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        Log.e("jhl", "response :" + response.toString());
                        // TypeToken keeps the generic element type, so Gson builds
                        // UserLocationAddressModel items instead of plain maps.
                        Type type = new TypeToken<SuperListModel<UserLocationAddressModel>>() {
                        }.getType();
                        SuperListModel<UserLocationAddressModel> fromJson = new Gson().fromJson(response.toString(), type);
                        List<UserLocationAddressModel> allAddressList = fromJson.getResult();
                        // An empty result shows the no-data layout; a non-empty one installs a new
                        // adapter, replacing any adapter from an earlier load.
                        if (allAddressList.size() > 0) {
                            setAdapter(allAddressList);
                        } else {
                            xrc_shourulist.setVisibility(View.GONE);
                            layout_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Object response) {
                        dismissProgressDialog();
                        Log.e("jhl", "onError response :" + response.toString());
                        // Error bodies are read as SuperModel, and only their message is shown to
                        // the user.
                        Type type = new TypeToken<SuperModel>() {
                        }.getType();
                        SuperModel fromJson = new Gson().fromJson(response.toString(), type);
                        MyToast.showToast(mActivity, fromJson.getMessage(), 0);
                    }

                    @Override
                    public void onFailure(ANError error) {
                        dismissProgressDialog();
                        Log.e("jhl", "onFailure error :" + error.toString());
                        // A network failure leaves nothing to show, so the same no-data layout as
                        // an empty result is displayed along with a fixed toast.
                        xrc_shourulist.setVisibility(View.GONE);
                        layout_nodata.setVisibility(View.VISIBLE);
                        MyToast.showToast(mActivity, "网络连接失败", 0);
                    }
                });
    }

    /**
     * Builds a fresh adapter over the given list and wires the tap and long-press handlers; both
     * handlers index into this same list by position, so it must stay the list the adapter
     * displays.
     */
    private void setAdapter(List<UserLocationAddressModel> allAddressList) {
        UserLocationAddressListAdapter userLocationAddressListAdapter =
                new UserLocationAddressListAdapter(mActivity, allAddressList);
        xrc_shourulist.setAdapter(userLocationAddressListAdapter);
        xrc_shourulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the keywords, contact name, phone, address and coordinates of the tapped
                // row into the serializable model that the caller reads back.
                CustomChoostAddressModel customAddressModel = new CustomChoostAddressModel();
                customAddressModel.setAddressTitle(allAddressList.get(position).getKeyWords());
                customAddressModel.setPersonName(allAddressList.get(position).getName());
                customAddressModel.setPersonPhone(allAddressList.get(position).getPhone());
                customAddressModel.setAddressDetail(allAddressList.get(position).getAddress());
                customAddressModel.setAddressLat(allAddressList.get(position).getLatitude());
                customAddressModel.setAddressLon(allAddressList.get(position).getLongitude());
                Intent startIntent = new Intent();
                Bundle startBundle = new Bundle();
                // The caller finds the model under key choosed_address inside the bundle stored as
                // extra myBundle; setResult with RESULT_OK and then finish hands it back and
                // closes this screen.
                startBundle.putSerializable("choosed_address", customAddressModel);
                startIntent.putExtra("myBundle",startBundle);
                setResult(Activity.RESULT_OK,startIntent);
                finish();
            }
        });

        xrc_shourulist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showBeSureDialog(allAddressList.get(position));
                return true;
            }
        });
    }


    /***
     *
     * 显示删除确认对话框
     */
    private void showBeSureDialog(UserLocationAddressModel model) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View v = inflater.inflate(R.layout.dialog_show_ifsure, null);//自定义的布局视图
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(v);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);//点击空白处不可取消
        TextView tv_tip_contant = (TextView) v.findViewById(R.id.tv_tip_contant);
        tv_tip_contant.setText("确认删除本条数据？");
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        //取消按钮
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定按钮
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request starts before the dialog closes; its own loading dialog and
                // callbacks report the outcome.
                delateData(model);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the delete action with the member's id, token and the row's id. On success it toasts
     * and calls getData, which reloads the whole list, so deleting the last row ends on the
     * no-data layout.
     */
    private void delateData(UserLocationAddressModel model) {
        showLoadingProgressDialog();
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "DeleteGoodsPerInfo");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());
        parameterMap.put("id", model.getId());
        Log.e("jhl", "action :" + parameterMap.get("action"));
        okHttpUtil.GetPagingData("https://www.delivery-app.example/tools/goodsinfo.ashx", parameterMap,
                new ParsedRequestCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        Log.e("jhl", "response :" + response.toString());
                        MyToast.showToast(mActivity, "删除成功", 0);
                        getData();
                    }

                    @Override
                    public void onError(Object response) {
                        dismissProgressDialog();
                        Log.e("jhl", "onError response :" + response.toString());
                        Type type = new TypeToken<SuperModel>() {
                        }.getType();
                        SuperModel fromJson = new Gson().fromJson(response.toString(), type);
                        MyToast.showToast(mActivity, fromJson.getMessage(), 0);
                    }

                    @Override
                    public void onFailure(ANError error) {
                        dismissProgressDialog();
                        Log.e("jhl", "onFailure error :" + error.toString());
                        // Unlike a failed list load, a failed delete leaves the current list
                        // visible and only shows a toast.
                        MyToast.showToast(mActivity, "删除失败", 0);
                    }
                });
    }

}
