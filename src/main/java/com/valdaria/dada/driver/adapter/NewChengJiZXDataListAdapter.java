/*
 * Shows list rows for ChengJiZXModel records, each with a route, price, optional distance and
 * departure time. The isHome flag, fixed at construction, decides whether the distance is shown in
 * every row of this adapter. notifityListData swaps the list and rebinds all rows. A row tap
 * checks the login state at click time: logged-in users reach CJPCDeatailActivity with the whole
 * model as an extra, and others are sent to LoginActivity.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.LoginActivity;
import com.valdaria.dada.driver.activity.newversion.CJPCDeatailActivity;
import com.valdaria.dada.driver.model.ChengJiZXModel;
import com.valdaria.dada.driver.utils.AccountUtils;

import java.io.Serializable;
import java.util.List;

public class NewChengJiZXDataListAdapter extends RecyclerView.Adapter<NewChengJiZXDataListAdapter.ViewHolder> {
    private Context mContext;
    private List<ChengJiZXModel> orderList;
    /**
     * Set once in the constructor and never changed, so all rows of one adapter treat the distance
     * the same way.
     */
    private boolean isHome;

    public NewChengJiZXDataListAdapter(Context context, List<ChengJiZXModel> lst, boolean isHome) {
        this.mContext = context;
        this.orderList = lst;
        this.isHome = isHome;
    }

    public void notifityListData(List<ChengJiZXModel> lst) {
        this.orderList = lst;
        notifyDataSetChanged();
    }

    @Override
    public NewChengJiZXDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_adapter_cjzx_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The route text joins getPic1 and getPic3 with " - ". Those getters hold the start and
        // end places per the trailing note.
        viewHolder.tv_start_end_address.setText(orderList.get(position).getPic1() + " - " + orderList.get(position).getPic3());//出发地、目的地
        // The price comes from getVideoUpdate, and the distance below from getAdFontColor, each
        // printed as given with a unit suffix.
        viewHolder.tv_price.setText(orderList.get(position).getVideoUpdate() + "元/人");//费用
        viewHolder.tv_distance.setText(orderList.get(position).getAdFontColor() + "km");//距离
        // Only hidden, never set back to visible. That suffices because isHome is the same for
        // every bind of this adapter.
        if (!isHome) {
            viewHolder.tv_distance.setVisibility(View.GONE);
        }
        viewHolder.tv_start_end_time.setText(orderList.get(position).getImgUrl());//出发时间
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the row is tapped, not at bind, so logging in later takes
                // effect without a rebind.
                if (AccountUtils.isLogined(mContext)) {
                    Intent intent = new Intent();
                    // The model is passed under "cjzx_item_data" as a Serializable extra, so
                    // ChengJiZXModel must implement Serializable or the cast throws
                    // ClassCastException.
                    intent.putExtra("cjzx_item_data", (Serializable) orderList.get(position));
                    intent.setClass(mContext, CJPCDeatailActivity.class);
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which must not be null.
        return orderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_start_end_address;
        TextView tv_start_end_time;
        TextView tv_price;
        TextView tv_distance;
        LinearLayout layout_item;

        public ViewHolder(View convertView) {
            super(convertView);
            tv_start_end_address = convertView.findViewById(R.id.tv_start_end_address);
            tv_start_end_time = convertView.findViewById(R.id.tv_start_end_time);
            tv_price = convertView.findViewById(R.id.tv_price);
            tv_distance = convertView.findViewById(R.id.tv_distance);
            layout_item = convertView.findViewById(R.id.layout_item);
        }
    }
}
