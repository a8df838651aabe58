/*
 * Shows NearYYCModel entries as rows with distance, a car photo, the car name, the per-km price,
 * whether a daily charter is offered, a service description and a start price. Tapping the photo
 * opens ImagePagerActivity with all of the entry's image URLs. Tapping the contact view sends
 * "make_phone_with_driver" to the OnDriverItemCallBack. Tapping the row body opens
 * YuyCarDetailActivity with the whole model in a Bundle, and one more view only shows a toast.
 * notifityListData replaces the list reference and binds all rows again.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.ImagePagerActivity;
import com.valdaria.dada.driver.activity.YuyCarDetailActivity;
import com.valdaria.dada.driver.callback.OnDriverItemCallBack;
import com.valdaria.dada.driver.model.NearYYCModel;
import com.valdaria.dada.driver.utils.MyToast;

import java.io.Serializable;
import java.util.List;

public class NearDriverAdapter extends RecyclerView.Adapter<NearDriverAdapter.ViewHolder> {

    private Context mContext;

    private List<NearYYCModel> orderList;

    private OnDriverItemCallBack mOnDriverItemCallBack ;

    public NearDriverAdapter(Context context, List<NearYYCModel> orderList, OnDriverItemCallBack onOrderItemClickCallBack) {
        this.mContext = context;
        this.orderList = orderList;
        this.mOnDriverItemCallBack = onOrderItemClickCallBack;
    }


    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged so every row is bound
     * again from it.
     */
    public void notifityListData(List<NearYYCModel> list) {
        this.orderList = list;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_driver_online_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tv_list_away_from.setText(orderList.get(position).getDeliveryKM() + " Km");



        //车图片
        String[] yuyCarImg = orderList.get(position).getYuyCarImgUrl().split(",");
        // getYuyCarImgUrl holds comma-separated URLs, and only the first becomes the thumbnail:
        // "a.jpg,b.jpg" loads "a.jpg". The split array is kept so the click handler can pass every
        // URL on.
        Glide.with(mContext).load(yuyCarImg[0]).into(holder.iv_list_car_pic);
        holder.iv_list_car_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);

                // The full URL array goes to the pager with start index 0, so the pager opens on
                // the same image as the thumbnail and can page through the rest.
                intent.putExtra("image_urls", yuyCarImg);
                intent.putExtra("image_index", 0);
                mContext.startActivity(intent);
            }
        });


        //车型
        holder.tv_list_car_type.setText("车型 : " + orderList.get(position).getYuyCarName());
        //每公里
        holder.tv_list_unit_price.setText("每公里 : " + orderList.get(position).getYuyUnitPrice() + "元");

        //是否支持包车服务
        if(orderList.get(position).getYuyCharteredCarPrice().equals("0")){
            // Only the exact string "0" counts as no charter service. Any other value, such as
            // "300", is shown as a daily price, giving "支持包车服务    300元/每天".
            holder.tv_list_is_support_whole_day.setText("不支持包车服务");
        }else{
            holder.tv_list_is_support_whole_day.setText("支持包车服务" + "    "+ orderList.get(position).getYuyCharteredCarPrice() + "元/每天");
        }

        //服务介绍
        if(TextUtils.isEmpty(orderList.get(position).getYuyContent())){
            // TextUtils.isEmpty treats null and "" the same, so both show the placeholder
            // description after the same label.
            holder.tv_list_ser_intr.setText("服务介绍 : " + "暂无介绍");
        }else{
            holder.tv_list_ser_intr.setText("服务介绍 : " + orderList.get(position).getYuyContent());
        }

        //起步价格
        holder.tv_list_start_price.setText(orderList.get(position).getYuyStartPrice());

        //与司机电话沟通
        holder.tv_list_discuss_price_with_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnDriverItemCallBack.onItemClick(orderList.get(position),"make_phone_with_driver");
            }
        });

        holder.layout_detail_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();

                Bundle bundle=new Bundle();
                // The model is cast to Serializable and placed in a Bundle under "yuyCarDetail".
                // That Bundle goes into the intent under "yuyCarBundle", so the detail screen must
                // read both keys. The cast needs NearYYCModel to implement Serializable when the
                // row is tapped.
                bundle.putSerializable("yuyCarDetail",(Serializable) orderList.get(position));
                intent.putExtra("yuyCarBundle",bundle);

                intent.setClass(mContext,YuyCarDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.tv_list_is_support_huhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This view only shows a fixed message. It sends nothing to the callback and
                // starts no screen.
                MyToast.showToast(mContext,"即将推出，敬请期待",0);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the list most recently given to the constructor or to notifyListData, so that
        // list must not be null.
        return orderList.size();
    }


    /**
     * Looks up the row's ten child views once when the row is inflated. The fields are declared
     * below the constructor, which Java allows because they are instance fields and not locals.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View view) {
            super(view);


            tv_list_away_from = (TextView) view.findViewById(R.id.tv_list_away_from);
            tv_list_is_support_huhang = (TextView) view.findViewById(R.id.tv_list_is_support_huhang);
            iv_list_car_pic = (ImageView) view.findViewById(R.id.iv_list_car_pic);
            tv_list_car_type = (TextView) view.findViewById(R.id.tv_list_car_type);
            tv_list_unit_price = (TextView) view.findViewById(R.id.tv_list_unit_price);
            tv_list_is_support_whole_day = (TextView) view.findViewById(R.id.tv_list_is_support_whole_day);
            tv_list_ser_intr = (TextView) view.findViewById(R.id.tv_list_ser_intr);
            tv_list_start_price = (TextView) view.findViewById(R.id.tv_list_start_price);
            tv_list_discuss_price_with_driver = (TextView) view.findViewById(R.id.tv_list_discuss_price_with_driver);
            layout_detail_bg = (LinearLayout) view.findViewById(R.id.layout_detail_bg);

        }


        TextView tv_list_away_from, //距离
                tv_list_is_support_huhang,  //是否支持互航
        tv_list_car_type, //车型
                tv_list_unit_price, //每公里价格
                tv_list_is_support_whole_day,//是否支持包车
                tv_list_ser_intr, //服务介绍
                tv_list_start_price; // 起步价

        ImageView iv_list_car_pic;

        TextView tv_list_discuss_price_with_driver; //与司机电话沟通
        LinearLayout layout_detail_bg;
    }
}
