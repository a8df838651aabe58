/*
 * Turns OrderItemModel orders into rows showing addresses, keyword points, a car-type label,
 * remarks, a time chosen by goods type and the driver price from DriverPriceUtils. The row's look
 * and its click behaviour depend on getGoodsStatus. For status "1", tapping the row opens
 * OrderDetailActivity and tapping the accept button sends "createOrder" to the
 * OnOrderItemClickCallBack. For statuses "3" and "4", the row turns grey and both click listeners
 * are removed. notifityListData swaps the list reference and binds all rows again.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.OrderDetailActivity;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;
import com.valdaria.dada.driver.utils.DriverPriceUtils;

import java.util.List;

public class NearAllOrderListAdapter extends RecyclerView.Adapter<NearAllOrderListAdapter.ViewHolder> {

    private Context mContext;

    private List<OrderItemModel> orderList;

    private OnOrderItemClickCallBack mOnOrderItemClickCallBack ;

    public NearAllOrderListAdapter(Context context, List<OrderItemModel> orderList, OnOrderItemClickCallBack onOrderItemClickCallBack) {
        this.mContext = context;
        this.orderList = orderList;
        this.mOnOrderItemClickCallBack = onOrderItemClickCallBack;
    }


    /**
     * Stores the new list as given and calls notifyDataSetChanged, so every row is bound again
     * from it.
     */
    public void notifityListData(List<OrderItemModel> list) {
        this.orderList = list;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_near_order_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Every branch sets visibility both ways because holders are reused. A row with an empty
        // address must hide a detail line that an earlier row may have shown. TextUtils.isEmpty
        // treats null and "" the same, so either one hides the view.
        if(!TextUtils.isEmpty(orderList.get(position).getConsignorAddress())){
            holder.tv_item_qidian_info.setVisibility(View.VISIBLE);
            holder.tv_item_qidian_info.setText("详细：" +orderList.get(position).getConsignorAddress());
        }else{
            holder.tv_item_qidian_info.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(orderList.get(position).getCollectAddress())){
            holder.tv_item_zhongdian_info.setVisibility(View.VISIBLE);
            holder.tv_item_zhongdian_info.setText("详细：" +orderList.get(position).getCollectAddress());
        }else{
            holder.tv_item_zhongdian_info.setVisibility(View.GONE);
        }

        //设置起点
        holder.item_qidian.setText(orderList.get(position).getConsignorKeyWords());

        //设置终点
        holder.item_zhongdian.setText(orderList.get(position).getCollectKeyWords());

        //设置是否为快车订单
        if(orderList.get(position).getCarTypeCode().equals("DM")){
            // Car type code "DM" shows a fixed label in red in place of the car type name. Other
            // codes show the name in black. The colour is set in both branches so a reused row
            // does not stay red.
            holder.tv_request_cartype.setText("快车订单");
            holder.tv_request_cartype.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            holder.tv_request_cartype.setText(orderList.get(position).getCarTypeName());
            holder.tv_request_cartype.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        //设置备注
        if(TextUtils.isEmpty(orderList.get(position).getRemarks())){
            // Remarks that are null or empty hide the whole remarks block. Otherwise the block is
            // shown with the remark text after a prefix.
            holder.layout_bz.setVisibility(View.GONE);
        }else{
            holder.layout_bz.setVisibility(View.VISIBLE);
            holder.item_bz.setText("备注:"+orderList.get(position).getRemarks());
        }

        //按订单类型设置时间
        if(orderList.get(position).getGoodsType()==1){
            // Goods type 1 shows a real-time prefix, with the create time for "DM" and the delay
            // time for other codes. Type 2 uses the appointment time and type 3 the create time
            // with an online prefix. Any other type uses the create time with the same prefix as
            // type 2. Each time loses its last three characters, so "14:05:00" shows as "14:05".
            if(orderList.get(position).getCarTypeCode().equals("DM")){
                holder.tv_create_time.setText("实时:"+orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
            }else{
                holder.tv_create_time.setText("实时:"+orderList.get(position).getDelayDtime().substring(0,orderList.get(position).getDelayDtime().length()-3));
            }
        }else if(orderList.get(position).getGoodsType()==2){
            holder.tv_create_time.setText("预约:"+orderList.get(position).getGoodsAppiontTime().substring(0,orderList.get(position).getGoodsAppiontTime().length()-3));
        }else if(orderList.get(position).getGoodsType()==3){
            holder.tv_create_time.setText("在线订单:"+orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
        }else{
            holder.tv_create_time.setText("预约:"+orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
        }

        //设置司机价格
        DriverPriceUtils.setDriverPrice(mContext,holder.item_price,orderList.get(position));


        // Goods status is compared as a string, and getGoodsStatus must not return null. Status
        // "1" marks an order that can still be accepted: the background is white, the button is
        // green with the accept label, and the count gets a suffix (a number of 2 shows as "2人").
        // The distance row is shown with the delivery kilometres.
        if(orderList.get(position).getGoodsStatus().equals("1")) {

            holder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_get_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_green));
            holder.tv_pnumber.setText(orderList.get(position).getNumber()+"人");
            holder.tv_get_order.setText("接此单");
            holder.img_status.setVisibility(View.GONE);
            holder.item_juli.setText("距我"+orderList.get(position).getDeliveryKM()+"km");
            holder.item_juli.setVisibility(View.VISIBLE);
            holder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the order id is passed, under the "orderId" extra, so the detail screen
                    // has to load the order from that id.
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderList.get(position).getId());
                    intent.setClass(mContext, OrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });

            holder.btn_get_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //接单
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position),"createOrder");
                }
            });
        }else if(orderList.get(position).getGoodsStatus().equals("3")){
            holder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.f0f0f0));
            holder.tv_get_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_gray));
            holder.tv_get_order.setText("已接单");
            // The listeners are set to null because this holder may have been bound as a status
            // "1" row before. Without this, a grey row would still open the detail screen or
            // accept the order.
            holder.layout_item.setOnClickListener(null);
            holder.btn_get_order.setOnClickListener(null);
            holder.img_status.setVisibility(View.GONE);
            holder.item_juli.setVisibility(View.GONE);
        }else if(orderList.get(position).getGoodsStatus().equals("4")){
            holder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.f0f0f0));
            holder.tv_get_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_gray));
            holder.tv_get_order.setText("已完成");
            holder.layout_item.setOnClickListener(null);
            holder.btn_get_order.setOnClickListener(null);
            // Statuses "3" and "4" share the grey look. Only status "4" shows img_status, and both
            // hide the distance.
            holder.img_status.setVisibility(View.VISIBLE);
            holder.item_juli.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the list most recently passed in, so the list must not be null.
        return orderList.size();
    }


    /**
     * Finds each child view of an order row once at inflation so binding can reach them directly.
     * btn_get_order is the clickable LinearLayout, and tv_get_order is the label inside it whose
     * text and background change with status.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView item_qidian;

        TextView item_zhongdian;

        TextView item_juli;

        TextView item_price;

        LinearLayout layout_item;

        LinearLayout btn_get_order;

        TextView tv_create_time;

        TextView tv_request_cartype;

        RelativeLayout layout_bz;

        TextView item_bz;

        TextView tv_get_order;

        ImageView img_status;

        TextView tv_item_qidian_info; //起点信息
        TextView tv_item_zhongdian_info;//终点信息

        TextView tv_pnumber;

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
            tv_get_order = (TextView) view.findViewById(R.id.tv_get_order);
            img_status = (ImageView) view.findViewById(R.id.img_status);
            tv_item_qidian_info = (TextView) view.findViewById(R.id.tv_item_qidian_info);
            tv_item_zhongdian_info = (TextView) view.findViewById(R.id.tv_item_zhongdian_info);
            tv_pnumber = (TextView) view.findViewById(R.id.tv_pnumber);
        }
    }
}
