/*
 * Binds a list of nearby order records to RecyclerView rows and lets the driver open or take an
 * order. The adapter holds one list reference, which notifityListData replaces wholesale before
 * forcing a full rebind. For each row, onBindViewHolder reads the row's OrderItemModel to fill in
 * the addresses, car type, remarks, a time label and the price. It then styles the action area by
 * goods status. Only rows with status "1" get click handlers: tapping the row starts
 * OrderDetailActivity with the order id, and the take-order button passes the model to the
 * supplied callback with the action "createOrder".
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

import java.util.List;

public class NearOrderListAdapter extends RecyclerView.Adapter<NearOrderListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared by every bind and click handler, so it must be replaced only through
     * notifityListData, which rebinds all rows to the new list.
     */
    private List<OrderItemModel> orderList;
    /**
     * Receives the take-order action for rows whose status is "1".
     */
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack;

    public NearOrderListAdapter(Context context, List<OrderItemModel> lst, OnOrderItemClickCallBack onOrderItemClickCallBack) {
        this.mContext = context;
        this.orderList = lst;
        this.mOnOrderItemClickCallBack = onOrderItemClickCallBack;
    }

    /**
     * Swaps in a new list and redraws every visible row. Handlers bound earlier capture only a
     * position, so after the rebind that index refers to the new list.
     */
    public void notifityListData(List<OrderItemModel> lst) {
        this.orderList = lst;
        notifyDataSetChanged();
    }

    @Override
    public NearOrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_near_order_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Each detail line is shown only when it has text and is hidden otherwise, so a recycled
        // row never keeps a previous order's address.
        if(!TextUtils.isEmpty(orderList.get(position).getConsignorAddress())) {
            viewHolder.tv_item_qidian_info.setVisibility(View.VISIBLE);
            viewHolder.tv_item_qidian_info.setText("详细："+orderList.get(position).getConsignorAddress());
        }else {
            viewHolder.tv_item_qidian_info.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(orderList.get(position).getCollectAddress())) {
            viewHolder.tv_item_zhongdian_info.setVisibility(View.VISIBLE);
            viewHolder.tv_item_zhongdian_info.setText("详细："+orderList.get(position).getCollectAddress());
        }else {
            viewHolder.tv_item_zhongdian_info.setVisibility(View.GONE);
        }
        viewHolder.item_qidian.setText(orderList.get(position).getConsignorKeyWords());
        viewHolder.item_zhongdian.setText(orderList.get(position).getCollectKeyWords());

        // getCarTypeCode must be non-null, since equals is called on it. Code "DM" gets a fixed
        // red label, and every other code shows its car type name in black.
        if(orderList.get(position).getCarTypeCode().equals("DM")){
            viewHolder.tv_request_cartype.setText("快车订单");
            viewHolder.tv_request_cartype.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            viewHolder.tv_request_cartype.setText(orderList.get(position).getCarTypeName());
            viewHolder.tv_request_cartype.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // The remarks block is hidden for null or empty remarks, so a reused row never shows stale
        // text.
        if (TextUtils.isEmpty(orderList.get(position).getRemarks())) {
            viewHolder.layout_bz.setVisibility(View.GONE);
        } else {
            viewHolder.layout_bz.setVisibility(View.VISIBLE);
            viewHolder.item_bz.setText("备注:" + orderList.get(position).getRemarks());
        }

        // The time label depends on goods type. Type 1 shows the create time for "DM" orders and
        // the delay time for others. Type 2 shows the appointment time, falling back to the create
        // time when that is empty. Type 3 shows the create time with an online label. Any other
        // value falls back to the appointment label with the create time.
        if (orderList.get(position).getGoodsType() == 1) {
            if(orderList.get(position).getCarTypeCode().equals("DM")){
                // Dropping the last three characters removes the seconds: "08:15:30" has length 8,
                // so substring(0, 5) gives "08:15". Each time string used this way must be
                // non-null and at least three characters long.
                viewHolder.tv_create_time.setText("实时:" + orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
            }else{
                viewHolder.tv_create_time.setText("实时:" + orderList.get(position).getDelayDtime().substring(0,orderList.get(position).getDelayDtime().length()-3));
            }

        } else if (orderList.get(position).getGoodsType() == 2) {
            if(!TextUtils.isEmpty(orderList.get(position).getGoodsAppiontTime())) {
                viewHolder.tv_create_time.setText("预约:" + orderList.get(position).getGoodsAppiontTime().substring(0,orderList.get(position).getGoodsAppiontTime().length()-3));
            }else{
                viewHolder.tv_create_time.setText("预约:" + orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
            }
        } else if (orderList.get(position).getGoodsType() == 3) {
            viewHolder.tv_create_time.setText("在线订单:" + orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
        } else {
            viewHolder.tv_create_time.setText("预约:" + orderList.get(position).getCreateTime().substring(0,orderList.get(position).getCreateTime().length()-3));
        }

        // getReward must be a numeric string, because Double.parseDouble throws
        // NumberFormatException on anything else.
        if(Double.parseDouble(orderList.get(position).getReward())>0){
            viewHolder.item_price.setText(orderList.get(position).getDirverAmount()+"元");
        }else{
            viewHolder.item_price.setText(orderList.get(position).getDirverAmount()+"元");
        }
        // Rows are recycled, so both listeners are cleared first. Otherwise a holder last bound to
        // a status "1" order would keep its open and take handlers when reused for status "3" or
        // "4".
        viewHolder.layout_item.setOnClickListener(null);
        viewHolder.btn_get_order.setOnClickListener(null);
        // Status is compared as a string. Status "1" gets a white background, a green take button,
        // no status image and a visible distance.
        if (orderList.get(position).getGoodsStatus().equals("1")) {
            viewHolder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_get_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_green));
            viewHolder.tv_get_order.setText("接此单");
            viewHolder.img_status.setVisibility(View.GONE);
            // The distance uses getDeliveryKM as given, with a "km" suffix.
            viewHolder.item_juli.setText("距我:" + orderList.get(position).getDeliveryKM() + "km");
            viewHolder.item_juli.setVisibility(View.VISIBLE);
            // The handler reads orderList at click time using the position captured at bind, so it
            // opens the order currently at that index.
            viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The detail screen receives only the order id under the key "orderId", not
                    // the whole model.
                    intent.putExtra("orderId", orderList.get(position).getId()); // 订单ID
                    intent.setClass(mContext, OrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
            viewHolder.btn_get_order.setOnClickListener(new View.OnClickListener() {    //画面接单点击事件
                @Override
                public void onClick(View view) {
                    // The adapter sends the full model and leaves what "createOrder" does to the
                    // callback.
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "createOrder");
                }
            });
        } else if (orderList.get(position).getGoodsStatus().equals("3")) { //已接单
            // Taken orders get a grey background and button, and the distance is hidden. No
            // listeners are set here, so the row stays inert because of the earlier clearing.
            viewHolder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.f0f0f0));
            viewHolder.tv_get_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_gray));
            viewHolder.tv_get_order.setText("已接单");
            viewHolder.img_status.setVisibility(View.GONE);
            viewHolder.item_juli.setVisibility(View.GONE);
        } else if (orderList.get(position).getGoodsStatus().equals("4")) { //已完成
            viewHolder.layout_item.setBackgroundColor(mContext.getResources().getColor(R.color.f0f0f0));
            viewHolder.tv_get_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_gray));
            viewHolder.tv_get_order.setText("已完成");
            // Completed orders look like taken ones but also show the status image.
            viewHolder.img_status.setVisibility(View.VISIBLE);
            viewHolder.item_juli.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so the list must not be null.
        return orderList.size();
    }

    /**
     * Finds each subview once per inflated row, so later binds reuse the references instead of
     * searching the layout again.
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
        TextView tv_item_qidian_info;
        TextView tv_item_zhongdian_info;

        public ViewHolder(View convertView) {
            super(convertView);
            item_qidian = convertView.findViewById(R.id.item_qidian);
            item_zhongdian = convertView.findViewById(R.id.item_zhongdian);
            item_juli = convertView.findViewById(R.id.item_juli);
            item_price = convertView.findViewById(R.id.item_price);
            layout_item = convertView.findViewById(R.id.layout_item);
            btn_get_order = convertView.findViewById(R.id.btn_get_order);
            tv_create_time = convertView.findViewById(R.id.tv_create_time);
            tv_request_cartype = convertView.findViewById(R.id.tv_request_cartype);
            layout_bz = convertView.findViewById(R.id.layout_bz);
            item_bz = convertView.findViewById(R.id.item_bz);
            tv_get_order = convertView.findViewById(R.id.tv_get_order);
            img_status = convertView.findViewById(R.id.img_status);
            tv_item_qidian_info = convertView.findViewById(R.id.tv_item_qidian_info);
            tv_item_zhongdian_info = convertView.findViewById(R.id.tv_item_zhongdian_info);
        }
    }
}
