/*
 * Screen where a signed-in driver changes their password. The cached account from AccountUtils
 * fills the phone field and supplies the member id, the token and the phone number that the input
 * must match. Pressing commit runs the input checks in order and stops at the first failure with a
 * toast. If every check passes, a confirmation dialog appears, and only its confirm button sends
 * the request. On success the cached account is cleared, a FinishBroadcast action is sent, this
 * screen finishes and the login screen opens. Errors and failures only show a message and leave
 * the user here.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.FinishBroadcast;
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

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_oldpassword)
    EditText et_oldpassword;
    @BindView(R.id.et_newpassword)
    EditText et_newpassword;
    @BindView(R.id.et_newpassword_again)
    EditText et_newpassword_again;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    /**
     * Created in initView and reused for the single request this screen sends.
     */
    private OkHttpUtil okHttpUtil;
    private UserInfo userByCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("修改密码");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        // A cached user with a non-null phone must exist at this point, because the phone is
        // dereferenced immediately.
        et_phone.setText(userByCache.getPhone().toString());
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputText();
            }
        });
    }

    private void checkInputText() {
        String phoneNumber = et_phone.getText().toString().trim();
        String oldpw = et_oldpassword.getText().toString().trim();
        String newpw = et_newpassword.getText().toString().trim();
        String newpw_again = et_newpassword_again.getText().toString().trim();
        // The checks run in this order and each returns on failure, so the user sees one message
        // at a time. The order is: phone present, phone format, phone matches the cached account,
        // old password, new password, then confirmation.
        if (TextUtils.isEmpty(phoneNumber)) {
            MyToast.showToast(mActivity, "请输入手机号", 0);
            return;
        }
        if (!DevicesUtil.isMobile(phoneNumber)) {
            MyToast.showToast(mActivity, "手机号格式有误", 0);
            return;
        }
        // The input is trimmed but the cached phone is not, so the two must match exactly after
        // trimming.
        if (!phoneNumber.equals(userByCache.getPhone())) {
            MyToast.showToast(mActivity, "手机号与此账号不符！", 0);
            return;
        }
        if (TextUtils.isEmpty(oldpw)) {
            MyToast.showToast(mActivity, "请输入旧密码", 0);
            return;
        }
        // Both bounds are inclusive: lengths 6 and 16 pass, while 5 or 17 fail.
        if (oldpw.length() < 6 || oldpw.length() > 16) {
            MyToast.showToast(mActivity, "密码限制为6~16位之间", 0);
            return;
        }
        if (TextUtils.isEmpty(newpw)) {
            MyToast.showToast(mActivity, "请输入新密码", 0);
            return;
        }
        if (newpw.length() < 6 || newpw.length() > 16) {
            MyToast.showToast(mActivity, "密码限制为6~16位之间", 0);
            return;
        }
        if (TextUtils.isEmpty(newpw_again)) {
            MyToast.showToast(mActivity, "请确认输入新密码", 0);
            return;
        }
        if (!newpw_again.equals(newpw)) {
            MyToast.showToast(mActivity, "两次密码不一致!", 0);
            return;
        }
        // Passing the checks only opens the confirmation dialog; nothing is sent yet.
        showBuSureDialog(oldpw, newpw);
    }

    private void showBuSureDialog(final String oldpw, final String newpw) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);//获取自定义布局
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);//创建Dialog并设置样式主题
        dialog.setContentView(view);//设置自定义布局
        dialog.show();
//对话框居中显示
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Touching outside the dialog does not close it; only the cancel or confirm buttons do.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.tv_tip_contant)).setText("确认修改密码？");
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog is dismissed. Its callbacks run later
                // and manage their own progress dialog.
                changePasswrod(oldpw, newpw);
                dialog.dismiss();
            }
        });
    }

    private void changePasswrod(String oldpw, String newpw) {
        // Each of the three callbacks below dismisses this progress dialog first, so it closes on
        // every outcome.
        showProgressDialog("加载中...");
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("action", "ChangePassword");
        stringStringHashMap.put("memberId", userByCache.getId());
        stringStringHashMap.put("token", userByCache.getToken());
        stringStringHashMap.put("oldPassword", oldpw);
        stringStringHashMap.put("newPassword", newpw);
        // The action, member id, token and both passwords travel as one parameter map to
        // OkHttpUtil.GetMD5.
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/memberInfo.ashx", stringStringHashMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("debug", "response received");
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                // The response is parsed as SuperModel<UserInfo>, but only its message is used,
                // for the toast.
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
                // The cached account is cleared before the broadcast to FinishBroadcast.mAction
                // and the switch to LoginActivity, so the next login starts with no stored user.
                AccountUtils.clearUserData(mActivity);
                Intent intent = new Intent();
                intent.setAction(FinishBroadcast.mAction);
                sendBroadcast(intent);
                finish();
                startActivity(new Intent(mActivity, LoginActivity.class));
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // The raw SuperModel type is enough here, because only the message is read.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                // A transport failure has no response body to parse, so a fixed message is shown
                // instead.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", 0);
            }
        });
    }
}
