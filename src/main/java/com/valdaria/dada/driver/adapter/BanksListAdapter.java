/*
 * Supplies a ListView with one centred TextView per bank name, in list order, and reuses the rows
 * handed back as convertView.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 银行名称列表，一行一个银行名。
 */
public class BanksListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> banks;

    /**
     * The list is kept by reference, so later changes to it show after notifyDataSetChanged. A
     * null list fails in getCount.
     */
    public BanksListAdapter(Context mContext, List<String> banks) {
        this.mContext = mContext;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always TextViews built below, so the cast holds. Only new rows get the
        // padding and text styling.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            // Converts 12 dp to pixels; for example, a density of 3.0 gives 36 px.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
        }
        textView.setText(banks.get(position));
        return textView;
    }
}
