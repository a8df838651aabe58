/*
 * Lists InvitationOrderModel orders in a RecyclerView, showing trimmed call, boarding and arrival
 * times, the amount, the pickup address and a status label. The status string picks the label and
 * decides whether layout_01 is visible; among the handled statuses, only "3" (pending payment)
 * shows it. Every row's "去支付" (go pay) button hands that row's order to the MyCallBack given at
 * construction. notifityListData swaps the list and redraws all rows.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.model.InvitationOrderModel;

import java.util.List;

public class CustomerTodayDataListAdapter extends RecyclerView.Adapter<CustomerTodayDataListAdapter.ViewHolder> {

    private Context mContext;
    private List<InvitationOrderModel> orderList;
    /**
     * Receives the tapped order. It is called without a null check.
     */
    private MyCallBack mCallBack;

    public CustomerTodayDataListAdapter(Context context, List<InvitationOrderModel> data, MyCallBack callBack) {
        mContext = context;
        orderList = data;
        mCallBack = callBack;
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    public void notifityListData(List<InvitationOrderModel> list) {
        orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate adapter_dddata_item unattached, and RecyclerView attaches them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dddata_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Drops the last three characters of each time, so "08:15:30" becomes "08:15". The call,
        // start and end times must each be non-null and at least three characters long, or
        // substring throws.
        holder.tv_time.setText("呼叫时间：" + orderList.get(position).getCallTime().substring(0, orderList.get(position).getCallTime().length() - 3));
        holder.tv_starttime.setText("上车时间：" + orderList.get(position).getStartTime().substring(0, orderList.get(position).getStartTime().length() - 3));
        holder.tv_endtime.setText("到达时间：" + orderList.get(position).getEndTime().substring(0, orderList.get(position).getEndTime().length() - 3));
        // The amount is shown after a yuan sign exactly as returned, with no formatting.
        holder.tv_price.setText("￥" + orderList.get(position).getAmont());
        holder.tv_start_local.setText("上车地点：" + orderList.get(position).getAddress());
        holder.tv_local_detail.setText("详细地址：" + orderList.get(position).getAddressDetail());

        // The text and listener are set on every row whatever the status; only the visibility of
        // layout_01 changes with status.
        holder.tv_call_customer.setText("去支付");
        holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.myCallBack(orderList.get(position));
            }
        });

        // A switch on a String throws NullPointerException when getStatus() returns null, so the
        // status must be present.
        switch (orderList.get(position).getStatus()) {
            case "1":
                holder.tv_status.setText("进行中");
                holder.layout_01.setVisibility(View.GONE);
                break;
            // Statuses "1" and "2" both show "进行中" (in progress).
            case "2":
                holder.tv_status.setText("进行中");
                holder.layout_01.setVisibility(View.GONE);
                break;
            case "3"://待支付
                holder.tv_status.setText("待付款");
                holder.layout_01.setVisibility(View.VISIBLE);
                break;
            // "已完成" (completed), "乘客取消" (passenger cancelled) and "司机取消" (driver cancelled) all
            // hide layout_01.
            case "4":
                holder.tv_status.setText("已完成");
                holder.layout_01.setVisibility(View.GONE);
                break;
            case "8":
                holder.tv_status.setText("乘客取消");
                holder.layout_01.setVisibility(View.GONE);
                break;
            case "9":
                holder.tv_status.setText("司机取消");
                holder.layout_01.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list.
        return orderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_status;
        TextView tv_price;
        TextView tv_start_local;
        TextView tv_local_detail;
        TextView tv_call_customer;
        TextView tv_endtime;
        TextView tv_starttime;
        RelativeLayout layout_01;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_start_local = (TextView) itemView.findViewById(R.id.tv_start_local);
            tv_local_detail = (TextView) itemView.findViewById(R.id.tv_local_detail);
            tv_call_customer = (TextView) itemView.findViewById(R.id.tv_call_customer);
            tv_endtime = (TextView) itemView.findViewById(R.id.tv_endtime);
            tv_starttime = (TextView) itemView.findViewById(R.id.tv_starttime);
            layout_01 = (RelativeLayout) itemView.findViewById(R.id.layout_01);
        }
    }
}
