/*
 * Lists ChengjiDriverModel entries in a plain ListView-style adapter, one text row each, showing
 * the model's teach-introduction text. Rows come from the list passed to the constructor. A small
 * holder cached in each view's tag lets recycled views skip inflation and child lookups.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;
import com.valdaria.dada.driver.model.ChengjiDriverModel;
import com.valdaria.dada.driver.model.ChengjiTimeModel;

import java.util.List;

public class SelectDriverdapter extends BaseAdapter {
    private Context mContext;
    private List<ChengjiDriverModel> data;
    private SearchAddressItemOnClick mSearchAddressItemOnClick;
    private String type;

    /**
     * Keeps the caller's list reference, so getCount and getView reflect that list's contents
     * whenever the framework asks.
     */
    public SelectDriverdapter(Context context, List<ChengjiDriverModel> data) {
        mContext = context;
        this.data = data;
    }

    public void notificationData(List<ChengjiTimeModel> list) {
        mContext = mContext;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        // Inflates only when no recycled view is offered. That keeps exactly one ViewHolder per
        // view, and the tag cast in the else branch relies on every view having been built here.
        if (convertView == null) {
            tag = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_time_or_driver, parent, false);

            tag.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, because a recycled view still shows whatever the last row
        // it held put there.
        tag.tv_content.setText(data.get(position).getTeachIntroduction());
        return convertView;
    }

    /**
     * Caches the single text view so binding needs no lookup.
     */
    static class ViewHolder {
        TextView tv_content;
    }

}
