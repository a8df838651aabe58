/*
 * Lets a user reset a forgotten password with a verification code sent to their phone. Tapping the
 * code button checks the phone number and asks the server to send a code; on success, a 60-second
 * countdown disables that button. Tapping submit checks the phone, code and both password fields
 * in order, then sends the phone, new password and code to the server, and the screen closes on
 * success. The one timer field is cancelled in onDestroy.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 类的作用:忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_vender_code)
    EditText et_vender_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.btn_get_vender_code)
    Button btn_get_vender_code;
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    private OkHttpUtil okHttpUtil;
    /**
     * Holds the countdown most recently started by startTimeDown; onDestroy cancels it so its
     * callbacks stop touching the views.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further tick runs against a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        actionBarRoot.setTitle("找回密码");
        okHttpUtil = new OkHttpUtil();
        btn_get_vender_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_vender_code:
                // Input is trimmed, so a number typed with spaces around it is checked without
                // them; DevicesUtil.isMobile decides which formats pass.
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!DevicesUtil.isMobile(phone)) {
                    MyToast.showToast(mActivity, "手机号格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                getVenderCode(phone);
                break;
            // The checks run in a fixed order, and the first one that fails shows its message and
            // returns, so only one problem is reported per tap.
            case R.id.btn_submit:
                String phone2 = et_phone.getText().toString().trim();
                String key = et_vender_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                String password2 = et_password_again.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (!DevicesUtil.isMobile(phone2)) {
                    MyToast.showToast(mActivity, "手机号格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    MyToast.showToast(mActivity, "请输入验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // The code must be exactly six characters after trimming; '12345' and '1234567'
                // are both rejected.
                if (key.length() != 6) {
                    MyToast.showToast(mActivity, "验证码格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    MyToast.showToast(mActivity, "请输入新密码", Toast.LENGTH_SHORT);
                    return;
                }
                // Both limits are inclusive: 6 and 16 characters pass, while 5 or 17 fail. The
                // confirmation is compared only after this, so a mismatch is reported last.
                if (password.length() < 6 || password.length() > 16) {
                    MyToast.showToast(mActivity, "密码限制为6~16位之间", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(password2)) {
                    MyToast.showToast(mActivity, "请确认新密码", Toast.LENGTH_SHORT);
                    return;
                }
                if (!password.equals(password2)) {
                    MyToast.showToast(mActivity, "两次密码不一致！", Toast.LENGTH_SHORT);
                    return;
                }
                findBackPassword(phone2, password, key);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVenderCode(final String phone) {
        // The progress dialog is dismissed first in each of the three callbacks.
        showProgressDialog("发送中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "SendPhoneCode");
        parameterMap.put("phone", phone);
        parameterMap.put("sendType", "2");
        // The countdown starts only on success, so a failed request leaves the button usable for a
        // retry; if the success message contains '已注册', the screen closes after showing it.
        okHttpUtil.GetMD5("https://www.courier-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                startTimeDown();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
                if (model.getMessage().contains("已注册")) {
                    finish();
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                // An error body is parsed into a SuperModel as well and its message is shown; the
                // button is not locked.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 找回密码
     */
    private void findBackPassword(String phone, String password, String key) {
        // Sends the phone, new password and code; on success, the server's message is shown and
        // the activity finishes.
        showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "RetrievePassword");
        parameterMap.put("phone", phone);
        parameterMap.put("password", password);
        parameterMap.put("code", key);
        okHttpUtil.GetMD5("https://www.courier-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                // A countdown is started here too, just before finish; onDestroy then cancels it.
                startTimeDown();
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel model = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, model.getMessage(), Toast.LENGTH_SHORT);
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
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                MyToast.showToast(mActivity, "服务器异常，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Creates a 60,000 ms timer that ticks every 1,000 ms and stores it in timer, replacing any
     * earlier reference.
     */
    private void startTimeDown() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds gives the seconds shown, so
                // 58,700 becomes '58s重新获取'. The button stays disabled, with the inactive
                // background, until onFinish.
                btn_get_vender_code.setText(String.format("%ds重新获取", millisUntilFinished / 1000));
                btn_get_vender_code.setBackgroundResource(R.drawable.shape_btn_login_enable);
                btn_get_vender_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the original label and background and re-enables the button so a new
                // code can be requested.
                btn_get_vender_code.setText("获取验证码");
                btn_get_vender_code.setBackgroundResource(R.drawable.shape_btn_login);
                btn_get_vender_code.setEnabled(true);
            }
        };
        timer.start();
    }
}
