/*
 * Binds InvitationOrderModel records into rows of adapter_jrls_item, each showing a completion
 * time, a fixed income caption and a price line chosen by payment kind. The list changes only
 * through notifityListData, which rebinds every row.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.InvitationOrderModel;

import java.util.List;

public class JRLSListAdapter extends RecyclerView.Adapter<JRLSListAdapter.ViewHolder> {

    private Context mContext;
    private List<InvitationOrderModel> orderList;

    public JRLSListAdapter(Context mContext, List<InvitationOrderModel> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
    }

    public void notifityListData(List<InvitationOrderModel> list) {
        orderList = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_jrls_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Drops the last three characters of the end time, so "18:05:30" becomes "18:05". A
        // shorter string throws StringIndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        holder.tv_time.setText("完成时间：" + orderList.get(position).getEndTime().substring(0, orderList.get(position).getEndTime().length() - 3));
        holder.tv_endtime.setText("乘客送达收入");
        // getStartkilometre serves here as the payment kind. 0 is a cash payment showing the
        // platform fee from getStartprice; 1 (WeChat) and 2 (balance) show getPrice. Any other
        // value leaves tv_price as it was.
        if (orderList.get(position).getStartkilometre() == 0) {//平台扣费
            holder.tv_price.setText("司机现金收款  平台扣费-￥" + orderList.get(position).getStartprice() + "元");
        }else if (orderList.get(position).getStartkilometre() == 1) {//微信
            holder.tv_price.setText("乘客微信支付  收入：￥" + orderList.get(position).getPrice() + "元");
        } else if (orderList.get(position).getStartkilometre() == 2) {//余额
            holder.tv_price.setText("乘客余额支付  收入：￥" + orderList.get(position).getPrice() + "元");
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Holds the three text views, found once at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_price, tv_endtime, tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_price = view.findViewById(R.id.tv_price);
            tv_endtime = view.findViewById(R.id.tv_endtime);
        }
    }
}
