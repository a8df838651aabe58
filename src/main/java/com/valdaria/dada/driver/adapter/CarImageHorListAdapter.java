/*
 * Shows an array of image URIs as a horizontal RecyclerView list, one item per array entry.
 * Tapping an item opens ImagePagerActivity with the full array and the tapped index, so the pager
 * can start on that image.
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

public class CarImageHorListAdapter extends RecyclerView.Adapter<CarImageHorListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Image URI strings. The array reference is kept, not copied, and must be non-null.
     */
    private String[] imgPath;

    public CarImageHorListAdapter(Context mContext, String[] imgPath) {
        this.mContext = mContext;
        this.imgPath = imgPath;
    }

    @Override
    public CarImageHorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_carimg, parent, false);
        CarImageHorListAdapter.ViewHolder holder = new CarImageHorListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CarImageHorListAdapter.ViewHolder holder, final int position) {

        // Each entry is parsed as a Uri and handed to the drawee view, which loads it.
        holder.item_caritem.setImageURI(Uri.parse(imgPath[position]));

        holder.item_caritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                // The whole array goes into the extra, not just the tapped path. For example,
                // tapping the third of five images sends all five paths with index 2.
                intent.putExtra("image_urls", imgPath);
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one row per array entry.
        return imgPath.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView item_caritem;

        public ViewHolder(View itemView) {
            super(itemView);
            item_caritem = (SimpleDraweeView) itemView.findViewById(R.id.item_caritem);
        }
    }
}
