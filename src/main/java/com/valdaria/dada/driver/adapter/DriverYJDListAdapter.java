/*
 * Binds DriverRunningOrderModel entries into adapter_yjd_order_item rows listing an order's
 * appointment time, start and end places, passenger count, order type, distance and amount, with
 * action buttons on each row. Opening details and dialling the two phone numbers are handled here
 * with intents. The navigation and confirm-delivery clicks are passed to the
 * OnArrivedSuccessCallBack given to the constructor, tagged with an action string so one callback
 * serves three buttons. quickStatus decides whether the confirm button is green and active, and
 * the list is held by reference and swapped with notifityListData.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.newversion.DriverRecOrderSuccessActivity;
import com.valdaria.dada.driver.callback.OnArrivedSuccessCallBack;
import com.valdaria.dada.driver.model.DriverRunningOrderModel;
import com.valdaria.dada.driver.utils.MyToast;

import java.util.List;

public class DriverYJDListAdapter extends RecyclerView.Adapter<DriverYJDListAdapter.ViewHolder> {
    private Context mContext;
    private List<DriverRunningOrderModel> orderList;
    /**
     * Receives the row's order plus one of the action strings "daoHangGoLanHuo",
     * "daoHangGoSongHuo" or "queRenSongDa". It must be non-null, since the click handlers call it
     * without a check.
     */
    private OnArrivedSuccessCallBack mOnArrivedSuccessCallBack;

    public DriverYJDListAdapter(Context mContext, List<DriverRunningOrderModel> orderList, OnArrivedSuccessCallBack mOnArrivedSuccessCallBack) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.mOnArrivedSuccessCallBack = mOnArrivedSuccessCallBack;
    }

    /**
     * Replaces the list reference and rebinds every row, so positions captured by existing click
     * listeners then index into the new list.
     */
    public void notifityListData(List<DriverRunningOrderModel> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_yjd_order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //预约时间

        if (!TextUtils.isEmpty(orderList.get(position).getGoodsAppiontTime())) {
            // Uses the appointment time when it is non-empty and otherwise falls back to
            // createTime; in either case the last three characters are cut, so "…10:05:00" shows
            // "…10:05", and the chosen string must be at least three characters long.
            holder.tv_time_jd.setText("预约时间：" + orderList.get(position).getGoodsAppiontTime().substring(0, orderList.get(position).getGoodsAppiontTime().length() - 3));
        } else {
            holder.tv_time_jd.setText("预约时间：" + orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        }
        //起点
        holder.item_qidian.setText(orderList.get(position).getConsignorKeyWords());
        //起点详细地址
        if (TextUtils.isEmpty(orderList.get(position).getConsignorAddress())) {
            // An empty or null detail address hides the whole detail row rather than showing a
            // bare label. Both branches set visibility because a recycled row may carry the other
            // state.
            holder.layout_tv_qidian_detail.setVisibility(View.GONE);
        } else {
            holder.layout_tv_qidian_detail.setVisibility(View.VISIBLE);
            holder.tv_qidian_detail.setText("详细地址：" + orderList.get(position).getConsignorAddress());
        }
        //终点地址
        holder.item_zhongdian.setText(orderList.get(position).getCollectKeyWords());
        //终点详细地址
        if (TextUtils.isEmpty(orderList.get(position).getCollectAddress())) {
            // The end detail address follows the same hide-when-empty rule as the start.
            holder.layout_tv_zhongdian_detail.setVisibility(View.GONE);
        } else {
            holder.layout_tv_zhongdian_detail.setVisibility(View.VISIBLE);
            holder.tv_zhongdian_detail.setText("详细地址：" + orderList.get(position).getCollectAddress());
        }

        //人数
        holder.item_fahuorem_message.setText((orderList.get(position).getNumber()) + "人");
        //订单类型
        if (!TextUtils.isEmpty(orderList.get(position).getCollectName())) {
            // Only a collectName equal to "CJPC" shows "拼车订单"; any other value, and an empty or
            // null one, shows "顺风车".
            if (orderList.get(position).getCollectName().equals("CJPC")) {
                holder.item_shou_message.setText("拼车订单");
            } else {
                holder.item_shou_message.setText("顺风车");
            }
        } else {
            holder.item_shou_message.setText("顺风车");
        }
        //距离
        holder.item_juli.setText(orderList.get(position).getDistance() + "km");
        //订单需要付款的金额
        holder.item_price.setText(orderList.get(position).getRealAmount() + "元");

        //查看订单详情
        holder.btn_goto_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The details screen receives the goodsId under the "orderId" extra.
                intent.putExtra("orderId", orderList.get(position).getGoodsId());
                intent.setClass(mContext, DriverRecOrderSuccessActivity.class);
                mContext.startActivity(intent);
            }
        });
        //呼叫发货人
        holder.btn_call_fhr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the consignor phone filled in, and no call is
                // placed until the user confirms.
                Uri data = Uri.parse("tel:" + orderList.get(position).getConsignorPhone());
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });
        //呼叫收货人
        holder.btn_call_shr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Works like the consignor button, but with the collect phone.
                Uri data = Uri.parse("tel:" + orderList.get(position).getCollectPhone());
                intent.setData(data);
                mContext.startActivity(intent);
            }
        });
        //去揽货
        holder.btn_qulanhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is not started here; the order and its tag go to the callback owner,
                // which decides what to do.
                mOnArrivedSuccessCallBack.onArrivedSuccess(orderList.get(position), "daoHangGoLanHuo");
            }
        });
        //去送货
        holder.btn_qusonghuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnArrivedSuccessCallBack.onArrivedSuccess(orderList.get(position), "daoHangGoSongHuo");
            }
        });
        //确认送达按钮
        String quickStatus = orderList.get(position).getQuickStatus();
        // quickStatus must be non-null, or the switch throws NullPointerException. Each case sets
        // both the background and the listener, so a recycled button never keeps a state from
        // another row.
        switch (quickStatus) {
            case "1":
                //置灰色按钮，乘客上车以后方可点击回到原来颜色可进行点击

                holder.btn_besure_success.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_choose_yongjin));
                // In status "1" the button looks inactive but still answers a tap with a toast
                // instead of calling the callback.
                holder.btn_besure_success.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.showToast(mContext, "乘客点击确认上车后您方可点击确认送达", 1);
                    }
                });
                break;
            case "2":
                //确认送达
                holder.btn_besure_success.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_green));
                // Only status "2" turns the button green and forwards the order with
                // "queRenSongDa".
                holder.btn_besure_success.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnArrivedSuccessCallBack.onArrivedSuccess(orderList.get(position), "queRenSongDa");
                    }
                });
                break;
            default:
                holder.btn_besure_success.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_choose_yongjin));
                // Removing the listener makes taps do nothing for any status other than "1" or
                // "2".
                holder.btn_besure_success.setOnClickListener(null);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // orderList must be non-null, since the adapter size is read directly from it.
        return orderList.size();
    }


    /**
     * Caches each row's views once, when the row is created. findViewById returns null for an id
     * missing from the layout, and binding then throws on any view it uses.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_jd;    //预约时间
        TextView item_qidian;
        TextView tv_qidian_detail;
        TextView item_zhongdian;
        TextView tv_zhongdian_detail;
        TextView item_fahuorem_message;
        TextView item_shou_message;
        TextView item_juli;
        TextView item_price;
        LinearLayout btn_goto_detail;
        TextView btn_call_fhr;
        TextView btn_call_shr;
        TextView btn_qulanhuo;
        TextView btn_qusonghuo;
        TextView btn_besure_success;
        TextView btn_cancel_order;  //取消订单

        LinearLayout layout_tv_qidian_detail;
        LinearLayout layout_tv_zhongdian_detail;

        RelativeLayout layout_item_fahuorem_message;
        RelativeLayout layout_item_shou_message;

        public ViewHolder(View view) {
            super(view);
            tv_time_jd = view.findViewById(R.id.tv_time_jd);
            item_qidian = view.findViewById(R.id.item_qidian);
            tv_qidian_detail = view.findViewById(R.id.tv_qidian_detail);
            item_zhongdian = view.findViewById(R.id.item_zhongdian);
            tv_zhongdian_detail = view.findViewById(R.id.tv_zhongdian_detail);
            item_fahuorem_message = view.findViewById(R.id.item_fahuorem_message);
            item_shou_message = view.findViewById(R.id.item_shou_message);
            item_juli = view.findViewById(R.id.item_juli);
            item_price = view.findViewById(R.id.item_price);
            btn_goto_detail = view.findViewById(R.id.btn_goto_detail);
            btn_call_fhr = view.findViewById(R.id.btn_call_fhr);
            btn_call_shr = view.findViewById(R.id.btn_call_shr);
            btn_qulanhuo = view.findViewById(R.id.btn_qulanhuo);
            btn_qusonghuo = view.findViewById(R.id.btn_qusonghuo);
            btn_besure_success = view.findViewById(R.id.btn_besure_success);
            btn_cancel_order = view.findViewById(R.id.btn_cancel_order);

            layout_tv_qidian_detail = view.findViewById(R.id.layout_tv_qidian_detail);
            layout_tv_zhongdian_detail = view.findViewById(R.id.layout_tv_zhongdian_detail);

            layout_item_fahuorem_message = view.findViewById(R.id.layout_item_fahuorem_message);
            layout_item_shou_message = view.findViewById(R.id.layout_item_shou_message);
        }
    }
}
