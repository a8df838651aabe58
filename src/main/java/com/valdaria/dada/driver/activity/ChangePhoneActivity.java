/*
 * Lets the user change the mobile number on their account. The number from the cached UserInfo is
 * prefilled. The right action-bar button checks the edited text and opens a confirm dialog. Only a
 * confirmed number is sent to the member-info endpoint. initView loads the cached user that both
 * the click check and the request read, so it must run before either. On success the screen shows
 * the server message, broadcasts "updateUserMessage" and closes; on error or failure it stays open
 * and shows a toast.
 */
package com.valdaria.dada.driver.activity;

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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 修改手机号码
 */

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.et_input_txt)
    EditText et_input_txt;

    /**
     * Cached account, loaded once in initView. It supplies the current mobile for the unchanged
     * check and the id and token for the update. It is used directly, with no null check.
     */
    private UserInfo userByCache;
    private OkHttpUtil okHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Must come after setContentView so the @BindView fields are found in the inflated layout;
        // initView uses them right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("修改手机号");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        // If the cached number is empty the field stays blank and shows a hint instead.
        if (!TextUtils.isEmpty(userByCache.getMobile())) {
            et_input_txt.setText(userByCache.getMobile());
        } else {
            et_input_txt.setHint("请输入手机号");
        }

        actionBarRoot.setRightText("完成");
        actionBarRoot.getRightMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before every check, so " 138 " becomes "138"; the trimmed value is the
                // one compared and sent.
                String txtContent = et_input_txt.getText().toString().trim();
                if (!TextUtils.isEmpty(txtContent)) {
                    // Text equal to the cached number counts as unchanged, so no dialog and no
                    // request follow.
                    if (txtContent.equals(userByCache.getMobile())) {
                        MyToast.showToast(mActivity, "内容未修改！", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Only text that passes DevicesUtil.isMobile reaches the confirm dialog.
                    if (DevicesUtil.isMobile(txtContent)) {
                        showBeSureDialog(txtContent);
                    } else {
                        MyToast.showToast(mActivity, "手机号格式不正确", Toast.LENGTH_SHORT);
                    }
                } else {
                    MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Builds a centered confirm dialog from dialog_show_ifsure. Cancel only dismisses it; sure
     * starts updateUserInfo with the captured number and then dismisses. Touches outside do not
     * close it, so the user must press one of the two buttons.
     */
    private void showBeSureDialog(final String newUserName) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        // The window attributes are read after show() and written back with center gravity.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        tv_tip_contant.setText("确认提交修改内容？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserInfo(newUserName);
                dialog.dismiss();
            }
        });

    }

    /**
     * Sends the number with the cached member id and token under action UpdateMemberInfo through
     * OkHttpUtil.GetMD5. The progress dialog shown first is dismissed in each of the three
     * callbacks.
     */
    private void updateUserInfo(String mobile) {
        showProgressDialog("修改中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "UpdateMemberInfo");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        map.put("mobile", mobile);

        String urlPath = "https://api.delivery.example/tools/memberInfo.ashx";
        okHttpUtil.GetMD5(urlPath, map, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The body is parsed as SuperModel only so its message can be shown.
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
                // The broadcast goes out before finish(), so receivers registered for
                // "updateUserMessage" can reload the user data.
                Intent intent = new Intent();
                intent.setAction("updateUserMessage");
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

}
