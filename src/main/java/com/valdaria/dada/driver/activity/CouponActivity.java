/*
 * Shows the voucher screen; it only sets the action-bar title over the activity_coupon layout.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.view.ActionBarView;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Binding comes after setContentView, so actionBarRoot is set before initMyView uses it.
        ButterKnife.bind(this);
        initMyView();
    }

    private void initMyView() {
        actionBarRoot.setTitle("领取代金券");
    }
}
