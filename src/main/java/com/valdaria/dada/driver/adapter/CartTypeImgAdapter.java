/*
 * Pages through a list of drawable resource ids in a ViewPager. It builds one ImageView per page
 * and removes that view when the pager discards the page.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CartTypeImgAdapter extends PagerAdapter {

    private Context mActivity;

    private List<Integer> localImages ;


    public CartTypeImgAdapter(Context mActivity, List<Integer> localImages) {
        this.mActivity = mActivity;
        this.localImages = localImages;
        Log.e("jhl","size :" + localImages.size());
    }

    @Override
    public int getCount() {
        return localImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The list holds drawable resource ids, so each value is set as a resource rather than
        // loaded from a path.
        imageView.setImageResource(localImages.get(position));

        // The pager expects instantiateItem to add the page to the container; destroyItem undoes
        // this.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
