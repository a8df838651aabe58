/*
 * Screen that shows only a titled action bar over the activity_upgrade_fastcar layout, with no
 * further behaviour.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.view.ActionBarView;

//快车升级
public class UpgradeFastCarActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_fastcar);
        // Binding fills actionBarRoot, which initView needs next.
        butterknife.ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        actionBarRoot.setTitle("升级快车");
    }
}
