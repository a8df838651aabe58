/*
 * Fetches a list of news items from the server, shows them in a ListView, and opens a centered
 * dialog with the content of the tapped item. onCreate inflates the layout, binds the views
 * through ButterKnife, sets the title and then starts the request. The progress dialog shown
 * before the request is dismissed in each of the three callbacks. On success the response text is
 * parsed by Gson into a SuperListModel of NewsModel, and that one list feeds both the adapter and
 * the click listener. On a server error the body is parsed as a SuperModel and its message is
 * toasted, and on a network failure a fixed message is toasted.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.OfficialMsgAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.NewsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class OfficialMsgActivity extends BaseActivity{

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.lv_msg_official)
    ListView lv_msg_official;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_activity_officialmsg);
        // Binding has to follow setContentView, because the binder searches the window's decor
        // view, and initView needs the bound action bar to be non-null.
        ButterKnife.bind(this);
        initView();

        getNewsData();
    }

    private void initView() {
        actionBarRoot.setTitle("系统公告");
    }


    private void getNewsData() {
        // Shown here and closed in onSuccess, onError and onFailure, so whichever callback
        // arrives, the spinner does not stay on screen.
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> paramsMap = new HashMap<>();
        // The action name is the only parameter sent with the request.
        paramsMap.put("action","GetPlatNewsList");
        String uri = "https://api.dispatch.example/tools/other.ashx";

        new OkHttpUtil().GetMD5(uri, paramsMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());

                // The anonymous TypeToken subclass keeps the NewsModel type argument at runtime,
                // so Gson builds NewsModel elements instead of generic maps.
                Type type = new TypeToken<SuperListModel<NewsModel>>(){}.getType();
                SuperListModel<NewsModel> listModel = new Gson().fromJson(response.toString(), type);
                // Declared final so the item-click listener below can capture it; the adapter is
                // built from the same list, so a clicked position indexes the item that row
                // displays.
                final List<NewsModel> newsList = listModel.getResult();

                OfficialMsgAdapter adapter = new OfficialMsgAdapter(mActivity,newsList);
                lv_msg_official.setAdapter(adapter);
                lv_msg_official.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showChooseWXDialog(newsList.get(position).getNewsContent());
                    }
                });

            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                // Expects the error body to be JSON that maps onto SuperModel, whose message is
                // shown to the user.
                Type type = new TypeToken<SuperModel>(){}.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(),0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。",0);
            }
        });
    }

    /**
     * Inflates the dialog layout, shows it with the custom style, centers it, puts msg into the
     * tv_rule text view and closes it when tv_besure is tapped or the user touches outside.
     */
    private void showChooseWXDialog(String msg) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);


        dialog.setContentView(inflate);
        dialog.show();
        // The window is read after show(); its layout params are changed in place and written back
        // so the dialog is centered.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);


        TextView tv_msg = inflate.findViewById(R.id.tv_rule);
        tv_msg.setText(msg);

        TextView tv_besure = inflate.findViewById(R.id.tv_besure);
        tv_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

}
