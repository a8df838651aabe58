/*
 * Binds a list of OrderItemModel orders into rows of adapter_order_fahuo, each showing the two
 * keyword places, a price, the car type, a labelled time and a set of buttons that depends on the
 * order's status. The caller supplies the context, the list and an OnOrderItemClickCallBack, and
 * notifityListData swaps the list and forces a full rebind. onBindViewHolder branches on the goods
 * status string "1" to "4" to choose the status image, text, button labels and visibility. It
 * wires each click either to the callback, with the model read from orderList at click time plus
 * an action string, or to the system dialer.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.model.OrderItemModel;

import java.math.BigDecimal;
import java.util.List;

public class FaHuoOrderListAdapter extends RecyclerView.Adapter<FaHuoOrderListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, read colors and start the dialer. startActivity is called on it
     * without FLAG_ACTIVITY_NEW_TASK, so it is expected to be an Activity.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind. getItemCount reads its size directly, so it must not be null.
     */
    private List<OrderItemModel> orderList;
    /**
     * Receives every row action as the model plus an action string, and is dereferenced on click
     * without a null check.
     */
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack;

    public FaHuoOrderListAdapter(Context mContext, List<OrderItemModel> orderList,OnOrderItemClickCallBack mOnOrderItemClickCallBack) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.mOnOrderItemClickCallBack = mOnOrderItemClickCallBack;
    }

    /**
     * Replaces the list reference and rebinds every visible row, with no item animations because
     * no per-item change is reported.
     */
    public void notifityListData(List<OrderItemModel> list){
        this.orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row root's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_fahuo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Keeps this holder out of RecyclerView's recycled view pool, so a row that scrolls away
        // is not reused for another position.
        holder.setIsRecyclable(false);
        holder.item_qidian.setText(orderList.get(position).getConsignorKeyWords());
        holder.item_zhongdian.setText(orderList.get(position).getCollectKeyWords());

        // Reward and amount are numeric strings. parseDouble throws NumberFormatException on
        // non-numeric text and NullPointerException on null, which fails the bind.
        if (Double.parseDouble(orderList.get(position).getReward())> 0) {
            // Adding through BigDecimal.valueOf keeps decimal strings exact. Amount "0.1" with
            // reward "0.2" shows "0.3" rather than the double sum 0.30000000000000004, and amount
            // "12.5" with reward "3" shows "15.5".
            holder.item_price.setText(BigDecimal.valueOf(Double.parseDouble(orderList.get(position).getAmount())).add(BigDecimal.valueOf(Double.parseDouble(orderList.get(position).getReward()))).doubleValue() + "");
            holder.item_price_reward.setText("");
        } else {
            // With no positive reward the amount string is shown as received, so "12.50" stays
            // "12.50" instead of being reformatted.
            holder.item_price.setText(orderList.get(position).getAmount() + "");
        }
        holder.tv_cartype_name.setText(orderList.get(position).getCarsTypeName());
        // Type 1 and any unknown type use the creation time with "实时订单:", type 2 uses the
        // appointment time with "预约订单:", and type 3 uses the creation time with "在线订单:". Each time
        // loses its last three characters, so "08:30:45" becomes "08:30"; a string shorter than
        // three characters throws StringIndexOutOfBoundsException.
        if (orderList.get(position).getGoodsType()==1){
            holder.tv_create_time.setText("实时订单:"+orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }else if (orderList.get(position).getGoodsType()==2){
            holder.tv_create_time.setText("预约订单:"+orderList.get(position).getGoodsAppiontTime().substring(0, orderList.get(position).getGoodsAppiontTime().length() - 3));
        }else if (orderList.get(position).getGoodsType()==3){
            holder.tv_create_time.setText("在线订单:"+orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }else {
            holder.tv_create_time.setText("实时订单:"+orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }
        // equals is called on the model's status, so a null status throws. A status other than "1"
        // to "4" sets none of the status views or listeners in this bind.
        if (orderList.get(position).getGoodsStatus().equals("3")) {
            //行程中
            holder.img_order_stauts.setImageResource(R.mipmap.img_bg_jdz);
            holder.tv_order_stauts.setText("行程中");
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. The phone number is read from the list when the button is pressed.
            holder.btn_call_driver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + orderList.get(position).getDriverPhone()));
                    mContext.startActivity(intent);
                }
            });
            // For an order in transit the cancel button reads "取消订单" and reports "quxiaoOrder", a
            // different action string from the "cancelOrder" that statuses 1 and 2 report.
            holder.btn_cancel_order.setText("取消订单");
            holder.btn_cancel_order.setVisibility(View.VISIBLE);
            holder.btn_call_driver.setVisibility(View.VISIBLE);
            holder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "quxiaoOrder");
                }
            });
            //点击跳转订单详情
            holder.layout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "getDetail");
                }
            });
        } else if (orderList.get(position).getGoodsStatus().equals("1")) {
            //待接单
            holder.img_order_stauts.setImageResource(R.mipmap.img_bg_fbz);
            holder.tv_order_stauts.setText("待接单");
            // Status "1" hides the call button and labels the cancel button "删除订单", which reports
            // "cancelOrder". Tapping the row reports "Click_Get_Nearly_Driver" instead of
            // "getDetail".
            holder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "cancelOrder");
                }
            });
            holder.btn_call_driver.setVisibility(View.GONE);
            holder.btn_cancel_order.setVisibility(View.VISIBLE);
            holder.btn_cancel_order.setText("删除订单");
            holder.layout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "Click_Get_Nearly_Driver");
                }
            });
        } else if (orderList.get(position).getGoodsStatus().equals("4")) {
            //已完成
            holder.img_order_stauts.setImageResource(R.mipmap.img_bg_ywc);
            holder.tv_order_stauts.setText("已完成");
            // Status "4" hides both buttons, sets no click listeners and tints layout_bg with
            // line_color; no other status branch sets that background.
            holder.btn_call_driver.setVisibility(View.GONE);
            holder.btn_cancel_order.setVisibility(View.GONE);
            holder.layout_bg.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
        } else if (orderList.get(position).getGoodsStatus().equals("2")) {
            //待支付
            holder.img_order_stauts.setImageResource(R.mipmap.img_bg_ywc);
            holder.tv_order_stauts.setText("待支付");
            // Status "2" reuses btn_call_driver as the pay button: its text becomes "去支付" and it
            // reports "goToPay". Its cancel button matches status "1" and its row tap matches
            // status "3" ("getDetail").
            holder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "cancelOrder");
                }
            });
            holder.btn_cancel_order.setText("删除订单");
            holder.btn_cancel_order.setVisibility(View.VISIBLE);
            holder.btn_call_driver.setVisibility(View.VISIBLE);
            holder.btn_call_driver.setText("去支付");
            //点击去支付
            holder.btn_call_driver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "goToPay");
                }
            });
            //点击跳转订单详情
            holder.layout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOrderItemClickCallBack.onItemClick(orderList.get(position), "getDetail");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Looks up every row view once when the row is created, so binding only sets text, images and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView item_qidian, item_zhongdian, item_price, tv_create_time,
                btn_call_driver, btn_cancel_order, btn_add_yj,  tv_cartype_name, tv_order_stauts,
                item_price_reward;
        ImageView img_order_stauts;
        LinearLayout layout_bg;


        public ViewHolder(View view) {
            super(view);
            item_qidian = (TextView) view.findViewById(R.id.item_qidian);
            item_zhongdian = (TextView) view.findViewById(R.id.item_zhongdian);
            item_price = (TextView) view.findViewById(R.id.item_price);
            tv_create_time = (TextView) view.findViewById(R.id.tv_create_time);
            layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
            btn_call_driver = (TextView) view.findViewById(R.id.btn_call_driver);
            btn_cancel_order = (TextView) view.findViewById(R.id.btn_cancel_order);
            btn_add_yj = (TextView) view.findViewById(R.id.btn_add_yj);
            tv_cartype_name = (TextView) view.findViewById(R.id.tv_cartype_name);
            img_order_stauts = (ImageView) view.findViewById(R.id.img_order_stauts);
            tv_order_stauts = (TextView) view.findViewById(R.id.tv_order_stauts);
            item_price_reward = (TextView) view.findViewById(R.id.item_price_reward);
        }
    }
}
