/*
 * Shows a form for adding a bank card, or for editing one passed in through the launching intent,
 * and sends it to the server. onCreate reads an optional BankCardModel from the "my_bundle" extra.
 * initView then wires the listeners, and setData fills the form from that card. The bank is picked
 * from a bottom dialog that sets both the label and mBankName. Submitting runs regixInput, which
 * stops at the first invalid field with a toast or else calls requestAddBank. On success it
 * broadcasts "update_bankcars" and closes the screen.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.BanksListAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.BankCardModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加或修改銀行卡
 */
public class MyBankCardsActivity extends BaseActivity {
    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_choose_blank)
    TextView tv_choose_blank; //選擇銀行

    @BindView(R.id.et_bank_username)
    EditText et_bank_username; //開戶名
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.et_bank_number)
    EditText et_bank_number;

    @BindView(R.id.et_bank_phone)
    EditText et_bank_phone;

    @BindView(R.id.et_bank_address)
    EditText et_bank_address;

    /**
     * Bank names for the picker, built the first time the dialog opens and reused on later
     * openings.
     */
    private List<String> banksListData;
    OkHttpUtil okHttpUtil;
    UserInfo userByCache;
    /**
     * Bank name sent to the server, set by setData for an existing card or by a pick in the
     * dialog; it is never read back from the label.
     */
    String mBankName;
    /**
     * Card being edited, null when adding, in which case the request sends an empty id.
     */
    BankCardModel bankCardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybank_cards);
        // Binding must happen before any use of the annotated view fields below, or they are still
        // null.
        ButterKnife.bind(this);
        actionBarRoot.setTitle("添加银行卡");
        // The bundle is only present when editing, and it must be read before setData, which
        // prefills the form from it.
        Bundle my_bundle = getIntent().getBundleExtra("my_bundle");
        if (my_bundle != null) {
            bankCardList = (BankCardModel) my_bundle.getSerializable("bankCardList_tag");
            actionBarRoot.setTitle("修改银行卡");
        }
        // initView runs first so that, when editing, setData's card phone replaces the cached
        // account phone that initView put in.
        initView();
        setData();
    }

    private void initView() {
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);
        // Prefills the reserved phone from the cached account; the field is left as it is if no
        // user or phone is cached.
        if (userByCache != null && !TextUtils.isEmpty(userByCache.getPhone())) {
            et_bank_phone.setText(userByCache.getPhone());
        }
        //選擇銀行
        tv_choose_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBankListDialog();
            }
        });
        //提交数据
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regixInput();
            }
        });
    }

    private void setData() {
        if (bankCardList != null) {
            et_bank_username.setText(bankCardList.getName());
            et_bank_number.setText(bankCardList.getBankOfNo());
            et_bank_phone.setText(bankCardList.getPhone());
            tv_choose_blank.setText(bankCardList.getBankOfName());
            mBankName = bankCardList.getBankOfName();
            et_bank_address.setText(bankCardList.getOpeningBank());
        }
    }

    /**
     * 輸入驗證
     */
    private void regixInput() {
        // Checks run in on-screen order, and the first failure shows its toast and returns, so one
        // tap gives at most one message.
        String bankUsername = et_bank_username.getText().toString().trim();
        String bankNumber = et_bank_number.getText().toString().trim();
        String bankPhone = et_bank_phone.getText().toString().trim();
        String bankAddress = et_bank_address.getText().toString().trim();
        String choose_bank = tv_choose_blank.getText().toString().trim();
        if (TextUtils.isEmpty(bankUsername)) {
            MyToast.showToast(mActivity, "请输入开户名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            MyToast.showToast(mActivity, "请填写银行卡卡号", Toast.LENGTH_SHORT);
            return;
        }
        //銀行卡號不少於15位
        if (bankNumber.length() < 15) {
            // Length is counted after trimming, so for example 14 digits plus trailing spaces is
            // still rejected.
            MyToast.showToast(mActivity, "银行卡号不能少于15位", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bankPhone)) {
            MyToast.showToast(mActivity, "请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        if (!DevicesUtil.isMobile(bankPhone)) {
            MyToast.showToast(mActivity, "手机号输入有误", Toast.LENGTH_SHORT);
            return;
        }

        // The label text is what gets checked, but the request sends mBankName, which setData and
        // the dialog set together with the label.
        if (TextUtils.isEmpty(choose_bank)) {
            MyToast.showToast(mActivity, "请选择开户行", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(bankAddress)) {
            MyToast.showToast(mActivity, "请填开户支行名称", Toast.LENGTH_SHORT);
            return;
        }
        requestAddBank(bankUsername, bankNumber, bankPhone, mBankName, bankAddress);

    }

    /**
     * 請求添加銀行卡
     *
     * @param bankUsername 開戶名
     * @param bankAddress  開戶支行
     * @param bankPhone    开户预留电话
     * @param mBankName    開戶銀行
     * @param bankNumber   銀行卡號
     */
    private void requestAddBank(String bankUsername, String bankNumber, String bankPhone,
                                String mBankName, String bankAddress) {
        // The loading dialog shown here is dismissed in each of the three callbacks below.
        showLoadingProgressDialog();
        HashMap parameterMap = new HashMap<>();
        parameterMap.put("action", "AddOrUpdateMemberBank");
        //USER ID
        parameterMap.put("memberId", userByCache.getId());
        //USER TOKEN
        parameterMap.put("token", userByCache.getToken());
        // Sends an empty id when adding and the edited card's id when editing, both under the same
        // action name.
        parameterMap.put("id", bankCardList == null ? "" : bankCardList.getId());
        parameterMap.put("bankOfNo", bankNumber);
        //開戶支行
        parameterMap.put("openingBank", bankAddress);
        parameterMap.put("name", bankUsername);
        parameterMap.put("phone", bankPhone);
        parameterMap.put("bankOfName", mBankName);
        //0 不是默認
        parameterMap.put("isDefault", "0");

        // Results arrive in onSuccess, onError or onFailure below.
        okHttpUtil.GetMD5("https://www.delivery-service.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Intent intent = new Intent();
                // Broadcasts the update_bankcars action before finishing, so receivers registered
                // for it can react to the change.
                intent.setAction("update_bankcars");
                sendBroadcast(intent);
                MyToast.showToast(mActivity, "添加成功！", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                // The error body is parsed as JSON into SuperModel, and its message is what the
                // user sees.
                Type type = new TypeToken<SuperModel>() {

                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(ANError error) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + error.toString());
                // Transport-level errors get a generic retry message, since there is no server
                // message to show.
                MyToast.showToast(mActivity, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 銀行列表
     */
    private void showBankListDialog() {
        // Builds a new dialog on each call; the layout is inflated without a parent because the
        // dialog takes it as its content.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_banks_list, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.my_window_animation);
        WindowManager.LayoutParams wl = window.getAttributes();

        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Window attributes are changed after show(), pinning the dialog to the bottom at the full
        // display width.
        wl.width = windowManager.getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        if (banksListData == null) {
            banksListData = new ArrayList<>();
            banksListData.add("招商银行");
            banksListData.add("中国工商银行");
            banksListData.add("中国农业银行");
            banksListData.add("中国银行");
            banksListData.add("中国建设银行");
            banksListData.add("交通银行");
            banksListData.add("光大银行");
            banksListData.add("广发银行");
            banksListData.add("华夏银行");
            banksListData.add("民生银行");
            banksListData.add("中信银行");
            banksListData.add("上海浦东发展银行");
            banksListData.add("兴业银行");

        }

        ListView listView = (ListView) view.findViewById(R.id.listview_banks);
        listView.setAdapter(new BanksListAdapter(mActivity, banksListData));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes the same list that was given to the adapter, so the
                // label and mBankName get the same name.
                tv_choose_blank.setText(banksListData.get(i));
                MyBankCardsActivity.this.mBankName = banksListData.get(i);
                dialog.dismiss();
            }
        });
    }

}
