/*
 * Holds one page of a banner carousel: createView builds a stretched ImageView, and UpdateUI loads
 * the page's resource id into it through Glide.
 */
package com.valdaria.dada.driver.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 轮播图的一页: shows one local banner image (a drawable/mipmap resource id).
 */
public class LocalImageHolderView implements Holder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // Uses the view from the last createView, so each holder serves one page.
        Glide.with(context).load(data).into(imageView);
    }
}
