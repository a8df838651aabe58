/*
 * Shows ChengjiTimeModel entries as a one-line list, each row displaying the model's spread-tel
 * text with its divider view hidden. Views are recycled through a ViewHolder kept in each row's
 * tag. The list from the constructor is read on every count, item and bind call.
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
import com.valdaria.dada.driver.model.ChengjiTimeModel;

import java.util.List;

public class SelectTimeDriverdapter extends BaseAdapter {
    private Context mContext;
    private List<ChengjiTimeModel> data;
    private SearchAddressItemOnClick mSearchAddressItemOnClick;
    private String type;
    /**
     * Starts at -1, a value no row position (0 to count-1) can take.
     */
    private int choosePosition=-1;
    public SelectTimeDriverdapter(Context context, List<ChengjiTimeModel> data) {
        mContext = context;
        this.data = data;
    }

    /**
     * Stores the given value as choosePosition and calls notifyDataSetChanged, so every visible
     * row is bound again.
     */
    public void notificationData(int id) {
        choosePosition = id;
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
        if (convertView == null) {
            tag = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_select_daytime, parent, false);

            tag.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Kept as a plain View, since only its visibility is changed.
            tag.view_line =  convertView.findViewById(R.id.view_line);
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        tag.tv_content.setText(data.get(position).getSpreadTel());
        // The divider is hidden on every bind, whatever the position, so none of the rows shows
        // it.
        tag.view_line.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_content;
        View view_line;
    }

}
