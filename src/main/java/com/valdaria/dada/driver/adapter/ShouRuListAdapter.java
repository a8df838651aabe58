/*
 * Binds ShouRuModel records into a RecyclerView. Each card shows a colored time-and-title line, an
 * optional route line and a colored amount. The int type fixed at construction decides whether
 * route text can appear: -1 hides it for every row, while any other value shows it only when both
 * keyword fields are filled. notifityListData swaps in a new list and rebinds everything.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.ShouRuModel;
import com.valdaria.dada.driver.utils.StringUtils;

import java.util.List;

public class ShouRuListAdapter extends RecyclerView.Adapter<ShouRuListAdapter.ViewHolder> {
    private Context mContext;
    private List<ShouRuModel> orderList;
    /**
     * -1 hides the route line on every row; any other value lets each row decide from its own
     * keywords.
     */
    private int type;

    public ShouRuListAdapter(Context mContext, List<ShouRuModel> orderList, int type) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.type = type;

    }

    /**
     * Replaces the reference without any diffing, so every visible row is rebound.
     */
    public void notifityListData(List<ShouRuModel> list) {
        orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shouru_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Drops the last three characters of createTime, so a 19-character value keeps its first
        // 16. It then adds four spaces and hands that text and the goods title to
        // StringUtils.getRegiexColorText. createTime needs at least three characters, or substring
        // throws.
        holder.tv_time.setText(StringUtils.getRegiexColorText(mContext, orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3)+"    ", orderList.get(position).getGoodsTitle()));
        if (type == -1) {
            holder.tv_qd_zd.setVisibility(View.GONE);
        } else {
            // Both keywords must be non-empty, and TextUtils.isEmpty treats null and "" alike.
            // When either is missing the line is hidden, which also resets a recycled holder that
            // an earlier row left visible.
            if (!TextUtils.isEmpty(orderList.get(position).getConsignorKeyWords()) && (!TextUtils.isEmpty(orderList.get(position).getCollectKeyWords()))) {
                holder.tv_qd_zd.setVisibility(View.VISIBLE);
                holder.tv_qd_zd.setText(orderList.get(position).getConsignorKeyWords() + "  到  " + orderList.get(position).getCollectKeyWords());
            } else {
                holder.tv_qd_zd.setVisibility(View.GONE);
            }
        }
        // Gives the fixed "金额：" label and the money string to StringUtils.getRegiexColorText; its
        // result becomes the amount line.
        holder.tv_detail.setText(StringUtils.getRegiexColorText(mContext, "金额：", orderList.get(position).getMoney()));
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * ViewHolder类继承于RecycleView.ViewHolder,用于缓存控件
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the three text views found once in the constructor, so binding only sets text and
         * visibility.
         */
        TextView tv_time, tv_qd_zd, tv_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_qd_zd = itemView.findViewById(R.id.tv_qd_zd);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }
    }

}
