/*
 * Binds InvitationOrderModel entries into adapter_dddata_item rows for the driver, showing call,
 * boarding and arrival times, price, pickup address and a status label. The status code picks the
 * label and decides whether the layout_01 block with the call-passenger action is shown. The list
 * is held by reference and replaced through notifityListData, which rebinds every row.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.InvitationOrderModel;

import java.util.List;

/**
 * 备注: 司机端查看用户订单的适配器
 */

public class DriverTodayDataListAdapter extends RecyclerView.Adapter<DriverTodayDataListAdapter.ViewHolder> {
    private Context mContext;
    private List<InvitationOrderModel> orderList;

    public DriverTodayDataListAdapter(Context mContext, List<InvitationOrderModel> orderList) {

        this.mContext = mContext;
        this.orderList = orderList;
    }

    /**
     * Swaps in a new list without copying it and redraws the whole list through
     * notifyDataSetChanged.
     */
    public void notifityListData(List<InvitationOrderModel> list) {
        orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_dddata_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each of the three time strings loses its last three characters, so a value ending
        // "08:15:00" ends "08:15"; all three must be non-null and at least three characters long,
        // or binding throws.
        holder.tv_time.setText("呼叫时间：" + orderList.get(position).getCallTime().substring(0, orderList.get(position).getCallTime().length() - 3));
        holder.tv_starttime.setText("上车时间：" + orderList.get(position).getStartTime().substring(0, orderList.get(position).getStartTime().length() - 3));
        holder.tv_endtime.setText("到达时间：" + orderList.get(position).getEndTime().substring(0, orderList.get(position).getEndTime().length() - 3));
        holder.tv_price.setText("￥" + orderList.get(position).getAmont());

        holder.tv_start_local.setText("上车地点：" + orderList.get(position).getAddress());
        holder.tv_local_detail.setText("详细地址：" + orderList.get(position).getAddressDetail());

        // These are reset before the switch because holders are recycled, so a row that last
        // showed a status "3" order would otherwise keep its label and visible call block. Status
        // "0" and any unlisted code end with an empty label and a hidden block.
        holder.tv_status.setText("");
        holder.layout_01.setVisibility(View.GONE);
        // getStatus must be non-null, since switching on a null String throws
        // NullPointerException.
        switch (orderList.get(position).getStatus()) {
            case "0":
                break;
            case "1":
            case "2":
                holder.tv_status.setText("进行中");
                holder.layout_01.setVisibility(View.GONE);
                break;
            case "3":
                holder.tv_status.setText("待付款");
                holder.layout_01.setVisibility(View.VISIBLE);
                // The listener reads orderList at click time using the position captured at bind
                // time, so it dials the phone of whatever entry then sits at that index.
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                holder.tv_call_customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + orderList.get(position).getPassengerPhone());
                        intent.setData(data);
                        mContext.startActivity(intent);
                    }
                });
                break;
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
        return orderList.size();
    }


    /**
     * Holds the row's views, found once when the row is created, so each bind skips findViewById;
     * layout_01 is the block made visible only for status "3".
     */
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

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_status = view.findViewById(R.id.tv_status);
            tv_price = view.findViewById(R.id.tv_price);
            tv_start_local = view.findViewById(R.id.tv_start_local);
            tv_local_detail = view.findViewById(R.id.tv_local_detail);
            tv_call_customer = view.findViewById(R.id.tv_call_customer);
            tv_endtime = view.findViewById(R.id.tv_endtime);
            tv_starttime = view.findViewById(R.id.tv_starttime);
            layout_01 = view.findViewById(R.id.layout_01);
        }
    }
}
