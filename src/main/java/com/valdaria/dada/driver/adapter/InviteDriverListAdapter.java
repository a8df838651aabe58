/*
 * Binds InviteDriverModel items into rows of adapter_invite_driver_item, each showing start and
 * end addresses and one action button whose look and behaviour depend on isQuick. Rows not yet
 * taken open NearlyOrderDetailActivity straight from the adapter. notifityListData swaps the list
 * and rebinds every row.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.NearlyOrderDetailActivity;
import com.valdaria.dada.driver.callback.OnOrderItemClickCallBack;
import com.valdaria.dada.driver.model.InviteDriverModel;

import java.util.List;

public class InviteDriverListAdapter extends RecyclerView.Adapter<InviteDriverListAdapter.ViewHolder> {

    private Context mContext;
    private List<InviteDriverModel> orderList;
    private OnOrderItemClickCallBack mOnOrderItemClickCallBack;

    public InviteDriverListAdapter(Context mContext, List<InviteDriverModel> orderList, OnOrderItemClickCallBack mOnOrderItemClickCallBack) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.mOnOrderItemClickCallBack = mOnOrderItemClickCallBack;
    }

    /**
     * Replaces the list reference, not a copy, and rebinds every row without per-item animations.
     */
    public void notifityListData(List<InviteDriverModel> list) {
        this.orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_invite_driver_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_qidian.setText("起点："+orderList.get(position).getFromAddress());
        holder.tv_zhongdian.setText("终点："+orderList.get(position).getToAddress());
        // Each branch sets background, text and listener together, so a reused holder never keeps
        // the previous row's button state.
        if (orderList.get(position).isQuick()) {
            holder.btn_getdetail.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_choose_yongjin));
            holder.btn_getdetail.setText("已接消息");
            // An empty listener replaces any listener an earlier bind left on the button, so
            // tapping an item already taken does nothing.
            holder.btn_getdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            holder.btn_getdetail.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_green));
            holder.btn_getdetail.setText("查看详情");
            holder.btn_getdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen gets the goods id under "orderId" and "come_frome_JPush"
                    // set to true. startActivity is called on mContext without
                    // FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an Activity.
                    Intent intent = new Intent();
                    intent.putExtra("orderId", orderList.get(position).getGoodsId());
                    intent.putExtra("come_frome_JPush", true);
                    intent.setClass(mContext, NearlyOrderDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Caches the row's views once at creation so that binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView btn_getdetail,tv_qidian,tv_zhongdian;
        LinearLayout layout_bg;

        public ViewHolder(View view) {
            super(view);
            btn_getdetail = (TextView) view.findViewById(R.id.btn_getdetail);
            tv_qidian = (TextView) view.findViewById(R.id.tv_qidian);
            tv_zhongdian = (TextView) view.findViewById(R.id.tv_zhongdian);
            layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
        }
    }
}
