/*
 * Loads a notice from the server once when the screen is created and shows its activity text in
 * tv_rule. The request carries only action=SelectNotice. On success the JSON is read as a
 * SuperModel holding a ChargingStandard, and its activity text fills the view. On a
 * server-reported error, the returned message is toasted. On a transport failure, the error is
 * only logged. Each of the three callbacks first closes the progress dialog that was opened before
 * the request.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChargingStandard;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.utils.MyToast;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JLHDActivity extends BaseActivity {

    @BindView(R.id.tv_rule)
    TextView tv_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jlhd);
        // Binding has to run before the request, because onSuccess writes to tv_rule.
        ButterKnife.bind(this);
        getChargingStandard();
    }

    private void getChargingStandard() {
        mActivity.showProgressDialog("加载中...");
        HashMap<String, String> parameterMap = new HashMap<>();
        parameterMap.put("action", "SelectNotice");
        Log.e("nnn", "parameterMap :" + parameterMap.toString());

        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.GetMD5("https://www.courier-service.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + response.toString());
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds the
                // result as a ChargingStandard.
                Type type = new TypeToken<SuperModel<ChargingStandard>>() {
                }.getType();
                SuperModel<ChargingStandard> superModel = new Gson().fromJson(response.toString(), type);
                ChargingStandard chargingStandard = superModel.getResult();

                // There is no null check on the result, so a response without one throws here.
                tv_rule.setText(chargingStandard.getActivity());
            }

            @Override
            public void onError(Object response) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard response :" + response.toString());
                // The raw SuperModel type is enough here, because only the message is read.
                Type type = new TypeToken<SuperModel>() {
                }.getType();
                SuperModel superModel = new Gson().fromJson(response.toString(), type);
                MyToast.showToast(mActivity, superModel.getMessage(), 0);
            }

            @Override
            public void onFailure(ANError anError) {
                mActivity.dismissProgressDialog();
                Log.e("nnn", "getChargingStandard error :" + anError.toString());
            }
        });
    }
}
