/*
 * Shows one vehicle's details. The NearYYCModel passed in the starting Intent fills a header of
 * text fields, and its comma-separated image URLs become the rows of an XRecyclerView. onCreate
 * binds the views, then initView inflates the header, keeps its TextViews and attaches it to the
 * list. Only after that does getSetData read the Intent and write the values, since the TextViews
 * are null until initView runs.
 */
package com.valdaria.dada.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.adapter.YuyCarDetailImageItemAdapter;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.model.NearYYCModel;
import com.valdaria.dada.driver.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/***
 *详情页
 */
public class YuyCarDetailActivity extends BaseActivity {

    @BindView(R.id.actionBarRoot)
    ActionBarView actionBarRoot;

    @BindView(R.id.xrc_yuycar_detail)
    XRecyclerView xrc_yuycar_detail;

    /**
     * These header views are not annotated, so they are assigned from the inflated header in
     * initView rather than by the binding.
     */
    private TextView tv_name;
    private TextView tv_cartype;
    private TextView tv_carnumber;
    private TextView tv_qibujia;
    private TextView tv_danjia;
    private TextView tv_baoche_service;
    private TextView tv_baoche_service_content;
    private TextView tv_car_localtion;

    @BindView(R.id.layout_yuycar_detail_bg)
    LinearLayout layout_yuycar_detail_bg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuycar_detail);
        ButterKnife.bind(this);
        initView();
        getSetData();

    }

    private void initView() {
        actionBarRoot.setTitle("车辆详情");
        // Inflating against layout_yuycar_detail_bg without attaching gives the header that
        // parent's layout parameters, while leaving it free to be added as the list header.
        View headerView= LayoutInflater.from(mActivity).inflate(R.layout.layout_yuycar_detail_head,layout_yuycar_detail_bg,false);
        tv_name=headerView.findViewById(R.id.tv_name);
        tv_cartype=headerView.findViewById(R.id.tv_cartype);
        tv_carnumber=headerView.findViewById(R.id.tv_carnumber);
        tv_qibujia=headerView.findViewById(R.id.tv_qibujia);
        tv_danjia=headerView.findViewById(R.id.tv_danjia);
        tv_baoche_service=headerView.findViewById(R.id.tv_baoche_service);
        tv_baoche_service_content=headerView.findViewById(R.id.tv_baoche_service_content);
        tv_car_localtion=headerView.findViewById(R.id.tv_car_localtion);
        xrc_yuycar_detail.addHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        xrc_yuycar_detail.setLayoutManager(manager);
    }

    private void getSetData() {
        // The starting activity must put the model under key yuyCarDetail inside the bundle extra
        // yuyCarBundle; the cast expects a NearYYCModel.
        Bundle myBundle = getIntent().getBundleExtra("yuyCarBundle");
        NearYYCModel nearYYCModel =(NearYYCModel) myBundle.getSerializable("yuyCarDetail");
        tv_name.setText(nearYYCModel.getNickName());
        tv_cartype.setText(nearYYCModel.getCartTypeName());
        tv_carnumber.setText(nearYYCModel.getCarNo());
        // Prices are joined to their unit suffixes by string concatenation; for example, a start
        // price of 15 shows as 15 followed by the suffix.
        tv_qibujia.setText(nearYYCModel.getYuyStartPrice()+"元");
        tv_danjia.setText(nearYYCModel.getYuyUnitPrice()+"元/公里");
        tv_car_localtion.setText(nearYYCModel.getYuyLoactionKeyWords());
        tv_baoche_service_content.setText(nearYYCModel.getYuyContent());
        // A chartered price that is empty or exactly 0 selects the unsupported text; any other
        // value, for example 300, is shown followed by the per-day suffix.
        if(TextUtils.isEmpty(nearYYCModel.getYuyCharteredCarPrice())||nearYYCModel.getYuyCharteredCarPrice().equals("0") ){
            tv_baoche_service.setText("不支持包车");
        }else{
            tv_baoche_service.setText("支持包车    "+nearYYCModel.getYuyCharteredCarPrice()+"元/天");
        }

        // Splitting keeps the URL order; for example, a.jpg,b.jpg gives two image rows, a.jpg and
        // then b.jpg.
        String temp[] = nearYYCModel.getYuyCarImgUrl().split(",");

        List<String> imgList=new ArrayList<>();
        for (int i = 0; i < temp.length; i++) {
            imgList.add(temp[i]);
        }

        YuyCarDetailImageItemAdapter yuyCarDetailImageItemAdapter=new YuyCarDetailImageItemAdapter(mActivity,imgList,null);
        xrc_yuycar_detail.setAdapter(yuyCarDetailImageItemAdapter);

    }

}
