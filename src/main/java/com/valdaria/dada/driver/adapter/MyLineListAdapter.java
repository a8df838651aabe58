/*
 * Shows a list of MyLineModel entries as RecyclerView rows, each with a time range and two keyword
 * points. Each row has three buttons that send the row's model to a MyLineClickCallBack with an
 * action string: "delete", "reset" or "goToMatchOrder". The adapter keeps a reference to the
 * caller's list. notifityListData swaps in a new list and redraws every row, so getItemCount and
 * the click handlers always read the current list.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.MyLineClickCallBack;
import com.valdaria.dada.driver.model.MyLineModel;

import java.util.List;

public class MyLineListAdapter extends RecyclerView.Adapter<MyLineListAdapter.ViewHolder> {

    private Context mContext;

    private List<MyLineModel> orderList;

    private MyLineClickCallBack mItemClickCallBack;

    public MyLineListAdapter(Context context, List<MyLineModel> orderList, MyLineClickCallBack mContractItemOnClickCallBack) {
        this.mContext = context;
        this.orderList = orderList;
        this.mItemClickCallBack = mContractItemOnClickCallBack;
    }


    /**
     * Replaces the list reference rather than copying it, then calls notifyDataSetChanged so every
     * visible row is bound again from the new list.
     */
    public void notifityListData(List<MyLineModel> list) {
        this.orderList = list;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_myline, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both times lose their last three characters before they are joined with the separator,
        // so "08:30:00" and "17:45:00" show as "08:30  至  17:45". This expects both strings to be
        // non-null and at least three characters long.
        holder.tv_time.setText(orderList.get(position).getBeginTime().substring(0,orderList.get(position).getBeginTime().length()-3)+"  至  "+orderList.get(position).getEndTime().substring(0,orderList.get(position).getEndTime().length()-3));
        //设置集货点

        holder.tv_zhogndain.setText(orderList.get(position).getCollectKeyWords());

        //设置寄货点
        holder.tv_qidian.setText(orderList.get(position).getConsignorKeyWords());

        // A holder can be reused for another row, so each bind sets a new listener. The listener
        // keeps the bind-time position and reads orderList only when tapped, so it gets whatever
        // the current list holds at that index.
        holder.btn_delete_myline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickCallBack.onItemClick(orderList.get(position),"delete");
            }
        });

        holder.btn_reset_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickCallBack.onItemClick(orderList.get(position),"reset");
            }
        });

        holder.btn_line_match_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickCallBack.onItemClick(orderList.get(position),"goToMatchOrder");
            }
        });
    }


    @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * Finds the six child views once when a row is inflated, so onBindViewHolder can set them
     * without searching the layout again. The three buttons are plain TextViews that act as click
     * targets.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tv_time;

        TextView tv_qidian;

        TextView tv_zhogndain;

        TextView btn_delete_myline;

        TextView btn_reset_line;

        TextView btn_line_match_order;
        public ViewHolder(View view) {
            super(view);

            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_qidian = (TextView) view.findViewById(R.id.tv_qidian);
            tv_zhogndain = (TextView) view.findViewById(R.id.tv_zhogndain);
            btn_delete_myline = (TextView) view.findViewById(R.id.btn_delete_myline);
            btn_reset_line = (TextView) view.findViewById(R.id.btn_reset_line);
            btn_line_match_order = (TextView) view.findViewById(R.id.btn_line_match_order);
        }
    }
}
