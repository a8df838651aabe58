/*
 * Confirms a completed payment under a titled action bar; its single button closes the screen and
 * returns to whatever activity is underneath.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.view.ActionBarView;

/**
 *  支付成功
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.btn_besure)
    Button btn_besure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        actionBarRoot.setTitle("支付成功");
        // finish is the only action, so nothing is passed back to the previous screen.
        btn_besure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
