/*
 * Fills a list adapter with car type rows, each showing a Glide-loaded image, a name and a content
 * line. Rows are recycled through a ViewHolder stored as the view tag. A tap on a row's layout
 * hands that row's CarTypeModel to the callback supplied at construction.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.OnCarTypeClickCallBack;
import com.valdaria.dada.driver.model.CarTypeModel;

import java.util.List;

public class CarTypeAdapter extends BaseAdapter {

    private Context mContext;

    private List<CarTypeModel> carTypeList;

    /**
     * Receives row taps. It must be non-null, since the click handler calls it unguarded.
     */
    private OnCarTypeClickCallBack mOnCarTypeClickCallBack;

    public CarTypeAdapter(Context mContext, List<CarTypeModel> carTypeList,OnCarTypeClickCallBack mOnCarTypeClickCallBack) {
        this.mContext = mContext;
        this.carTypeList = carTypeList;
        this.mOnCarTypeClickCallBack = mOnCarTypeClickCallBack;
    }

    @Override
    public int getCount() {
        return carTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return carTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its holder attached as the tag only when no recycled view is
        // given. Otherwise the holder is taken from the recycled view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cartype, parent, false);
            holder.img_cartype = (ImageView) convertView.findViewById(R.id.img_cartype);
            holder.tv_cartype_name = (TextView) convertView.findViewById(R.id.tv_cartype_name);
            holder.layout_car_type = (LinearLayout) convertView.findViewById(R.id.layout_car_type);
            holder.tv_xianzhi = (TextView) convertView.findViewById(R.id.tv_xianzhi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The regex "\\\\" matches one literal backslash, so every backslash in the URL becomes a
        // forward slash: "img\car\a.png" becomes "img/car/a.png". A null image URL throws here.
        Glide.with(mContext).load(carTypeList.get(position).getImgUrl().replaceAll("\\\\", "/")).into(holder.img_cartype);

        holder.tv_cartype_name.setText(carTypeList.get(position).getName());
        holder.tv_xianzhi.setText(carTypeList.get(position).getContent());

        holder.layout_car_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is always an empty string.
                mOnCarTypeClickCallBack.cartTypeItemClick("",carTypeList.get(position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView img_cartype;
        TextView tv_cartype_name;
        TextView tv_xianzhi;
        LinearLayout layout_car_type;
    }
}
