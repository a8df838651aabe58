/*
 * Shows the driver's wallet screen: the account balance, the first bound bank card, rows that open
 * record screens and, for drivers flagged through AccountUtils.isYuyCar, the yuy car deposit with
 * a close-or-refund action. onCreate calls initView to bind views, build the HTTP helper and read
 * the cached user, then starts separate requests to the same member endpoint for the balance, the
 * bank-card list and, when flagged, the deposit. Each reply stores its result in a field
 * (currentAmount, bankCardList, yuyPayAmount) that later click handlers read as their guard.
 * Withdrawal runs from a button check to the amount dialog to applyTiXian, which reloads the
 * balance on success. Closing the yuy car runs from a confirm dialog to getCanYuyCar, then to
 * getMyCarData and an "updateCarMessage" broadcast.
 */
package com.valdaria.dada.driver.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.callback.OnBankCardItemClickCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.BankCardModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.model.YuyCarYaJinModel;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;
    @BindView(R.id.tv_choose_bank)
    TextView tv_choose_bank;
    @BindView(R.id.layout_add_bankcards)
    RelativeLayout layout_add_bankcards;
    @BindView(R.id.tv_wallet_check_or_add)
    TextView tv_wallet_check_or_add;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.layout_shouru)
    RelativeLayout layout_shouru;
    @BindView(R.id.layout_xiaofei)
    RelativeLayout layout_xiaofei;
    @BindView(R.id.layout_txjl)
    RelativeLayout layout_txjl;
    @BindView(R.id.layout_yuycar_yajin)
    RelativeLayout layout_yuycar_yajin;
    @BindView(R.id.tv_yuycar_yajin)
    TextView tv_yuycar_yajin;
    @BindView(R.id.line_yycyj)
    View line_yycyj;
    @BindView(R.id.layout_ddxiaofei)
    RelativeLayout layout_ddxiaofei;

    @BindView(R.id.layout_ddjf)
    RelativeLayout layout_ddjf;

    /**
     * Cached user read once in initView. Its id and token go into every request below, so it must
     * be set before any of them runs.
     */
    private UserInfo userByCache;

    /**
     * Single HTTP helper shared by all requests. It is created in initView, so no request method
     * may run before initView.
     */
    private OkHttpUtil okHttpUtil;

    private OnBankCardItemClickCallBack mOnBankCardItemClickCallBack = new OnBankCardItemClickCallBack() {
        @Override
        public void onItemClick(List<BankCardModel> list, CheckBox checkBox, int position) {

        }
    };
    /**
     * 银行卡变更后重新加载银行卡列表
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // Any broadcast with the "update_bankcars" action refetches the list, so the card
                // row and the first card stay current after a change is broadcast from elsewhere.
                getBankCardData();
        }
    };

    /**
     * Replaced as a whole by getBankCardData on success. It starts empty, so withdrawal and
     * deposit actions are refused until the list loads. Index 0 is the card that is shown, passed
     * to the bank-card screen, and used for both withdrawal and refund.
     */
    List<BankCardModel> bankCardList = new ArrayList<>();
    /**
     * Balance parsed in getUserMessage. It stays 0 until that reply arrives, so the withdraw
     * button reports a zero balance before then.
     */
    double currentAmount = 0;

    /**
     * Deposit set by getYuyCarYaJin. It stays 0 when that request is not made or fails, and then
     * the deposit row's action opens the dialog in close mode rather than refund mode.
     */
    private double yuyPayAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);

        // initView must come first because it creates okHttpUtil and reads userByCache, and the
        // request methods below dereference both.
        initView();

        getUserMessage();
        getBankCardData();

        // The deposit is fetched only for drivers flagged as yuy car; otherwise yuyPayAmount keeps
        // its initial 0.
        if (AccountUtils.isYuyCar(mActivity)){
            getYuyCarYaJin();
        }
    }

    private void initView() {
        actionBarRoot.setTitle("我的钱包");
        okHttpUtil = new OkHttpUtil();
        userByCache = AccountUtils.getUserByCache(mActivity);

        layout_add_bankcards.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        layout_shouru.setOnClickListener(this);
        layout_xiaofei.setOnClickListener(this);
        layout_txjl.setOnClickListener(this);
        layout_yuycar_yajin.setOnClickListener(this);
        layout_ddxiaofei.setOnClickListener(this);
        layout_ddjf.setOnClickListener(this);

        // 会员类型为 1 时显示 ddjf 入口，否则显示消费记录
        if (userByCache.getMemberType().equals("1")){
            layout_ddjf.setVisibility(View.VISIBLE);
            layout_xiaofei.setVisibility(View.GONE);
        }else {
            layout_xiaofei.setVisibility(View.VISIBLE);
            layout_ddjf.setVisibility(View.GONE);
        }

        /**
         * 动态注册广播接收者
         */
        IntentFilter filter = new IntentFilter();
        // Registered here and unregistered in onDestroy, which keeps the pair balanced for one
        // activity instance. Moving the registration elsewhere needs a matching move of the
        // unregister.
        filter.addAction("update_bankcars");
        registerReceiver(mBroadcastReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_bankcards:
                Intent intent = new Intent();
                intent.setClass(mActivity, MyBankCardsActivity.class);
                // Only the first card is forwarded, inside a Bundle stored under "my_bundle". With
                // no cards, the bank-card screen opens without extras.
                if (bankCardList != null && bankCardList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankCardList_tag", bankCardList.get(0));
                    intent.putExtra("my_bundle", bundle);
                }
                startActivity(intent);
                break;
            case R.id.btn_submit:

                // The checks run in order: a card is present, the balance is positive, the balance
                // is at least 200. Example: with a card bound and currentAmount 150.0, the third
                // check shows "余额150.0元，满200元方可提现" and no dialog opens.
                if (bankCardList == null || bankCardList.size() == 0) {
                    MyToast.showToast(mActivity, "请先添加银行卡", 0);
                    return;
                }

                if (currentAmount <= 0) {
                    MyToast.showToast(mActivity, "余额为0无法提现", 0);
                    return;
                }

                if (currentAmount < 200) {
                    MyToast.showToast(mActivity, "余额" + currentAmount + "元，满200元方可提现", 0);
                    return;
                }

                // The amount dialog is reached only with a card and a balance of 200 or more. The
                // dialog itself checks only the upper bound.
                showInputMoneyDialog();
                break;
            case R.id.layout_shouru://收入明细
                Intent intent1 = new Intent();
                intent1.setClass(mActivity, MyShowRuActivity.class);
                intent1.putExtra("title", "收入记录");
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.layout_xiaofei://消费明细
                Intent intent2 = new Intent();
                intent2.setClass(mActivity, MyShowRuActivity.class);
                intent2.putExtra("title", "消费记录");
                intent2.putExtra("type", -1);
                startActivity(intent2);
                break;
            case R.id.layout_txjl://提现记录
                startActivity(new Intent(mActivity, TiXianRecordActivity.class));
                break;
            case R.id.layout_yuycar_yajin://预约车押金
                // Guards getCanYuyCar, which reads bankCardList.get(0) as the refund card.
                if (bankCardList.size() == 0) {
                    MyToast.showToast(mActivity, "请先添加银行卡", 0);
                    return;
                }

                // A zero deposit opens the dialog in close mode (type 0) and a positive one in
                // refund mode (type 1). Both modes end in the same request.
                if (yuyPayAmount == 0) {
                    showBeSureDialog(0);
                    return;
                }

                if (yuyPayAmount > 0) {
                    showBeSureDialog(1);
                    return;
                }

                MyToast.showToast(mActivity, "押金为0，不可进行其他操作", 0);
                break;
            case R.id.layout_ddxiaofei:
                startActivity(new Intent(mActivity, CustomeXiaoFeiDataActivity.class));
                break;
            case R.id.layout_ddjf:
                startActivity(new Intent(mActivity, DDJFActivity.class));
                break;
        }
    }

    /**
     * 显示 删除预约车信息 or 退款 对话框
     *
     * @param type 0 删除预约车信息  1 退款
     */
    private void showBeSureDialog(final int type) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
        // A custom-styled dialog is built from a freshly inflated layout on each call, and nothing
        // keeps a reference to it after it is dismissed.
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);// 创建自定义样式dialog
        dialog.setContentView(view);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params); // 设置生效
        // Touches outside the dialog do not dismiss it, so it closes only through the cancel or
        // confirm text.
        dialog.setCanceledOnTouchOutside(false);// 点击屏幕外部不可取消

        TextView tv_tips_title = view.findViewById(R.id.tv_tips_title);
        TextView tv_tip_contant = view.findViewById(R.id.tv_tip_contant);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);

        tv_tips_title.setText("重要提示！");

        // type only selects the warning text and the confirm label. Any other value leaves the
        // layout's own text in place.
        if (type == 1) {
            tv_tip_contant.setText("点击退款，押金会返回到已绑定的银行卡，同时删除自己已发布的预约车信息！");
            tv_sure.setText("退款");
        } else if (type == 0) {
            tv_tip_contant.setText("点击关闭预约车，将删除自己已发布的预约车信息！");
            tv_sure.setText("关闭预约车");
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /**
         * 点击 确定按钮
         */
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends the same close request for both types, and the request carries the
                // first card's id in both cases.
                getCanYuyCar();
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取已绑定的银行卡列表
     */
    private void getBankCardData() {
        showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "GetMemberBankList");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        // The parameters are the action name plus memberId and token. GetMD5 hands the reply to
        // one of three callbacks: onSuccess, onError with a body parsed for its message, or
        // onFailure for transport errors.
        okHttpUtil.GetMD5("https://www.app-server.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperListModel<BankCardModel>>() {
                }.getType();
                SuperListModel<BankCardModel> listModel = new Gson().fromJson(response.toString(), type);
                // The result replaces the list, so later clicks and getCanYuyCar read this new
                // list.
                bankCardList = listModel.getResult();
                if (bankCardList.size() > 0) {
                    tv_wallet_check_or_add.setText("管理银行卡");
                    // The card row shows the first card's bank name and number joined with no
                    // separator.
                    tv_choose_bank.setText(bankCardList.get(0).getBankOfName() + bankCardList.get(0).getBankOfNo());
                } else {
                    tv_wallet_check_or_add.setText("添加银行卡");
                    MyToast.showToast(mActivity, "您还未添加银行卡，请先添加银行卡", 0);
                }
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                // Error bodies are parsed as a plain SuperModel and only their message is shown;
                // bankCardList keeps its previous contents.
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
                // A transport failure here shows a generic toast, while the balance, deposit,
                // close and withdrawal requests only log theirs.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }

    /**
     * 获取预约车押金
     */
    private void getYuyCarYaJin() {
        showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "GetMemberCurrentAmount");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        okHttpUtil.GetMD5("https://www.app-server.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<YuyCarYaJinModel>>() {
                }.getType();
                SuperModel<YuyCarYaJinModel> superModel = new Gson().fromJson(response.toString(), type);

                // The value is stored before the label is updated, so the deposit click sees the
                // same value that is shown. Example: a result of 300.0 shows "押金:300.0元" and makes
                // the row open refund mode.
                yuyPayAmount = superModel.getResult().getYuyPayAmount();
                tv_yuycar_yajin.setText("押金:" + yuyPayAmount + "元");

            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * 关闭预约车：有押金时退款到绑定的银行卡，并清除已发布的预约车信息
     */
    private void getCanYuyCar() {
        showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "MemberUnUpYuyDriver");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());

        //退款到第一张银行卡

        map.put("memberBankId", bankCardList.get(0).getId());

        // Precondition: bankCardList is non-empty, because the first card's id is sent as
        // memberBankId. The deposit row click checks this before the dialog can call here.
        okHttpUtil.GetMD5("https://www.app-server.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);

                // After a successful close, the car list is reloaded so the yuy car flag and the
                // deposit row are refreshed. "updateCarMessage" is then broadcast for any other
                // registered receiver.
                getMyCarData();

                Intent intent = new Intent();
                intent.setAction("updateCarMessage");
                sendBroadcast(intent);
            }

            @Override
            public void onError(Object response) {
                dismissProgressDialog();
                Log.e("jhl", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("jhl", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * 获取余额
     */
    private void getUserMessage() {
        showProgressDialog("加载中...");
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("action", "GetMemberInfo");
        parameter.put("memberId", userByCache.getId());
        parameter.put("token", userByCache.getToken());
        Log.e("zzz", "parameter ::" + parameter.get("action"));
        // Only this request uses PostMd5; the others use GetMD5 with the same parameter shape.
        okHttpUtil.PostMd5("https://www.app-server.example/tools/memberInfo.ashx", parameter, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {

                dismissProgressDialog();
                Log.e("zzz", "response :" + response.toString());
                Type type = new TypeToken<SuperModel<UserInfo>>() {
                }.getType();
                SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
                // The fresh user is written back through AccountUtils, but userByCache in this
                // activity keeps the object read in initView.
                AccountUtils.saveUserInfo(mActivity, superModel.getResult());

                tv_balance.setText("￥"+superModel.getResult().getCurrentAmount()+"元");
                // The balance arrives as a string. The label shows it unchanged, while
                // currentAmount holds the parsed double; for example, "350.5" shows "￥350.5元" and
                // sets 350.5.
                currentAmount = Double.parseDouble(superModel.getResult().getCurrentAmount());

            }

            @Override
            public void onError(Object response) {

                dismissProgressDialog();
                Log.e("zzz", "onError response :" + response.toString());
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                dismissProgressDialog();
                Log.e("zzz", "onFailure error :" + anError.toString());
            }
        });
    }

    /**
     * 申请提现
     *
     * @param bankCardId
     * @param cash
     */
    private void applyTiXian(String bankCardId, String cash) {
        showProgressDialog("加载中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "ApplicationForCash");
        map.put("memberId", userByCache.getId());
        map.put("token", userByCache.getToken());
        map.put("memberBankId", bankCardId);
        // cash is the trimmed text the user typed, sent unchanged, so "250.50" goes out as
        // "250.50" and is not reformatted.
        map.put("withCash", cash);
        okHttpUtil.GetMD5("https://www.app-server.example/tools/memberInfo.ashx",
                map, new ParsedRequestCallBack() {

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        Log.e("jhl", "response :" + response.toString());
                        // Reloading the balance on success updates currentAmount and the label, so
                        // a second withdrawal is checked against the reloaded amount.
                        getUserMessage();
                        MyToast.showToast(mActivity, "提现申请成功,一个工作日后到您账户", 0);
                    }

                    @Override
                    public void onError(Object response) {
                        dismissProgressDialog();
                        Log.e("jhl", "onError response :" + response.toString());
                        Type type = new TypeToken<SuperModel>() {
                        }.getType();
                        SuperModel superModel = new Gson().fromJson(response.toString(), type);
                        MyToast.showToast(mActivity, superModel.getMessage(), 0);
                    }

                    @Override
                    public void onFailure(ANError anError) {
                        dismissProgressDialog();
                        Log.e("jhl", "onFailure error :" + anError.toString());
                    }
                });
    }

    /**
     * 显示提现对话框
     */
    private void showInputMoneyDialog() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_inputcode, null);
        final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);// 创建自定义样式dialog
        dialog.setContentView(view);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params); // 设置生效
        dialog.setCanceledOnTouchOutside(false);// 点击屏幕外部不可取消

        TextView cancle = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);

        final EditText et_shcode = view.findViewById(R.id.et_shcode);
        // Sets a numeric keyboard with a decimal point. The hint shows the balance at the moment
        // the dialog opens, for example "请输入提现金额，最多可提350.5元".
        et_shcode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_shcode.setHint("请输入提现金额，最多可提" + currentAmount + "元");
        et_shcode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dim10));

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /**
         * 点击 确定按钮
         */
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in order: empty text, then unparseable text with the same
                // message, then an amount above the balance. Example with currentAmount 350.5:
                // "400" is rejected, "350.5" passes because an equal amount is allowed, and "abc"
                // gets the empty-input toast.
                String putMoney = et_shcode.getText().toString().trim();
                if (TextUtils.isEmpty(putMoney)) {
                    MyToast.showToast(mActivity, "请输入提现金额", 0);
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(putMoney);
                } catch (NumberFormatException e) {
                    MyToast.showToast(mActivity, "请输入提现金额", 0);
                    return;
                }
                if (money > currentAmount) {
                    MyToast.showToast(mActivity, "提现金额不能大于余额", 0);
                    return;
                }

                // The withdrawal goes to the first card. The dialog closes right after the request
                // starts, before its reply arrives.
                applyTiXian(bankCardList.get(0).getId(), putMoney);
                dialog.dismiss();
            }
        });
    }


    /**
     * 关闭预约车后刷新车辆信息
     */
    private void getMyCarData() {
        // No progress dialog is shown here; this runs right after getCanYuyCar has dismissed its
        // own.
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("action", "GetMemberCars");
        parameterMap.put("memberId", userByCache.getId());
        parameterMap.put("token", userByCache.getToken());

        Log.e("jhl", "parameterMap :" + parameterMap.get("action"));

        okHttpUtil.GetMD5("https://www.app-server.example/tools/memberInfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.e("jhl", "HomeView3  response :" + response);
                Type listType = new TypeToken<SuperListModel<MyCarsModel>>() {
                }.getType();
                SuperListModel<MyCarsModel> superListModel = new Gson().fromJson(response.toString(), listType);
                List result = superListModel.getResult();
                // Only the first car decides the flag. An empty list leaves both the flag and the
                // layout unchanged.
                if (result.size() > 0) {
                    if (((MyCarsModel) result.get(0)).isYuyCar()) {
                        AccountUtils.setYuyCar(mActivity, true);
                    }else {
                        AccountUtils.setYuyCar(mActivity, false);

                        // The row is hidden only when the first car is not a yuy car. A true
                        // result sets the flag but leaves visibility as it was.
                        layout_yuycar_yajin.setVisibility(View.GONE);
                        line_yycyj.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Object response) {
                Log.e("jhl", "onError response :" + response);
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                // Transport failures show a generic toast, while onError shows the message from
                // the reply.
                MyToast.showToast(mActivity, "服务器异常，请稍后重试", 0);
            }
        });
    }

}
