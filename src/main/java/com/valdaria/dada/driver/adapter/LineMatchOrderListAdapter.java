/*
 * Binds OrderItemModel orders into rows of adapter_near_order_item for a driver to browse and
 * take. Each row shows start and end keywords with their distances, optional detailed addresses,
 * passenger count, requested car type, remarks, a labelled time and a price; the price text is
 * delegated to DriverPriceUtils.setDriverPrice. Tapping a row opens OrderDetailActivity with the
 * order id, while the take-order button hands the model to the OnOrderItemClickCallBack with
 * "createOrder" and leaves the rest to the caller. notifityListData swaps the list and rebinds
 * every row.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.OrderDetailActivity;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.utils.DriverPriceUtils;

import java.util.List;

/**
 * 页面名称：线路匹对适配器
 */

public class LineMatchOrderListAdapter extends RecyclerView.Adapter<LineMatchOrderListAdapter.ViewHolder> {

    /**
     * Used for inflation and for startActivity, which is called without FLAG_ACTIVITY_NEW_TASK, so
     * it is expected to be an Activity.
     */
    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount reads its size, so it must not be null.
     */
    private List<OrderItemModel> orderList;
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack;

    public LineMatchOrderListAdapter(Context mContext, List<OrderItemModel> orderList,OnOrderItemClickCallBack mOnOrderItemClickCallBack) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.mOnOrderItemClickCallBack = mOnOrderItemClickCallBack;
    }

    /**
     * Replaces the list reference and rebinds every row with no per-item animations.
     */
    public void notifityListData(List<OrderItemModel> list){
        this.orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_near_order_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the detail line. The
        // line is made visible again explicitly because a reused holder may still have it hidden.
        if (!TextUtils.isEmpty(orderList.get(position).getConsignorAddress())){
            holder.tv_item_qidian_info.setVisibility(View.VISIBLE);
            holder.tv_item_qidian_info.setText("详细："+orderList.get(position).getConsignorAddress());
        }else{
            holder.tv_item_qidian_info.setVisibility(View.GONE);
        }
        // The passenger count gets "人" appended, so 3 becomes "3人".
        holder.tv_pnumber.setText(orderList.get(position).getNumber()+"人");
        if (!TextUtils.isEmpty(orderList.get(position).getCollectAddress())){
            holder.tv_item_zhongdian_info.setVisibility(View.VISIBLE);
            holder.tv_item_zhongdian_info.setText("详细："+orderList.get(position).getCollectAddress());
        }else{
            holder.tv_item_zhongdian_info.setVisibility(View.GONE);
        }
        // Keyword and distance are joined by three spaces with "km" appended, so "North Station"
        // and 2.4 give "North Station   2.4km".
        holder.item_qidian.setText(orderList.get(position).getConsignorKeyWords()+"   "+orderList.get(position).getFromDeliveryKM()+"km");
        holder.item_zhongdian.setText(orderList.get(position).getCollectKeyWords()+"   "+orderList.get(position).getToDeliveryKM()+"km");
        // item_juli is hidden on every bind, so that column never shows in this list.
        holder.item_juli.setVisibility(View.GONE);
        // Car type code "DM" shows "快车", and any other code shows the model's car type name. A
        // null code throws NullPointerException because equals is called on it.
        if (orderList.get(position).getCarTypeCode().equals("DM")){
            holder.tv_request_cartype.setText("快车");
        }else {
            holder.tv_request_cartype.setText(orderList.get(position).getCarTypeName());
        }
        //备注
        if (TextUtils.isEmpty(orderList.get(position).getRemarks())) {
            holder.layout_bz.setVisibility(View.GONE);
        } else {
            // A non-empty remark shows layout_bz with the "备注:" prefix; a null or empty remark
            // hides the whole block.
            holder.layout_bz.setVisibility(View.VISIBLE);
            holder.item_bz.setText("备注:" + orderList.get(position).getRemarks());
        }


        // Type 1 gets the "实时:" label, type 2 and unknown types the "预约:" label, but only type 2 takes the
        // appointment time. Type 3 uses the creation time with the online label. Each time drops
        // its last three characters, e.g. "09:15:00" becomes "09:15".
        if (orderList.get(position).getGoodsType()==1){
            holder.tv_create_time.setText("实时:"+orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }else if (orderList.get(position).getGoodsType()==2){
            holder.tv_create_time.setText("预约:"+orderList.get(position).getGoodsAppiontTime().substring(0, orderList.get(position).getGoodsAppiontTime().length() - 3));
        }else if(orderList.get(position).getGoodsType()==3){
            holder.tv_create_time.setText("在线订单:"+orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }else {
            holder.tv_create_time.setText("预约:"+orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }


        // Price text is left to DriverPriceUtils, which is given the context, item_price and the
        // whole model.
        DriverPriceUtils.setDriverPrice(mContext, holder.item_price, orderList.get(position));
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击跳转订单详情
                Intent intent = new Intent();
                // The detail screen is opened straight from the adapter with the order id under
                // "orderId"; the callback is not involved.
                intent.putExtra("orderId", orderList.get(position).getId());
                intent.setClass(mContext, OrderDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.btn_get_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking the order is left to the callback, which gets the model read from the
                // list at tap time plus "createOrder".
                mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "createOrder");
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Caches every row view once at creation; btn_get_order is a LinearLayout that acts as the
     * button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_qidian, item_zhongdian, item_juli, item_price, tv_create_time, tv_request_cartype, item_bz,
                tv_item_qidian_info, tv_item_zhongdian_info, tv_pnumber;
        LinearLayout layout_item;
        LinearLayout btn_get_order;
        RelativeLayout layout_bz;

        public ViewHolder(View view) {
            super(view);
            item_qidian = (TextView) view.findViewById(R.id.item_qidian);
            item_zhongdian = (TextView) view.findViewById(R.id.item_zhongdian);
            item_juli = (TextView) view.findViewById(R.id.item_juli);
            item_price = (TextView) view.findViewById(R.id.item_price);
            layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
            btn_get_order = (LinearLayout) view.findViewById(R.id.btn_get_order);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            tv_request_cartype = (TextView) view.findViewById(R.id.tv_request_cartype);
            layout_bz = (RelativeLayout) view.findViewById(R.id.layout_bz);
            item_bz = (TextView) view.findViewById(R.id.item_bz);
            tv_item_qidian_info = view.findViewById(R.id.tv_item_qidian_info);
            tv_item_zhongdian_info = view.findViewById(R.id.tv_item_zhongdian_info);
            tv_pnumber=view.findViewById(R.id.tv_pnumber);
        }
    }
}
