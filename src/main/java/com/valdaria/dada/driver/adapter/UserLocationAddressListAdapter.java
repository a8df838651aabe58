/*
 * Lists saved user addresses. Each row shows the keyword field as its title and a two-line detail
 * with the address, contact name and phone. Rows are recycled through a ViewHolder stored in the
 * view's tag. The list passed to the constructor is the only data source and is read on each
 * count, item and bind call.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.UserLocationAddressModel;

import java.util.List;

public class UserLocationAddressListAdapter extends BaseAdapter {
    private Context mActivity;
    private List<UserLocationAddressModel> addressList;

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public UserLocationAddressListAdapter(Context activity, List<UserLocationAddressModel> data) {
        mActivity = activity;
        addressList = data;
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view inflates and looks up children. A recycled view takes its holder back
        // from the tag, so the cast there relies on every view coming from this branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_location_address_item, parent, false);

            holder.item_search_address = (TextView) convertView.findViewById(R.id.item_search_address);
            holder.layout_address = (RelativeLayout) convertView.findViewById(R.id.layout_address);
            holder.item_search_detail = (TextView) convertView.findViewById(R.id.item_search_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_search_address.setText(addressList.get(position).getKeyWords());
        // "\r\n" splits the detail in two. The first line is "详细地址:" plus the address; the second
        // holds the contact and phone, separated by two spaces. A null field would appear as
        // "null".
        holder.item_search_detail.setText("详细地址:" + addressList.get(position).getAddress() + "\r\n" + "联系人:" + addressList.get(position).getName() + "  电话:" + addressList.get(position).getPhone());
        return convertView;
    }

    static class ViewHolder {
        TextView item_search_address, item_search_detail;
        RelativeLayout layout_address;
    }

}
