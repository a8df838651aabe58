/*
 * A lazily loaded list of platform messages. The lazyInitView hook finds the list view and sends a
 * GetPlatNewsList request. On success the parsed list fills an OfficialMsgAdapter, and a tap on a
 * row opens a centred dialog with that message's full content. Server errors show the server's
 * message and transport failures show a fixed toast, and each path closes the host activity's
 * progress dialog.
 */
package com.valdaria.dada.driver.fragment;

import android.app.Dialog;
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

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.OfficialMsgAdapter;
import com.valdaria.dada.driver.base.LazyFragment;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.NewsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.utils.MyToast;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 消息: the platform messages (GetPlatNewsList), as in OfficialMsgActivity; a tap shows the full
 * text.
 */
public class MessageFragment extends LazyFragment {

    private ListView lv_message;

    /**
     * Each call builds a new fragment with no arguments.
     */
    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The list view must be found before getNewsData, because its success callback sets the
        // adapter on it.
        lv_message = view.findViewById(R.id.lv_message);
        getNewsData();
    }

    private void getNewsData() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "GetPlatNewsList");
        // Only the action is sent; the request carries no member id or token.
        new OkHttpUtil().GetMD5("https://api.dispatch.example/tools/other.ashx", paramsMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("jhl", "GetPlatNewsList response :" + response.toString());
                Type type = new TypeToken<SuperListModel<NewsModel>>() {
                }.getType();
                SuperListModel<NewsModel> listModel = new Gson().fromJson(response.toString(), type);
                // newsList is final so the click listener can read it. The adapter and the taps
                // use the same list, so position indexes it directly.
                final List<NewsModel> newsList = listModel.getResult();
                // Each successful load replaces both the adapter and the click listener.
                lv_message.setAdapter(new OfficialMsgAdapter(mActivity, newsList));
                lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        showMessageDialog(newsList.get(position).getNewsContent());
                    }
                });
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The error body is parsed as a raw SuperModel only to read its message.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });
    }

    private void showMessageDialog(String msg) {
        // This dialog layout is reused here: tv_rule receives the message text and tv_besure
        // closes the dialog.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Unlike the order-cancel dialog, a touch outside also closes this one.
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_msg = inflate.findViewById(R.id.tv_rule);
        tv_msg.setText(msg);
        inflate.findViewById(R.id.tv_besure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
