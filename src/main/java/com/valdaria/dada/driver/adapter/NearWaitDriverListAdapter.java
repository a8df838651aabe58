/*
 * Lists nearby drivers waiting for orders, one RecyclerView row each, with an invite button per
 * driver. notifityListData replaces the shared list and triggers a full rebind. onBindViewHolder
 * fills the photo, name, car type, time window, route ends and distances from a NearDriverModel.
 * Tapping the row sends the model to the callback with action "getDetail". The button sends
 * "inviteDriver" while the driver's release flag is "0", and otherwise only shows a toast saying
 * the driver was already invited.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.OnLineDriverClickCallBack;
import com.valdaria.dada.driver.model.NearDriverModel;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.view.CircleImageView;

import java.util.List;

public class NearWaitDriverListAdapter extends RecyclerView.Adapter<NearWaitDriverListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds driver records despite its name. Every bind and click reads from this one reference.
     */
    private List<NearDriverModel> orderList;
    private OnLineDriverClickCallBack mOnLineDriverClickCallBack;

    public NearWaitDriverListAdapter(Context context, List<NearDriverModel> lst, OnLineDriverClickCallBack onLineDriverClickCallBack) {
        this.mContext = context;
        this.orderList = lst;
        this.mOnLineDriverClickCallBack = onLineDriverClickCallBack;
    }

    /**
     * Replacing the list and redrawing every row keeps the indexes captured by click handlers in
     * line with the new data.
     */
    public void notifityListData(List<NearDriverModel> lst) {
        this.orderList = lst;
        notifyDataSetChanged();
    }

    @Override
    public NearWaitDriverListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_near_wait_driver, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // An empty image URL makes no load request; it clears the earlier image instead.
        if (!TextUtils.isEmpty(orderList.get(position).getImgUrl())) {
            Glide.with(mContext)
                    .load(orderList.get(position).getImgUrl())
                    .into(viewHolder.img_car);
        } else {
            Glide.with(mContext).clear(viewHolder.img_car);
        }
        // getCarTypeCode must be non-null, because equals is called on it. Code "DM" shows a fixed
        // label, and any other code shows the car type name.
        viewHolder.tv_driver_name.setText(orderList.get(position).getMemberName());
        if (orderList.get(position).getCarTypeCode().equals("DM")) {
            viewHolder.tv_cartype.setText("快车");
        } else {
            viewHolder.tv_cartype.setText(orderList.get(position).getCarTypeName());
        }
        // Both times lose their last three characters to drop seconds, so "07:00:00" and
        // "09:30:00" become "07:00 - 09:30". Each must be non-null and at least three characters
        // long.
        viewHolder.tv_update_time.setText(orderList.get(position).getBeginTime().substring(0, orderList.get(position).getBeginTime().length() - 3) + " - " + orderList.get(position).getEndTime().substring(0, orderList.get(position).getEndTime().length() - 3));
        viewHolder.tv_qidian.setText("起点：" + orderList.get(position).getConsignorKeyWords());
        viewHolder.tv_zhongdian.setText("终点：" + orderList.get(position).getCollectKeyWords());
        // One distance goes to the start point and one to the end point, each printed as given
        // with a "Km" suffix.
        viewHolder.tv_juli_qd.setText(orderList.get(position).getFromDeliveryKM() + "Km");
        viewHolder.tv_juli_zd.setText(orderList.get(position).getToDeliveryKM() + "Km");

        // Replaced on every bind, so a recycled row always reports the record now at its position.
        viewHolder.layout_bg.setOnClickListener(new View.OnClickListener() { //画面点击事件
            @Override
            public void onClick(View view) {
                mOnLineDriverClickCallBack.onItemClick(orderList.get(position), "getDetail");
            }
        });
        // getIsRelease must be non-null. Only the exact string "0" counts as not yet invited, and
        // every other value shows the invited style.
        if (orderList.get(position).getIsRelease().equals("0")) { //邀请接单
            viewHolder.btn_yqjd.setText("邀请接单");
            viewHolder.btn_yqjd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_green));
            // Both branches set a new listener on the button, so a reused row never keeps the
            // other state's action.
            viewHolder.btn_yqjd.setOnClickListener(new View.OnClickListener() { //邀请司机
                @Override
                public void onClick(View view) {
                    mOnLineDriverClickCallBack.onItemClick(orderList.get(position), "inviteDriver");
                }
            });
        } else {
            viewHolder.btn_yqjd.setText("已邀请");
            viewHolder.btn_yqjd.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_choose_yongjin));
            viewHolder.btn_yqjd.setOnClickListener(new View.OnClickListener() { //已经邀请
                @Override
                public void onClick(View view) {
                    // Already-invited drivers get feedback only; the callback is not called.
                    MyToast.showToast(mContext, "这位司机您已邀请过了，去看看其他司机吧", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, which must not be null.
        return orderList.size();
    }

    /**
     * Holds the row's subviews, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_car;
        TextView tv_driver_name;
        TextView tv_cartype;
        TextView tv_update_time;
        TextView btn_yqjd;
        TextView tv_qidian;
        TextView tv_zhongdian;
        TextView tv_juli_qd;
        TextView tv_juli_zd;
        LinearLayout layout_bg;

        public ViewHolder(View convertView) {
            super(convertView);
            img_car = convertView.findViewById(R.id.img_car);
            tv_driver_name = convertView.findViewById(R.id.tv_driver_name);
            tv_cartype = convertView.findViewById(R.id.tv_cartype);
            tv_update_time = convertView.findViewById(R.id.tv_update_time);
            btn_yqjd = convertView.findViewById(R.id.btn_yqjd);
            tv_qidian = convertView.findViewById(R.id.tv_qidian);
            tv_zhongdian = convertView.findViewById(R.id.tv_zhongdian);
            tv_juli_qd = convertView.findViewById(R.id.tv_juli_qd);
            tv_juli_zd = convertView.findViewById(R.id.tv_juli_zd);
            layout_bg = convertView.findViewById(R.id.layout_bg);
        }
    }
}
