/*
 * Feeds a ListView with provincial entries, one text row per item showing the area name. Rows are
 * inflated once and reused through a holder kept in the view tag. The constructor also stores a
 * click callback and a type string. getView reads neither, so it only shows names. The list is
 * fixed after construction.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.OnProvincialClickCallBack;
import com.valdaria.dada.driver.model.ProvincialModel;

import java.util.List;

public class ProvincialAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProvincialModel> provincialList;
    private OnProvincialClickCallBack mOnProvincialClickCallBack;
    private String mType;

    public ProvincialAdapter(Context context, List<ProvincialModel> lst, OnProvincialClickCallBack onProvincialClickCallBack, String type) {
        this.mContext = context;
        this.provincialList = lst;
        this.mOnProvincialClickCallBack = onProvincialClickCallBack;
        this.mType = type;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, because its size is read directly.
        return this.provincialList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.provincialList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mh = null;
        // Inflation happens only when the ListView offers no view to reuse. Reused views already
        // hold a holder in their tag, so no findViewById is needed.
        if (convertView == null) {
            mh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_provincial, parent, false);
            mh.item_provincial_name = (TextView) convertView.findViewById(R.id.item_provincial_name);
            convertView.setTag(mh);
        } else {
            mh = (ViewHolder) convertView.getTag();
        }
        // The text is reset on every call, so a recycled row never keeps an earlier area name.
        mh.item_provincial_name.setText(this.provincialList.get(position).getArea());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id changes whenever items move.
        return position;
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        TextView item_provincial_name;
    }
}
