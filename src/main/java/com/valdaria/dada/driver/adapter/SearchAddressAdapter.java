/*
 * Shows AMap point-of-interest results in a list, each row giving the place title and a detail
 * line built from city, district and snippet. The adapter holds a list reference that
 * notificationData can swap, which triggers a redraw. Tapping a row's address layout sends the
 * chosen PoiItem, together with the type string given at construction, to the
 * SearchAddressItemOnClick callback.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.callback.SearchAddressItemOnClick;

import java.util.List;

public class SearchAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiItem> pois;
    private SearchAddressItemOnClick mSearchAddressItemOnClick;
    /**
     * Passed back unchanged with every click and not read anywhere else in this class.
     */
    private String type;
    public SearchAddressAdapter(Context context, List<PoiItem> pois, SearchAddressItemOnClick mSearchAddressItemOnClick, String type) {
        mContext = context;
        this.pois = pois;
        this.mSearchAddressItemOnClick = mSearchAddressItemOnClick;
        this.type = type;
    }

    /**
     * Keeps the reference instead of copying entries, so later edits the caller makes to the same
     * list show up on the next redraw.
     */
    public void notificationData(List<PoiItem> list) {
        pois = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        // Only a fresh view inflates the layout and looks up its children. A recycled view reuses
        // the holder stored in its tag, which saves three findViewById calls per bind.
        if (convertView == null) {
            tag = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_search_item, parent, false);
            tag.item_search_address = (TextView) convertView.findViewById(R.id.item_search_address);
            tag.layout_address = (RelativeLayout) convertView.findViewById(R.id.layout_address);
            tag.item_search_detail = (TextView) convertView.findViewById(R.id.item_search_detail);
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }
        tag.item_search_address.setText(pois.get(position).getTitle());
        // The parts are joined with no separator, so city "A", district "B" and snippet "C" give
        // "ABC". A null part would appear as the text "null".
        tag.item_search_detail.setText(pois.get(position).getCityName()+pois.get(position).getAdName()+pois.get(position).getSnippet());
        // A new listener is set on every bind, so a recycled row reports its current position
        // instead of the one it was first built for.
        tag.layout_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads pois when the tap happens, so if notificationData has swapped the list,
                // the item comes from the new list at the same index.
                mSearchAddressItemOnClick.onClick(pois.get(position),type);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView item_search_address,item_search_detail;
        RelativeLayout layout_address;
    }

}
