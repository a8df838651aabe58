/*
 * Lists ChengJiZXModel entries in a RecyclerView and switches each row's buttons by the integer
 * from getIsVideo(). Value 0 shows only a booking button, 1 a pending label with cancel, 2 a
 * confirm-boarding button with cancel, and 3 an in-delivery label without cancel. Button taps go
 * to the TypeCallBack with the row's model and an action code: 0 for booking, 1 for cancel, 2 for
 * confirm boarding. notifityListData swaps in a new list and redraws every row.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.TypeCallBack;
import com.valdaria.dada.driver.model.ChengJiZXModel;

import java.util.List;

public class ChengJiZXDataListAdapter extends RecyclerView.Adapter<ChengJiZXDataListAdapter.ViewHolder> {
    private Context mContext;
    private List<ChengJiZXModel> orderList;
    /**
     * Receives the action code and the model. It is called without a null check.
     */
    private TypeCallBack myCallBack;

    public ChengJiZXDataListAdapter(Context context, List<ChengJiZXModel> data, TypeCallBack callBack) {
        mContext = context;
        orderList = data;
        this.myCallBack = callBack;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the passed list
     * appear on the next rebind.
     */
    public void notifityListData(List<ChengJiZXModel> data) {
        orderList = data;
        notifyDataSetChanged();
    }

    /**
     * Each row inflates adapter_cjzx_data_item without attaching it to the parent, because
     * RecyclerView attaches it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cjzx_data_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The text fields come from the getters as written, whatever their names suggest. For
        // example, getPic1() fills the detail line and getPic3() fills the second detail line.
        holder.tv_cj_detail.setText(orderList.get(position).getPic1());
        holder.tv_cj_zddetail.setText(orderList.get(position).getPic3());
        // Labels wrap the raw values. A price of 25 shows as "单价：25元", and a distance of 3.2 shows
        // as "距我3.2km".
        holder.tv_cj_price.setText("单价：" + orderList.get(position).getVideoUpdate() + "元");
        holder.tv_cj_jj.setText(orderList.get(position).getCulture());
        holder.tv_distance.setText("距我" + orderList.get(position).getAdFontColor() + "km");
        holder.tv_yynum.setText("已使用:" + orderList.get(position).getVideoTime() + "人次");

        holder.tv_cj_name.setText(orderList.get(position).getSchoolName());
        holder.tv_cj_fx.setText(orderList.get(position).getSchoolOverview());

        // Because holders are reused, each state sets the visibility of all four controls rather
        // than relying on the layout defaults.
        if (orderList.get(position).getIsVideo() == 0) {
            holder.btn_cjyy.setVisibility(View.VISIBLE);
            holder.layout_right.setVisibility(View.GONE);
            holder.btn_cancel.setVisibility(View.GONE);
            holder.btn_besure_getcar.setVisibility(View.GONE);

            holder.btn_cjyy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成教预约
                    myCallBack.myCallBack(0, orderList.get(position));
                }
            });
        } else if (orderList.get(position).getIsVideo() == 1) {
            holder.btn_cjyy.setVisibility(View.GONE);
            holder.layout_right.setVisibility(View.VISIBLE);
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_besure_getcar.setVisibility(View.VISIBLE);
            // State 1 shows "待接单..." (awaiting acceptance) as plain text, so the background and
            // any listener left from a state 2 binding are removed.
            holder.btn_besure_getcar.setText("待接单...");
            holder.btn_besure_getcar.setBackground(null);
            holder.btn_besure_getcar.setOnClickListener(null);
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成教取消订单
                    myCallBack.myCallBack(1, orderList.get(position));
                }
            });
        } else if (orderList.get(position).getIsVideo() == 2) {
            holder.btn_cjyy.setVisibility(View.GONE);
            holder.layout_right.setVisibility(View.VISIBLE);
            holder.btn_cancel.setVisibility(View.VISIBLE);
            holder.btn_besure_getcar.setVisibility(View.VISIBLE);
            // State 2 turns the same view into the "确认上车" (confirm boarding) button with a
            // drawable background, which states 1 and 3 clear again.
            holder.btn_besure_getcar.setText("确认上车");
            holder.btn_besure_getcar.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_choosed_yongjin));
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成教取消订单
                    myCallBack.myCallBack(1, orderList.get(position));
                }
            });
            // Action 2 is sent only from this state.
            holder.btn_besure_getcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成教确认上车
                    myCallBack.myCallBack(2, orderList.get(position));
                }
            });
        } else if (orderList.get(position).getIsVideo() == 3) {
            holder.btn_cjyy.setVisibility(View.GONE);
            holder.layout_right.setVisibility(View.VISIBLE);
            holder.btn_cancel.setVisibility(View.GONE);
            holder.btn_besure_getcar.setVisibility(View.VISIBLE);
            // "派送中..." marks delivery in progress, and cancel is hidden in this state.
            holder.btn_besure_getcar.setText("派送中...");
            // State 3 sets no listeners of its own and clears the confirm listener.
            holder.btn_besure_getcar.setBackground(null);
            holder.btn_besure_getcar.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, which must be non-null.
        return orderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView btn_cjyy;
        TextView btn_cancel;
        TextView btn_besure_getcar;
        TextView tv_cj_detail;
        TextView tv_cj_zddetail;
        TextView tv_cj_price;
        TextView tv_cj_jj;
        TextView tv_cj_name;
        TextView tv_cj_fx;
        TextView tv_distance;
        TextView tv_yynum;
        LinearLayout layout_right;

        public ViewHolder(View itemView) {
            // Looks up every row control once, so binding does not search the view tree again.
            super(itemView);
            tv_cj_detail = (TextView) itemView.findViewById(R.id.tv_cj_detail);
            tv_cj_price = (TextView) itemView.findViewById(R.id.tv_cj_price);
            tv_cj_jj = (TextView) itemView.findViewById(R.id.tv_cj_jj);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_yynum = (TextView) itemView.findViewById(R.id.tv_yynum);
            tv_cj_name = (TextView) itemView.findViewById(R.id.tv_cj_name);
            tv_cj_zddetail = (TextView) itemView.findViewById(R.id.tv_cj_zddetail);
            tv_cj_fx = (TextView) itemView.findViewById(R.id.tv_cj_fx);

            btn_cjyy = (TextView) itemView.findViewById(R.id.btn_cjyy);
            layout_right = (LinearLayout) itemView.findViewById(R.id.layout_right);
            btn_cancel = (TextView) itemView.findViewById(R.id.btn_cancel);
            btn_besure_getcar = (TextView) itemView.findViewById(R.id.btn_besure_getcar);
        }
    }
}
