/*
 * Shows a list of DDJFModel entries as rows of time, content and a yuan amount, one inflated
 * adapter_ddjf_list row per entry. The list passed in is kept by reference and can be swapped with
 * notifityListData, which redraws every row. The ViewHolder caches the three text views, so
 * binding only sets text and, for two createBy values, the amount colour.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.DDJFModel;

import java.util.List;

public class DDJFListAdapter extends RecyclerView.Adapter<DDJFListAdapter.ViewHolder> {
    private Context mContext;
    private List<DDJFModel> orderList;

    public DDJFListAdapter(Context mContext, List<DDJFModel> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
    }

    /**
     * Replaces the backing list without copying it and calls notifyDataSetChanged, so every
     * visible row is rebound with no per-item change animation.
     */
    public void notifityListData(List<DDJFModel> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ddjf_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Drops the last three characters of createTime, so a value ending "12:30:45" shows as
        // ending "12:30"; a null value, or one shorter than three characters, throws here.
        holder.tv_time.setText(orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        holder.tv_jf_content.setText(orderList.get(position).getContent());
        holder.tv_jf_amount.setText("￥" + orderList.get(position).getAmount());

        // createBy must be non-null: "奖励" colours the amount green and "处罚" colours it red, while
        // any other value leaves the colour as it was.
        if (orderList.get(position).getCreateBy().equals("奖励")) {
            holder.tv_jf_amount.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (orderList.get(position).getCreateBy().equals("处罚")) {
            holder.tv_jf_amount.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        // orderList must be non-null, because the item count is read straight from it.
        return orderList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_jf_content;
        TextView tv_jf_amount;

        public ViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_jf_content = view.findViewById(R.id.tv_jf_content);
            tv_jf_amount = view.findViewById(R.id.tv_jf_amount);
        }
    }
}
