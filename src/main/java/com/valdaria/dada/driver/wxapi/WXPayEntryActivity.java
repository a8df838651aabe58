package com.valdaria.dada.driver.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.PaySuccessActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.model.PayOrderModel;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.ActionBarView;

/**
 * 微信支付: pays the PayOrderModel passed in the "my_pay_order" bundle (key "pay_order").
 * WeChat calls back here (onResp): success gives RESULT_OK to the caller, anything else
 * RESULT_CANCELED; a caller that doesn't wait for the result gets PaySuccessActivity on success.
 * When WeChat can't be called the order stays unpaid.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String WX_APPID = "YOUR_WX_APP_ID";

    private IWXAPI api;
    private PayOrderModel payOrderModel;
    private TextView tv_pay_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        ActionBarView actionBarRoot = findViewById(R.id.actionBarRoot);
        actionBarRoot.setTitle("微信支付");
        tv_pay_state = findViewById(R.id.tv_pay_state);

        api = WXAPIFactory.createWXAPI(this, WX_APPID);
        api.registerApp(WX_APPID);

        Bundle bundle = getIntent().getBundleExtra("my_pay_order");
        if (bundle != null) {
            payOrderModel = (PayOrderModel) bundle.getSerializable("pay_order");
        }
        if (payOrderModel != null) {
            sendPayReq();
        }
        // WeChat reopens this screen with the pay result
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 调起微信支付. PayOrderModel holds only the prepay id of the server's order, so the other
     * PayReq fields stay empty.
     */
    private void sendPayReq() {
        PayReq req = new PayReq();
        req.appId = WX_APPID;
        req.prepayId = payOrderModel.getPrepayId();
        req.packageValue = "Sign=WXPay";
        boolean sent = api.sendReq(req);
        Log.e("jhl", "WXPay sendReq :" + sent);
        if (sent) {
            tv_pay_state.setText("等待微信支付结果...");
        } else {
            // 未能调起微信: the order stays unpaid
            tv_pay_state.setText("支付未完成\n订单号：" + payOrderModel.getOrderNo()
                    + "\n金额：" + payOrderModel.getAmount() + "元");
            MyToast.showToast(mActivity, "支付未完成，请确认已安装微信", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("jhl", "WXPay onResp errCode :" + resp.errCode);
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            tv_pay_state.setText("支付成功");
            MyToast.showToast(mActivity, "支付成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            if (getCallingActivity() == null) {
                // the screens that don't wait for the result get the 支付成功 page
                startActivity(new Intent(mActivity, PaySuccessActivity.class));
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            tv_pay_state.setText("支付已取消");
            MyToast.showToast(mActivity, "支付已取消", Toast.LENGTH_SHORT);
            setResult(RESULT_CANCELED);
        } else {
            tv_pay_state.setText("支付失败");
            MyToast.showToast(mActivity, "支付失败", Toast.LENGTH_SHORT);
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
