/*
 * Fills a ListView with news entries, showing each one's creation time and title. Rows use the
 * classic holder pattern: a new row is inflated once and its holder is stored as the view tag, and
 * recycled rows get the holder back from that tag. The list is fixed at construction.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.model.NewsModel;

import java.util.List;

public class OfficialMsgAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsModel> newsList;

    public OfficialMsgAdapter(Context context, List<NewsModel> lst) {
        this.mContext = context;
        this.newsList = lst;
    }

    @Override
    public int getCount() {
        return this.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable if the list's order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mh = null;
        // A null convertView means nothing can be recycled, so the row is inflated and its holder
        // tagged. Otherwise the tag must be the holder this method attached.
        if (convertView == null) {
            mh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_adapter_officialmsg, parent, false);
            mh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(mh);
        } else {
            mh = (ViewHolder) convertView.getTag();
        }
        // Both fields are set on every call, so a recycled row always shows the current entry.
        mh.tv_time.setText(this.newsList.get(position).getCreateTime());
        mh.tv_title.setText(this.newsList.get(position).getNewsTitle());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView tv_time;
        TextView tv_title;
    }
}
