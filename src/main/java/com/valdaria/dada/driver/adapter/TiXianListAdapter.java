/*
 * Binds withdrawal records (TiXianItemModel) to a RecyclerView. Each card shows the trimmed
 * creation time, a colored amount line and a status label. Known status codes map to fixed labels,
 * and unknown codes leave the label blank. notifityListData replaces the whole list and rebinds
 * every row.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.TiXianItemModel;
import com.valdaria.dada.driver.utils.StringUtils;

import java.util.List;

public class TiXianListAdapter extends RecyclerView.Adapter<TiXianListAdapter.ViewHolder> {
    private Context mContext;
    private List<TiXianItemModel> orderList;

    public TiXianListAdapter(Context mContext, List<TiXianItemModel> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
    }

    /**
     * Swaps the reference and rebinds all visible rows; the adapter keeps no copy of the old list.
     */
    public void notifityListData(List<TiXianItemModel> list) {
        orderList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tixian_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Removes the last three characters of createTime, so a 19-character value shows its first
        // 16. A value shorter than three characters makes substring throw.
        holder.tv_time.setText(orderList.get(position).getCreateTime().substring(0, orderList.get(position).getCreateTime().length() - 3));
        // Gives the "金额：" label and the money string to StringUtils.getRegiexColorText, whose
        // result becomes the amount line.
        holder.tv_detail.setText(StringUtils.getRegiexColorText(mContext, "金额：", orderList.get(position).getMoney()));
        // Maps status "1", "2" and "99" to labels. getStatus must not return null because equals
        // is called on it. Any other value clears the text.
        if (orderList.get(position).getStatus().equals("1")) {
            holder.tv_tixian_status.setText("提现中");
        } else if (orderList.get(position).getStatus().equals("2")) {
            holder.tv_tixian_status.setText("提现成功");
        } else if (orderList.get(position).getStatus().equals("99")) {
            holder.tv_tixian_status.setText("提现失败");
        } else {
            // Holders are recycled, so without this reset a row with an unknown status would keep
            // the label of the row bound before it.
            holder.tv_tixian_status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * ViewHolder类继承于RecycleView.ViewHolder,用于缓存控件
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_detail, tv_tixian_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_tixian_status = itemView.findViewById(R.id.tv_tixian_status);
        }
    }

}
