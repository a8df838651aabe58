/*
 * Shows images from a list of URL strings in a RecyclerView, one Fresco SimpleDraweeView per item.
 * Tapping an image starts ImagePagerActivity and puts the whole list, as a string array, and the
 * tapped position into the extras "image_urls" and "image_index".
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.ImagePagerActivity;
import com.valdaria.dada.driver.callback.OnDriverItemCallBack;

import java.util.List;

public class YuyCarDetailImageItemAdapter extends RecyclerView.Adapter<YuyCarDetailImageItemAdapter.ViewHolder> {
    private Context mContext;
    private OnDriverItemCallBack mOnDriverItemCallBack;
    private List<String> orderList;
    public YuyCarDetailImageItemAdapter(Context mContext, List<String> orderList, OnDriverItemCallBack onDriverItemCallBack) {
        this.mContext = mContext;
        this.orderList = orderList;
        mOnDriverItemCallBack = onDriverItemCallBack;
    }

    /**
     * Inflation happens once per holder; RecyclerView reuses holders afterwards, so per-row work
     * belongs in onBindViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1、加载要绘制的Item的布局
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_yuycar_img_item, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //3、数据与视图绑定
        holder.img_item.setImageURI(Uri.parse(orderList.get(position)));

        holder.img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // Builds the array when the tap happens, so the pager gets every URL in the list,
                // not just this one. Passing a correctly sized array lets toArray fill it
                // directly.
                String[] urls = orderList.toArray(new String[orderList.size()]);
                intent.putExtra("image_urls", urls);
                // position is the index captured when this row was bound. For the third image it
                // is 2, which matches that URL's index in the array.
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }
        });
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
         * The only view per item; it is both the image and the tap target.
         */
        SimpleDraweeView img_item;

        public ViewHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
        }
    }
}
